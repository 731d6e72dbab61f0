package org.mimeren.secret.core;

/**
 * Static, so it lasts only as long as the process does.
 */
public class SecretConfig {
    /**
     * The key's hash that opened the browser in this session.
     */
    public static String sessionKey = null;
}
