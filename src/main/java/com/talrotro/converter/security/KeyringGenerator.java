/*
 * Creates a new settings key by Base64-encoding a random SecureKey and pairing it with the local
 * provider name. It stores nothing itself; SettingsKeyFactory writes the result to the keyring.
 */
package com.talrotro.converter.security;

import com.talrotro.converter.model.KeyModel;

import java.security.SecureRandom;
import java.util.Base64;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class KeyringGenerator {

    private final SecureRandom secureRandom;

    @Autowired
    public KeyringGenerator(SecureRandom secureRandom) {
        this.secureRandom = secureRandom;
    }

    /**
     * Each call produces a different random secret.
     */
    KeyModel defaultKey() {
        String settingKeySecret = Base64.getEncoder().encodeToString(SecureKey.createRandom(secureRandom).getKey());
        return new KeyModel(KeyringMetaInfo.SETTINGS_KEY_PROVIDER, settingKeySecret);
    }

}
