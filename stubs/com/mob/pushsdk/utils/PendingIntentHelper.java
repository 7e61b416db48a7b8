/* Stand-in for the MobTech MobPush SDK (not the vendor's code): broadcast pending intents, immutable as newer Android requires. */
package com.mob.pushsdk.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PendingIntentHelper {
    public static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }
}
