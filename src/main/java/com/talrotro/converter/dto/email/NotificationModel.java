/*
 * Holds the settings for one notification: whether it is enabled, when to notify, and its
 * attachment settings. Deserialization and the Builder both go through the constructor, which
 * defaults enabled to true and notify to NEVER, so only attachments can be null afterwards.
 */
package com.talrotro.converter.dto.email;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Optional;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class NotificationModel {
    /**
     * ALWAYS overrides the class-level NON_EMPTY, so enabled is written out in every serialized
     * form, including when false.
     */
    @JsonInclude(JsonInclude.Include.ALWAYS)
    private final Boolean enabled;
    private final NotifyStrategy notify;
    private final AttachmentModel attachments;

    @JsonCreator
    public NotificationModel(
            @JsonProperty(value = "enabled") Boolean enabled,
            @JsonProperty(value = "notify") NotifyStrategy notify,
            @JsonProperty(value = "attachments") AttachmentModel attachments) {
        // A missing "enabled" means enabled, so a JSON entry that gives only "notify" is active.
        this.enabled = enabled != null ? enabled : true;
        this.notify = Optional.ofNullable(notify).orElse(NotifyStrategy.NEVER);
        // Stays null when absent; NON_EMPTY then leaves it out on output.
        this.attachments = attachments;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public NotifyStrategy getNotify() {
        return notify;
    }

    public AttachmentModel getAttachments() {
        return attachments;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes, so a subclass instance is never equal to this one.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NotificationModel that = (NotificationModel) o;

        if (enabled != null ? !enabled.equals(that.enabled) : that.enabled != null) {
            return false;
        }
        if (notify != that.notify) {
            return false;
        }
        return attachments != null ? attachments.equals(that.attachments) : that.attachments == null;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares with the usual 31 multiplier.
        int result = enabled != null ? enabled.hashCode() : 0;
        result = 31 * result + (notify != null ? notify.hashCode() : 0);
        result = 31 * result + (attachments != null ? attachments.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NotificationModel{" +
                "enabled=" + enabled +
                ", notify=" + notify +
                ", attachments=" + attachments +
                '}';
    }

    public static class Builder {
        /**
         * Primitive defaulting to true to match the constructor; notify stays null until set, and
         * the constructor turns that into NEVER.
         */
        private boolean enabled = true;
        private NotifyStrategy notify;
        private AttachmentModel attachments;

        public Builder() {
        }

        public Builder(NotificationModel model) {
            // Unboxes without failing because the constructor never leaves enabled null.
            this.enabled = model.getEnabled();
            this.notify = model.getNotify();
            this.attachments = model.getAttachments();
        }

        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder notify(NotifyStrategy notify) {
            this.notify = notify;
            return this;
        }

        public Builder attachments(AttachmentModel attachments) {
            this.attachments = attachments;
            return this;
        }

        public NotificationModel build() {
            return new NotificationModel(enabled, notify, attachments);
        }
    }

}
