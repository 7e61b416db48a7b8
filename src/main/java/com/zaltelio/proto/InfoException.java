/*
 * Checked exception that carries only a text message.
 */
package com.zaltelio.proto;

public class InfoException extends Exception {
    public InfoException(String message) {
        super(message);
    }
}
