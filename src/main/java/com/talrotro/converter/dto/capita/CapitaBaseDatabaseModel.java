/*
 * Immutable JSON model of one database on a base server, read through the Jackson creator with
 * state and name required and the discovered time optional.
 */
package com.talrotro.converter.dto.capita;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.Instant;
import java.util.Optional;

/**
 * A database of a base server: when it was discovered, its state and its name.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class CapitaBaseDatabaseModel {

  /**
   * The class-level NON_EMPTY setting leaves null or empty values out when the model is written.
   */
  private final Optional<Instant> discovered;
  private final CapitaState state;
  private final String name;

  @JsonCreator
  public CapitaBaseDatabaseModel(
      @JsonProperty("discovered") Optional<Instant> discovered,
      @JsonProperty(value = "state", required = true) CapitaState state,
      @JsonProperty(value = "name", required = true) String name) {
    this.discovered = discovered;
    this.state = state;
    this.name = name;
  }

  public Optional<Instant> getDiscovered() {
    return discovered;
  }

  public CapitaState getState() {
    return state;
  }

  public String getName() {
    return name;
  }

  /**
   * Equality and hash use only state and name, so two entries that differ only in their discovered
   * time are equal and collapse to one in a set.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    CapitaBaseDatabaseModel that = (CapitaBaseDatabaseModel) o;

    if (state != that.state) return false;
    return name != null ? name.equals(that.name) : that.name == null;
  }

  @Override
  public int hashCode() {
    int result = state != null ? state.hashCode() : 0;
    result = 31 * result + (name != null ? name.hashCode() : 0);
    return result;
  }
}
