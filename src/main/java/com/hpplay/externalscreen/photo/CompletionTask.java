/*
 * Runnable posted after playback completes; it sends one last position update that uses the stored
 * total for both values, then updates the activity's play flags.
 */
package com.hpplay.externalscreen.photo;

import com.hpplay.sdk.source.bean.CastBean;

class CompletionTask implements Runnable {
    final CastBean bean;
    final PlayerListener listener;

    CompletionTask(PlayerListener listener, CastBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    public void run() {
        // Passing the total as both values makes the resulting update show full progress.
        listener.onPositionUpdate(bean, PictureExternalPreviewActivity.getTotalDuration(listener.activity), PictureExternalPreviewActivity.getTotalDuration(listener.activity));
        PictureExternalPreviewActivity.setVideoPlaying(listener.activity, true);
        PictureExternalPreviewActivity.applyPlayState(listener.activity, false);
    }
}
