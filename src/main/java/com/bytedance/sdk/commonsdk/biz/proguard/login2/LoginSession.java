package com.bytedance.sdk.commonsdk.biz.proguard.login2;

/**
 * The signed-in session as the cast SDK manager and the member pages see it: uid, hid, token,
 * user id, tid, app id and version code. It starts from {@link AppSession}'s stored values; tid,
 * server time and token expiry set here go to {@link AppSession} as well.
 */
public class LoginSession {
    private static volatile LoginSession instance;

    public String uid;
    public String hid;
    public String token;
    public String userId;
    public String tid;
    public String appId;
    public long versionCode;

    private LoginSession() {
        AppSession session = AppSession.getInstance();
        uid = session.uid;
        hid = session.hid;
        token = session.token;
        userId = session.userId;
        tid = session.tid;
        versionCode = session.versionCode;
    }

    public static LoginSession getInstance() {
        if (instance == null) {
            synchronized (LoginSession.class) {
                if (instance == null) {
                    instance = new LoginSession();
                }
            }
        }
        return instance;
    }

    /** Token lifetime in hours. */
    public void setExpireTime(int expireTime) {
        AppSession.getInstance().setExpireTime(expireTime);
    }

    /** Server time at authentication, in milliseconds. */
    public void setServerTime(long serverTime) {
        AppSession.getInstance().setServerTime(serverTime);
    }

    public void setTid(String tid) {
        this.tid = tid;
        AppSession.getInstance().setTid(tid);
    }
}
