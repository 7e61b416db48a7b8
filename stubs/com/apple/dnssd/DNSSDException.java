/* Stand-in for Apple's Java DNS-SD API (not the vendor's code): a failed DNS-SD operation. */
package com.apple.dnssd;

public class DNSSDException extends Exception {
    public static final int UNKNOWN = -65537;
    public static final int BAD_PARAM = -65540;
    public static final int SERVICE_NOT_RUNNING = -65563;

    private final int errorCode;

    public DNSSDException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
