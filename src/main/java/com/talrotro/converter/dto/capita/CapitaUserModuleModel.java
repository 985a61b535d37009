/*
 * Describes a user's settings for one module: an optional tool path, a set of server entries and
 * the selected directories keyed by CapitaDirectoryId. The constructor copies the set and the map
 * into new hash collections, or uses immutable empty ones when they are null. The Builder, blank
 * or seeded from an existing model, takes a plain tool-path string and wraps it in an Optional
 * when building.
 */
package com.talrotro.converter.dto.capita;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class CapitaUserModuleModel {

  private final Optional<String> toolPath;
  private final Set<CapitaUserServerModel> servers;
  private final Map<CapitaDirectoryId, CapitaUserDirectoryModel> directories;

  @JsonCreator
  public CapitaUserModuleModel(@JsonProperty("toolPath") Optional<String> toolPath,
                               @JsonProperty("servers") Set<CapitaUserServerModel> servers,
                               @JsonProperty("directories") Map<CapitaDirectoryId, CapitaUserDirectoryModel> directories) {
    // Stored as passed; unlike the collections, a null toolPath stays null, which equals and
    // hashCode tolerate.
    this.toolPath = toolPath;
    this.servers = servers != null ? Sets.newHashSet(servers) : Collections.emptySet();
    this.directories = directories != null ? Maps.newHashMap(directories) : Collections.emptyMap();
  }

  public Optional<String> getToolPath() {
    return toolPath;
  }


  public Set<CapitaUserServerModel> getServers() {
    return servers;
  }

  public Map<CapitaDirectoryId, CapitaUserDirectoryModel> getDirectories() {
    return directories;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    final CapitaUserModuleModel that = (CapitaUserModuleModel) o;

    if (toolPath != null ? !toolPath.equals(that.toolPath) : that.toolPath != null) return false;
    if (servers != null ? !servers.equals(that.servers) : that.servers != null) return false;
    return directories != null ? directories.equals(that.directories) : that.directories == null;
  }

  @Override
  public int hashCode() {
    int result = toolPath != null ? toolPath.hashCode() : 0;
    result = 31 * result + (servers != null ? servers.hashCode() : 0);
    result = 31 * result + (directories != null ? directories.hashCode() : 0);
    return result;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static Builder builder(CapitaUserModuleModel model) {
    return new Builder(model);
  }

  public static class Builder {

    private String toolPath;
    private Set<CapitaUserServerModel> servers;
    private Map<CapitaDirectoryId, CapitaUserDirectoryModel> directories;

    private Builder() {}

    /**
     * The seeded builder shares the model's collections, but build() hands them to the
     * constructor, which copies them again, so the new model does not share them.
     */
    private Builder(CapitaUserModuleModel model) {
      this.toolPath = model.getToolPath().orElse(null);
      this.servers = model.getServers();
      this.directories = model.getDirectories();
    }

    public Builder toolPath(String toolPath) {
      this.toolPath = toolPath;
      return this;
    }

    /**
     * Copies the set at once, so later changes to the argument do not reach the builder; a null
     * argument makes the Guava copy throw NullPointerException.
     */
    public Builder servers(Set<CapitaUserServerModel> servers) {
      this.servers = Sets.newHashSet(servers);
      return this;
    }

    public Builder directories(Map<CapitaDirectoryId, CapitaUserDirectoryModel> directories) {
      this.directories = Maps.newHashMap(directories);
      return this;
    }

    /**
     * Collections that were never set stay null and become empty in the constructor; a null tool
     * path becomes an empty Optional.
     */
    public CapitaUserModuleModel build() {
      return new CapitaUserModuleModel(Optional.ofNullable(toolPath), servers, directories);
    }
  }
}
