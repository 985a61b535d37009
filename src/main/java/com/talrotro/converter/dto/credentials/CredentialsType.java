/*
 * Enumerates four credential categories: network, email, local copy and user settings.
 */
package com.talrotro.converter.dto.credentials;

public enum CredentialsType {
    NETWORK,
    EMAIL,
    LOCAL_COPY,
    USER_SETTINGS
}
