/*
 * Keeps login session state (token, uid, user id, tid, hid, version) in one shared instance.
 * loadSession fills it from stored preferences and the setters update it. checkTokenExpiry
 * measures how long the session has been online since the server time and, when fewer than two
 * hours of the token lifetime remain, asks the SDK to authenticate again.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.login2;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.helper.DataReportBaseHelperExtKt;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.common.store.Session;
import com.hpplay.sdk.source.utils.LeboUtil;

public class AppSession {

    private static final String TAG = "AppSession";
    /**
     * This static initializer calls getInstance, which finds the field null and creates the
     * instance when the class loads.
     */
    public static AppSession instance = getInstance();
    private static final String SSL_SUFFIX = "saas_ssl2";
    public String token;
    private int expireTime;//token过期时间(单位：小时)
    private long serverTime;
    public String uid;
    public String userId;
    public String tid;
    public String traceId;
    public String hid;
    public long versionCode;
    public String versionName;

    public static AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    public void checkTokenExpiry() {
        // The check does nothing until both setServerTime and setExpireTime have given nonzero
        // values.
        if (serverTime != 0 && expireTime != 0) {
            long currentTime = System.currentTimeMillis();
            // Elapsed hours are truncated. For example, 9,000,000 ms gives 2 hours, and with
            // expireTime 4 the gap of 2 is not below 2, so no re-auth happens. At 3 hours the gap
            // is 1, which triggers sdkReAuth.
            int today = (int) ((currentTime - serverTime) / 1000 / 3600);
            LePlayLog.i(TAG, "auth token 有效时间：" + expireTime + "小时 当前已在线时间：" + today + " 小时");
            if (expireTime - today < 2) {
                LePlayLog.i(TAG, "auth token 已接近过期,重新Auth获取token..");
                SDKManager.getInstance().sdkReAuth();
            }
        }
    }

    public String getToken() {
        return this.token;
    }

    /** The SDK's auth session id, sent as "as" in the member pages' addresses. */
    public String getAsCode() {
        return Session.getInstance().getAuthSession();
    }

    public String getUid() {
        return this.uid;
    }

    public void loadSession() {
        // tid is reset to "1" on each load, overwriting any value set through setTid.
        tid = "1";
        // Stored values win over defaults: uid falls back to SDK info 1, token and user id to
        // empty strings, and hid to a newly generated source HID.
        uid = SpUtils.getString("uid", LelinkSourceSDK.getInstance().getSDKInfos(1));
        DataReportBaseHelperExtKt.generateTraceId();
        token = SpUtils.getString("sdk_token", "");
        userId = SpUtils.getString("user_id", "");
        hid = SpUtils.getString("hid", LeboUtil.getNewSourceHID(Utils.getContext()));

        // The version is fixed here, replacing anything set earlier through setVersionCode or
        // setVersionName.
        versionCode = 6_00_050;
        versionName = "6.0.50";
        LePlayLog.i(TAG, "uid=" + this.uid + "token=***" + " hid=" + this.hid);
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
