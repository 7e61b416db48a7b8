package com.bytedance.sdk.commonsdk.biz.proguard.dialog;

import android.app.Activity;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * The connection dialogs of {@link DialogUtils2} under short names: m closes the connect dialog,
 * p the "connecting" progress window, o the waiting dialog; t shows what a connect error calls for.
 */
public class h {

    public static void m(Activity activity) {
        DialogUtils2.dismissConnectDialog(activity);
    }

    public static void p(Activity activity) {
        DialogUtils2.dismissProgressWindow(activity);
    }

    public static void o() {
        DialogUtils2.dismissWaitingDialog();
    }

    public static void t(Activity activity, LelinkServiceInfo info, int errorType, int what, int extra,
                         DialogUtils2.CancelCallback callback) {
        DialogUtils2.handleConnectError(activity, info, errorType, what, extra, callback);
    }
}
