/*
 * Carries one server entry of a database request: an id, the module it belongs to, a server name
 * and an AuthenticationModel. Jackson builds it from JSON through the annotated constructor, where
 * "id" must be present, and writes it back with null fields left out. Code can use the Builder
 * instead, which takes the credential parts separately and wraps them into the AuthenticationModel
 * at build time.
 */
package com.talrotro.converter.dto.capita;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.talrotro.converter.dto.credentials.CredentialsModel;

import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CapitaDatabaseRequestServerModel implements CapitaSqlServerModel {

  private final UUID id;
  private final CapitaModule capitaModule;
  private final String server;
  private final AuthenticationModel authenticationModel;

  /**
   * A JSON object without "id" fails to deserialize; the other three properties may be absent and
   * are then stored as null.
   */
  @JsonCreator
  public CapitaDatabaseRequestServerModel(final @JsonProperty(value = "id", required = true) UUID id,
                                          final @JsonProperty("module") CapitaModule capitaModule,
                                          final @JsonProperty("server") String server,
                                          final @JsonProperty("authentication") AuthenticationModel authenticationModel) {
    this.id = id;
    this.capitaModule = capitaModule;
    this.server = server;
    this.authenticationModel = authenticationModel;
  }

  @Override
  public UUID getId() {
    return id;
  }

  @Override
  public String getServer() {
    return server;
  }

  /**
   * Named "authentication" in JSON so that it matches the constructor parameter rather than the
   * name derived from the getter.
   */
  @Override
  @JsonProperty("authentication")
  public AuthenticationModel getAuthenticationModel() {
    return authenticationModel;
  }

  public CapitaModule getCapitaModule() {
    return capitaModule;
  }

  /**
   * The id is not compared, so two entries with the same module, server and authentication are
   * equal even when their ids differ; hashCode leaves the id out to match.
   */
  @Override
  public boolean equals(final Object o) {
    if (!(o instanceof CapitaDatabaseRequestServerModel)) return false;
    final CapitaDatabaseRequestServerModel that = (CapitaDatabaseRequestServerModel) o;
    return Objects.equals(this.capitaModule, that.capitaModule)
           && Objects.equals(this.server, that.server)
           && Objects.equals(this.authenticationModel, that.authenticationModel);
  }

  @Override
  public int hashCode() {
    return Objects.hash(capitaModule, server, authenticationModel);
  }

  public static Builder builder() {return new Builder();}

  public static class Builder {

    private UUID id;
    private CapitaModule capitaModule;
    private String server;
    private CredentialsModel credentials;
    private String credentialsEncrypted;
    private boolean decryptionError;

    private Builder() {}

    public Builder id(UUID id) {
      this.id = id;
      return this;
    }

    public Builder module(CapitaModule capitaModule) {
      this.capitaModule = capitaModule;
      return this;
    }

    public Builder server(String server) {
      this.server = server;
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
     * Credentials and encrypted credentials left unset become empty Optionals, and decryptionError
     * defaults to false, so the result always has a non-null AuthenticationModel; id is not
     * checked and may be null here.
     */
    public CapitaDatabaseRequestServerModel build() {
      return new CapitaDatabaseRequestServerModel(id,
                                                  capitaModule,
                                                  server,
                                                  new AuthenticationModel(Optional.ofNullable(credentials),
                                                                          Optional.ofNullable(credentialsEncrypted),
                                                                          decryptionError));
    }
  }
}
