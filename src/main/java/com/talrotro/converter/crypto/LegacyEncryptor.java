/*
 * Turns strings into Base64 text with a Blowfish cipher and back: encrypt runs the UTF-8 bytes
 * through one final call, which pads them, then Base64-encodes; decrypt undoes both steps. Each
 * call builds a fresh cipher, and any failure is rethrown unchecked.
 */
package com.talrotro.converter.crypto;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class LegacyEncryptor {

  public static String encrypt(String value, String key) {
    BlockCipher cipher = new Blowfish();
    try {
      cipher.engineInit(BlockCipher.ENCRYPT_MODE, key);
      byte[] buf = value.getBytes(StandardCharsets.UTF_8);
      // A single final call always pads to the next multiple of 8 bytes, so 5 input bytes give 8
      // and 8 give 16.
      byte[] encrypted = cipher.engineDoFinal(buf, 0, buf.length);
      return Base64.getEncoder().encodeToString(encrypted);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static String decrypt(String value, String key) {
    Blowfish cipher = new Blowfish();
    try {
      // Base64 text is ASCII only, so CP1252 yields the same bytes as ASCII.
      byte[] passBytes = Base64.getDecoder().decode(value.getBytes("CP1252"));
      cipher.engineInit(BlockCipher.DECRYPT_MODE, key);
      byte[] decrypted = cipher.engineDoFinal(passBytes, 0, passBytes.length);
      return new String(decrypted, StandardCharsets.UTF_8);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
