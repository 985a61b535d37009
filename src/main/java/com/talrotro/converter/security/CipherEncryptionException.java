/*
 * Public checked IOException that wraps a JCE failure raised while encrypting.
 */
package com.talrotro.converter.security;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class CipherEncryptionException extends IOException {

    public CipherEncryptionException(GeneralSecurityException cause) {
        super(cause);
    }

}
