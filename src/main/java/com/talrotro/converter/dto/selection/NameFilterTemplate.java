package com.talrotro.converter.dto.selection;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NameFilterTemplate extends FilterTemplate {

    @JsonProperty(required = true)
    protected Pattern pattern;

    /**
     * Gets the value of the pattern property.
     *
     * @return possible object is
     * {@link Pattern }
     */
    public Pattern getPattern() {
        return pattern;
    }

    /**
     * Sets the value of the pattern property.
     *
     * @param value allowed object is
     *              {@link Pattern }
     */
    public void setPattern(Pattern value) {
        this.pattern = value;
    }

    @Override
    public void accept(FilterTemplateVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a subclass instance is never equal to this one.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        NameFilterTemplate that = (NameFilterTemplate) o;

        // A null pattern equals only another null pattern.
        return pattern != null ? pattern.equals(that.pattern) : that.pattern == null;
    }

    @Override
    public int hashCode() {
        // Combines the inherited hash with the pattern's so that equal objects hash alike; a null
        // pattern adds 0.
        return 31 * super.hashCode() + (pattern != null ? pattern.hashCode() : 0);
    }
}
