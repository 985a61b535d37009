/*
 * Resolves the settings key lazily on the first getKey call. The configured encryption key wins.
 * Otherwise the secret already in the keyring is used. Failing both, a new key is generated,
 * written to the keyring and used. The result is cached in a field for later calls.
 */
package com.talrotro.converter.security;

import com.talrotro.converter.ConverterSettings;
import com.talrotro.converter.model.KeyModel;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SettingsKeyFactory {
    private final KeyringIO keyringIO;
    private final KeyringGenerator keyringGenerator;
    private final ConverterSettings converterSettings;
    /**
     * Null or empty means the key is not yet resolved, so an empty result is looked up again on
     * the next call.
     */
    private String key;

    @Autowired
    public SettingsKeyFactory(KeyringIO keyringIO, KeyringGenerator keyringGenerator, ConverterSettings converterSettings) {
        this.keyringIO = keyringIO;
        this.keyringGenerator = keyringGenerator;
        this.converterSettings = converterSettings;
    }

    public String getKey() {
        if (key == null || key.isEmpty()) {
            // orElseGet runs the keyring lookup, and any key generation, only when the settings
            // have no encryption key.
            key = converterSettings.getEncryptionKey().orElseGet(this::determineKey);
        }

        return key;
    }

    private String determineKey() {
        Optional<KeyModel> model = keyringIO.getModel();
        if (model.isPresent()) {
            return model.get().getSecret();
        }

        KeyModel keyModel = keyringGenerator.defaultKey();
        // The new key is written before it is returned, so later runs find the same secret instead
        // of generating another.
        keyringIO.writeModel(keyModel);

        return keyModel.getSecret();
    }

}
