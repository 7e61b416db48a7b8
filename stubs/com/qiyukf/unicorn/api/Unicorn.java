/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): its entry point. There is no service
 * desk here: init keeps the context, opening the service shows a plain notice that no agent is available, and
 * logout forgets nothing because no visitor is ever signed in. */
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.qiyukf.unicorn.UnicornSdkHolder;

public class Unicorn {
    public static void init(Context context) {
        UnicornSdkHolder.init(context);
    }

    public static void openServiceActivity(Context context, String title) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        Activity activity = (Activity) context;
        UnicornSdkHolder.runOnMain(() -> new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage("No agent is available.")
                .setPositiveButton(android.R.string.ok, null)
                .show());
    }

    public static void logout() {
    }
}
