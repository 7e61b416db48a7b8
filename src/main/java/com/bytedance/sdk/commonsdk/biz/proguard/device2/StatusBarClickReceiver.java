/*
 * Turns any broadcast whose action contains the status-bar click text into a StatusBarClickEvent
 * posted on the default event bus.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.device2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.StatusBarClickEvent;

public class StatusBarClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is logged before the null check, so a null action is still recorded.
        LePlayLog.i("StatusBarClickReceiver", intent.getAction());
        // A substring match, so any action with this text behind a prefix triggers the post. A
        // null action is skipped first to avoid a NullPointerException.
        if (intent.getAction() != null && intent.getAction().contains("intent.action.CLICK_STATUSBAR")) {
            LeboEvent.getDefault().post(new StatusBarClickEvent());
        }
    }

}
