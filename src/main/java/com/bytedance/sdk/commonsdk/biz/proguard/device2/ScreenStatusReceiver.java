/*
 * Reacts to the system screen-on and screen-off broadcasts. On each one it first tells an optional
 * listener the new state, then changes the desk mute through the helper singleton. Screen off
 * always mutes. Screen on unmutes only when no screen share is active, so sharing keeps its mute
 * setting. Other actions are ignored.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.device2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.waterrabbit.control.DiscussTools;
import com.hpplay.waterrabbit.helper.LelinkHelper;

public class ScreenStatusReceiver extends BroadcastReceiver {
    private static final String TAG = "ScreenStatusReceiver";
    String actionScreenOn = "android.intent.action.SCREEN_ON";
    String actionScreenOff = "android.intent.action.SCREEN_OFF";
    /**
     * Holds at most one listener. A later setter call replaces it, and null means nobody is
     * notified.
     */
    public ScreenOnOffListener listener;

    public interface ScreenOnOffListener {
        void onScreenStateChanged(boolean onScreen);
    }

    public void setScreenOnOffListener(ScreenOnOffListener screenOnOffListener) {
        listener = screenOnOffListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant keeps a null action from throwing; such an intent falls
        // through both branches.
        if (actionScreenOn.equals(intent.getAction())) {
            LePlayLog.online(TAG, "screen on");
            if (listener != null) {
                listener.onScreenStateChanged(true);
            }
            // While screen sharing is active, turning the screen on leaves the mute state as it
            // was.
            if (!DiscussTools.Companion.getINSTANCE().isScreenShare()) {
                LelinkHelper.Companion.getInstance().setDeskMute(false);
            }
        } else if (actionScreenOff.equals(intent.getAction())) {
            LePlayLog.online(TAG, "screen off");
            if (listener != null) {
                listener.onScreenStateChanged(false);
            }
            // Muting on screen off does not depend on screen sharing, unlike the unmute branch
            // above.
            LelinkHelper.Companion.getInstance().setDeskMute(true);
        }
    }
}
