/*
 * Reacts to the system screen-on and screen-off broadcasts. It tells an optional listener the new
 * state and switches desk mute through LelinkHelper. Screen off always mutes. Screen on unmutes
 * only when DiscussTools reports no screen share in progress. Broadcasts with any other action are
 * ignored.
 */
package com.hpplay.happycast.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.waterrabbit.control.DiscussTools;
import com.hpplay.waterrabbit.helper.LelinkHelper;

public class ScreenStatusReceiver extends BroadcastReceiver {
    private static final String TAG="ScreenStatusReceiver";
    String SCREEN_ON = "android.intent.action.SCREEN_ON";

    String SCREEN_OFF = "android.intent.action.SCREEN_OFF";

    /**
     * Public and also settable through setScreenOnOffListener; null means that only the logging
     * and muting steps run.
     */
    public ScreenOnOffListener screenOnOffListener;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (SCREEN_ON.equals(intent.getAction())) {
            LePlayLog.online(TAG,"screen on");
            if(screenOnOffListener!=null){
                screenOnOffListener.onScreen(true);
            }
            // Unmuting is skipped during a screen share, so turning the screen on leaves the mute
            // set by the earlier screen-off in place.
            if(!DiscussTools.Companion.getINSTANCE().isScreenShare()){
                LelinkHelper.Companion.getInstance().setDeskMute(false);
            }
        } else if (SCREEN_OFF.equals(intent.getAction())) {
            LePlayLog.online(TAG,"screen off");
            if(screenOnOffListener!=null){
                screenOnOffListener.onScreen(false);
            }
            // Unlike screen on, this step has no screen-share check.
            LelinkHelper.Companion.getInstance().setDeskMute(true);
        }
    }

    public void setScreenOnOffListener(ScreenOnOffListener screenOnOffListener) {
        this.screenOnOffListener = screenOnOffListener;
    }

    public interface  ScreenOnOffListener{
        void onScreen(boolean isOn);
    }
}
