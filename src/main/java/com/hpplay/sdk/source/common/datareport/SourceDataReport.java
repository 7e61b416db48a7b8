/*
 * Sends analytics reports that all carry a shared set of device, app and session fields.
 * getInstance initialises the DataReport backend before creating the singleton, and
 * initCommonParams stores an ID and extra fields. addTask merges the auth session ID and the
 * common fields into each ReportBean's map before handing the bean to DataReport.onDataReport.
 */
package com.hpplay.sdk.source.common.datareport;

import android.os.Build;
import android.text.TextUtils;

import com.hpplay.common.utils.DeviceUtil;
import com.hpplay.common.utils.NetworkUtil;
import com.hpplay.sdk.source.common.store.Preference;
import com.hpplay.sdk.source.common.store.Session;
import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.utils.HpplayUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SourceDataReport {

    private static final String TAG = "SourceDataReport";
    private static SourceDataReport sInstance;
    private final boolean isErrorReportOpen;

    private Map<String, String> mExtraParamMap = null;

    private SourceDataReport() {
        isErrorReportOpen = true;
    }

    public static SourceDataReport getInstance() {
        if (sInstance == null) {
            // DataReport.initDataReport runs before the lock on every call that finds no instance
            // yet, so it happens before the first report can be queued.
            DataReport.initDataReport("YOUR_DATA_REPORT_KEY");
            synchronized (SourceDataReport.class) {
                if (sInstance == null) {
                    sInstance = new SourceDataReport();
                }
            }
        }
        return sInstance;
    }

    public static final String CLIENT_ID = "2004";
    public static final String VERSION_NAME = "1.0";
    private String mLbID = null;

    /**
     * Changes the caller's map in place: the common fields are put after "as", so any key of the
     * same name that the caller set is overwritten. Failures are logged and the report is dropped.
     */
    public void addTask(ReportBean data) {
        if (data == null || data.params == null) {
            SourceLog.i(TAG, "addTask ignore, params is null");
            return;
        }
        try {
            if (data.reportAuthSessionId) {
                String as = Session.getInstance().getAuthSession();
                data.params.put("as", as == null ? "" : as);
            }
            data.params.putAll(getCommonParameter());
            DataReport.onDataReport(data);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
    }

    /**
     * Built fresh for each report, so fields such as "lts" (current time) and the network type
     * reflect the moment of sending. "lbid" falls back to the stored "key_uuid" preference when
     * none was set, and extra params are applied last, overriding any common field of the same
     * name.
     */
    private Map<String, String> getCommonParameter() {
        Map<String, String> params = new HashMap();
        params.put("v", "2.1");
        params.put("a", CLIENT_ID);
        params.put("sc", Session.getInstance().appKey);
        params.put("hid", Session.getInstance().getHID());
        params.put("rsv", VERSION_NAME);
        params.put("uid", Session.getInstance().getUID());
        if (!TextUtils.isEmpty(mLbID))
            params.put("lbid", mLbID);
        else
            params.put("lbid", Preference.getInstance().get("key_uuid", ""));
        params.put("dbr", Build.BRAND);
        params.put("dbo", Build.MODEL);
        params.put("dfa", Build.MANUFACTURER);
        params.put("os_version", Build.VERSION.SDK_INT + "");
        params.put("lts", String.valueOf(System.currentTimeMillis()));
        params.put("rav", HapplayUtils.getAppVersion(HapplayUtils.getApplication()) + "");
        params.put("network_type", (NetworkUtil.getNetType(HapplayUtils.getApplication())) + "");
        params.put("vip_type", HpplayUtil.getVipType() + "");
        params.put("network_carrier", "");
        params.put("user_type", "");
        params.put("oi", DeviceUtil.getOAID(HapplayUtils.getApplication()));
        if (mExtraParamMap != null) {
            Iterator iter = mExtraParamMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                SourceLog.i(TAG, "extra param key:" + (String) entry.getKey() + " value:" + (String) entry.getValue());
                params.put((String) entry.getKey(), (String) entry.getValue());
            }
        }
        return params;
    }

    /**
     * Keeps the given map reference, so later changes to that map show up in later reports; a null
     * map adds no extras.
     */
    public void initCommonParams(String lbID, Map<String, String> extraParamMap) {
        mLbID = lbID;
        mExtraParamMap = extraParamMap;
    }

    /**
     * Reports with "st" set to "app_error" and goes through addTask, so the auth session and the
     * common fields are attached too.
     */
    public void reportSDKError(final String serverType, final int errorCode, final String message) {
        SourceLog.i(TAG, "reportSDKError,errorCode: " + errorCode);
        Map<String, String> params = new HashMap();
        params.put("st", "app_error");
        params.put("error_type", serverType);
        params.put("error_code", errorCode + "");
        params.put("error_message", message);

        addTask(new ReportBean(params));
    }
}
