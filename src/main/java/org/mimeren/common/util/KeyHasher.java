package org.mimeren.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way hash of the user's key, so that only the hash is ever saved.
 */
public class KeyHasher {
    /**
     * SHA-256 of the key's UTF-8 bytes, as lower-case hex.
     */
    public static String hash(String key) {
        try {
            // A null key throws NullPointerException.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so the result is always 64 characters. The byte 0x0A
                // gives "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
