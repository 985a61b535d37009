/*
 * Selection item rule kind, written to JSON by its lowercase value.
 */
package com.talrotro.converter.dto.selection;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Rule applied to an item
 */
public enum SelectionItemRuleType {

    INCLUSION("inclusion"),
    EXCLUSION("exclusion");
    private final String value;

    SelectionItemRuleType(String v) {
        value = v;
    }

    /**
     * Jackson emits this, so EXCLUSION becomes "exclusion".
     */
    @JsonValue
    public String value() {
        return value;
    }

}
