/*
 * Unchecked exception carrying an OAID failure, either as a message or as a wrapped cause.
 */
package com.lantedex.utils.oaid;

public final class OaidException extends RuntimeException {

  public OaidException(String message) {
    super(message);
  }

  public OaidException(Throwable throwable) {
    super(throwable);
  }
}
