package com.talrotro.converter;

/**
 * The failures the converter exits with, each with its process exit code.
 */
public enum ExitCode {
    INVALID_ARGUMENTS(1),
    BACKUP_PROPERTIES_FAILED_TO_SAVE(2);

    private final int code;

    ExitCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
