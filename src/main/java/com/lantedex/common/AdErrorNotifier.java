/*
 * Delivers a load failure to the app's listener on the main thread, after reporting the failure as
 * both a request report and an error report.
 */
package com.lantedex.common;

import com.lantedex.api.bean.IAdListener;
import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.report.ReportBuilder;
import com.lantedex.utils.report.ReportTracker;

public class AdErrorNotifier {
    public static void notifyError(final AdRequestBean bean, final IAdListener listener, final AdError2 error) {
        // When the listener or the error is null, nothing is reported at all.
        if (listener != null && error != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    ReportTracker.trackReport(ReportBuilder.newRequestReport(bean, error));
                    ReportTracker.trackReport(ReportBuilder.newErrorReport(bean, error));
                    listener.onError(new UMTErrorInfo(error, bean));
                }
            });
        }
    }
}
