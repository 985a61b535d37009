/*
 * Checks that the log location is the ProgramData folder joined with the brand and Backup Client
 * ESE\logs when the settings carry a brand, and empty when they do not.
 */
package com.talrotro.converter.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talrotro.converter.ConverterSettings;

import java.util.Optional;

import org.junit.jupiter.api.Test;

/**
 * Runs with ProgramData set to C:\ProgramData by the surefire configuration.
 */
class DefaultLogLocationProviderTest {

    /**
     * The provider takes no settings when built; each call reads the settings passed to it.
     */
    private final DefaultLogLocationProvider provider = new DefaultLogLocationProvider();

    @Test
    void logLocationIsUnderProgramDataAndTheBrand() {
        ConverterSettings settings = new ConverterSettings("in", "out", Optional.of("Acme"), Optional.empty());

        assertEquals(Optional.of("C:\\ProgramData\\Acme\\Backup Client ESE\\logs"), provider.getlocation(settings));
    }

    @Test
    void noLogLocationWithoutBrand() {
        ConverterSettings settings = new ConverterSettings("in", "out", Optional.empty(), Optional.empty());

        assertEquals(Optional.empty(), provider.getlocation(settings));
    }
}
