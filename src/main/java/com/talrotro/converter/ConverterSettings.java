/*
 * Immutable holder of the parsed command line: the two directories are required, while the brand
 * and the encryption key may be absent.
 */
package com.talrotro.converter;

import com.google.common.base.Preconditions;

import java.util.Optional;

/**
 * The settings the converter is started with.
 */
public class ConverterSettings {

    private final String inputDir;
    private final String outputDir;
    private final Optional<String> brandShortName;
    private final Optional<String> encryptionKey;

    /**
     * Every argument, including each Optional itself, must be non-null or checkNotNull throws
     * NullPointerException, so an absent value is passed as Optional.empty().
     */
    public ConverterSettings(String inputDir, String outputDir, Optional<String> brandShortName, Optional<String> encryptionKey) {
        this.inputDir = Preconditions.checkNotNull(inputDir);
        this.outputDir = Preconditions.checkNotNull(outputDir);
        this.brandShortName = Preconditions.checkNotNull(brandShortName);
        this.encryptionKey = Preconditions.checkNotNull(encryptionKey);
    }

    public String getInputDir() {
        return inputDir;
    }

    public String getOutputDir() {
        return outputDir;
    }

    public Optional<String> getBrandShortName() {
        return brandShortName;
    }

    public Optional<String> getEncryptionKey() {
        return encryptionKey;
    }
}
