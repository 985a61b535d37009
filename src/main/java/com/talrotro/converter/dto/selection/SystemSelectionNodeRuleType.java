package com.talrotro.converter.dto.selection;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Rules applied to a system selection node and its content
 */
public enum SystemSelectionNodeRuleType {

    INHERITED("inherited"),
    EXCLUSION("exclusion");
    private final String value;

    SystemSelectionNodeRuleType(String v) {
        value = v;
    }

    @JsonValue
    public String value() {
        return value;
    }

}
