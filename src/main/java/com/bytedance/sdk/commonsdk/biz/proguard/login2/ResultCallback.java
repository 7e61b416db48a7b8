package com.bytedance.sdk.commonsdk.biz.proguard.login2;

import com.hpplay.OnSMSCodeCallBack;

/**
 * Receives an event type, a result code and an untyped payload; as an SMS send's callback it
 * receives the send's event, result and data.
 */
public interface ResultCallback extends OnSMSCodeCallBack {
    void onResult(int eventType, int resultCode, Object object);

    @Override
    default void onSMSStatusCallBack(int event, int result, Object data) {
        onResult(event, result, data);
    }
}
