package com.bytedance.sdk.commonsdk.biz.proguard.login2;

/**
 * onStateChanged receives the RESULT_* codes; the TYPE_* values are separate login-kind codes.
 * Handed to an SMS code request (getCode), it receives that request's stage instead.
 */
public interface AuthStateListener {
    int RESULT_UNKNOWN = -1;
    int RESULT_SUCCESS = 1;
    int RESULT_FAILED = 2;
    int TYPE_PHONE = 1;
    int TYPE_QQ = 2;
    int TYPE_WX = 3;
    int TYPE_OTHER = 4;

    void onStateChanged(int resultCode);
}
