package com.talrotro.converter.dto.selection;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WildcardPattern extends Pattern {

    protected Boolean caseSensitive;
    @JsonProperty(required = true)
    protected String wildcard;

    /**
     * Default is true.
     * If this field is absent, the sensitive flag will be true by default.
     * <p>
     * Gets the value of the caseSensitive property.
     *
     * @return false if pattern is case insensitive.
     */
    public boolean isCaseSensitive() {
        if (caseSensitive == null) {
            return true;
        }
        return caseSensitive;
    }

    /**
     * Sets the value of the caseSensitive property.
     */
    public void setCaseSensitive(Boolean value) {
        this.caseSensitive = value;
    }

    /**
     * Gets the value of the wildcard property.
     */
    public String getWildcard() {
        return wildcard;
    }

    /**
     * Sets the value of the wildcard property.
     */
    public void setWildcard(String value) {
        this.wildcard = value;
    }

    @Override
    public void accept(PatternVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WildcardPattern that = (WildcardPattern) o;

        if (isCaseSensitive() != that.isCaseSensitive()) return false;
        return wildcard.equals(that.wildcard);
    }

    @Override
    public int hashCode() {
        int result = (isCaseSensitive() ? 1 : 0);
        result = 31 * result + wildcard.hashCode();
        return result;
    }
}
