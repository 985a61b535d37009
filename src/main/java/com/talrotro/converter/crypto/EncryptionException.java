/*
 * Checked exception that callers must declare or catch, with or without a message.
 */
package com.talrotro.converter.crypto;

public class EncryptionException extends Exception {

  public EncryptionException() {
    super();
  }

  public EncryptionException(String msg) {
    super(msg);
  }
}
