/*
 * Holds authentication data: optional plain credentials, an optional encrypted form of them, and a
 * decryption-error flag. Jackson creates instances through the annotated constructor from the JSON
 * keys "credentials", "credentials:encrypted" and "credentials:error". Code creates instances
 * through Builder, which wraps unset values into empty Optionals. equals and hashCode compare all
 * three fields.
 */
package com.talrotro.converter.dto.email;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.talrotro.converter.dto.credentials.CredentialsModel;

import java.util.Optional;

/**
 * Null and empty values are left out of serialized JSON.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class AuthenticationModelImpl implements AuthenticationModel {

    private final Optional<CredentialsModel> credentials;
    /**
     * Field name and JSON key differ, so the key is mapped explicitly; the same applies to the
     * error flag below.
     */
    @JsonProperty("credentials:encrypted")
    private final Optional<String> credentialsEncrypted;
    @JsonProperty("credentials:error")
    private final boolean decryptionError;

    /**
     * Direct callers may pass null Optionals; equals and hashCode tolerate that.
     */
    @JsonCreator
    public AuthenticationModelImpl(
            @JsonProperty(value = "credentials") Optional<CredentialsModel> credentials,
            @JsonProperty(value = "credentials:encrypted") Optional<String> credentialsEncrypted,
            @JsonProperty(value = "credentials:error") boolean decryptionError
    ) {
        this.credentials = credentials;
        this.credentialsEncrypted = credentialsEncrypted;
        this.decryptionError = decryptionError;
    }


    @Override
    public  Optional<CredentialsModel> getCredentials() {
        return credentials;
    }

    @Override
    public  Optional<String> getCredentialsEncrypted() {
        return credentialsEncrypted;
    }

    @Override
    public boolean isDecryptionError() {
        return decryptionError;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AuthenticationModelImpl that = (AuthenticationModelImpl) o;

        if (decryptionError != that.decryptionError) {
            return false;
        }
        // Null-safe comparison: two null fields count as equal, and null never equals a present or
        // empty Optional.
        if (credentials != null ? !credentials.equals(that.credentials) : that.credentials != null) {
            return false;
        }
        return credentialsEncrypted != null ? credentialsEncrypted.equals(that.credentialsEncrypted) : that.credentialsEncrypted == null;
    }

    @Override
    public int hashCode() {
        // Combines fields with multiplier 31. With null credentials, null encrypted text and the
        // flag true, the result is 31*(31*0+0)+1 = 1.
        int result = credentials != null ? credentials.hashCode() : 0;
        result = 31 * result + (credentialsEncrypted != null ? credentialsEncrypted.hashCode() : 0);
        result = 31 * result + (decryptionError ? 1 : 0);
        return result;
    }

    public static class Builder {
        private CredentialsModel credentials;
        private String credentialsEncrypted;
        private boolean decryptionError;

        public Builder credentials(CredentialsModel credentials) {
            this.credentials = credentials;
            return this;
        }

        public Builder credentialsEncrypted(String credentialsEncrypted) {
            this.credentialsEncrypted = credentialsEncrypted;
            return this;
        }

        /**
         * The argument is unboxed into a primitive, so it must not be null.
         */
        public Builder decryptionError(Boolean decryptionError) {
            this.decryptionError = decryptionError;
            return this;
        }

        /**
         * Nulls become empty Optionals, so built instances never hold null fields; an unset flag
         * stays false.
         */
        public AuthenticationModelImpl build() {
            return new AuthenticationModelImpl(
                    Optional.ofNullable(credentials),
                    Optional.ofNullable(credentialsEncrypted),
                    decryptionError
            );
        }
    }
}
