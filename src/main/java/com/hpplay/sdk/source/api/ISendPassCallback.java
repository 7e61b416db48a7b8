package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.bean.PassBean;

/**
 * Pass-through messages that arrive from the receiver.
 */
public interface ISendPassCallback {
    void onSendPassCallBack(PassBean data);
}
