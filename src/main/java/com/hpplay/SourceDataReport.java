/*
 * Sends analytics events from one lazily created instance over two channels. Query-string events
 * join a shared device and user prefix with event-specific "&key=value" pairs and go to DataReport
 * as ReportBean tasks. Map-based events go to LeTalkSourceSDK instead. initDataReport, or the
 * first getInstance call, sets up DataReport and creates the instance, whose session id comes from
 * AppSession. Timed events need their start call first, loginEventStart before loginEvent and
 * vipBuyEventStart before vipBuyEvent, because the start methods store the timestamp and fields
 * the report methods read.
 */
package com.hpplay;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.datareport.DataReport;
import com.hpplay.common.datareport.ReportBean;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.ReportEntity;
import com.hpplay.sdk.source.api.LeTalkSourceSDK;
import com.hpplay.sdk.source.utils.LeboUtil;

import java.util.HashMap;
import java.util.Map;

public class SourceDataReport {
    private static final String TAG = "SourceDataReport";
    private static SourceDataReport sInstance;
    private static final String APP_ID = "2001";
    private static final String DATAREPORT_VER = "2.1";
    private Context mContext;

    public String authSessionId;

    /**
     * Read from the preference key "report_url" when the instance is built, and every endpoint
     * field below is derived from it at that moment. A later change to the stored value is
     * therefore not seen by the existing singleton. For example, a base of X gives reportUrl
     * "X/service?" and reportAdUrl "X/adreport?".
     */
    String BASE_REPORT_URL = SpUtils.getString("report_url", "https://report.example");
    private String reportUrl = BASE_REPORT_URL + "/service?";
    private String reportConnUrl = BASE_REPORT_URL + "/conn?";
    private String reportSguUrl = BASE_REPORT_URL + "/sgu?";
    public String reportAdUrl = BASE_REPORT_URL + "/adreport?";
    private String reportAdNotificationUrl = BASE_REPORT_URL + "/subadreport?";
    private String reportMediaRenderUrl = BASE_REPORT_URL + "/mediarender";
    /**
     * Stays 0 until loginEventStart runs, and loginEvent subtracts it from the current time.
     */
    private Long loginStartTime = 0L;
    /**
     * Used as sn by loginEvent when loginEventStart has not been called; it equals quickLogin
     * below.
     */
    private String loginType = "1";//手机号一键登录
    /**
     * Stays 0 until vipBuyEventStart runs, and vipBuyEvent subtracts it from the current time.
     */
    private Long vipBuyStartTime = 0L;
    public static final String quickLogin = "1";//手机号一键登录
    public static final String wxLogin = "2";//微信登录
    public static final String vailCodeLogin = "3";//验证码登录
    public static final String pwLogin = "4";//密码登录
    /**
     * These three are set by vipBuyEventStart and read by vipBuyEvent; until then they are null,
     * and HashMap stores those nulls as they are.
     */
    private String actionSourceType;
    private String loginTab;
    private String pageId;

    private SourceDataReport(Context context) {
        // Starts empty; initLocalInstance replaces it with the AppSession token right after
        // construction.
        this.authSessionId = "";
        this.mContext = context;
    }

    public interface Event {
        public static final String EVENT_DOWNLOAD_APK = "604";
    }

    public static void initDataReport(Context context) {
        LePlayLog.i(TAG, "initDataReport");
        // Both steps take the application context, so the long-lived singleton keeps no
        // shorter-lived context.
        DataReport.initDataReport(context.getApplicationContext(), "YOUR_DATAREPORT_KEY");
        initLocalInstance(context.getApplicationContext());
    }

    public static SourceDataReport getInstance() {

        // Lets callers skip initDataReport: the first call sets up DataReport and the instance
        // with Utils.getContext(). The null check runs outside the lock and initLocalInstance
        // checks again inside it, so concurrent first calls still create a single instance.
        if (sInstance == null) {
            DataReport.initDataReport(Utils.getContext(), "YOUR_DATAREPORT_KEY");
            initLocalInstance(Utils.getContext());
        }

        return sInstance;
    }


    private static void initLocalInstance(Context context) {
        synchronized (SourceDataReport.class) {
            synchronized (SourceDataReport.class) {
                if (sInstance == null) {
                    sInstance = new SourceDataReport(context);
                    // getInstance returns the instance just assigned, since sInstance is no longer
                    // null, so this does not re-enter initialization.
                    SourceDataReport.getInstance().authSessionId = AppSession.getInstance().getToken();
                }
            }
        }
    }


    /**
     * Builds the common query part. It starts with "tid=" and has no leading "&", so each event's
     * own parameters, which all begin with "&", can be appended directly, as in
     * "tid=…&rsv=4.10.14&st=21000&sn=x". AppSession and preferences are read again on every call,
     * so each event carries the current values.
     */
    private String getPreParameter() {
        StringBuilder sb = new StringBuilder();
        sb.append("tid=").append(AppSession.getInstance().tid);
        sb.append("&cu=").append(LeboUtil.getCUid(Utils.getContext()));
        sb.append("&suc=").append(AppSession.getInstance().uid);
        // lbid is empty when no user_id is stored.
        String lbid = SpUtils.getString("user_id", "");
        sb.append("&lbid=").append(lbid);
        sb.append("&rav=").append(AppSession.getInstance().versionCode);
        sb.append("&a=").append(APP_ID);
        // This is the token captured when the singleton was created, unless code later assigns the
        // public field.
        sb.append("&as=").append(authSessionId);
        sb.append("&sc=").append(ChannelUtil.APP_KEY);
        sb.append("&hid=").append(AppSession.getInstance().hid);
        sb.append("&akv=").append(AppSession.getInstance().versionName);
        sb.append("&rsv=").append("4.10.14");
        return sb.toString();
    }

    private void addTask(ReportBean params) {
        // The Connection: close header is added only when the request already has a header map;
        // otherwise the bean is sent without it.
        if (params.httpParameter.in.requestHeaders != null) {
            params.httpParameter.in.requestHeaders.put("Connection", "close");
        }
        // Every query-string task is tagged with encryption version 2.1 before DataReport receives
        // it.
        params.encryptVersion = DATAREPORT_VER;
        DataReport.onDataReport(params);
    }

    public void registerEventReport(int status) {

    }

    public void loginEventReport(int status) {
        StringBuilder param = new StringBuilder();
        // Login results go to the /sgu endpoint with st 21001, while the other fixed 21xxx codes
        // here go to /service.
        param.append("&st=").append("21001");
        param.append("&sn=").append(status);
        LePlayLog.w(TAG, "登录埋点:" + param.toString());
        ReportBean reportBean = new ReportBean();
        reportBean.httpParameter =
                new AsyncHttpParameter(reportSguUrl, getPreParameter() + param.toString());
        addTask(reportBean);
    }

    /**
     * The caller chooses st, so one /service endpoint carries any event type; a null argument is
     * appended as the text "null".
     */
    public void clickEventReport(String st, String sn, String pos) {
        LePlayLog.w(TAG, "点击事件埋点:st=" + st + " sn=" + sn + " pos = " + pos);
        StringBuilder param = new StringBuilder();
        param.append("&st=").append(st);
        param.append("&sn=").append(sn);
        param.append("&pos=").append(pos);
        ReportBean reportBean = new ReportBean();
        reportBean.httpParameter =
                new AsyncHttpParameter(reportUrl, getPreParameter() + param.toString());
        addTask(reportBean);
    }

    public void clickEventReport(String sn) {
        LePlayLog.w(TAG, "点击事件埋点: sn=" + sn);
        StringBuilder param = new StringBuilder();
        // The single-argument click report always sends st 21003.
        param.append("&st=").append("21003");
        param.append("&sn=").append(sn);
        ReportBean reportBean = new ReportBean();
        reportBean.httpParameter =
                new AsyncHttpParameter(reportUrl, getPreParameter() + param.toString());
        addTask(reportBean);
    }

    public void connectEventReport(String sn) {
        StringBuilder param = new StringBuilder();
        // Fixed-code connect report; the four-argument overload below lets the caller set st and
        // adds pos and errorCode.
        param.append("&st=").append("21002");
        param.append("&sn=").append(sn);
        ReportBean reportBean = new ReportBean();
        reportBean.httpParameter =
                new AsyncHttpParameter(reportUrl, getPreParameter() + param.toString());
        addTask(reportBean);
    }

    public void connectEventReport(String st, String sn, String pos, String errorCode) {
        StringBuilder param = new StringBuilder();
        param.append("&st=").append(st);
        param.append("&sn=").append(sn);
        param.append("&pos=").append(pos);
        param.append("&errorCode=").append(errorCode);
        ReportBean reportBean = new ReportBean();
        // getPreParameter runs twice here, once for the log and once for the request, and each run
        // reads AppSession and preferences afresh.
        LePlayLog.i(TAG, "report=" + reportUrl + getPreParameter() + param.toString());
        reportBean.httpParameter =
                new AsyncHttpParameter(reportUrl, getPreParameter() + param.toString());
        addTask(reportBean);
    }

    public void startEventReport(String sn) {
        StringBuilder param = new StringBuilder();
        // Start event: st 21000 with only sn added to the shared prefix.
        param.append("&st=").append("21000");
        param.append("&sn=").append(sn);
        ReportBean reportBean = new ReportBean();
        reportBean.httpParameter =
                new AsyncHttpParameter(reportUrl, getPreParameter() + param.toString());
        addTask(reportBean);
    }

    public void sassEventReport(String sn) {
        LePlayLog.w(TAG, "sass 业务埋点:sn=" + sn);
        StringBuilder param = new StringBuilder();
        param.append("&st=").append("21004");
        param.append("&sn=").append(sn);
        ReportBean reportBean = new ReportBean();
        reportBean.httpParameter =
                new AsyncHttpParameter(reportUrl, getPreParameter() + param.toString());
        addTask(reportBean);
    }

    public void movieEventReport(String sn) {
        LePlayLog.w(TAG, "电影业务埋点:sn=" + sn);
        StringBuilder param = new StringBuilder();
        param.append("&st=").append("21005");
        param.append("&sn=").append(sn);
        ReportBean reportBean = new ReportBean();
        reportBean.httpParameter =
                new AsyncHttpParameter(reportUrl, getPreParameter() + param.toString());
        addTask(reportBean);
    }

    public void meetingEventReport(String sn) {
        LePlayLog.w(TAG, "投屏拜年业务埋点:sn=" + sn);
        StringBuilder param = new StringBuilder();
        param.append("&st=").append("21006");
        param.append("&sn=").append(sn);
        ReportBean reportBean = new ReportBean();
        reportBean.httpParameter =
                new AsyncHttpParameter(reportUrl, getPreParameter() + param.toString());
        addTask(reportBean);
    }

    public void switchNet(String sn) {
        // Network-switch event with st 21031, also sent to the /service endpoint.
        LePlayLog.i(TAG, "切网业务埋点：sn = " + sn);
        StringBuilder param = new StringBuilder();
        param.append("&st=").append("21031");
        param.append("&sn=").append(sn);
        ReportBean reportBean = new ReportBean();
        reportBean.httpParameter =
                new AsyncHttpParameter(reportUrl, getPreParameter() + param.toString());
        addTask(reportBean);
    }

    public void reportAutoNet(String sn, String pos) {
        LePlayLog.w(TAG, "自动连接埋点:st=" + "21032" + " sn=" + sn + " pos = " + pos);
        StringBuilder param = new StringBuilder();
        // Both branches send st 21032 and sn, and pos is added only when it is non-empty, so a
        // null or "" pos gives "&st=21032&sn=<sn>".
        if (TextUtils.isEmpty(pos)) {
            param.append("&st=").append("21032");
            param.append("&sn=").append(sn);
        } else {
            param.append("&st=").append("21032");
            param.append("&sn=").append(sn);
            param.append("&pos=").append(pos);
        }
        ReportBean reportBean = new ReportBean();
        reportBean.httpParameter =
                new AsyncHttpParameter(reportUrl, getPreParameter() + param.toString());
        addTask(reportBean);
    }

    public void reportBleConfigNet(String sn, String pos) {
        LePlayLog.w(TAG, "蓝牙配网埋点:st=" + "21033" + " sn=" + sn + " pos = " + pos);
        StringBuilder param = new StringBuilder();
        // Same pattern as reportAutoNet with st 21033: pos is dropped when empty.
        if (TextUtils.isEmpty(pos)) {
            param.append("&st=").append("21033");
            param.append("&sn=").append(sn);
        } else {
            param.append("&st=").append("21033");
            param.append("&sn=").append(sn);
            param.append("&pos=").append(pos);
        }
        ReportBean reportBean = new ReportBean();
        reportBean.httpParameter =
                new AsyncHttpParameter(reportUrl, getPreParameter() + param.toString());
        addTask(reportBean);
    }

    public void reportCloudMirrorTips(String sn, String pos) {
        LePlayLog.w(TAG, "云镜像防诈骗埋点:st=" + "21034" + " sn=" + sn + " pos = " + pos);
        StringBuilder param = new StringBuilder();
        // Same pattern with st 21034; an empty pos is left out of the query.
        if (TextUtils.isEmpty(pos)) {
            param.append("&st=").append("21034");
            param.append("&sn=").append(sn);
        } else {
            param.append("&st=").append("21034");
            param.append("&sn=").append(sn);
            param.append("&pos=").append(pos);
        }
        ReportBean reportBean = new ReportBean();
        reportBean.httpParameter =
                new AsyncHttpParameter(reportUrl, getPreParameter() + param.toString());
        addTask(reportBean);
    }

    public void clickEventReport(String sn, String pos) {
    }

    public void disPlayEventReport(String sn) {

    }

    public void deviceEventReport(String sn) {
    }

    public void actionEventReport(int st, int sn, long contentLength) {
    }

    public void disPlayH5EventReport(String sn, String pos) {
    }

    public void tAppClickEventReport(String st, String sn, String pos) {
    }

    public void reportAdNotificationReport(String st, String sn, String pos, String reserveDate) {
    }

    public void report(ReportEntity reportEntity) {

    }

    public void loginEventStart(String type) {
        // Records the login method and the start time that loginEvent reads; calling it again
        // restarts the timer.
        loginType = type;
        loginStartTime = System.currentTimeMillis();
    }

    public void loginEvent(String status, String etName, String error_code) {
        Map<String, String> param = new HashMap<>();
        param.put("st", "app_login");
        param.put("sn", loginType);
        // et and ec are left out of the map when null rather than sent empty.
        if (etName != null)
            param.put("et", etName);
        if (error_code != null)
            param.put("ec", error_code);
        param.put("sta", status);
        // lta is "1" only when the preference is_new is true, and "0" when it is false or missing.
        boolean result = SpUtils.getBoolean("is_new", false);
        param.put("lta", result ? "1" : "0");
        // Elapsed milliseconds since loginEventStart: a start of 1000 and a current time of 4500
        // give "3500". Without a prior start the base is 0, so the value equals the current epoch
        // time.
        param.put("lt", String.valueOf(System.currentTimeMillis() - loginStartTime));
        param.put("phone_number", SpUtils.getString("mobile", ""));
        // The argument is a Map, so overload resolution picks the private Map version, not
        // report(ReportEntity).
        report(param);
    }

    public void vipBuyEventStart(String actionSourceType, String loginTab, String pageServiceId) {
        vipBuyStartTime = System.currentTimeMillis();
        this.actionSourceType = actionSourceType;
        this.loginTab = loginTab;
        pageId = pageServiceId;
    }

    public void vipBuyEvent() {
        Map<String, String> param = new HashMap<>();
        param.put("st", "app_vip");
        param.put("sn", "vip_order_page_load");
        // lt counts from vipBuyEventStart, sta is fixed at "1", and ast, lta and pid are the
        // values that start call stored.
        param.put("lt", String.valueOf(System.currentTimeMillis() - vipBuyStartTime));
        param.put("ast", actionSourceType);
        param.put("sta", 1 + "");
        param.put("lta", loginTab);
        param.put("pid", pageId);
        report(param);
    }

    public void campaignEvent(String campaignId) {
        Map<String, String> param = new HashMap<>();
        param.put("st", "app_campaign");
        param.put("sn", "campaign_page_load");
        // Source, status and page are fixed values; only campaign_id varies from call to call.
        param.put("ast", "1");
        param.put("sta", 1 + "");
        param.put("pid", "homepage");
        param.put("campaign_id", campaignId);
        report(param);
    }

    private void report(Map<String, String> param) {
        LePlayLog.i(TAG, "param=" + param);
        // This ReportBean is the SDK's map-based type, distinct from the imported ReportBean that
        // the query-string events use.
        com.hpplay.sdk.source.common.datareport.ReportBean reportBean =
                new com.hpplay.sdk.source.common.datareport.ReportBean(param);
        // The SDK's common parameters are refreshed from the stored user_id before every map
        // report.
        LeTalkSourceSDK.getInstance().initDataReportCommonParams(SpUtils.getString("user_id", ""));
        LeTalkSourceSDK.getInstance().addDataReport(reportBean);
    }

    public void adShowEvent() {
        ReportBean params = new ReportBean();
        StringBuilder sb = new StringBuilder();
        // Fixed ad-show values: st 400, sn 100, adpos 8, and the double 1.0 appended as "1.0";
        // sent to the /adreport endpoint.
        sb.append("&st=").append("400");
        sb.append("&sn=").append(100);
        sb.append("&adpos=").append(8);
        sb.append("&v=").append(1.0);
        params.httpParameter = new AsyncHttpParameter(reportAdUrl, getPreParameter() + sb.toString());
        // Logs the request URL and its parameter text side by side.
        LePlayLog.i(TAG, "ad show=" + params.httpParameter.in.requestUrl + params.httpParameter.in.params);
        addTask(params);
    }

    /** The older home's report of the TVs its browse found (sn 61/71) or missed (60/70/0). */
    public void browseEventReport(String sn) {
        // Uses the same /service endpoint and shared prefix as the 21xxx events, with st 702.
        StringBuilder param = new StringBuilder();
        param.append("&st=").append("702");
        param.append("&sn=").append(sn);
        ReportBean reportBean = new ReportBean();
        reportBean.httpParameter =
                new AsyncHttpParameter(reportUrl, getPreParameter() + param.toString());
        addTask(reportBean);
    }
}
