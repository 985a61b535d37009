/*
 * Checked IOException that wraps a JCE failure raised while decrypting.
 */
package com.talrotro.converter.security;

import java.io.IOException;
import java.security.GeneralSecurityException;

class CipherDecryptionException extends IOException {

    CipherDecryptionException(GeneralSecurityException cause) {
        super(cause);
    }

}
