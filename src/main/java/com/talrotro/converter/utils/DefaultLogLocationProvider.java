/*
 * Builds a Windows log folder path from the ProgramData environment variable and the brand short
 * name, or returns empty when either is missing.
 */
package com.talrotro.converter.utils;

import com.talrotro.converter.ConverterSettings;

import java.util.Optional;

import org.springframework.stereotype.Component;

@Component
public class DefaultLogLocationProvider {
    public Optional<String> getlocation(ConverterSettings converterSettings) {
        String programData = System.getenv("ProgramData");
        if (programData != null && converterSettings.getBrandShortName().isPresent()) {
            // For example, ProgramData "C:\ProgramData" and brand "B" give
            // "C:\ProgramData\B\Backup Client ESE\logs".
            return Optional.of(programData+"\\"+converterSettings.getBrandShortName().get()+"\\Backup Client ESE\\logs");
        }

        return Optional.empty();
    }
}
