package com.talrotro.converter.dto.selection;

/**
 * Refers to a {@link FilterTemplate} of the selection model by its refId.
 */
public abstract class FilterRef {

    protected int refId;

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

    public abstract void accept(FilterRefVisitor visitor);

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilterRef that = (FilterRef) o;

        return refId == that.refId;
    }

    @Override
    public int hashCode() {
        return refId;
    }
}
