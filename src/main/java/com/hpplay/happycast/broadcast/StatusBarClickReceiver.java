/*
 * Forwards status-bar click broadcasts to the app's event bus by posting a new StatusBarClickEvent
 * on LeboEvent's default instance.
 */
package com.hpplay.happycast.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.StatusBarClickEvent;

public class StatusBarClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LePlayLog.i("StatusBarClickReceiver", intent.getAction());
        // A substring match, so any action that contains this text passes, whatever its prefix; a
        // null action is rejected before contains is called.
        if (null != intent.getAction() && intent.getAction().contains("intent.action.CLICK_STATUSBAR")) {
            LeboEvent.getDefault().post(new StatusBarClickEvent());
        }
    }
}
