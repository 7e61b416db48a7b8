/* Stand-in for the MobTech MobPush SDK (not the vendor's code): shows a pinned notification and refreshes it on device events. */
package com.mob.pushsdk.notification;

import android.app.Notification;
import android.os.Bundle;

import com.mob.pushsdk.notification.base.NotifyClearListener;

public interface CastSetup {
    String getNotifyTag();

    void show(String tag, int id, Notification.Builder builder, Bundle extras);

    void setCallback(NotifyClearListener callback);

    void registerActions(int[] actions);
}
