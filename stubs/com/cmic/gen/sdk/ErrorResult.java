/* Stand-in for the China Mobile (CMIC) login SDK (not the vendor's code): a carrier error code and message. */
package com.cmic.gen.sdk;

public class ErrorResult {
    public final String code;
    public final String message;

    public ErrorResult(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
