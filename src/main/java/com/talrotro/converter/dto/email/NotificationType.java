/*
 * Lists the task kinds that can send notifications, each tied to a key and an email template name,
 * and reads the type from JSON text by constant name.
 */
package com.talrotro.converter.dto.email;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum NotificationType {
    BACKUP("task.backup", "email-template-backup"),
    RESTORE("task.restore", "email-template-restore"),
    ROLLUP("task.rollup", "email-template-rollup"),
    ANALYSIS("task.analysis", "email-template-analysis"),
    ARCHIVING("task.archiving", "email-template-archiving");

    private final String strKey;
    private final String templateName;

    NotificationType(String strKey, String templateName) {
        this.strKey = strKey;
        this.templateName = templateName;
    }

    @JsonCreator
    public static NotificationType deserializeFromJson(String text) {
        if (text.equalsIgnoreCase("STUB")) {
            // the legacy value STUB is read as ARCHIVING
            text = "ARCHIVING";
        }
        // valueOf is case-sensitive and throws IllegalArgumentException for unknown names, so
        // "archiving" fails while "stub" becomes ARCHIVING.
        return NotificationType.valueOf(text);
    }

    public String getStrKey() {
        return strKey;
    }

    public String getTemplateName() {
        return templateName;
    }
}
