/*
 * Records whether a directory is selected and, optionally, its path, as an immutable value read
 * from and written to JSON.
 */
package com.talrotro.converter.dto.capita;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Optional;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class CapitaUserDirectoryModel {

  /**
   * Written even when false, because the class-level NON_EMPTY rule is overridden here; "selected"
   * is also required when reading.
   */
  @JsonInclude(JsonInclude.Include.ALWAYS)
  private final boolean selected;
  private final Optional<String> path;

  @JsonCreator
  public CapitaUserDirectoryModel(@JsonProperty(value = "selected", required = true) boolean selected,
                                  @JsonProperty("path") Optional<String> path) {
    this.selected = selected;
    // The Optional is stored as passed without a null check, which is why equals and hashCode
    // still guard against a null path.
    this.path = path;
  }

  public boolean isSelected() {
    return selected;
  }

  public Optional<String> getPath() {
    return path;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    final CapitaUserDirectoryModel that = (CapitaUserDirectoryModel) o;

    if (selected != that.selected) return false;
    return path != null ? path.equals(that.path) : that.path == null;
  }

  @Override
  public int hashCode() {
    int result = (selected ? 1 : 0);
    result = 31 * result + (path != null ? path.hashCode() : 0);
    return result;
  }
}
