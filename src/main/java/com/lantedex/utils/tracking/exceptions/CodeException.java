/*
 * Checked exception that carries an integer error code along with either a message or a wrapped
 * cause.
 */
package com.lantedex.utils.tracking.exceptions;

public class CodeException
    extends Exception
{
  private int errorCode;
  public CodeException(String message, int errorCode) {
    super(message);
    this.errorCode = errorCode;
  }
  
  public int getErrorCode() { return this.errorCode; }
  
  public CodeException(Throwable cause, int errorCode) {
    super(cause);
    this.errorCode = errorCode;
  }
}
