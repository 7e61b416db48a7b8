/*
 * Builds and reports instant-message monitoring events when the IM monitor feature is on.
 * getTraceId makes IDs of the form uid_time_suffix, using a clock corrected by the offset that
 * authExcute and authSuccess measure against server time, and the helpers split those IDs back
 * into sender UID and send time. Sending code gets a trace ID from reportTraceMsg, embeds it with
 * addTraceIdToMsg or addTraceId, and closes the trace with reportTraceMsgEnd; receivers pass the
 * message to reportImReceive. Each event is a string map with an EV code from 1 to 5, queued
 * through LogRequest under one module name, and connect and trace-start events are sampled by
 * server-configured percentages.
 */
package com.hpplay.sdk.source.common.datareport;

import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.log.LeLog;
import com.hpplay.common.log.LogRequest;
import com.hpplay.sdk.source.browse.data.BrowserInfo;
import com.hpplay.sdk.source.business.cloud.SDKConfig;
import com.hpplay.sdk.source.common.store.Session;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.utils.Feature;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class ImEventReporter {
    private static final String TAG = "ImEventReporter";

    private static volatile ImEventReporter sInstance;
    /**
     * Shared counter for the last part of every trace ID; it is kept as eight zero-padded digits
     * so getTraceSuffix can parse it back.
     */
    private static volatile String TRACE_SUFFIX = "00000000";
    /**
     * Wall-clock time of the last authExcute call; zero means no auth was started, and authSuccess
     * then leaves the offset as it is.
     */
    private static long mAuthTime = 0l;
    private static final long MIN_NTP_OFFSET = 1000l;
    /**
     * An offset is applied only when it is above one second and below one day (86,400,000 ms); any
     * other offset resets the correction to zero.
     */
    private static final long MAX_NTP_OFFSET = MIN_NTP_OFFSET * 60 * 60 * 24l;//最大误差一天校准
    /**
     * Milliseconds added to the local clock by getCurrentTime; shared by every trace timestamp and
     * delay.
     */
    private static long mNtpOffset = 0l;

    public static final int IM_MSG_SEND_SUCCESS = 0;
    public static final int IM_MSG_SEND_FAIL = -1;

    private static final String IM_REPORT_MODULE = "im_t";

    private static final String PUSH_URL_ACTION = "/PushUrl";
    private static final String PUSH_MIRROR_ACTION = "/PushMirror";
    private static final String PASS_THROUGH_ACTION = "/PassThrough";
    private static final String CONNECT_ACTION = "/Connect";
    private static final String KEY_USERINFO = "user_info";
    private static final String KEY_PASSTHROUGH_U = "ruid";
    private static final String KEY_U = "u";
    private static final String KEY_CONTENT = "content";

    /**
     * Synchronized so the shared suffix counter is read and advanced by one caller at a time;
     * returns an empty string when monitoring is off, which callers treat as "do not trace".
     */
    public synchronized String getTraceId() {
        String traceId = "";
        if (Feature.isSupportImMonitor()) {
            traceId = Session.getInstance().getUID() + "_" + getCurrentTime() + "_" + getTraceSuffix();
            SourceLog.online(TAG, "getTraceId " + traceId);
        }
        return traceId;

    }

    /**
     * Expects exactly three underscore-separated parts and returns the middle one as milliseconds,
     * e.g. "u1_1700_00000003" gives 1700; an empty ID, a different part count (such as a UID
     * containing an underscore) or a non-numeric middle part gives 0.
     */
    public long getTimeFromeTraceId(final String id) {
        long time = 0;
        if (TextUtils.isEmpty(id)) {
            SourceLog.w(TAG, "getTimeFromeTraceId id:" + id);
            return time;
        }
        String[] strings = id.split("_");
        int timeIndex = 1;
        if (strings != null && strings.length == 3) {
            try {
                time = Long.valueOf(strings[timeIndex]);
            } catch (Exception e) {
                SourceLog.w(TAG, "getTimeFromeTraceId " + e);
            }
            return time;
        } else {
            SourceLog.w(TAG, "getTimeFromeTraceId strings is null");
            return time;
        }
    }

    /**
     * Same split rule as getTimeFromeTraceId, returning the first part, or "" when the ID does not
     * have exactly three parts.
     */
    private String getUidFromeTraceId(final String id) {
        if (TextUtils.isEmpty(id)) {
            SourceLog.w(TAG, "getTimeFromeTraceId id:" + id);
            return "";
        }
        String[] strings = id.split("_");
        int uidIndex = 0;
        if (strings != null && strings.length == 3) {
            return strings[uidIndex];

        } else {
            SourceLog.w(TAG, "getTimeFromeTraceId strings is null");
            return "";
        }
    }

    /**
     * Must be called when authentication is sent, so that authSuccess can estimate the round trip.
     */
    public void authExcute() {
        mAuthTime = System.currentTimeMillis();
    }

    /**
     * Estimates the server-minus-local clock offset, assuming the reply took half the round trip.
     * Example: auth sent at 1,000, reply handled at 1,400 and server time 5,000 give netDelay 200
     * and offset 5,000 + 200 - 1,400 = 3,800 ms, which is inside the window and is stored.
     */
    public void authSuccess(final long serverTimestamp) {
        if (!Feature.isSupportImMonitor()) {
            return;
        }
        if (mAuthTime == 0) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        SourceLog.online(TAG, "authSuccess currentTimeMillis:" + currentTime + ", serverTime:" + serverTimestamp);
        long netDelay = (currentTime - mAuthTime) / 2;
        long offset = serverTimestamp + netDelay - currentTime;
        if (Math.abs(offset) > MIN_NTP_OFFSET && Math.abs(offset) < MAX_NTP_OFFSET) {
            mNtpOffset = offset;
        } else {
            mNtpOffset = 0;
        }
        SourceLog.online(TAG, "authSuccess netDelay:" + netDelay + ", offset:" + offset + ", mNtpOffset:" + mNtpOffset);
    }

    public String getMtr(final BrowserInfo item) {
        String mtr = "";
        if (item != null && item.getExtras() != null) {
            mtr = item.getExtras().get("mtr");
        }
        return mtr;
    }

    /**
     * Emits EV 1 with the host of the IM server URL, but only for the sampled share set by the
     * connect report rate; the return value tells whether the event was queued.
     */
    public boolean reportConnect(final String url) {
        if (!Feature.isSupportImMonitor()) {
            return false;
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (!isReportIMConnect()) {
            SourceLog.online(TAG, "reportConnect ignore by conn_report_rate ");
            return false;
        }
        SourceLog.online(TAG, "reportConnect imUrl:" + url);
        Map<String, String> map = new HashMap();
        map.put("EV", "1");
        map.put("SERVER", getHost(url));
        SourceLog.online(TAG, "reportConnect " + map.toString());
        LogRequest.getInstance().addLog(IM_REPORT_MODULE, TAG, 3, map);
        return true;
    }

    /**
     * EV 2 carries the same host plus the delay and result measured by the caller; unlike
     * reportConnect it is not sampled.
     */
    public void reportConnectEnd(final String url, final long delay, final int result) {
        if (!Feature.isSupportImMonitor()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SourceLog.online(TAG, "reportConnectEnd imUrl:" + url);
        Map<String, String> map = new HashMap();
        map.put("EV", "2");
        map.put("SERVER", getHost(url));
        map.put("DELAY", "" + delay);
        map.put("RESULT", "" + result);
        SourceLog.online(TAG, "reportConnectEnd " + map.toString());
        LogRequest.getInstance().addLog(IM_REPORT_MODULE, TAG, 3, map);
    }

    /**
     * The request params are JSON whose "content" field (or "user_info" when content is empty)
     * holds "prefix,{json}". The JSON after the first comma gets TRACE_ID and is written back as
     * "prefix,{...}" under the same key, e.g. "p,{"a":1}" becomes "p,{"a":1,"TRACE_ID":...}".
     * Returns false, leaving params unchanged, when neither field is set, there is no comma, or
     * parsing fails.
     */
    public boolean addTraceIdToMsg(final String traceId, final AsyncHttpParameter item) {
        SourceLog.debug(TAG, "addTraceIdToMsg parameter.in.params : " + item.in.params);
        String putKey = KEY_USERINFO;
        try {
            JSONObject json = new JSONObject(item.in.params);
            String content = json.optString(KEY_CONTENT);
            if (TextUtils.isEmpty(content)) {
                content = json.optString(KEY_USERINFO);
                if (TextUtils.isEmpty(content)) {
                    SourceLog.w(TAG, "addTraceIdToMsg,content is invalid");
                    return false;
                }
            } else {
                putKey = KEY_CONTENT;
            }
            String[] strings = content.split(",");
            int lenth = 2;
            if (strings == null || strings.length < lenth) {
                return false;
            }
            // Takes the text after the first comma rather than strings[1], because the JSON
            // payload itself may contain commas.
            String params = content.substring(strings[0].length() + 1);
            SourceLog.debug(TAG, "addTraceIdToMsg msg: " + params);
            JSONObject jsonPush = new JSONObject(params);
            jsonPush.put("TRACE_ID", traceId);
            StringBuffer buffer = new StringBuffer();
            buffer.append(strings[0]).append(',').append(jsonPush.toString());
            SourceLog.debug(TAG, "addTraceIdToMsg buffer: " + buffer);
            json.put(putKey, buffer);
            item.in.params = json.toString();
            return true;
        } catch (Exception e) {
            SourceLog.w(TAG, "run analysis msg failed " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns msg unchanged when monitoring is off or msg is not a JSON object; otherwise returns
     * the same object with TRACE_ID set.
     */
    public synchronized String addTraceId(final String traceId, final String msg) {
        String result = msg;
        if (!Feature.isSupportImMonitor()) {
            return result;
        }
        SourceLog.debug(TAG, "addTraceId,msg: " + result);

        try {
            JSONObject json = new JSONObject(result);
            json.put("TRACE_ID", traceId);
            result = json.toString();
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        SourceLog.debug(TAG, "addTraceId,msg: " + result);
        return result;
    }

    /**
     * Reads TRACE_ID from a received JSON message; a missing ID yields an empty string, which
     * reportReceiveMsg ignores.
     */
    public void reportImReceive(final String msg) {
        SourceLog.online(TAG, "reportImReceive msg:" + msg);
        if (!Feature.isSupportImMonitor()) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        try {
            JSONObject json = new JSONObject(msg);
            String traceId = json.optString("TRACE_ID");

            reportReceiveMsg(traceId);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
    }

    /**
     * Starts a trace for a receiver and action given by the caller; a result of 0 yields "" and no
     * event. The trace ID is generated before sampling, so the suffix counter advances even when
     * the event is dropped.
     */
    public String reportTraceMsg(final String receiveId, final String action, final int result) {
        if (!Feature.isSupportImMonitor()) {
            return "";
        }
        if (result == 0) {
            return "";
        }
        String traceId = getTraceId();
        if (TextUtils.isEmpty(traceId)) {
            return "";
        }
        return reportTraceMsg(traceId, receiveId, action);

    }

    /**
     * Starts a trace only for requests whose params carry a positive numeric "mtr", whose URL
     * matches a known IM action and that name a receiver. Returns the trace ID, or "" when any
     * step is skipped, so callers can pass the result straight to reportTraceMsgEnd, which ignores
     * empty IDs.
     */
    public String reportTraceMsg(final AsyncHttpParameter parameter) {
        if (!Feature.isSupportImMonitor()) {
            return "";
        }

        if (parameter == null) {
            return "";
        }

        int mtr = getMtrFromParams(parameter);
        SourceLog.online(TAG, "reportTraceMsg mtr:" + mtr);

        if (mtr == 0) {
            return "";
        }

        String pathMsg = getPathMsg(parameter);
        if (TextUtils.isEmpty(pathMsg)) {
            return "";
        }
        String receiveId = getReceiveId(pathMsg, parameter);
        if (TextUtils.isEmpty(receiveId)) {
            return "";
        }
        String traceId = getTraceId();
        if (TextUtils.isEmpty(traceId)) {
            return "";
        }

        return reportTraceMsg(traceId, receiveId, pathMsg);

    }

    /**
     * Recomputes the action path, receiver and outcome from the finished request and forwards
     * them.
     */
    public void reportTraceMsgEnd(final String id, final AsyncHttpParameter parameter) {
        if (!Feature.isSupportImMonitor()) {
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (parameter == null) {
            return;
        }

        String pathMsg = getInstance().getPathMsg(parameter);
        reportTraceMsgEnd(id, getInstance().getReceiveId(pathMsg, parameter), pathMsg,
                getInstance().getResult(parameter));
    }

    /**
     * Delay is the corrected current time minus the time inside the trace ID, so both ends use the
     * same NTP-adjusted clock; an unparsable ID gives timestamp 0 and a delay equal to the current
     * time.
     */
    public void reportTraceMsgEnd(final String traceId, final String uid, final String pathMsg, final int result) {
        if (!Feature.isSupportImMonitor()) {
            return;
        }
        if (TextUtils.isEmpty(traceId)) {
            return;
        }
        long delay = 0;
        long timestamp = getInstance().getTimeFromeTraceId(traceId);
        delay = getCurrentTime() - timestamp;


        Map<String, String> map = new HashMap();
        map.put("EV", "4");
        map.put("PATH", pathMsg);
        map.put("TRACE_ID", traceId);
        map.put("RECV_UID", uid);
        map.put("DELAY", "" + delay);
        map.put("RESULT", "" + result);
        SourceLog.online(TAG, "reportTraceMsgEnd " + map.toString());
        LogRequest.getInstance().addLog(IM_REPORT_MODULE, TAG, 3, map);
    }

    /**
     * Emits EV 3 only for the sampled share given by the message trace rate, and returns the trace
     * ID, or "" when it is not sampled.
     */
    private String reportTraceMsg(final String traceId, final String uid, final String pathMsg) {
        if (!Feature.isSupportImMonitor()) {
            return "";
        }
        if (!isReportIMTraceMsg()) {
            return "";
        }
        Map<String, String> map = new HashMap();
        map.put("EV", "3");
        map.put("PATH", pathMsg);
        map.put("TRACE_ID", traceId);
        map.put("RECV_UID", uid);
        SourceLog.online(TAG, "reportTraceMsg " + map.toString());
        LogRequest.getInstance().addLog(IM_REPORT_MODULE, TAG, 3, map);
        return traceId;
    }

    /**
     * Emits EV 5 with the sender UID and send time taken from the trace ID; the delay compares
     * this device's corrected clock with the sender's corrected send time.
     */
    private void reportReceiveMsg(final String traceId) {
        SourceLog.online(TAG, "reportReceiveMsg traceId:" + traceId);
        if (TextUtils.isEmpty(traceId)) {
            return;
        }

        long timestamp = getTimeFromeTraceId(traceId);
        long delay = getCurrentTime() - timestamp;
        String sendUid = getUidFromeTraceId(traceId);

        Map<String, String> map = new HashMap();
        map.put("EV", "5");
        map.put("TRACE_ID", traceId);
        map.put("SEND_UID", sendUid);
        map.put("DELAY", "" + delay);
        SourceLog.online(TAG, "reportReceiveMsg " + map.toString());
        LogRequest.getInstance().addLog(IM_REPORT_MODULE, TAG, 3, map);
    }

    /**
     * Returns the trimmed "mtr" value when it is all digits, e.g. " 12 " gives 12; absent, signed,
     * non-numeric or too-large values give 0.
     */
    private int getMtrFromParams(final AsyncHttpParameter item) {
        if (item == null || item.in == null || TextUtils.isEmpty(item.in.params)) {
            return 0;
        }
        try {
            JSONObject json = new JSONObject(item.in.params);
            String mtr = json.optString("mtr");
            SourceLog.online(TAG, "getMtrFromParams mtr:" + mtr);
            if (TextUtils.isEmpty(mtr)) {
                return 0;
            }
            mtr = mtr.trim();
            if (!TextUtils.isDigitsOnly(mtr)) {

                return 0;
            }
            return Integer.parseInt(mtr);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
            return 0;
        }
    }

    /**
     * Maps the response to a result code: no output, a non-zero resultType or an empty body gives
     * IM_MSG_SEND_FAIL, a JSON status of 200 gives IM_MSG_SEND_SUCCESS, and any other status is
     * returned as is.
     */
    private int getResult(final AsyncHttpParameter item) {
        if (item.out == null || item.out.resultType != 0
                || TextUtils.isEmpty(item.out.result)) {
            return IM_MSG_SEND_FAIL;
        }
        String result = item.out.result;

        try {
            JSONObject json = new JSONObject(result);
            int status = json.optInt("status");
            if (status == 200) {
                SourceLog.online(TAG, "reportTraceMsg success");
                return IM_MSG_SEND_SUCCESS;
            }
            return status;
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        return IM_MSG_SEND_FAIL;
    }

    private String getReceiveId(final String pathMsg, final AsyncHttpParameter item) {
        if (item == null || item.in == null || TextUtils.isEmpty(item.in.params)
                || TextUtils.isEmpty(pathMsg)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(item.in.params);
            // Pass-through requests name the receiver under "ruid"; every other action uses "u".
            if (pathMsg.equals(PASS_THROUGH_ACTION)) {
                return json.optString(KEY_PASSTHROUGH_U);
            } else {
                return json.optString(KEY_U);
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        return "";
    }

    /**
     * Matches the request URL against the known actions in a fixed order, and the first match
     * wins; a URL matching none gives "", which stops tracing.
     */
    private String getPathMsg(final AsyncHttpParameter item) {
        String url = "";
        if (item == null || item.in == null ||
                TextUtils.isEmpty(item.in.requestUrl)) {
            return url;
        }
        String requestUrl = item.in.requestUrl;

        if (requestUrl.contains(CONNECT_ACTION)) {
            url = CONNECT_ACTION;
        } else if (requestUrl.contains(PUSH_URL_ACTION)) {
            url = PUSH_URL_ACTION;
        } else if (requestUrl.contains(PUSH_MIRROR_ACTION)) {
            url = PUSH_MIRROR_ACTION;
        } else if (requestUrl.contains(PASS_THROUGH_ACTION)) {
            url = PASS_THROUGH_ACTION;
        }

        return url;
    }

    /**
     * Local time plus the offset from authSuccess; the offset is zero when no valid calibration
     * exists.
     */
    private long getCurrentTime() {
        return System.currentTimeMillis() + mNtpOffset;
    }

    private boolean isReportIMConnect() {
        int connRate = SDKConfig.getInstance().getConnReportRate();
        SourceLog.online(TAG, "isReportConnect rate:" + connRate);
        return isInRate(connRate);
    }

    private boolean isReportIMTraceMsg() {
        int msgRate = SDKConfig.getInstance().getMsgTraceRate();
        SourceLog.i(TAG, "isReportMsg rate:" + msgRate);
        return isInRate(msgRate);
    }

    /**
     * Treats rate as a percentage: nextInt(100) yields 0 to 99, so a rate of 30 passes for 30 of
     * the 100 values; rates outside 1 to 100 never pass.
     */
    private boolean isInRate(final int rate) {
        if (rate <= 0 || rate > 100) {
            return false;
        }
        Random random = new Random();
        int randomPos = random.nextInt(100);
        if (randomPos >= 0 && randomPos < rate) {
            return true;
        }
        return false;
    }

    private String getHost(final String url) {
        if (url.startsWith("http")) {
            try {
                return url.lastIndexOf(":") > url.indexOf("://") + 3 ?
                        url.substring(url.indexOf("://") + 3, url.lastIndexOf(":")) :
                        url.substring(url.indexOf("://") + 3);
            } catch (Exception e) {
                LeLog.w(TAG, e);
                return url;
            }
        } else {
            return url;
        }
    }


    /**
     * Advances the shared counter by one and wraps from 99999999 to 0, e.g. "00000041" becomes
     * "00000042"; it is called only from the synchronized getTraceId.
     */
    private String getTraceSuffix() {
        int value = Integer.parseInt(TRACE_SUFFIX) + 1;
        if (value > 99999999) {
            value = 0;
        }
        TRACE_SUFFIX = String.format("%08d", value);
        return TRACE_SUFFIX;
    }

    /**
     * Lazily creates one shared instance, using double-checked locking on the volatile field.
     */
    public static ImEventReporter getInstance() {
        if (sInstance == null) {
            synchronized (ImEventReporter.class) {
                if (sInstance == null) {
                    sInstance = new ImEventReporter();
                }
            }
        }
        return sInstance;
    }
}
