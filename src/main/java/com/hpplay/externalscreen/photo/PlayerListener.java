/*
 * Turns cast player callbacks for one target into work on the preview activity's handler, so UI
 * changes run there. Position updates are posted as PositionUpdater tasks under a shared token.
 * Completion cancels those and schedules a CompletionTask. Errors, stops and URL-less starts
 * become numbered handler messages.
 */
package com.hpplay.externalscreen.photo;

import android.os.Message;
import android.text.TextUtils;

import androidx.core.os.HandlerCompat;

import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.sdk.source.bean.CastBean;

class PlayerListener extends LelinkPlayerListenerImpl {
    final PictureExternalPreviewActivity activity;

    PlayerListener(PictureExternalPreviewActivity paramPictureExternalPreviewActivity, String targetIP) {
        super(targetIP);
        activity = paramPictureExternalPreviewActivity;
    }

    @Override
    public void onCompletion(CastBean paramCastBean, int paramInt) {
        LePlayLog.i("PictureExternalPreviewActivity", "onCompletion");
        // Drops pending position updates so a stale one cannot run after the final update that
        // CompletionTask issues 50 ms later.
        PictureExternalPreviewActivity.getHandler(activity).removeCallbacksAndMessages("PositionUpdate");
        PictureExternalPreviewActivity.getHandler(activity).postDelayed(new CompletionTask(this, paramCastBean), 50L);
    }

    @Override
    public void onError(CastBean paramCastBean, int paramInt1, int paramInt2) {
        // Both error codes travel as an int array in message 3, delayed 200 ms so that onStop,
        // which removes pending message 3, can still cancel it.
        Message message = new Message();
        int[] errorCodes = new int[2];
        errorCodes[0] = paramInt1;
        errorCodes[1] = paramInt2;
        message.what = 3;
        message.obj = errorCodes;
        PictureExternalPreviewActivity.getHandler(activity).sendMessageDelayed(message, 200L);
    }

    @Override
    public void onPause(CastBean paramCastBean) {
        if (!TextUtils.isEmpty(paramCastBean.url)) {
            PictureExternalPreviewActivity.applyPlayState(activity, false);
        }
    }

    /**
     * The updater takes the third argument as its position and the second as its duration, in that
     * constructor order.
     */
    @Override
    public void onPositionUpdate(CastBean paramCastBean, long paramLong1, long paramLong2) {
        // Posted with the "PositionUpdate" token so pending updates can be cancelled together
        HandlerCompat.postDelayed(PictureExternalPreviewActivity.getHandler(activity), new PositionUpdater(this, paramLong2, paramLong1), "PositionUpdate", 0L);
    }

    @Override
    public void onStart(CastBean paramCastBean) {
        LePlayLog.i("PictureExternalPreviewActivity", "onStart.....");
        // An empty URL skips the play-state change and sends message 1 instead.
        if (!TextUtils.isEmpty(paramCastBean.url)) {
            LePlayLog.online("PictureExternalPreviewActivity", "onStart:" + paramCastBean.url);
            PictureExternalPreviewActivity.applyPlayState(activity, true);
            return;
        }
        PictureExternalPreviewActivity.getHandler(activity).sendEmptyMessage(1);
    }

    @Override
    public void onStop(CastBean paramCastBean) {
        // Clears any error message still in its 200 ms delay before posting message 2.
        PictureExternalPreviewActivity.getHandler(activity).removeMessages(3);
        PictureExternalPreviewActivity.getHandler(activity).sendEmptyMessage(2);
    }
}
