/*
 * Forwards the outcome of one kind of pass message to an optional ISendPassListener. Only cmd 28
 * with action 1 is acted on: result 1 calls onSuccess and any other result calls onFail. Every
 * other message, and a null one, is only logged.
 */
package com.hpplay.common.listeners;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.sdk.source.api.ISendPassCallback;
import com.hpplay.sdk.source.bean.PassBean;

public class SendPassCallBack implements ISendPassCallback {

    private static final String TAG = "SendPassCallBack";
    private ISendPassListener iSendPassListener;

    public SendPassCallBack(ISendPassListener l) {
        // The listener may be null; outcomes are then logged but not reported.
        iSendPassListener = l;
    }

    @Override
    public void onSendPassCallBack(PassBean data) {
        if (data != null) {
            LePlayLog.i(TAG, "action: " + data.action + " cmd: " + data.cmd + " result: " + data.result);
            if (data.cmd == 28 && data.action == 1) {
                if (data.result == 1) {
                    if (iSendPassListener != null) {
                        iSendPassListener.onSuccess();
                    }
                } else {
                    if (iSendPassListener != null) {
                        iSendPassListener.onFail();
                    }
                }
            }
        } else {
            LePlayLog.i(TAG, "onSendPassCallBack error!");
        }
    }

    public interface ISendPassListener {
        void onSuccess();

        void onFail();
    }

}
