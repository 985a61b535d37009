package com.talrotro.converter.dto.selection;

import com.fasterxml.jackson.annotation.JsonProperty;

public class InvertedPattern extends Pattern {

    @JsonProperty(required = true)
    protected Pattern pattern;

    /**
     * Gets the value of the pattern property, the pattern this one inverts.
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
    public void accept(PatternVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InvertedPattern that = (InvertedPattern) o;

        return pattern != null ? pattern.equals(that.pattern) : that.pattern == null;
    }

    @Override
    public int hashCode() {
        return pattern != null ? pattern.hashCode() : 0;
    }
}
