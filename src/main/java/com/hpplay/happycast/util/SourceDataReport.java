/*
 * Builds analytics event reports as query strings and hands them to DataReport for sending, plus
 * one ad report sent straight through AsyncManager. A lazily created singleton holds the
 * application context and the Session, and on creation stamps authSessionId with the current time
 * in milliseconds. Each event method appends its own st code and sn to the shared prefix from
 * getPreParameter, wraps the string in a ReportBean, and passes it through addTask, which adds a
 * Connection header and the encryption version. appReport instead collects its fields in a map,
 * joins them with Utils.getMapParams, and sends them to AppUrl.AD_NOTIFICATION, ignoring the
 * response.
 */
package com.hpplay.happycast.util;

import com.hpplay.common.util.ChannelUtil;

import com.hpplay.common.util.Utils;

import com.hpplay.common.logcollector.LePlayLog;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.datareport.DataReport;
import com.hpplay.common.datareport.ReportBean;
import com.hpplay.common.utils.DeviceUtil;
import com.hpplay.common.utils.LeLog;
import com.hpplay.common.utils.LeboUtil;
import com.hpplay.common.AppUrl;
import com.hpplay.sdk.source.common.cloud.CloudAPI;
import com.hpplay.sdk.source.common.store.Session;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SourceDataReport {
    public static final double NO_NONE = 200;
    public static final String DATAREPORT_VER = "2.1";
    public static final String APP_ID = "2001";
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILURE = 0;
    public static final int CONNECT_SN_LELINK = 1;
    public static final int CONNECT_SN_QRCODE = 3;
    public static final int CONNECT_SN_DLNA = 5;
    public static final int CONNECT_SN_IM = 4;
    /**
     * Set once, when the singleton is first built, to the creation time in milliseconds as a
     * string. It is sent as the "as" value in every prefix, so all reports from one process share
     * it.
     */
    public String authSessionId = "";
    private static final String SOURCE_SERVICE_TYPE = "5";
    private static final String KEY_CUT_ANDROID = "1";

    private static final String TAG = "SourceDataReport";
    /**
     * The concatenation runs when the instance is built, so a later change to CloudAPI.sReportRoot
     * does not reach this instance.
     */
    private String reportUrl = CloudAPI.sReportRoot + "/service?";

    private Session mSession;
    private Context mContext;
    private static SourceDataReport sInstance;

    private SourceDataReport(Context context) {
        mContext = context;
        // If Session.getInstance throws, the failure is only logged and mSession stays null, which
        // getPreParameter later reads for tid.
        try {
            mSession = Session.getInstance();
        } catch (Exception e) {
            LeLog.w("SourceDataReport", e);
        }
    }

    public static void initDataReport(Context context) {
        LeLog.i(TAG, "initDataReport");
        // DataReport is set up before the local instance, and both receive the application
        // context, so the singleton never holds an Activity.
        DataReport.initDataReport(context.getApplicationContext(), "YOUR_DATA_REPORT_KEY");
        initLocalInstance(context.getApplicationContext());

    }

    /**
     * Covers callers that skip initDataReport: on first use it sets up DataReport and the instance
     * from Utils.getContext(). The null check here is unlocked, and initLocalInstance repeats it
     * under the lock.
     */
    public static SourceDataReport getInstance() {
        if (null == sInstance) {
            DataReport.initDataReport(Utils.getContext(), "YOUR_DATA_REPORT_KEY");
            initLocalInstance(Utils.getContext());
        }
        return sInstance;
    }

    /**
     * Synchronized and re-checking null so that two threads passing the outer check in getInstance
     * still create only one instance.
     */
    private static synchronized void initLocalInstance(Context context) {
        if (null == sInstance) {
            sInstance = new SourceDataReport(context);
            // sInstance was just assigned, so getInstance returns it at once without re-entering
            // this method.
            SourceDataReport.getInstance().authSessionId = String.valueOf(System.currentTimeMillis());
        }
    }

    private void addTask(ReportBean bean) {
        // The Connection header is added only when the parameter already carries a header map;
        // none is created here.
        if (bean.httpParameter.in.requestHeaders != null) {
            bean.httpParameter.in.requestHeaders.put("Connection", "close");
        }
        bean.encryptVersion = DATAREPORT_VER;
        DataReport.onDataReport(bean);

    }

    /**
     * Joins the fields shared by every event as key=value pairs separated by "&", for example
     * "tid=...&cu=...&v=30214&a=2001&as=...&sc=...&hid=...&rsv=3.2.14". There is no trailing "&",
     * so each caller's suffix starts with "&".
     */
    private String getPreParameter() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("tid").append("=").append(mSession.tid).append("&");
        buffer.append("cu").append("=").append(LeboUtil.getCUid(mContext)).append("&");
        buffer.append("v").append("=").append(30214).append("&");
        buffer.append("a").append("=").append(APP_ID).append("&");
        buffer.append("as").append("=").append(authSessionId).append("&");
        buffer.append("sc").append("=").append(ChannelUtil.APP_KEY).append("&");
        buffer.append("hid").append("=").append(LeboUtil.getSourceHID(mContext)).append("&");
        buffer.append("rsv").append("=").append("3.2.14");
        return buffer.toString();
    }

    public void connectEventReport(String sn) {
        // Each fixed-code event method has this same shape and differs only in its st value. For
        // example, sn "1" yields the prefix followed by "&st=703&sn=1".
        String param = "&st=703&sn=" + sn;
        ReportBean bean = new ReportBean();
        AsyncHttpParameter httpParameter = new AsyncHttpParameter(reportUrl, getPreParameter() + param);
        bean.httpParameter = httpParameter;
        addTask(bean);
    }

    public void deviceEventReport(String sn) {
        String param = "&st=705&sn=" + sn;
        ReportBean bean = new ReportBean();
        AsyncHttpParameter httpParameter = new AsyncHttpParameter(reportUrl, getPreParameter() + param);
        bean.httpParameter = httpParameter;
        addTask(bean);
    }

    public void startEventReport(String sn) {
        String param = "&st=700&sn=" + sn;
        ReportBean bean = new ReportBean();
        AsyncHttpParameter httpParameter = new AsyncHttpParameter(reportUrl, getPreParameter() + param);
        bean.httpParameter = httpParameter;
        addTask(bean);
    }

    public void disPlayEventReport(String sn) {
        String param = "&st=701&sn=" + sn;
        ReportBean bean = new ReportBean();
        AsyncHttpParameter httpParameter = new AsyncHttpParameter(reportUrl, getPreParameter() + param);
        bean.httpParameter = httpParameter;
        addTask(bean);
    }

    public void disPlayH5EventReport(String st, String sn) {
        // Unlike the fixed-code methods, the caller supplies st here.
        String param = "&st=" + st + "&sn=" + sn;
        ReportBean bean = new ReportBean();
        AsyncHttpParameter httpParameter = new AsyncHttpParameter(reportUrl, getPreParameter() + param);
        bean.httpParameter = httpParameter;
        addTask(bean);
    }

    public void browseEventReport(String sn) {
        String param = "&st=702&sn=" + sn;
        ReportBean bean = new ReportBean();
        AsyncHttpParameter httpParameter = new AsyncHttpParameter(reportUrl, getPreParameter() + param);
        bean.httpParameter = httpParameter;
        addTask(bean);
    }

    public void tAppClickEventReport(String st, String sn, String pos) {
        // Adds a pos field after sn, for example st "710", sn "2", pos "3" gives
        // "&st=710&sn=2&pos=3".
        String param = "&st=" + st + "&sn=" + sn + "&pos=" + pos;
        ReportBean bean = new ReportBean();
        AsyncHttpParameter httpParameter = new AsyncHttpParameter(reportUrl, getPreParameter() + param);
        bean.httpParameter = httpParameter;
        addTask(bean);
    }

    public void loginEventReport() {
        // sn is fixed at 1 and takes no argument.
        String param = "&st=704&sn=1";
        ReportBean bean = new ReportBean();
        AsyncHttpParameter httpParameter = new AsyncHttpParameter(reportUrl, getPreParameter() + param);
        bean.httpParameter = httpParameter;
        addTask(bean);
    }

    /**
     * 把map装换成接口上传的参数
     */
    public static String getMapParams(Map<String, String> params) {
        // Example: a map {a=1, b=2} builds "a=1&b=2&", and the trim below gives "a=1&b=2". Pair
        // order follows the map's key iteration. A null or empty map returns "".
        String parmas = "";
        if (params != null) {
            Iterator<String> it = params.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                String value = params.get(key);
                parmas += key + "=" + value + "&";
            }
        }
        // Removes the one trailing "&" left by the loop. Any non-empty result is at least "=&", so
        // it always passes the length check.
        if (!TextUtils.isEmpty(parmas) && parmas.length() > 1) {
            parmas = parmas.substring(0, parmas.length() - 1);
        }
        return parmas;
    }

    public void appReport(String sn, String amid, String subamid, String ads) {
        LePlayLog.i(TAG, "app ad report...");
        Map<String, String> mapConnect = new HashMap<String, String>();
        mapConnect.put("st", "100");
        mapConnect.put("sn", sn);
        mapConnect.put("sc", ChannelUtil.APP_KEY);
        mapConnect.put("amid", amid);
        mapConnect.put("subamid", subamid);
        mapConnect.put("ads", ads);
        mapConnect.put("adpos", "10");
        // A MAC lookup failure is only logged, and the report still goes out without m_mac.
        try {
            mapConnect.put("m_mac", DeviceUtil.getMac(mContext));
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        // The IMEI lookup shares a try block with the send, so if it throws, nothing is sent.
        try {
            mapConnect.put("im", DeviceUtil.getIMEI(mContext));
            // mUrl is built only for the log line. The request itself takes the URL and the
            // parameters separately.
            String mUrl = AppUrl.AD_NOTIFICATION + Utils.getMapParams(mapConnect);
            LeLog.i(TAG, "AD_NOTIFICATION: " + mUrl);
            LeLog.i(TAG, "AD_NOTIFICATION: " + mapConnect.toString());
            AsyncHttpParameter httpParameter = new AsyncHttpParameter(AppUrl.AD_NOTIFICATION, Utils.getMapParams(mapConnect));
            // The callback is empty, so the outcome of the request is discarded.
            AsyncHttpRequestListener listener = new AsyncHttpRequestListener() {
                @Override
                public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
                }
            };
            AsyncManager.getInstance().exeHttpTask(httpParameter, listener);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }
}
