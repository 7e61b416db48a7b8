package com.hpplay.sdk.source.api;

/**
 * Result of LelinkSourceSDK.bindSdk: true once the SDK is set up and authorized.
 */
public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
