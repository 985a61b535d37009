/*
 * Describes one server entry in a user's module settings: a required id, an optional server name
 * and dump path, an AuthenticationModel and a set of database entries. JSON may give
 * authentication either as an "authentication" object or as the flat credentials fields, and the
 * private creator merges both forms into one AuthenticationModel, which the getter writes under
 * "authentication". Code builds instances through the Builder, which keeps the credential parts as
 * plain fields. A seeded Builder flattens an existing model's authentication back into those
 * fields, so a change-and-rebuild round trip keeps the credentials.
 */
package com.talrotro.converter.dto.capita;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.talrotro.converter.dto.credentials.CredentialsModel;

import java.util.Collections;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class CapitaUserServerModel {

  private final UUID id;
  private final Optional<String> server;
  private final AuthenticationModel authenticationModel;
  private final Optional<String> dumpPath;
  private final Set<CapitaUserDatabaseModel> databases;

  @JsonCreator
  private CapitaUserServerModel(final @JsonProperty(value = "id", required = true) UUID id, 
                                final @JsonProperty("server") Optional<String> server,
                                final @JsonProperty("credentials") Optional<CredentialsModel> credentials,
                                final @JsonProperty("credentials:encrypted") Optional<String> credentialsEncrypted,
                                final @JsonProperty("credentials:error") boolean decryptionError,
                                final @JsonProperty("authentication") AuthenticationModel authenticationModel,
                                final @JsonProperty("dumpPath") Optional<String> dumpPath,
                                final @JsonProperty("databases") Set<CapitaUserDatabaseModel> databases) {
    this.id = id;
    this.server = server;
    // Without an authentication object, build one from the separate credential fields.
    this.authenticationModel = authenticationModel == null ?
                               new AuthenticationModel(credentials, credentialsEncrypted, decryptionError)
                                                           :
                               authenticationModel;
    this.dumpPath = dumpPath;

    // A null set becomes the immutable empty set; otherwise the set is copied, so the caller's
    // later changes do not show here.
    this.databases = databases != null ? Sets.newHashSet(databases)
                                       : Collections.emptySet();
  }

  public UUID getId() {
    return id;
  }

  public Optional<String> getServer() {
    return server;
  }

  /**
   * Serialized under "authentication", matching the creator parameter of that name.
   */
  @JsonProperty("authentication")
  public AuthenticationModel getAuthenticationModel() {
    return authenticationModel;
  }

  public Optional<String> getDumpPath() {
    return dumpPath;
  }

  public Set<CapitaUserDatabaseModel> getDatabases() {
    return databases;
  }

  /**
   * Unlike the database request model, the id takes part in equality, so entries with the same
   * settings but different ids are distinct.
   */
  @Override
  public boolean equals(final Object o) {
    if (!(o instanceof CapitaUserServerModel)) return false;
    final CapitaUserServerModel that = (CapitaUserServerModel) o;
    return Objects.equals(this.id, that.id)
           && Objects.equals(this.server, that.server)
           && Objects.equals(this.authenticationModel, that.authenticationModel)
           && Objects.equals(this.dumpPath, that.dumpPath)
           && Objects.equals(this.databases, that.databases);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, server, authenticationModel, dumpPath, databases);
  }

  @Override
  public String toString() {
    return "CapitaUserServerModel{" +
           "id=" + id +
           ", server=" + server +
           ", authenticationModel=" + authenticationModel +
           ", dumpPath=" + dumpPath +
           ", databases=" + databases +
           '}';
  }

  public static Builder builder() {
    return new Builder();
  }

  public static Builder builder(CapitaUserServerModel model) {
    return new Builder(model);
  }

  public static class Builder {

    private UUID id;
    private String server;
    private String dumpPath;
    private CredentialsModel credentials;
    private String credentialsEncrypted;
    private boolean decryptionError;
    private Set<CapitaUserDatabaseModel> databases;

    private Builder() {}

    /**
     * Unpacks the authentication into credentials, encrypted credentials and the error flag so
     * that build() can rebuild it from them; the databases are shared with the model until the
     * constructor copies them.
     */
    private Builder(CapitaUserServerModel model) {
      this.id = model.getId();
      this.server = model.getServer().orElse(null);
      this.dumpPath = model.getDumpPath().orElse(null);
      this.credentials = model.getAuthenticationModel().getCredentials().orElse(null);
      this.credentialsEncrypted = model.getAuthenticationModel().getCredentialsEncrypted().orElse(null);
      this.decryptionError = model.getAuthenticationModel().isDecryptionError();
      this.databases = model.getDatabases();
    }

    public Builder id(UUID id) {
      this.id = id;
      return this;
    }

    public Builder server(String server) {
      this.server = server;
      return this;
    }

    public Builder dumpPath(String dumpPath) {
      this.dumpPath = dumpPath;
      return this;
    }

    public Builder credentials(CredentialsModel credentials) {
      this.credentials = credentials;
      return this;
    }

    public Builder credentialsEncrypted(String credentialsEncrypted) {
      this.credentialsEncrypted = credentialsEncrypted;
      return this;
    }

    public Builder decryptionError(boolean decryptionError) {
      this.decryptionError = decryptionError;
      return this;
    }

    /**
     * Copies at once; a null set makes the Guava copy throw NullPointerException.
     */
    public Builder databases(Set<CapitaUserDatabaseModel> databases) {
      this.databases = Sets.newHashSet(databases);
      return this;
    }

    /**
     * Fails with NullPointerException and the message "id required" when no id was set, before the
     * constructor runs.
     */
    public CapitaUserServerModel build() {
      Preconditions.checkNotNull(this.id, "id required");

      // Passing null as the authentication object makes the constructor build the
      // AuthenticationModel from the three credential values, with unset ones becoming empty
      // Optionals and the error flag false by default. Databases that were never set stay null and
      // become the empty set.
      return new CapitaUserServerModel(this.id,
                                       Optional.ofNullable(this.server),
                                       Optional.ofNullable(this.credentials),
                                       Optional.ofNullable(this.credentialsEncrypted),
                                       this.decryptionError,
                                       null,
                                       Optional.ofNullable(this.dumpPath),
                                       this.databases);
    }
  }
}
