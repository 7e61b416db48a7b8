/* Stand-in for the Sobot customer-service SDK (not the vendor's code): there is no service desk here, so opening the
 * chat shows a plain page that says no agent is available. */
package com.sobot.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.sobot.chat.api.model.Information;

public class SobotApi {
    public static void startSobotChat(Context context, Information information) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        Activity activity = (Activity) context;
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("Customer service")
                .setMessage("No agent is available.")
                .setPositiveButton(android.R.string.ok, null)
                .show());
    }
}
