package com.bytedance.sdk.commonsdk.biz.proguard.database;

import android.content.Context;

import com.hpplay.db.bean.ThirdPartApp;

/**
 * DBUtil as the guide pages hold it: records that the user was shown a third-party app's guide,
 * on Wi-Fi ({@link #j}) or remotely ({@link #k}).
 */
public class a extends DBUtil {

    public a(Context context) {
        super(context);
    }

    public void j(String userId, ThirdPartApp app) {
        insertThirdApp(userId, app);
    }

    public void k(String userId, ThirdPartApp app) {
        insertThirdAppRemote(userId, app);
    }
}
