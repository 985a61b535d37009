/*
 * Abstract JSON base of the selection tree elements, with a required name and a visitor hook for
 * the subclasses.
 */
package com.talrotro.converter.dto.selection;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "@type")
@JsonSubTypes({
        @JsonSubTypes.Type(name = "item", value = SelectionItem.class),
        @JsonSubTypes.Type(name = "node", value = SelectionNode.class)
})
public abstract class SelectionElement {
    @JsonProperty(required = true)
    protected String name;

    /**
     * Gets the value of the name property.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(String value) {
        this.name = value;
    }

    public abstract void accept(SelectionElementVisitor visitor);

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes keeps an item and a node with the same name unequal. Subclasses call
        // this first and then compare their own fields.
        if (o == null || getClass() != o.getClass()) return false;

        SelectionElement that = (SelectionElement) o;

        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
