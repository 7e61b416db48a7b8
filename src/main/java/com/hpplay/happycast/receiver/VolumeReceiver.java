/*
 * Turns volume-change broadcasts into relative volume steps for playback controlled through
 * HapplyLinkControl. It compares the previous and new stream values to pick a direction and runs
 * each step on a BackgroundTask.
 */
package com.hpplay.happycast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.caldavel.happlylink.HapplyLinkControl;
import com.hpplay.happycast.task.BackgroundTask;

public class VolumeReceiver extends BroadcastReceiver {
    /**
     * Static, so the alternation below is shared by every instance of this receiver and persists
     * between broadcasts while the process lives.
     */
    private static int eventCount = 0;
    /**
     * Runs the volume call off the calling thread; the task starts as it is built.
     */
    public void adjustPlayVolume(final boolean increase){
        new BackgroundTask(null, 0) {
            @Override
            public Object doInBackground() {
                HapplyLinkControl.getInstance().setPlayVolume(increase);
                return null;
            }
        };
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int stream= intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
        int prevVolumenum= intent.getIntExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE", -1);
        int volumenum= intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1);
        eventCount++;
        // only every other broadcast is handled
        if (eventCount%2==1) {
            AudioManager am=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            am.getStreamMaxVolume(stream);
            // A missing extra reads as -1, so broadcasts lacking either value are ignored. Equal
            // values still count as a key press at a limit: 0 and 0 steps down, while any other
            // equal pair, such as 15 and 15, steps up.
            if(prevVolumenum>=0&&volumenum>=0){
                if(prevVolumenum<volumenum){
                    adjustPlayVolume(true);
                }else if(prevVolumenum>volumenum){
                    adjustPlayVolume(false);
                }else {//此种情况说明音量调节按键在最大值或最小值已经无效了
                    if(volumenum==0){
                        adjustPlayVolume(false);
                    }else {
                        adjustPlayVolume(true);
                    }
                }
            }
        }
    }
}
