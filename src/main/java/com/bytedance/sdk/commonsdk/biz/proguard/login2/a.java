package com.bytedance.sdk.commonsdk.biz.proguard.login2;

/**
 * The signed-in session as the cast SDK manager and the member pages see it: a uid, b hid,
 * c token, d user id, e tid, h app id, i version code. It starts from {@link AppSession}'s
 * stored values; tid, server time and token expiry set here go to {@link AppSession} as well.
 */
public class a {
    private static volatile a instance;

    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String h;
    public long i;

    private a() {
        AppSession session = AppSession.getInstance();
        a = session.uid;
        b = session.hid;
        c = session.token;
        d = session.userId;
        e = session.tid;
        i = session.versionCode;
    }

    public static a b() {
        if (instance == null) {
            synchronized (a.class) {
                if (instance == null) {
                    instance = new a();
                }
            }
        }
        return instance;
    }

    /** Token lifetime in hours. */
    public void f(int expireTime) {
        AppSession.getInstance().setExpireTime(expireTime);
    }

    /** Server time at authentication, in milliseconds. */
    public void g(long serverTime) {
        AppSession.getInstance().setServerTime(serverTime);
    }

    public void h(String tid) {
        e = tid;
        AppSession.getInstance().setTid(tid);
    }
}
