/*
 * Immutable user name and password pair that Jackson reads through the creator and writes through
 * the getters; either value may be null.
 */
package com.talrotro.converter.dto.credentials;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * A user name and password pair, as stored in the settings JSON.
 */
public class CredentialsModel {
    private final String username;
    private final String password;

    @JsonCreator
    public CredentialsModel(@JsonProperty("username") String username, @JsonProperty("password") String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Two instances are equal only when both user name and password match, with null matching
     * null, and hashCode combines the same two fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CredentialsModel that = (CredentialsModel) o;

        return Objects.equals(username, that.username) && Objects.equals(password, that.password);
    }

    @Override
    public int hashCode() {
        return Objects.hash(username, password);
    }
}
