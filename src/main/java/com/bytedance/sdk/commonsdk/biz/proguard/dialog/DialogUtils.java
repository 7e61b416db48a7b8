/*
 * Delegates connection-dialog calls unchanged to DialogUtils2.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog;

import android.app.Activity;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/** The connection dialogs of {@link DialogUtils2}, under the name the device chooser uses. */
public class DialogUtils {

    /**
     * Adds nothing; because handleConnectError takes the parent type, implementations of this
     * interface are accepted there.
     */
    public interface CancelCallback extends DialogUtils2.CancelCallback {
    }

    public static void dismissConnectDialog(Activity activity) {
        DialogUtils2.dismissConnectDialog(activity);
    }

    /**
     * Arguments pass through unchanged, so errorType, what and extra mean whatever DialogUtils2
     * expects.
     */
    public static void handleConnectError(Activity activity, LelinkServiceInfo info, int errorType, int what,
                                          int extra, DialogUtils2.CancelCallback callback) {
        DialogUtils2.handleConnectError(activity, info, errorType, what, extra, callback);
    }
}
