/*
 * Carries one server entry to verify: id, module, server name, authentication and an optional dump
 * path. It shares the CapitaSqlServerModel view with the database request model and adds the dump
 * path. Jackson creates it through the annotated constructor and writes it with null fields left
 * out, while code uses the Builder, which assembles the AuthenticationModel from separate
 * credential parts.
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
public class CapitaVerifyServerModel implements CapitaSqlServerModel {

  private final UUID id;
  private final CapitaModule capitaModule;
  private final String server;
  private final AuthenticationModel authenticationModel;
  private final Optional<String> dumpPath;

  /**
   * A JSON object without "id" fails to deserialize; dumpPath is stored as passed, with no null
   * check.
   */
  @JsonCreator
  public CapitaVerifyServerModel(@JsonProperty(value = "id", required = true) UUID id,
                            @JsonProperty("module") CapitaModule capitaModule,
                            @JsonProperty("server") String server,
                            @JsonProperty("authentication") AuthenticationModel authenticationModel,
                            @JsonProperty("dumpPath") Optional<String> dumpPath) {
    this.id = id;
    this.capitaModule = capitaModule;
    this.server = server;
    this.authenticationModel = authenticationModel;
    this.dumpPath = dumpPath;
  }

  @Override
  public UUID getId() {
    return id;
  }

  /**
   * Not part of CapitaSqlServerModel, so callers need this concrete type to read the module.
   */
  public CapitaModule getCapitaModule() {
    return capitaModule;
  }

  @Override
  public String getServer() {
    return server;
  }

  /**
   * Named "authentication" in JSON to match the creator parameter.
   */
  @Override
  @JsonProperty("authentication")
  public AuthenticationModel getAuthenticationModel() {
    return authenticationModel;
  }

  public Optional<String> getDumpPath() {
    return dumpPath;
  }

  /**
   * Compares all five fields, id included, and hashCode uses the same five, so equal models hash
   * alike.
   */
  @Override
  public boolean equals(final Object o) {
    if (!(o instanceof CapitaVerifyServerModel)) return false;
    final CapitaVerifyServerModel that = (CapitaVerifyServerModel) o;
    return Objects.equals(this.id, that.id)
           && Objects.equals(this.capitaModule, that.capitaModule)
           && Objects.equals(this.server, that.server)
           && Objects.equals(this.authenticationModel, that.authenticationModel)
           && Objects.equals(this.dumpPath, that.dumpPath);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, capitaModule, server, authenticationModel, dumpPath);
  }

  /**
   * The server value is quoted in the output; the authentication is printed through its own
   * toString.
   */
  @Override
  public String toString() {
    return "CapitaVerifyServerModel{" +
           "id=" + id +
           ", capitaModule=" + capitaModule +
           ", server='" + server + '\'' +
           ", authenticationModel=" + authenticationModel +
           ", dumpPath=" + dumpPath +
           '}';
  }

  public static Builder builder() {return new Builder();}

  public static class Builder {

    private UUID id;
    private CapitaModule capitaModule;
    private String server;
    private String dumpPath;
    /**
     * The credential parts are kept apart here and combined only in build().
     */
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
     * Always creates an AuthenticationModel, with empty Optionals for unset credentials and false
     * for decryptionError; an unset dump path becomes an empty Optional. No field is checked, so
     * id and module may be null.
     */
    public CapitaVerifyServerModel build() {
      return new CapitaVerifyServerModel(id,
                                    capitaModule,
                                    server,
                                    new AuthenticationModel(Optional.ofNullable(credentials),
                                                            Optional.ofNullable(credentialsEncrypted),
                                                            decryptionError),
                                    Optional.ofNullable(dumpPath));
    }
  }
}
