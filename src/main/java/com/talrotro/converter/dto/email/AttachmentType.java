/*
 * Names two attachment kinds, each holding an internal extension and a display extension.
 */
package com.talrotro.converter.dto.email;

public enum AttachmentType {
    SUMMARY(".log_summary", ".summary.log"),
    FULL(".log", ".log");

    private final String extension;
    private final String displayExtension;

    AttachmentType(String extension, String displayExtension) {
        this.extension = extension;
        this.displayExtension = displayExtension;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * For FULL this equals getExtension(); only SUMMARY's two values differ.
     */
    public String getDisplayExtension() {
        return displayExtension;
    }
}
