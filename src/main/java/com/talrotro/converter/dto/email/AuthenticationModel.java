package com.talrotro.converter.dto.email;

import java.util.Optional;

public interface AuthenticationModel {
    Optional<CredentialsModel> getCredentials();

    Optional<String> getCredentialsEncrypted();

    boolean isDecryptionError();
}
