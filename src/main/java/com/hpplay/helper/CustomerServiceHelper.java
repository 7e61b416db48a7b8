package com.hpplay.helper;

import android.app.Activity;
import android.app.Application;

import com.hpplay.common.base.ActivityLifecycle;
import com.hpplay.common.logcollector.LePlayLog;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * The customer-service entry (Qiyu): set up once with the application, opened from the help,
 * member and web pages, and signed out with the user.
 */
public class CustomerServiceHelper {
    private static final String TAG = "CustomerServiceHelper";
    private static final String TITLE = "在线客服";

    public static void initUnicorn(Application application) {
        Unicorn.init(application);
    }

    /**
     * Opens the customer-service chat over the page in front.
     */
    public static void call() {
        Activity activity = ActivityLifecycle.getInstance().getCurrentActivity();
        if (activity == null) {
            LePlayLog.w(TAG, "call: no page in front");
            return;
        }
        Unicorn.openServiceActivity(activity, TITLE);
    }

    public static void logout() {
        Unicorn.logout();
    }
}
