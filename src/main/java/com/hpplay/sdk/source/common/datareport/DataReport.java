package com.hpplay.sdk.source.common.datareport;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.source.common.cloud.CloudAPI;
import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.log.SourceLog;

import java.net.HttpURLConnection;

/**
 * Sends reports to the report server as GET requests. A report that does not get an HTTP 200 is
 * kept in DataReportCache, which resends it later.
 */
public class DataReport {
    private static final String TAG = "DataReport";
    private static final String REPORT_PATH = "/report/";
    private static String sReportKey;

    public static void initDataReport(String reportKey) {
        sReportKey = reportKey;
    }

    public static String getReportKey() {
        return sReportKey;
    }

    public static void onDataReport(ReportBean bean) {
        if (bean == null || bean.params == null) {
            return;
        }
        String url = CloudAPI.sReportRoot + REPORT_PATH + "?" + HapplayUtils.getMapParams(bean.params);
        doHttpRequest(url, true, bean.listener);
    }

    /**
     * @param cacheOnFail whether a failed request is kept for a later resend; resends pass false
     */
    public static void doHttpRequest(final String url, final boolean cacheOnFail, final AsyncHttpRequestListener listener) {
        AsyncHttpParameter parameter = new AsyncHttpParameter(url, null);
        parameter.in.tryCount = 1;
        AsyncManager.getInstance().exeHttpTask(parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter para) {
                boolean ok = para != null && para.out != null && para.out.responseCode == HttpURLConnection.HTTP_OK;
                if (!ok && cacheOnFail) {
                    SourceLog.i(TAG, "report failed, cached for resend");
                    DataReportCache.getInstance().saveData(url);
                }
                if (listener != null) {
                    listener.onRequestResult(para);
                }
            }
        });
    }
}
