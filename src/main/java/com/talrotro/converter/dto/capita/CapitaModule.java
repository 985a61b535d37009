/*
 * Lists the three supported modules, each with a JSON key, a label for logs, a tool executable
 * name and a backup file extension.
 */
package com.talrotro.converter.dto.capita;

import com.fasterxml.jackson.annotation.JsonValue;

public enum CapitaModule {
  SIMS("sims", "SIMS", "DbAttach.exe", ".bak"),
  FMS("fms", "FMS", "DbAttach.exe", ".bak"),
  DISCOVER("discover", "Discover", "Discover.Backup.Console.exe", ".dbk");

  private final String key;
  private final String logMsg;
  private final String toolName;
  private final String extension;

  CapitaModule(String key, String logMsg, String toolName, String extension) {
    this.key = key;
    this.logMsg = logMsg;
    this.toolName = toolName;
    this.extension = extension;
  }

  /**
   * Serializes each constant as its lowercase key, for example DISCOVER as "discover" rather than
   * the constant name.
   */
  @JsonValue
  public String value() {
    return key;
  }

  public String getLogMsg() {
    return logMsg;
  }

  public String getToolName() {
    return toolName;
  }

  public String getExtension() {
    return extension;
  }
}
