package com.talrotro.converter.dto;

public enum SqlDatabaseStatus {

  /**
   * The database is online.
   */
  ONLINE,

  /**
   * The database is offline.
   */
  OFFLINE;
}
