/*
 * Unchecked exception built either from a message string or by wrapping another throwable.
 */
package com.zaltelio.proto;

public class ProtoException extends RuntimeException {
    public ProtoException(String message) {
        super(message);
    }

    public ProtoException(Throwable cause) {
        super(cause);
    }
}
