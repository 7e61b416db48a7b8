/*
 * Handles mirroring broadcasts: a link-close action clears the shared MirrorState device fields,
 * any other action marks mirroring stopped, and both paths then broadcast a status update after
 * the state changes.
 */
package com.hpplay.happycast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.hpplay.happycast.n.MirrorState;

public class MirrorStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        //投屏连接被关闭
        if ("com.hpplay.revers.link.close".equals(intent.getAction())) {
            try {
                // A missing airplayType extra reads as 0, so the toast shows only when the sender
                // passes 3.
                if (intent.getIntExtra("airplayType", 0) == 3) {
                    Toast.makeText(context.getApplicationContext(), R.string.smirroroccupyed, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            MirrorState.mirrorType = -1;
            // Saved before device is cleared; swapping these two lines would lose the previous
            // device.
            MirrorState.lastDevice = MirrorState.device;
            MirrorState.device = null;
            MirrorState.deviceName = "";
            context.sendBroadcast(new Intent("com.hpplay.happycast.update.mirror.status"));
        }
        //投屏断开
        else {
            // Stays true if the task lookup throws, so the toast still shows unless local mode is
            // on.
            boolean isTopPage = true;
            try {
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                @SuppressWarnings("deprecation")
                ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
                String activityName = cn.getClassName();

                // Substring match, so any top activity whose class name contains this text
                // suppresses the toast.
                if (activityName.contains("LocalMediaPlayActivity")) {
                    isTopPage = false;
                }
            } catch (Exception e) {

            }
            if (isTopPage && !MirrorState.isLocalMode) {
                Toast toast = Toast.makeText(context.getApplicationContext(), R.string.airplay_disconnect, Toast.LENGTH_SHORT);
                toast.show();
            }
            MirrorState.isMirroring = false;
            // Sent after isMirroring changes so receivers read the new value.
            context.sendBroadcast(new Intent("com.hpplay.happycast.update.mirror.status"));
        }
    }
}
