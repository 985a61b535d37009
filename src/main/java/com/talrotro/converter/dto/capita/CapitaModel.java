/*
 * Holds the state read about an installation: a format version, a licence flag, an optional path
 * and per-module base and user settings keyed by CapitaModule. The constructor turns a null path
 * into an empty Optional and null maps into empty maps, and it copies non-null maps, so the fields
 * are never null. The Builder, either blank or seeded from an existing model, passes its values
 * through that same constructor.
 */
package com.talrotro.converter.dto.capita;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;

/**
 * Model describing a Capita installation.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class CapitaModel {

  /**
   * ALWAYS overrides the class-level NON_EMPTY, so version is written on every serialization.
   */
  @JsonInclude(JsonInclude.Include.ALWAYS)
  private final int version;
  private final boolean licenced;
  private final Optional<String> path;
  private final Map<CapitaModule, CapitaBaseModuleModel> base;
  private final Map<CapitaModule, CapitaUserModuleModel> user;

  @JsonCreator
  public CapitaModel(final @JsonProperty(value = "version", required = true) int version,
                     final @JsonProperty("licenced") boolean licenced,
                     final @JsonProperty("path") String path,
                     final @JsonProperty("base") Map<CapitaModule, CapitaBaseModuleModel> base,
                     final @JsonProperty("user") Map<CapitaModule, CapitaUserModuleModel> user) {

    this.version = version;
    this.licenced = licenced;
    this.path = path != null ? Optional.of(path) : Optional.empty();
    // Copying means later changes to the caller's map do not reach this model; a null map becomes
    // the shared immutable empty map instead.
    this.base = base != null ? Maps.newHashMap(base) : Collections.emptyMap();
    this.user = user != null ? Maps.newHashMap(user) : Collections.emptyMap();
  }

  public int getVersion() {
    return version;
  }

  /**
   * Kept in JSON even when false, overriding the class-level NON_EMPTY.
   */
  @JsonInclude(JsonInclude.Include.ALWAYS)
  public boolean isLicenced() {
    return licenced;
  }

  public Optional<String> getPath() {
    return path;
  }


  public Map<CapitaModule, CapitaBaseModuleModel> getBase() {
    return base;
  }

  public Map<CapitaModule, CapitaUserModuleModel> getUser() {
    return user;
  }

  /**
   * version is left out of the comparison, so models that differ only in version are equal;
   * hashCode leaves it out as well to stay consistent.
   */
  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    final CapitaModel that = (CapitaModel) o;

    if (licenced != that.licenced) return false;
    if (path != null ? !path.equals(that.path) : that.path != null) return false;
    if (base != null ? !base.equals(that.base) : that.base != null) return false;
    return user != null ? user.equals(that.user) : that.user == null;
  }

  @Override
  public int hashCode() {
    int result = (licenced ? 1 : 0);
    result = 31 * result + (path != null ? path.hashCode() : 0);
    result = 31 * result + (base != null ? base.hashCode() : 0);
    result = 31 * result + (user != null ? user.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CapitaModel{" +
           "version=" + version +
           ", licenced=" + licenced +
           ", path=" + path +
           ", base=" + base +
           ", user=" + user +
           '}';
  }

  public static Builder builder() {return new Builder();}

  public static Builder builder(CapitaModel model) {return new Builder(model);}

  public static class Builder {

    /**
     * A blank builder produces version 1 unless version() is called.
     */
    private int version = 1;
    private boolean licenced;
    private String path;
    private Map<CapitaModule, CapitaBaseModuleModel> base;
    private Map<CapitaModule, CapitaUserModuleModel> user;

    private Builder() {}

    /**
     * Copies the model's values; the maps are shared with the model here, but the constructor
     * copies them again in build().
     */
    private Builder(CapitaModel model) {
      this.version = model.getVersion();
      this.licenced = model.isLicenced();
      this.path = model.getPath().orElse(null);
      this.base = model.getBase();
      this.user = model.getUser();
    }

    public Builder version(int version) {
      this.version = version;
      return this;
    }

    /**
     * Spelled licensed here, while the field and the JSON property are spelled licenced.
     */
    public Builder licensed(boolean licensed) {
      this.licenced = licensed;
      return this;
    }

    public Builder path(String path) {
      this.path = path;
      return this;
    }

    public Builder base(Map<CapitaModule, CapitaBaseModuleModel> base) {
      this.base = base;
      return this;
    }

    public Builder user(Map<CapitaModule, CapitaUserModuleModel> user) {
      this.user = user;
      return this;
    }

    /**
     * Any null path or map left in the builder is normalised by the constructor, so build() never
     * yields null fields.
     */
    public CapitaModel build() {
      return new CapitaModel(version,
                             licenced,
                             path,
                             base,
                             user);
    }
  }
}
