/*
 * Rule type for system selection items, with exclusion as its only value.
 */
package com.talrotro.converter.dto.selection;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Rule applied to a system selection item
 */
public enum SystemSelectionItemRuleType {

    EXCLUSION("exclusion");
    private final String value;

    SystemSelectionItemRuleType(String v) {
        value = v;
    }

    /**
     * Serialized as its lowercase string rather than the constant name.
     */
    @JsonValue
    public String value() {
        return value;
    }

}
