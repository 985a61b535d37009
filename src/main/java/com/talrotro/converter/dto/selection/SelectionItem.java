package com.talrotro.converter.dto.selection;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SelectionItem extends SelectionElement {

    @JsonProperty(required = true)
    protected SelectionItemRuleType rule;

    /**
     * Gets the value of the rule property.
     *
     * @return possible object is
     * {@link SelectionItemRuleType }
     */
    public SelectionItemRuleType getRule() {
        return rule;
    }

    /**
     * Sets the value of the rule property.
     *
     * @param value allowed object is
     *              {@link SelectionItemRuleType }
     */
    public void setRule(SelectionItemRuleType value) {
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

        SelectionItem that = (SelectionItem) o;

        return rule == that.rule;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (rule != null ? rule.hashCode() : 0);
        return result;
    }
}
