package com.hpplay.sdk.source.browse.api;

/**
 * Result of the SDK's authorization with the cast cloud.
 */
public interface AuthListener {
    void onAuthSuccess(String token, String result);

    void onAuthFailed(int errorCode);
}
