/*
 * Immutable JSON model of one database on a user server together with its selected flag; equality
 * and hash cover both fields.
 */
package com.talrotro.converter.dto.capita;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A database of a user server and whether the user selected it.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class CapitaUserDatabaseModel {

  /**
   * ALWAYS overrides the class's NON_EMPTY setting so that selected is written whatever its value.
   */
  @JsonInclude(JsonInclude.Include.ALWAYS)
  private final boolean selected;
  private final String name;

  /**
   * Reading requires selected, but name may be missing and then stays null, which equals and
   * hashCode both handle.
   */
  @JsonCreator
  public CapitaUserDatabaseModel(@JsonProperty(value = "selected", required = true) boolean selected,
                                 @JsonProperty("name") String name) {
    this.selected = selected;
    this.name = name;
  }

  public boolean isSelected() {
    return selected;
  }

  public String getName() {
    return name;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    final CapitaUserDatabaseModel that = (CapitaUserDatabaseModel) o;

    if (selected != that.selected) return false;
    return name != null ? name.equals(that.name) : that.name == null;
  }

  @Override
  public int hashCode() {
    int result = (selected ? 1 : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    return result;
  }
}
