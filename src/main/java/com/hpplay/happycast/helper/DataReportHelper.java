/*
 * Builds statistics reports and hands them to DataReport for sending. The public repor starts from
 * a fixed query string of common fields from getPreParameter, parses it into a map with
 * getUrlParams, adds each non-empty field of the ReportEntity, and picks the entity's URL or the
 * default service URL. The private repor then wraps the URL and map in an AsyncHttpParameter
 * inside a ReportBean. It calls getInstance first, so the constructor initialises DataReport
 * before the first report is sent.
 */
package com.hpplay.happycast.helper;

import android.text.TextUtils;

import com.hpplay.AppSession;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.datareport.DataReport;
import com.hpplay.common.datareport.ReportBean;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.Utils;
import com.hpplay.common.utils.LeboUtil;
import com.hpplay.entity.ReportEntity;

import java.util.HashMap;
import java.util.Map;

public class DataReportHelper {
    /**
     * Event codes are kept as strings. None of them is used in this class.
     */
    public static class Event {
        //Page exposure
        public static final String EVENT_SHOW = "501";
        /**
         * 投镜开始播放
         */
        public static final String EVENT_PLAY = "601";
        /**
         * 点击事件
         */
        public static final String EVENT_CLICK = "603";
        /**
         * 下载apk的事件
         */
        public static final String EVENT_DOWNLOAD_APK = "604";
        /**
         * 安装apk的事件
         */
        public static final String EVENT_INSTALLED_APK = "605";
        /**
         * 点击打开apk的事件
         */
        public static final String EVENT_OPEN_APK = "606";
        /**
         * 异常上报
         */
        public static final String ERROR_CLICK = "605";
    }

    private static final String TAG = "DataReportHelper";

    private static final String APP_ID = "1002";//站点ID
    private static final String VERSION = "2.0";
    private static final String T_ID = "1";//业务模块

    private static DataReportHelper sInstance;

    /**
     * Set once when the class loads, so every report from the process carries the same "as" value.
     */
    private static final long LOCAL_TIME_STAMP = System.currentTimeMillis();

    public static DataReportHelper getInstance() {
        if (sInstance == null) {
            creatInstance();
        }
        return sInstance;
    }

    /**
     * The null check is repeated under the lock, so two callers that both passed the check in
     * getInstance do not both construct an instance.
     */
    private static synchronized void creatInstance() {
        if (sInstance == null) {
            sInstance = new DataReportHelper();
        }
    }

    public DataReportHelper() {
        DataReport.initDataReport(Utils.getContext(), "YOUR_DATA_REPORT_KEY");
    }

    private static void repor(String url, Map<String, String> params) {
        // The result is ignored. The call only ensures the singleton exists, which runs
        // DataReport.initDataReport once before reporting.
        getInstance();
        AsyncHttpParameter in = new AsyncHttpParameter(url, Utils.getMapParams(params));
        ReportBean reportBean = new ReportBean();
        reportBean.httpParameter = in;
        // The headers map may be null, and "Connection: close" is added only when it exists.
        if (reportBean.httpParameter.in.requestHeaders != null) {
            reportBean.httpParameter.in.requestHeaders.put("Connection", "close");
        }
        LePlayLog.i(TAG, "repor onDataReport ");
        DataReport.onDataReport(reportBean);
    }

    public static void repor(ReportEntity value) {
        LePlayLog.i(TAG, "repor" + value.url);

        // getUrlParams returns a new HashMap, so the puts below change only this report. A key put
        // later replaces a common field of the same name.
        Map params = getUrlParams(getPreParameter());
        params.put("st", value.st);//事件时间 时间戳
        params.put("sn", value.sn);//统计事件标识
        if (!TextUtils.isEmpty(value.pos))
            params.put("pos", value.pos);//点击位置
        if (!TextUtils.isEmpty(value.s)) {
            params.put("s", value.s);
        }
        if (!TextUtils.isEmpty(value.sta))
            params.put("sta", value.sta);//成功状态
        if (!TextUtils.isEmpty(value.et))
            params.put("et", value.et);//异常类型
        if (!TextUtils.isEmpty(value.ecs))
            params.put("ecs", value.ecs);//自定义异常码
        if (!TextUtils.isEmpty(value.amid))
            params.put("amid", value.amid);//广告id
        if (!TextUtils.isEmpty(value.mac))
            params.put("mac", value.mac);//广告主码
        if (!TextUtils.isEmpty(value.adpos))
            params.put("adpos", value.adpos);//播放该广告的广告位ID
        if (!TextUtils.isEmpty(value.dr))//广告落地页类型
            params.put("dr", value.dr);
        if (!TextUtils.isEmpty(value.subamid))
            params.put("subamid", value.subamid);//轮播广告子广告ID
        if (!TextUtils.isEmpty(value.ads))
            params.put("ads", value.ads);//主广告ID
        String url = AppUrl.REPORT_URL_SERVICE;
        // The default service URL is replaced only when the entity gives a non-empty URL.
        if (!TextUtils.isEmpty(value.url))
            url = value.url;
        LePlayLog.i(TAG, "repor params " + params.toString());
        repor(url, params);
    }

    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        // Each piece must split into exactly one key and one value. For example, "a=1&b&c=x=y&d="
        // yields only {a=1}, because "d=" splits to a single element once the trailing empty
        // string is dropped. Values are not URL-decoded, and a repeated key keeps its last value.
        String[] fields = url.split("&");
        for (int i = 0; i < fields.length; i++) {
            String[] field = fields[i].split("=");
            if (field.length == 2) {
                String key = field[0];
                String value = field[1];
                if (key != null && value != null) {
                    map.put(key, value);
                }
            }
        }
        return map;
    }

    /**
     * Values are appended as they are. Since getUrlParams drops pairs with an empty value, a field
     * whose value is an empty string, such as an empty uid, is left out of the report.
     */
    private static String getPreParameter() {
        return "tid=" + T_ID + "&u=" + LeboUtil.getCUid(Utils.getContext()) + "&sur=" + AppSession.getInstance().uid + "&v=" + VERSION +
                "&a=" + ChannelUtil.APP_KEY + "&as=" + LOCAL_TIME_STAMP + "&sc=" + ChannelUtil.APP_KEY + "&rsv=550208" + "&hid=" + AppSession.getInstance().hid;
    }
}
