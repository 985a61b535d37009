/*
 * Immutable JSON wrapper around a single attachment type. A missing type is read as null and,
 * under NON_EMPTY, is left out when written.
 */
package com.talrotro.converter.dto.email;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The attachment sent with a notification.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class AttachmentModel {
    private final AttachmentType type;

    @JsonCreator
    public AttachmentModel(@JsonProperty(value = "type") AttachmentType type) {
        this.type = type;
    }

    public AttachmentType getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AttachmentModel that = (AttachmentModel) o;

        // Enum constants are singletons, so == is enough to compare them, and two null types count
        // as equal.
        return type == that.type;
    }

    @Override
    public int hashCode() {
        return type != null ? type.hashCode() : 0;
    }
}
