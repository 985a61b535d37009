/*
 * Fixed set of standard selection layers, each carrying the snake_case string used in JSON.
 */
package com.talrotro.converter.dto.selection;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Identifies a standard layer of the selection.
 */
public enum StandardLayerId {

    SHADOW_COPY_FEATURE("shadow_copy_feature"),
    SYSTEM("system"),
    PRIMARY_FEATURE("primary_feature"),
    SECONDARY_FEATURE("secondary_feature"),
    PROFILE("profile"),
    USER("user");
    private final String value;

    StandardLayerId(String v) {
        value = v;
    }

    /**
     * Jackson serializes via this, so PRIMARY_FEATURE appears as "primary_feature", not the
     * constant name.
     */
    @JsonValue
    public String value() {
        return value;
    }

}
