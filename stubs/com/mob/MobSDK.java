/* Stand-in for the MobTech common SDK (not the vendor's code): keeps the application context and the privacy grant locally; no MobTech service is contacted. */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static volatile Context context;
    private static volatile boolean policyGranted;

    public static void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        // Early in Application.attachBaseContext the application context is not set yet.
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
