package com.hpplay.sdk.source.common.store;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common.utils.ContextPath;
import com.hpplay.common.utils.DeviceUtil;
import com.hpplay.sdk.source.api.ILogCallback;
import com.hpplay.sdk.source.common.datareport.ThirdMonitorReport;
import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.utils.LeboUtil;

/**
 * What the casting SDK knows about this app and phone for its cloud requests: the app's key and
 * secret from the setting, the token and ids the auth gave, and the phone's ids.
 */
public class Session {
    private static Session sInstance;

    public String appKey;
    public String appSecret;
    public String appVersion;
    public String token;
    public String tid;
    public String tUid;
    public String mac;
    public String department;
    public String jobNumber;
    /** The app's trace id and function-session id, carried into the cast reports. */
    public String traceId;
    public String fs;
    public boolean isFilter501Version;
    public ContextPath contextPath;

    private Context mContext;
    private String mUid;
    private String mHid;
    private String mAuthSession;
    private String mPushUri;
    private ILogCallback mLogCallback;
    private ThirdMonitorReport m3rdDataReport;

    public static synchronized Session getInstance() {
        if (sInstance == null) {
            sInstance = new Session();
        }
        return sInstance;
    }

    public static void initSession(Context context) {
        Session session = getInstance();
        session.mContext = context.getApplicationContext();
        session.contextPath = ContextPath.getInstance(session.mContext, 0);
    }

    private Context getContext() {
        return mContext != null ? mContext : HapplayUtils.getApplication();
    }

    /** The id of this phone as a source, made once from the device. */
    public String getUID() {
        if (TextUtils.isEmpty(mUid)) {
            mUid = LeboUtil.getCUid(getContext());
        }
        return mUid;
    }

    /** The hardware id of this phone, made once from the device. */
    public String getHID() {
        if (TextUtils.isEmpty(mHid)) {
            mHid = LeboUtil.getNewSourceHID(getContext());
        }
        return mHid;
    }

    public String getIMEI() {
        return DeviceUtil.getIMEI(getContext());
    }

    /** The mac set for this session, else the phone's own. */
    public String getMac() {
        if (TextUtils.isEmpty(mac)) {
            mac = HapplayUtils.getMac();
        }
        return mac;
    }

    public String getAuthSession() {
        return mAuthSession;
    }

    public void setAuthSession(String authSession) {
        mAuthSession = authSession;
    }

    public String getPushUri() {
        return mPushUri;
    }

    public void setPushUri(String pushUri) {
        mPushUri = pushUri;
    }

    public ILogCallback getLogCallback() {
        return mLogCallback;
    }

    public void setLogCallback(ILogCallback logCallback) {
        mLogCallback = logCallback;
    }

    /** The reporter to the third-party monitors that a cast's media names. */
    public synchronized ThirdMonitorReport get3rdDataReport() {
        if (m3rdDataReport == null) {
            m3rdDataReport = new ThirdMonitorReport();
        }
        return m3rdDataReport;
    }
}
