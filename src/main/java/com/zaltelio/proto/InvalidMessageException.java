package com.zaltelio.proto;

import java.io.IOException;

/** Thrown when parsed bytes are not a valid message. */
public class InvalidMessageException extends IOException {

    public InvalidMessageException(String description) {
        super(description);
    }
}
