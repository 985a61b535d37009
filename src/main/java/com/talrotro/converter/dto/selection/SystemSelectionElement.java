/*
 * Named abstract base for system selection trees, with items and nodes as the concrete kinds.
 */
package com.talrotro.converter.dto.selection;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "@type")
@JsonSubTypes({
        @JsonSubTypes.Type(name = "item", value = SystemSelectionItem.class),
        @JsonSubTypes.Type(name = "node", value = SystemSelectionNode.class)
})
public abstract class SystemSelectionElement {
    // Deserialization fails if name is absent from the input.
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

    public abstract void accept(SystemSelectionElementVisitor visitor);
}
