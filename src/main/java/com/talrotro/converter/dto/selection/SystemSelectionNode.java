package com.talrotro.converter.dto.selection;

import java.util.ArrayList;
import java.util.List;

public class SystemSelectionNode extends SystemSelectionElement {

    protected List<ItemNameFilterRef> exclusionFilters;
    protected List<SystemSelectionElement> children;
    protected SystemSelectionNodeRuleType rule;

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
     * Gets the value of the children property.
     *
     * @return possible object is
     * {@link SystemSelectionElement }
     */
    public List<SystemSelectionElement> getChildren() {
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    /**
     * A system selection node has two possible rules: inherited or exclusion.
     * Gets the value of the rule property.
     *
     * @return rule for this node (default: "inherited")
     */
    public SystemSelectionNodeRuleType getRule() {
        if (rule == null) {
            return SystemSelectionNodeRuleType.INHERITED;
        } else {
            return rule;
        }
    }

    /**
     * Sets the value of the rule property.
     *
     * @param value allowed object is
     *              {@link SystemSelectionNodeRuleType }
     */
    public void setRule(SystemSelectionNodeRuleType value) {
        this.rule = value;
    }

    @Override
    public void accept(SystemSelectionElementVisitor visitor) {
        visitor.visit(this);
    }
}
