/*
 * Adapts the JDK Blowfish cipher to BlockCipher. setKey builds one encrypting and one decrypting
 * ECB cipher without padding from the key's UTF-8 bytes, and each block call goes straight to
 * doFinal on the matching cipher. setKey must run before either block method, because both ciphers
 * start out null.
 */
package com.talrotro.converter.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Blowfish block cipher; each 8-byte block is handed to the JDK's Blowfish in ECB mode.
 */
public class Blowfish extends BlockCipher {

  private Cipher encryptCipher;

  private Cipher decryptCipher;

  /**
   * Set key.
   * 
   * @param key Key, used as its UTF-8 bytes
   */
  @Override
  protected void setKey(String key) throws EncryptionException {
    // JCE failures, such as a key length Blowfish rejects, and the IllegalArgumentException that
    // SecretKeySpec throws for an empty key both come out as EncryptionException carrying only the
    // message.
    try {
      SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "Blowfish");

      // With NoPadding, len must be a multiple of 8. Otherwise doFinal throws
      // IllegalBlockSizeException, which processBlock wraps.
      encryptCipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
      encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec);

      decryptCipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
      decryptCipher.init(Cipher.DECRYPT_MODE, keySpec);
    } catch (GeneralSecurityException | IllegalArgumentException e) {
      throw new EncryptionException(e.getMessage());
    }
  }

  @Override
  protected int encryptBlock(byte[] input, int inputOff, int len,
      byte[] output, int outputOff) throws EncryptionException {
    return processBlock(encryptCipher, input, inputOff, len, output, outputOff);
  }

  @Override
  protected int decryptBlock(byte[] input, int inputOff, int len,
      byte[] output, int outputOff) throws EncryptionException {
    return processBlock(decryptCipher, input, inputOff, len, output, outputOff);
  }

  private static int processBlock(Cipher cipher, byte[] input, int inputOff,
      int len, byte[] output, int outputOff) throws EncryptionException {
    try {
      // The return value is the number of bytes written to output, which equals len when there is
      // no padding.
      return cipher.doFinal(input, inputOff, len, output, outputOff);
    } catch (GeneralSecurityException e) {
      throw new EncryptionException(e.getMessage());
    }
  }
}
