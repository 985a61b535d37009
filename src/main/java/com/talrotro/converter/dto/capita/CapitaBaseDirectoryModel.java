/*
 * Immutable record of a directory's required state and path plus an optional discovery time.
 * Jackson fills it through the annotated constructor, which stores discovered as given, while the
 * nested Builder wraps a nullable Instant and rejects a missing state or path. A copy builder lets
 * callers change one field of an existing model and rebuild it.
 */
package com.talrotro.converter.dto.capita;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Preconditions;

import java.time.Instant;
import java.util.Optional;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class CapitaBaseDirectoryModel {

  private final Optional<Instant> discovered;
  private final CapitaState state;
  private final String path;

  @JsonCreator
  public CapitaBaseDirectoryModel(
      @JsonProperty("discovered") Optional<Instant> discovered,
      @JsonProperty(value = "state", required = true) CapitaState state,
      @JsonProperty(value = "path", required = true) String path) {
    this.discovered = discovered;
    this.state = state;
    this.path = path;
  }

  public Optional<Instant> getDiscovered() {
    return discovered;
  }

  public CapitaState getState() {
    return state;
  }

  public String getPath() {
    return path;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    CapitaBaseDirectoryModel that = (CapitaBaseDirectoryModel) o;

    // Equality and hashCode use only state and path, so two models that differ only in discovered
    // time are equal and land in the same hash bucket.
    if (state != that.state) return false;
    return path != null ? path.equals(that.path) : that.path == null;
  }

  @Override
  public int hashCode() {
    int result = state != null ? state.hashCode() : 0;
    result = 31 * result + (path != null ? path.hashCode() : 0);
    return result;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static Builder builder(CapitaBaseDirectoryModel model) {
    return new Builder(model);
  }

  public static class Builder {
    private Instant discovered;
    private CapitaState state;
    private String path;

    private Builder() {}

    /**
     * Unwraps discovered back to a nullable Instant so that build can wrap it again unchanged.
     */
    private Builder(CapitaBaseDirectoryModel model) {
      this.discovered = model.getDiscovered().orElse(null);
      this.state = model.getState();
      this.path = model.getPath();
    }

    public Builder discovered(Instant discovered) {
      this.discovered = discovered;
      return this;
    }

    public Builder state(CapitaState state) {
      this.state = state;
      return this;
    }

    public Builder path(String path) {
      this.path = path;
      return this;
    }

    /**
     * Path is checked before state, so with both unset the NullPointerException message is "path
     * required".
     */
    public CapitaBaseDirectoryModel build() {
      Preconditions.checkNotNull(path, "path required");
      Preconditions.checkNotNull(state, "state required");
      return new CapitaBaseDirectoryModel(
          Optional.ofNullable(discovered),
          state,
          path
      );
    }
  }
}
