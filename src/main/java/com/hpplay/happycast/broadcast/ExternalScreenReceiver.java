/*
 * Turns any broadcast it receives into a single onCastStop callback on an optional listener,
 * without checking the intent's action or extras. BROADCAST_EXTERNAL_SCREEN is a public action
 * string whose value is this class's own fully qualified name.
 */
package com.hpplay.happycast.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hpplay.common.logcollector.LePlayLog;

public class ExternalScreenReceiver extends BroadcastReceiver {
    private static final String TAG="ExternalScreenReceiver";
    public static final String BROADCAST_EXTERNAL_SCREEN = "com.hpplay.happycast.broadcast.ExternalScreenReceiver";
    private CastStateListener castStateListener;

    public void setCastStateListener(CastStateListener castStateListener) {
        this.castStateListener = castStateListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LePlayLog.i(TAG, "onReceive===cast stop");
        // Without a listener, the broadcast is only logged.
        if (castStateListener!=null){   //投屏停止
            castStateListener.onCastStop();
        }
    }

    public interface CastStateListener {
        void onCastStop();
    }
}
