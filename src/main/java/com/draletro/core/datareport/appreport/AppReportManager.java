package com.draletro.core.datareport.appreport;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter;

/**
 * Writes the SDK's app events as report records (level {@link VIULogger#SERVER}) of the session's
 * log, with the session's flow id; the log's uploader takes them to the report server.
 */
public class AppReportManager {
    private static final String TAG = "AppReport";
    private static volatile AppReportManager sInstance;

    public static AppReportManager getInstance() {
        if (sInstance == null) {
            synchronized (AppReportManager.class) {
                if (sInstance == null) {
                    sInstance = new AppReportManager();
                }
            }
        }
        return sInstance;
    }

    /** Reports the event with the debug message its site set. */
    public void report(AppReportEvent event) {
        if (event == null) {
            return;
        }
        String msg = "code=" + event.getCode() + " desc=" + event.getDesc()
                + " flowId=" + DataCenter.getInstance().getSessionInfo().getFlowId();
        if (event.getCodeDebugMsg() != null) {
            msg += " msg=" + event.getCodeDebugMsg();
        }
        VIULogger.water(VIULogger.SERVER, TAG, msg);
    }

    /** Reports the event alone, without a debug message. */
    public void reportEvent(AppReportEvent event) {
        if (event == null) {
            return;
        }
        VIULogger.water(VIULogger.SERVER, TAG, "code=" + event.getCode() + " desc=" + event.getDesc()
                + " flowId=" + DataCenter.getInstance().getSessionInfo().getFlowId());
    }
}
