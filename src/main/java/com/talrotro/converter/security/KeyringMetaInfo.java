/*
 * Names the provider recorded with generated settings keys.
 */
package com.talrotro.converter.security;

public interface KeyringMetaInfo {
    String SETTINGS_KEY_PROVIDER="local";
}
