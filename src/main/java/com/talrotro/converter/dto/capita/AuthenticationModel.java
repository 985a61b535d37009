/*
 * Immutable JSON-mapped holder for plain credentials, an encrypted credentials string and a
 * boolean error flag. Jackson builds it through the annotated constructor, which turns null
 * optional arguments into empty Optionals so the two getters never return null. Code builds it
 * through the nested Builder, which keeps plain nullable values and wraps them in Optionals only
 * in build.
 */
package com.talrotro.converter.dto.capita;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.talrotro.converter.dto.credentials.CredentialsModel;

import java.util.Objects;
import java.util.Optional;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class AuthenticationModel {

  @JsonProperty("credentials")
  private final Optional<CredentialsModel> credentials;

  @JsonProperty("credentials:encrypted")
  private final Optional<String> credentialsEncrypted;

  @JsonProperty("credentials:error")
  private final boolean decryptionError;

  @JsonCreator
  public AuthenticationModel(
      @JsonProperty("credentials") Optional<CredentialsModel> credentials,
      @JsonProperty("credentials:encrypted") Optional<String> credentialsEncrypted,
      @JsonProperty("credentials:error") boolean decryptionError) {
    // A null argument, as when the property is missing and no Optional support supplies an empty
    // value, is replaced by Optional.empty().
    this.credentials = credentials == null ? Optional.empty() : credentials;
    this.credentialsEncrypted = credentialsEncrypted == null ? Optional.empty()
        : credentialsEncrypted;
    this.decryptionError = decryptionError;
  }

  public Optional<CredentialsModel> getCredentials() {
    return credentials;
  }

  public Optional<String> getCredentialsEncrypted() {
    return credentialsEncrypted;
  }

  public boolean isDecryptionError() {
    return decryptionError;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof AuthenticationModel))
      return false;
    AuthenticationModel other = (AuthenticationModel) obj;

    // Uses instanceof rather than a class check, so a subclass instance can compare equal;
    // decryptionError is boxed to Boolean for Objects.equals.
    return Objects.equals(credentials, other.credentials)
        && Objects.equals(credentialsEncrypted, other.credentialsEncrypted)
        && Objects.equals(decryptionError, other.decryptionError);
  }

  @Override
  public int hashCode() {
    return Objects.hash(credentials, credentialsEncrypted, decryptionError);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("credentials", credentials)
        .add("credentialsEncrypted", credentialsEncrypted)
        .add("decryptionError", decryptionError)
        .toString();
  }

  /**
   * Mutable and not reused safely across threads; unset fields stay null, or false for the flag,
   * until build wraps them.
   */
  public static class Builder {

    private CredentialsModel credentials;
    private String credentialsEncrypted;

    private boolean decryptionError;

    /**
     * Convenience overload that wraps the pair in a new CredentialsModel and delegates to the
     * setter below.
     */
    public Builder credentials(String username, String password) {
      return credentials(new CredentialsModel(username, password));
    }

    public Builder credentials(CredentialsModel credentials) {
      this.credentials = credentials;
      return this;
    }

    public Builder credentialsEncrypted(String credentialsEncrypted) {
      this.credentialsEncrypted = credentialsEncrypted;
      return this;
    }

    /**
     * The boxed Boolean is unboxed on assignment, so passing null throws NullPointerException here
     * rather than in build.
     */
    public Builder decryptionError(Boolean decryptionError) {
      this.decryptionError = decryptionError;
      return this;
    }

    /**
     * Each call makes a new model from the current values, so one builder can produce several
     * models.
     */
    public AuthenticationModel build() {
      return new AuthenticationModel(
          Optional.ofNullable(credentials),
          Optional.ofNullable(credentialsEncrypted),
          decryptionError);
    }
  }
}
