/*
 * Receives the result of an OAID request: onSuccess with the identifier string, or onError with
 * the cause.
 */
package com.jaltalor.platform.device.oaid;

public interface OAIDCallback {
    void onError(Throwable th);

    void onSuccess(String oaid);
}
