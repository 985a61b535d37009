/*
 * Packs and unpacks GCM-encrypted data through JCESecurityService, using a key derived from a
 * string by SecureKey.fromString. The packed layout is a 12-byte IV, then a tag of GCM_TAG_LENGTH
 * bytes, then ciphertext as long as the clear text. getEncryptedData builds this layout and
 * getDecryptedData splits it, so both must agree on the IV size and the tag length.
 */
package com.talrotro.converter.security;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SettingsProtectionService {
    private final JCESecurityService securityService;

    @Autowired
    public SettingsProtectionService(JCESecurityService securityService) {
        this.securityService = securityService;
    }

    byte [] getDecryptedData(String key, byte [] encryptedData) throws CipherDecryptionException {
        // Input too short to hold the IV and tag is rejected before slicing; input of exactly that
        // length decrypts to an empty array.
        if (encryptedData.length < 12 + JCESecurityService.GCM_TAG_LENGTH)
            throw new CipherDecryptionException(new GeneralSecurityException("encrypted data too short"));

        final byte [] iv = Arrays.copyOf(encryptedData, 12);
        final byte [] tag = Arrays.copyOfRange(encryptedData, 12, 12 + JCESecurityService.GCM_TAG_LENGTH);

        SecureKey secureKey = SecureKey.fromString(key);
        // The clear text length is the total minus the header, e.g. with a 16-byte tag, 100 input
        // bytes give 72.
        byte [] clearTextAsBytes = new byte [encryptedData.length - iv.length - JCESecurityService.GCM_TAG_LENGTH];
        int inputOffset = (iv.length + tag.length);

        securityService.decryptGCM(secureKey, iv, tag, encryptedData, inputOffset, clearTextAsBytes.length, clearTextAsBytes, 0);

        return clearTextAsBytes;
    }

    public byte [] getEncryptedData(String key, byte [] clearTextAsBytes) throws CipherEncryptionException {
        final byte [] iv = new byte [12];
        // A fresh IV is filled in on each call.
        securityService.nextIvGCM(iv);

        final byte [] tag = new byte [JCESecurityService.GCM_TAG_LENGTH];

        SecureKey secureKey = SecureKey.fromString(key);
        byte [] encryptedData = new byte [clearTextAsBytes.length + iv.length + JCESecurityService.GCM_TAG_LENGTH];

        int outputOffset = (iv.length + tag.length);
        // The ciphertext goes after the header space; encryptGCM gets the empty tag array, so the
        // header copies below must follow this call.
        securityService.encryptGCM(secureKey, iv, tag, clearTextAsBytes, 0, clearTextAsBytes.length, encryptedData, outputOffset);

        System.arraycopy(iv, 0, encryptedData, 0, iv.length);
        System.arraycopy(tag, 0, encryptedData, iv.length, tag.length);

        return encryptedData;
    }

}
