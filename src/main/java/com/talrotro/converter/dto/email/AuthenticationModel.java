/*
 * Read-only view of authentication data; Jackson deserializes this interface as
 * AuthenticationModelImpl.
 */
package com.talrotro.converter.dto.email;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.talrotro.converter.dto.credentials.CredentialsModel;

import java.util.Optional;

@JsonDeserialize(as = AuthenticationModelImpl.class)
public interface AuthenticationModel {
    Optional<CredentialsModel> getCredentials();

    Optional<String> getCredentialsEncrypted();

    /**
     * Flag is a plain boolean, so it is always present.
     */
    boolean isDecryptionError();
}
