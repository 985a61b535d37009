package com.talrotro.converter.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The settings key as kept in keyring.json: the provider it comes from and its secret.
 */
public class KeyModel {
    @JsonProperty("provider")
    private final String provider;
    @JsonProperty("secret")
    private final String secret;

    @JsonCreator
    public KeyModel(@JsonProperty("provider") String provider, @JsonProperty("secret") String secret) {
        this.provider = provider;
        this.secret = secret;
    }

    public String getSecret() {
        return secret;
    }
}
