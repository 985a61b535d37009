/*
 * Checked exception that carries only a message and no cause.
 */
package com.talrotro.converter.model;

public class CompressionException extends Exception {
    public CompressionException(String message) {
        super(message);
    }
}
