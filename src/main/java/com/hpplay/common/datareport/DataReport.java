package com.hpplay.common.datareport;

import android.content.Context;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;

/**
 * Sends report requests one after another on their own queue, so reports never hold up the app's
 * other requests and arrive in the order they were made.
 */
public class DataReport {
    private static final String TAG = "DataReport";
    private static Context sContext;
    private static String sReportKey;

    /**
     * @param reportKey the report service's key, sent as header "rk" with every report
     */
    public static void initDataReport(Context context, String reportKey) {
        sContext = context;
        sReportKey = reportKey;
    }

    public static void onDataReport(final ReportBean bean) {
        if (bean == null || bean.httpParameter == null) {
            return;
        }
        if (sContext != null && !Utils.isNetworkAvailable(sContext)) {
            LePlayLog.i(TAG, "onDataReport, no network, drop " + bean.httpParameter.in.requestUrl);
            return;
        }
        if (bean.httpParameter.in.requestHeaders != null && sReportKey != null) {
            bean.httpParameter.in.requestHeaders.put("rk", sReportKey);
            bean.httpParameter.in.requestHeaders.put("ev", bean.encryptVersion);
        }
        AsyncManager.getInstance("report").exeRunnableWithoutParallel("report", new Runnable() {
            @Override
            public void run() {
                new com.hpplay.common.asyncmanager.jobs.AsyncHttpJob(bean.httpParameter, bean.listener).run();
            }
        }, null);
    }
}
