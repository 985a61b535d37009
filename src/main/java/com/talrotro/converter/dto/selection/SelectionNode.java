package com.talrotro.converter.dto.selection;

import java.util.ArrayList;
import java.util.List;

public class SelectionNode extends SelectionElement {

    protected List<ItemNameFilterRef> exclusionFilters;
    protected List<ItemNameFilterRef> inclusionFilters;
    protected List<SelectionElement> children;
    protected SelectionNodeRuleType rule;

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
     * Gets the value of the children property.
     *
     * @return possible object is
     * {@link SelectionElement }
     */
    public List<SelectionElement> getChildren() {
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    /**
     * Rule applied to this node and all the related items.
     * Gets the value of the rule property.
     *
     * @return rule for this node content. (default: "inherited")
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
     */
    public void setRule(SelectionNodeRuleType value) {
        this.rule = value;
    }

    @Override
    public void accept(SelectionElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        SelectionNode that = (SelectionNode) o;

        if (!getExclusionFilters().equals(that.getExclusionFilters())) return false;
        if (!getInclusionFilters().equals(that.getInclusionFilters())) return false;
        if (!getChildren().equals(that.getChildren())) return false;
        return getRule() == that.getRule();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + getExclusionFilters().hashCode();
        result = 31 * result + getInclusionFilters().hashCode();
        result = 31 * result + getChildren().hashCode();
        result = 31 * result + getRule().hashCode();
        return result;
    }
}
