/*
 * Wraps a byte array used as a cipher key, with equality and hashing over the array's contents. A
 * key comes from the byte-array constructor, from 32 random bytes, or from the SHA-256 digest of a
 * string's UTF-8 bytes; EMPTY holds a zero-length array. The array is stored and returned without
 * copying, so a change made through one holder is seen by every other holder.
 */
package com.talrotro.converter.security;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

public class SecureKey {
    public static final SecureKey EMPTY = new SecureKey();

    private final byte [] key;

    private SecureKey() {
        key = new byte[0];
    }

    @SuppressFBWarnings("EI_EXPOSE_REP2")
    public SecureKey(byte [] key) {
        this.key = key;
    }

    @SuppressFBWarnings("EI_EXPOSE_REP")
    public byte [] getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        SecureKey secureKey = (SecureKey) o;

        // Compares contents, so two keys built from the same string are equal even though each
        // digest produces a new array.
        return Arrays.equals(key, secureKey.key);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(key);
    }

    static SecureKey createRandom(SecureRandom random) {
        // Same length as the SHA-256 digest that fromString produces.
        byte [] key = new byte[32];
        random.nextBytes(key);

        return new SecureKey(key);
    }

    static SecureKey fromString(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // SHA-256 output is 32 bytes, so a string of any length maps to a key of that size.
            byte[] data = digest.digest(key.getBytes(Charset.forName("UTF-8")));

            return new SecureKey(data);
        } catch (NoSuchAlgorithmException ex) {
            // SHA-256 is required on every Java platform, so this unchecked wrap is not expected
            // to be reached.
            throw new RuntimeException(ex);
        }
    }
}
