package com.talrotro.converter.dto.selection;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Rules applied to a node and its content
 */
public enum SelectionNodeRuleType {

    INHERITED("inherited"),
    INCLUSION("inclusion"),
    EXCLUSION("exclusion");
    private final String value;

    SelectionNodeRuleType(String v) {
        value = v;
    }

    @JsonValue
    public String value() {
        return value;
    }

}
