/*
 * Read-only view shared by server models: id, server name and authentication.
 */
package com.talrotro.converter.dto.capita;

import java.util.UUID;

public interface CapitaSqlServerModel {
  UUID getId();
  String getServer();
  AuthenticationModel getAuthenticationModel();
}
