/*
 * Time filter of the selection model with a required lastModified bound, dispatched through
 * FilterTemplateVisitor.
 */
package com.talrotro.converter.dto.selection;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TimeFilterTemplate extends FilterTemplate {

    /**
     * items older than this are accepted.
     */
    @JsonProperty(required = true)
    protected long lastModified;

    /**
     * Gets the value of the lastModified property.
     */
    public long getLastModified() {
        return lastModified;
    }

    /**
     * Sets the value of the lastModified property.
     */
    public void setLastModified(long value) {
        this.lastModified = value;
    }

    @Override
    public void accept(FilterTemplateVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals compares what the base template holds, and only then is the time bound
        // compared here.
        if (!super.equals(o)) return false;

        TimeFilterTemplate that = (TimeFilterTemplate) o;

        return lastModified == that.lastModified;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the 64-bit value into an int the way Long.hashCode does: for 0x100000001 the high
        // and low halves, 1 and 1, cancel out and give 0.
        result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
        return result;
    }
}
