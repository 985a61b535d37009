/*
 * Performs AES-256 GCM encryption and decryption with SunJCE, keeping the 16-byte authentication
 * tag in a separate array from the ciphertext. The constructor builds one Cipher per direction.
 * Each call re-initialises its shared Cipher with the given key and IV. Encrypt splits the tag off
 * the end of the doFinal result. Decrypt appends the tag before doFinal, so JCE can verify it.
 */
package com.talrotro.converter.security;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
class JCESecurityService {
    /**
     * 16 bytes equals 128 bits, which matches the tag length given to GCMParameterSpec in both
     * init calls.
     */
    static final int GCM_TAG_LENGTH=16;

    private final SecureRandom random;

    private final Cipher encryptDataCipherGCM;
    private final Cipher decryptDataCipherGCM;

    @Autowired
    JCESecurityService(SecureRandom random)
        throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchProviderException {
        this.random = random;

        // The AES_256 transformation accepts only 256-bit keys. If the SunJCE provider is missing,
        // the constructor fails with NoSuchProviderException.
        encryptDataCipherGCM = Cipher.getInstance("AES_256/GCM/NoPadding", "SunJCE");
        decryptDataCipherGCM = Cipher.getInstance("AES_256/GCM/NoPadding", "SunJCE");
    }

    SecureKey createRandomKey() {
        return SecureKey.createRandom(random);
    }

    /**
     * Fills the caller's array in place with random bytes and returns that same array. The caller
     * chooses the IV length.
     */
    byte [] nextIvGCM(byte [] iv) {
        random.nextBytes(iv);
        return iv;
    }

    int encryptGCM(
        SecureKey key, byte [] iv,
        byte [] tag, byte [] input, int inputOffset, int inputLength,
        byte [] output, int outputOffset) throws CipherEncryptionException {

        try {
            // SunJCE rejects encrypting again with the same key and IV, and that error is wrapped
            // below, so each call needs a fresh IV from nextIvGCM.
            encryptDataCipherGCM.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getKey(), "AES"), new GCMParameterSpec(128, iv));

            // doFinal returns ciphertext as long as the copied range, followed by the 16-byte tag.
            byte [] encryptedData = encryptDataCipherGCM.doFinal(Arrays.copyOfRange(input, inputOffset, input.length));
            // Example: with inputOffset 0, a 32-byte input and inputLength 32, encryptedData is 48
            // bytes. Bytes 0–31 go to output and bytes 32–47 go to tag.
            System.arraycopy(encryptedData, 0, output, outputOffset, inputLength);
            System.arraycopy(encryptedData, inputLength, tag, 0, GCM_TAG_LENGTH);

            // GCM ciphertext is the same length as its plaintext, so the byte count written equals
            // inputLength.
            return inputLength;
        } catch (GeneralSecurityException ex) {
            throw new CipherEncryptionException(ex);
        }
    }

    int decryptGCM(
        SecureKey key, byte [] iv, byte [] tag,
        byte [] input, int inputOffset, int inputLength,
        byte [] output, int outputOffset) throws CipherDecryptionException {

        try {
            decryptDataCipherGCM.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getKey(), "AES"), new GCMParameterSpec(128, iv));

            // Rebuilds the ciphertext-then-tag layout that JCE expects for GCM decryption.
            byte [] mergeData = concat(Arrays.copyOfRange(input, inputOffset, input.length), tag);
            // doFinal checks the tag first. On a mismatch it throws AEADBadTagException, which is
            // wrapped below, and nothing is copied into output.
            byte [] decryptedData = decryptDataCipherGCM.doFinal(mergeData);

            System.arraycopy(decryptedData, 0, output, outputOffset, inputLength);
        } catch (GeneralSecurityException ex) {
            throw new CipherDecryptionException(ex);
        }

        return inputLength;
    }

    /**
     * Returns a new array holding a followed by b; for example, 32 ciphertext bytes plus a 16-byte
     * tag gives 48 bytes.
     */
    private byte [] concat(byte [] a, byte [] b) {
        int aLen = a.length;
        int bLen = b.length;

        byte [] c = new byte [aLen + bLen];

        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);

        return c;
    }

}
