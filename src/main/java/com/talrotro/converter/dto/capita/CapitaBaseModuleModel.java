/*
 * Immutable module record with a required state, an optional discovery time and tool path, a set
 * of server models and a map of directory models. The constructor copies the incoming set and map
 * into fresh hash collections, or uses empty immutable ones when they are null, so Jackson input
 * and builder input never share storage with the model. The nested Builder can start empty, from a
 * model, or from an Optional model, and checks only state in build.
 */
package com.talrotro.converter.dto.capita;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.time.Instant;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class CapitaBaseModuleModel {

  private final Optional<Instant> discovered;
  private final CapitaState state;
  private final Optional<String> toolPath;
  /**
   * Either a mutable HashSet owned by this model or an immutable empty set, so adding through
   * getServers() works only when servers were supplied.
   */
  private final Set<CapitaBaseServerModel> servers;
  private final Map<CapitaDirectoryId, CapitaBaseDirectoryModel> directories;

  @JsonCreator
  public CapitaBaseModuleModel(
      @JsonProperty("discovered") Optional<Instant> discovered,
      @JsonProperty(value = "state", required = true) CapitaState state,
      @JsonProperty("toolPath") Optional<String> toolPath,
      @JsonProperty("servers") Set<CapitaBaseServerModel> servers,
      @JsonProperty("directories") Map<CapitaDirectoryId, CapitaBaseDirectoryModel> directories) {
    this.discovered = discovered;
    this.state = state;
    this.toolPath = toolPath;
    // Copying here also guards the copy builder, which hands over the previous model's own set and
    // map without copying.
    this.servers = servers != null ? Sets.newHashSet(servers) : Collections.emptySet();
    this.directories = directories != null ? Maps.newHashMap(directories) : Collections.emptyMap();
  }

  public Optional<Instant> getDiscovered() {
    return discovered;
  }

  public CapitaState getState() {
    return state;
  }

  /**
   * Returns the stored map itself, so changes made by a caller show up in this model and in its
   * hashCode.
   */
  public Map<CapitaDirectoryId, CapitaBaseDirectoryModel> getDirectories() {
    return directories;
  }

  public Optional<String> getToolPath() {
    return toolPath;
  }

  public Set<CapitaBaseServerModel> getServers() {
    return servers;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    CapitaBaseModuleModel that = (CapitaBaseModuleModel) o;

    // The discovery time is left out of equality and hashCode, matching the directory and server
    // models.
    if (state != that.state) return false;
    if (toolPath != null ? !toolPath.equals(that.toolPath) : that.toolPath != null) return false;
    if (servers != null ? !servers.equals(that.servers) : that.servers != null) return false;
    return directories != null ? directories.equals(that.directories) : that.directories == null;
  }

  @Override
  public int hashCode() {
    int result = state != null ? state.hashCode() : 0;
    result = 31 * result + (toolPath != null ? toolPath.hashCode() : 0);
    result = 31 * result + (servers != null ? servers.hashCode() : 0);
    result = 31 * result + (directories != null ? directories.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CapitaBaseModuleModel{" +
           "discovered=" + discovered +
           ", state=" + state +
           ", toolPath=" + toolPath +
           ", servers=" + servers +
           ", directories=" + directories +
           '}';
  }

  public static Builder builder() {
    return new Builder();
  }

  public static Builder builder(CapitaBaseModuleModel model) {
    return new Builder(model);
  }

  /**
   * Lets callers update a model that may not exist yet: an empty Optional gives a blank builder, a
   * present one a copy builder.
   */
  public static Builder builder(Optional<CapitaBaseModuleModel> model) {
    return model.isPresent() ? builder(model.get()) : builder();
  }

  public static class Builder {
    private Instant discoveredDate;
    private CapitaState state;
    private String toolPath;
    private Set<CapitaBaseServerModel> servers;
    private Map<CapitaDirectoryId, CapitaBaseDirectoryModel> directories;

    private Builder() {}

    /**
     * Shares the model's set and map references; build copies them again through the constructor,
     * so the new model does not alias the old one.
     */
    private Builder(CapitaBaseModuleModel model) {
      this.discoveredDate = model.getDiscovered().orElse(null);
      this.state = model.getState();
      this.toolPath = model.getToolPath().orElse(null);
      this.servers = model.getServers();
      this.directories = model.getDirectories();
    }

    public Builder discoveredDate(Instant discoveredDate) {
      this.discoveredDate = discoveredDate;
      return this;
    }

    public Builder state(CapitaState state) {
      this.state = state;
      return this;
    }

    public Builder toolPath(String toolPath) {
      this.toolPath = toolPath;
      return this;
    }

    /**
     * Guava's newHashSet dereferences its argument, so passing null throws NullPointerException;
     * leaving servers unset instead yields an empty set.
     */
    public Builder servers(Set<CapitaBaseServerModel> servers) {
      this.servers = Sets.newHashSet(servers);
      return this;
    }

    /**
     * Same rule as servers: a null map throws, an unset one becomes an empty immutable map.
     */
    public Builder directories(Map<CapitaDirectoryId, CapitaBaseDirectoryModel> directories) {
      this.directories = Maps.newHashMap(directories);
      return this;
    }

    /**
     * Only state is checked; discoveredDate and toolPath may stay null and become empty Optionals.
     */
    public CapitaBaseModuleModel build() {
      Preconditions.checkNotNull(state, "state required");
      return new CapitaBaseModuleModel(
          Optional.ofNullable(discoveredDate),
          state,
          Optional.ofNullable(toolPath),
          servers,
          directories
      );
    }
  }
}
