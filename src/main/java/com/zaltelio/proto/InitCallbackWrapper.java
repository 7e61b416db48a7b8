/*
 * Wraps an init callback so that success and failure reports reach it through
 * BaseUtils.runInMainThread. When the callback is null, both notify methods do nothing.
 */
package com.zaltelio.proto;

import com.zaltelio.core.api.UMNInitCallBack;
import com.zaltelio.utils.BaseUtils;

public class InitCallbackWrapper {
    public UMNInitCallBack callback;

    public InitCallbackWrapper(UMNInitCallBack callback) {
        this.callback = callback;
    }

    public synchronized void notifySuccess() {
        if (callback != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSucc();
                }
            });
        }
    }

    /**
     * code and msg are final so that the anonymous Runnable can capture them.
     */
    public synchronized void notifyFailure(final int code, final String msg) {
        if (callback != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(code, msg);
                }
            });
        }
    }
}
