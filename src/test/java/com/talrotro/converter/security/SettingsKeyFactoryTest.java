/*
 * Starts the application's Spring context from settings naming temporary input and output folders
 * and an optional encryption key, then checks the key SettingsKeyFactory hands out. A given key
 * comes back unchanged and no keyring file is written. Without one, a 32-byte key is made and
 * written to keyring.json in the output folder without its Base64 text, then returned again once
 * that file sits in the input folder. A missing output folder or an altered input keyring raises
 * UncheckedIOException and leaves the output keyring as it was.
 */
package com.talrotro.converter.security;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.talrotro.converter.ConverterApplication;
import com.talrotro.converter.ConverterSettings;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class SettingsKeyFactoryTest {

    @TempDir
    Path in;

    @TempDir
    Path out;

    private String key(Optional<String> encryptionKey) {
        return key(out, encryptionKey);
    }

    private String key(Path output, Optional<String> encryptionKey) {
        ConverterSettings settings = new ConverterSettings(in.toString(), output.toString(), Optional.empty(), encryptionKey);
        // A fresh context on every call means a repeated key can only come from the settings or
        // the keyring files; try-with-resources closes the context.
        try (AnnotationConfigApplicationContext context = ConverterApplication.createContext(settings)) {
            SettingsKeyFactory factory = context.getBean(SettingsKeyFactory.class);
            String key = factory.getKey();
            // Within one context, repeated calls must give the same key.
            assertEquals(key, factory.getKey());
            return key;
        }
    }

    @Test
    void newKeyIsWrittenProtectedAndReadBackFromInput() throws IOException {
        assertEquals("given", key(Optional.of("given")));
        assertFalse(Files.exists(out.resolve("keyring.json")));

        String key = key(Optional.empty());
        assertEquals(32, Base64.getDecoder().decode(key).length);
        byte[] keyring = Files.readAllBytes(out.resolve("keyring.json"));
        // ISO-8859-1 maps every byte to one character, so any file content decodes and the search
        // becomes a plain scan for the Base64 text.
        assertFalse(new String(keyring, StandardCharsets.ISO_8859_1).contains(key));

        Files.write(in.resolve("keyring.json"), keyring);
        assertEquals(key, key(Optional.empty()));
    }

    @Test
    void alteredKeyringOrUnwritableOutputGivesNoKey() throws IOException {
        assertThrows(UncheckedIOException.class, () -> key(out.resolve("missing"), Optional.empty()));

        key(Optional.empty());
        byte[] keyring = Files.readAllBytes(out.resolve("keyring.json"));
        byte[] altered = keyring.clone();
        // Flipping the low bit of the last byte is enough to make reading fail.
        altered[altered.length - 1] ^= 1;
        Files.write(in.resolve("keyring.json"), altered);
        assertThrows(UncheckedIOException.class, () -> key(Optional.empty()));
        assertArrayEquals(keyring, Files.readAllBytes(out.resolve("keyring.json")));
    }
}
