package com.talrotro.converter.dto.selection;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RegexPattern extends Pattern {

    protected Boolean caseSensitive;
    @JsonProperty(required = true)
    protected String regex;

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
     * Gets the value of the regex property.
     */
    public String getRegex() {
        return regex;
    }

    /**
     * Sets the value of the regex property.
     */
    public void setRegex(String value) {
        this.regex = value;
    }

    @Override
    public void accept(PatternVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RegexPattern that = (RegexPattern) o;

        if (isCaseSensitive() != that.isCaseSensitive()) return false;
        return regex.equals(that.regex);
    }

    @Override
    public int hashCode() {
        int result = (isCaseSensitive() ? 1 : 0);
        result = 31 * result + regex.hashCode();
        return result;
    }
}
