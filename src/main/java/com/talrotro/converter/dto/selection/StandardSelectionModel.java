package com.talrotro.converter.dto.selection;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class StandardSelectionModel {

    protected GlobalSelectionModel global;
    protected List<ItemNameFilterRef> exclusionFilters;
    protected List<ItemNameFilterRef> inclusionFilters;
    protected SelectionNodeRuleType rule;
    protected List<SelectionNode> nodes;
    @JsonProperty(required = true)
    protected StandardLayerId id;

    /**
     * Gets the value of the global property.
     *
     * @return possible object is
     * {@link GlobalSelectionModel }
     */
    public GlobalSelectionModel getGlobal() {
        return global;
    }

    /**
     * Sets the value of the global property.
     *
     * @param value allowed object is
     *              {@link GlobalSelectionModel }
     */
    public void setGlobal(GlobalSelectionModel value) {
        this.global = value;
    }

    /**
     * Gets the value of the rule property.
     *
     * @return possible object is
     * {@link SelectionNodeRuleType }
     */
    public SelectionNodeRuleType getRule() {
        if (rule == null) {
            return SelectionNodeRuleType.INHERITED;
        } else {
            return rule;
        }
    }

    /**
     * Sets the value of the rule property.
     *
     * @param value allowed object is
     *              {@link SelectionNodeRuleType }
     */
    public void setRule(SelectionNodeRuleType value) {
        this.rule = value;
    }

    /**
     * Gets the value of the exclusionFilters property.
     *
     * @return possible object is
     * {@link ItemNameFilterRef }
     */
    public List<ItemNameFilterRef> getExclusionFilters() {
        if (exclusionFilters == null) {
            exclusionFilters = new ArrayList<>();
        }
        return exclusionFilters;
    }

    /**
     * Gets the value of the inclusionFilters property.
     *
     * @return possible object is
     * {@link ItemNameFilterRef }
     */
    public List<ItemNameFilterRef> getInclusionFilters() {
        if (inclusionFilters == null) {
            inclusionFilters = new ArrayList<>();
        }
        return inclusionFilters;
    }

    /**
     * Gets the value of the nodes property.
     *
     * @return possible object is
     * {@link SelectionNode }
     */
    public List<SelectionNode> getNodes() {
        if (nodes == null) {
            nodes = new ArrayList<>();
        }
        return nodes;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     * {@link StandardLayerId }
     */
    public StandardLayerId getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     *              {@link StandardLayerId }
     */
    public void setId(StandardLayerId value) {
        this.id = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StandardSelectionModel that = (StandardSelectionModel) o;

        if (getGlobal() != null ? !getGlobal().equals(that.getGlobal()) : that.getGlobal() != null) return false;
        if (!getExclusionFilters().equals(that.getExclusionFilters())) return false;
        if (!getInclusionFilters().equals(that.getInclusionFilters())) return false;
        if (getRule() != that.getRule()) return false;
        if (!getNodes().equals(that.getNodes())) return false;
        return getId() == that.getId();
    }

    @Override
    public int hashCode() {
        int result = getGlobal() != null ? getGlobal().hashCode() : 0;
        result = 31 * result + getExclusionFilters().hashCode();
        result = 31 * result + getInclusionFilters().hashCode();
        result = 31 * result + getRule().hashCode();
        result = 31 * result + getNodes().hashCode();
        result = 31 * result + getId().hashCode();
        return result;
    }
}
