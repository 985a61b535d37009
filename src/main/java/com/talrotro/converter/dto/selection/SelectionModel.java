/*
 * Top-level selection holding a version number, a shared list of filter templates and a list of
 * per-layer standard selections. Both list getters create an empty list on first access, so
 * callers add to the returned list directly and never see null. Because equals and hashCode go
 * through these getters, an unset list and an empty list compare equal.
 */
package com.talrotro.converter.dto.selection;

import java.util.ArrayList;
import java.util.List;

public class SelectionModel {
    private int version;

    private List<FilterTemplate> filters;
    private List<StandardSelectionModel> layers;

    /**
     * Gets the value of the version property.
     */
    public int getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Gets the value of the filters property.
     */
    public List<FilterTemplate> getFilters() {
        if (filters == null) {
            filters = new ArrayList<>();
        }
        return filters;
    }

    /**
     * Gets the value of the layers property.
     */
    public List<StandardSelectionModel> getLayers() {
        if (layers == null) {
            layers = new ArrayList<>();
        }
        return layers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SelectionModel that = (SelectionModel) o;

        if (getVersion() != that.getVersion()) return false;
        if (!getFilters().equals(that.getFilters())) return false;
        return getLayers().equals(that.getLayers());
    }

    @Override
    public int hashCode() {
        // Combines version, filters and layers with the usual 31 multiplier, covering the same
        // values that equals compares.
        int result = getVersion();
        result = 31 * result + getFilters().hashCode();
        result = 31 * result + getLayers().hashCode();
        return result;
    }
}
