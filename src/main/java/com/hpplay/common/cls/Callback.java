/*
 * Completion hook; ApiCLSLog passes a Result, or null after an exception.
 */
package com.hpplay.common.cls;

public interface Callback {
    void onCompletion(Result result);
}
