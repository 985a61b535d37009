/*
 * Three plain states, DISCOVERED, OFFLINE and CUSTOM, with no attached data.
 */
package com.talrotro.converter.dto.capita;

public enum CapitaState {
  DISCOVERED, OFFLINE, CUSTOM
}
