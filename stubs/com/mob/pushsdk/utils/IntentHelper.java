/* Stand-in for the MobTech MobPush SDK (not the vendor's code): intents for the SDK's own broadcasts, kept inside the app. */
package com.mob.pushsdk.utils;

import android.content.Context;
import android.content.Intent;

import com.mob.MobSDK;

public class IntentHelper {
    public static Intent createIntent(String action) {
        Intent intent = new Intent(action);
        Context context = MobSDK.getContext();
        if (context != null) {
            intent.setPackage(context.getPackageName());
        }
        return intent;
    }
}
