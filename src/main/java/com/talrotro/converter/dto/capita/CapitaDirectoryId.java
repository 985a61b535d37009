/*
 * Names the two directory kinds, each pairing a default Windows path with a label used in log
 * messages.
 */
package com.talrotro.converter.dto.capita;

public enum CapitaDirectoryId {
  SHARED("C:\\SIMS", "Shared Directory"),
  DMS("C:\\DOCSTORAGE", "Document Management Server");

  private final String defaultPath;
  private final String logMsg;

  CapitaDirectoryId(final String defaultPath, final String logMsg) {
    this.defaultPath = defaultPath;
    this.logMsg = logMsg;
  }

  public String getDefaultPath() {
    return defaultPath;
  }

  public String getLogMsg() {
    return logMsg;
  }
}
