package com.lantedex.utils.pb.google;

import java.io.IOException;

/** Thrown when parsed bytes are not a valid message. */
public class InvalidProtocolBufferNanoException extends IOException {

  public InvalidProtocolBufferNanoException(String description) {
    super(description);
  }
}
