/*
 * Immutable record of one server entry: an id, a required state, an optional discovery time,
 * server and dump path strings and a set of database models. The constructor copies the database
 * set into a new HashSet or substitutes an immutable empty set for null. The nested Builder,
 * started empty or from an existing model, passes its values through unchecked, wrapping only the
 * discovery time in an Optional.
 */
package com.talrotro.converter.dto.capita;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Sets;

import java.time.Instant;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class CapitaBaseServerModel {

  /**
   * Public constant parsed once when the class loads.
   */
  public static final UUID DEFAULT_DISCOVERED_ID = UUID.fromString("c94b32bc-de95-47aa-971c-ffe3f910b430");

  /**
   * Marked required for JSON input, but neither the constructor nor the builder rejects a null id.
   */
  private final UUID id;
  private final Optional<Instant> discovered;
  private final CapitaState state;

  private final String server;
  private final String dumpPath;
  private final Set<CapitaBaseDatabaseModel> databases;

  @JsonCreator
  public CapitaBaseServerModel(
      @JsonProperty(value = "id", required = true) UUID id,
      @JsonProperty("discovered") Optional<Instant> discovered,
      @JsonProperty(value = "state", required = true) CapitaState state,
      @JsonProperty("server") String server,
      @JsonProperty("dumpPath") String dumpPath,
      @JsonProperty("databases") Set<CapitaBaseDatabaseModel> databases) {
    this.id = id;
    this.discovered = discovered;
    this.state = state;
    this.server = server;
    this.dumpPath = dumpPath;
    // The copy keeps later changes to the caller's set from reaching this model.
    this.databases = databases != null ? Sets.newHashSet(databases) : Collections.emptySet();
  }

  public UUID getId() {
    return id;
  }

  public Optional<Instant> getDiscovered() {
    return discovered;
  }

  public CapitaState getState() {
    return state;
  }

  public String getServer() {
    return server;
  }

  public String getDumpPath() {
    return dumpPath;
  }

  public Set<CapitaBaseDatabaseModel> getDatabases() {
    return databases;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    CapitaBaseServerModel that = (CapitaBaseServerModel) o;

    // Equality covers id, state, server, dumpPath and databases but not the discovery time;
    // hashCode mixes the same five fields with the factor 31.
    if (id != null ? !id.equals(that.id) : that.id != null) return false;
    if (state != that.state) return false;
    if (server != null ? !server.equals(that.server) : that.server != null) return false;
    if (dumpPath != null ? !dumpPath.equals(that.dumpPath) : that.dumpPath != null) return false;
    return databases != null ? databases.equals(that.databases) : that.databases == null;
  }

  @Override
  public int hashCode() {
    int result = id != null ? id.hashCode() : 0;
    result = 31 * result + (state != null ? state.hashCode() : 0);
    result = 31 * result + (server != null ? server.hashCode() : 0);
    result = 31 * result + (dumpPath != null ? dumpPath.hashCode() : 0);
    result = 31 * result + (databases != null ? databases.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Server and dumpPath are quoted, so a null prints as 'null' while an empty string prints as
    // ''.
    return "CapitaBaseServerModel{" +
           "id=" + id +
           ", discovered=" + discovered +
           ", state=" + state +
           ", server='" + server + '\'' +
           ", dumpPath='" + dumpPath + '\'' +
           ", databases=" + databases +
           '}';
  }

  public static Builder builder() {
    return new Builder();
  }

  public static Builder builder(CapitaBaseServerModel model) {
    return new Builder(model);
  }

  public static class Builder {
    private UUID id;
    private Instant discoveredDate;
    private CapitaState state;
    private String server;
    private String dumpPath;
    private Set<CapitaBaseDatabaseModel> databases;

    private Builder() {}

    /**
     * Takes the model's database set by reference; build copies it through the constructor, so the
     * old and new models stay separate.
     */
    private Builder(CapitaBaseServerModel model) {
      this.id = model.getId();
      this.discoveredDate = model.getDiscovered().orElse(null);
      this.state = model.getState();
      this.server = model.getServer();
      this.dumpPath = model.getDumpPath();
      this.databases = model.getDatabases();
    }

    public Builder id(UUID id) {
      this.id = id;
      return this;
    }

    public Builder discoveredDate(Instant discoveredDate) {
      this.discoveredDate = discoveredDate;
      return this;
    }

    public Builder state(CapitaState state) {
      this.state = state;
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

    /**
     * A null argument throws NullPointerException from Guava's newHashSet; leaving databases unset
     * gives an empty set instead.
     */
    public Builder databases(Set<CapitaBaseDatabaseModel> databases) {
      this.databases = Sets.newHashSet(databases);
      return this;
    }

    /**
     * Unlike the directory and module builders, no field is checked, so a built model can carry a
     * null id or state.
     */
    public CapitaBaseServerModel build() {
      return new CapitaBaseServerModel(
          id,
          Optional.ofNullable(discoveredDate),
          state,
          server,
          dumpPath,
          databases
      );
    }
  }

}
