package com.talrotro.converter.dto.selection;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.OptionalLong;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "@type")
@JsonSubTypes({
        @JsonSubTypes.Type(name = "name", value = NameFilterTemplate.class),
        @JsonSubTypes.Type(name = "time", value = TimeFilterTemplate.class)
})
public abstract class FilterTemplate {

    protected int refId;
    @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
    protected OptionalLong ruleId = OptionalLong.empty();
    @JsonProperty(required = true)
    protected String name;
    protected Boolean recursive;

    /**
     * Gets the value of the refId property.
     */
    public int getRefId() {
        return refId;
    }

    /**
     * Sets the value of the refId property.
     */
    public void setRefId(int value) {
        this.refId = value;
    }

    /**
     * Gets the value of the ruleId property.
     */
    public OptionalLong getRuleId() {
        return ruleId;
    }

    /**
     * Sets the value of the ruleId property.
     */
    public void setRuleId(OptionalLong ruleId) {
        this.ruleId = ruleId;
    }

    /**
     * Gets the value of the recursive property.
     */
    public Boolean getRecursive() {
        return recursive;
    }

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

    /**
     * Default is true.
     * If this field is absent, the recursion flag will be true by default.
     *
     * @return the recursion flag, true when unset.
     */
    public boolean isRecursive() {
        if (recursive == null) {
            return true;
        }
        return recursive;
    }

    /**
     * Sets the value of the recursive property.
     */
    public void setRecursive(Boolean value) {
        this.recursive = value;
    }

    public abstract void accept(FilterTemplateVisitor visitor);

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilterTemplate that = (FilterTemplate) o;

        if (refId != that.refId) return false;
        if (!ruleId.equals(that.ruleId)) return false;
        if (!name.equals(that.name)) return false;
        return isRecursive() == that.isRecursive();
    }

    @Override
    public int hashCode() {
        int result = refId;
        result = 31 * result + ruleId.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + (isRecursive() ? 1 : 0);
        return result;
    }
}
