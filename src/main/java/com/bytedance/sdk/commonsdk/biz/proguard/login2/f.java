package com.bytedance.sdk.commonsdk.biz.proguard.login2;

import com.hpplay.OnSMSCodeCallBack;

/**
 * Receives the result of an SMS code send: event type, result code (-1 sent) and data.
 */
public interface f extends OnSMSCodeCallBack {
    void a(int event, int result, Object data);

    @Override
    default void onSMSStatusCallBack(int event, int result, Object data) {
        a(event, result, data);
    }
}
