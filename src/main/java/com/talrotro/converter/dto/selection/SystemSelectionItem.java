package com.talrotro.converter.dto.selection;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SystemSelectionItem extends SystemSelectionElement {

    /**
     * All system selection items has EXCLUSION as a rule associated to them.
     */
    @JsonProperty(required = true)
    protected SystemSelectionItemRuleType rule;

    /**
     * Gets the value of the rule property.
     *
     * @return possible object is
     * {@link SystemSelectionItemRuleType }
     */
    public SystemSelectionItemRuleType getRule() {
        return rule;
    }

    /**
     * Sets the value of the rule property.
     *
     * @param value allowed object is
     *              {@link SystemSelectionItemRuleType }
     */
    public void setRule(SystemSelectionItemRuleType value) {
        this.rule = value;
    }

    @Override
    public void accept(SystemSelectionElementVisitor visitor) {
        visitor.visit(this);
    }
}
