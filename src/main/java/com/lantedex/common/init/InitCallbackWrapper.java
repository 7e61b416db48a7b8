/*
 * Delivers the SDK init result to a UMTInitCallBack on the main thread. A launch report is sent
 * before success, and an init-failure report is sent before failure when a stored status allows
 * it; a null callback makes both methods do nothing.
 */
package com.lantedex.common.init;

import com.lantedex.api.init.UMTInitCallBack;
import com.lantedex.base.bean.AdError2;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.db.DbHelper;
import com.lantedex.utils.report.ReportBuilder;
import com.lantedex.utils.report.ReportTracker;

/**
 * 主要处理sdk初始化结果回调，在主线程中回调。
 */
public class InitCallbackWrapper {
    public UMTInitCallBack callback;

    public InitCallbackWrapper(UMTInitCallBack callback) {
        this.callback = callback;
    }

    public synchronized void notifySuccess() {
        if (callback != null) {
            // The callback field is read again when the Runnable runs, so onSucc goes to whatever
            // value the field holds at that moment.
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    ReportTracker.trackReport(ReportBuilder.newLaunchReport());
                    callback.onSucc();
                }
            });
        }
    }

    public void notifyFailure(final int code, final String message) {
        if (callback != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    if (BaseUtils.getContext() != null) {
                        int status = DbHelper.getInt("t_s");
                        // The failure report is skipped when no context is set or when the stored
                        // int under t_s equals 2; onFail is still called in either case.
                        if (status != 2) {
                            ReportTracker.trackReport(ReportBuilder.newInitFailReport(
                                    new AdError2(code + "", message)));
                        }
                    }
                    callback.onFail(code, message);
                }
            });
        }
    }
}
