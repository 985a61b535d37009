/*
 * Checks that LegacyEncryptor's Base64 text decrypts back to the value for short, block-sized,
 * multi-block and non-ASCII input, that its cipher matches a known vector, and that it rejects a
 * key over the length limit.
 */
package com.talrotro.converter.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Base64;
import java.util.HexFormat;
import java.util.List;

import org.junit.jupiter.api.Test;

class LegacyEncryptorTest {

  @Test
  void decryptGivesBackTheEncryptedValue() {
    // "8 bytes!" fills exactly one block and "longer than one block" spans several.
    for (String value : List.of("abc", "8 bytes!", "longer than one block", "Grüße €")) {
      String text = LegacyEncryptor.encrypt(value, "settings-key");
      assertEquals(value, LegacyEncryptor.decrypt(text, "settings-key"));
    }
  }

  @Test
  void cipherMatchesPublishedVectorAndRefusesTooLongKey() {
    // Eric Young's Blowfish test vector; a whole block gets a whole padding block after it
    byte[] encrypted = Base64.getDecoder().decode(LegacyEncryptor.encrypt("BLOWFISH", "abcdefghijklmnopqrstuvwxyz"));
    // Only the first 8 of the 16 bytes are compared with the vector.
    assertEquals(16, encrypted.length);
    assertEquals("324ed0fef413a203", HexFormat.of().formatHex(encrypted, 0, 8));

    // 29 characters, but 58 UTF-8 bytes: over Blowfish's 56
    RuntimeException e = assertThrows(RuntimeException.class, () -> LegacyEncryptor.encrypt("x", "é".repeat(29)));
    // encrypt wraps the EncryptionException as the cause of the RuntimeException it throws.
    assertInstanceOf(EncryptionException.class, e.getCause());
  }
}
