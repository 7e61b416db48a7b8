/*
 * Callback contract for a load's outcome: success without data, or failure carrying a Throwable.
 */
package com.zaltelio.proto;

public interface LoadCallback {
    void onSuccess();
    void onError(Throwable throwable);
}
