/* Stand-in for the MobTech MobPush SDK (not the vendor's code): registers the SDK's receivers on the app context, not exported. */
package com.mob.pushsdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.mob.MobSDK;

public class ReceiverHelper {
    public static void register(BroadcastReceiver receiver, IntentFilter filter) {
        Context context = MobSDK.getContext();
        if (context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
