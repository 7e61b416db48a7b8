/*
 * Checked exception with an integer error code: 30000 for a message alone, parsed from a string
 * code, or 0 when built from a cause.
 */
package com.lantedex.utils.tracking.exceptions;

public class ParsedCodeException
    extends Exception
{
  private int errorCode;
  
  public ParsedCodeException(String message) {
    super(message);
    this.errorCode = 30000;
  }
  
  public int getErrorCode() {
    return this.errorCode;
  }
  
  public ParsedCodeException(String message, String code) {
    super(message);
    // For example, a code of "404" gives 404; a null code also throws NumberFormatException here
    // and ends up as 0.
    try {
      this.errorCode = Integer.parseInt(code);
    } catch (NumberFormatException e) {
      // a code that is not a number is reported as 0
      this.errorCode = 0;
    } 
  }
  
  /**
   * No code is set here, so errorCode keeps the int default of 0.
   */
  public ParsedCodeException(Throwable cause) { super(cause); }
}
