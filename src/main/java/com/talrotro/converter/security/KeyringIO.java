/*
 * Reads and writes a KeyModel as keyring.json: Jackson serialises it to JSON, and
 * SettingsProtectionService encrypts or decrypts it with a fixed key string. Reading takes the
 * file from the configured input directory and writing puts it in the output directory, so a
 * written model is read back only when both settings name the same directory. Both methods are
 * synchronized on the instance, so a read and a write through this bean do not interleave. IO
 * failures are logged and rethrown as UncheckedIOException.
 */
package com.talrotro.converter.security;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.talrotro.converter.ConverterSettings;
import com.talrotro.converter.model.KeyModel;
import com.talrotro.converter.utils.FileService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class KeyringIO {
    private static final Logger LOGGER = LoggerFactory.getLogger(KeyringIO.class);
    private static final String modelName = "keyring.json";
    /**
     * Both encryption and decryption derive the cipher key from this same string, so changing it
     * makes existing keyring files fail to decrypt.
     */
    private static final String key = "KEYRING_KEY_PLACEHOLDER";

    private final FileService fileService;
    private final ObjectMapper objectMapper;
    private final SettingsProtectionService settingsProtectionService;
    private final ConverterSettings converterSettings;

    @Autowired
    public KeyringIO(FileService fileService, ObjectMapper objectMapper, SettingsProtectionService settingsProtectionService, ConverterSettings converterSettings) {
        this.fileService = fileService;
        this.objectMapper = objectMapper;
        this.settingsProtectionService = settingsProtectionService;
        this.converterSettings = converterSettings;
    }

    public synchronized Optional<KeyModel> getModel() {
        // The path is resolved on each call, so a change to the input directory setting takes
        // effect on the next read.
        Path keyringPath = Paths.get(converterSettings.getInputDir()).resolve(modelName);

        try {
            // A missing file yields an empty Optional rather than an error.
            if (fileService.exists(keyringPath)) {
                byte [] bytes = fileService.readAllBytes(keyringPath);
                byte [] decryptedData = settingsProtectionService.getDecryptedData(key, bytes);
                return Optional.of(objectMapper.readValue(decryptedData, KeyModel.class));
            }
        } catch (IOException ex) {
            LOGGER.error("Failed to map keyring.json");
            throw new UncheckedIOException("Failed to map keyring.json", ex);
        }

        return Optional.empty();
    }

    /**
     * Package-private, so only classes in this package can store a keyring.
     */
    synchronized void writeModel(KeyModel model) {
        try {
            Path keyringPath = Paths.get(converterSettings.getOutputDir()).resolve(modelName);
            // The old file is removed first; if serialisation or encryption then fails, the output
            // directory holds no keyring at all.
            fileService.deleteIfExists(keyringPath);

            byte [] bytes = objectMapper.writeValueAsBytes(model);
            byte [] encryptedData = settingsProtectionService.getEncryptedData(key, bytes);
            fileService.write(keyringPath, encryptedData);
        } catch (IOException ex) {
            LOGGER.error("Failed to create keyring.json");
            throw new UncheckedIOException("Failed to create keyring.json", ex);
        }
    }

}
