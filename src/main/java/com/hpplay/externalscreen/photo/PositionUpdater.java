/*
 * Runnable that applies one reported playback position and total to the preview activity's time
 * labels, seek bar and progress layout on the handler thread. A static counter lets only the
 * newest instance act. Each run that proceeds clears pending token-tagged updates. Nothing changes
 * while the current pager item is an image.
 */
package com.hpplay.externalscreen.photo;

import android.view.View;

import com.bytedance.sdk.commonsdk.biz.proguard.zh.PreviewMimeTypes;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.picturelib.entity.LocalMedia;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

class PositionUpdater implements Runnable {
    final long duration;
    final PlayerListener listener;
    final long position;
    /**
     * Shared by all instances; each constructor increments it, so its value is the sequence of the
     * newest updater.
     */
    private static final AtomicLong latestSequence = new AtomicLong();
    private final long sequence;

    PositionUpdater(PlayerListener paramPlayerListener, long paramLong1, long paramLong2) {
        sequence = latestSequence.incrementAndGet();
        listener = paramPlayerListener;
        position = paramLong1;
        duration = paramLong2;
    }

    @Override
    public void run() {
        try {
            // Only the most recently created update applies; older ones return without cancelling it.
            if (sequence != latestSequence.get()) {
                return;
            }
            // Removes queued updates posted under the same token, since this run already shows the
            // newest values.
            PictureExternalPreviewActivity.getHandler(listener.activity).removeCallbacksAndMessages("PositionUpdate");
            // Looks up the pager's media at the current index; an out-of-range index throws and
            // ends up in the catch below.
            if (!PreviewMimeTypes.isVideo(((LocalMedia) PictureExternalPreviewActivity.getPagerAdapter(listener.activity).getMediaList().get(PictureExternalPreviewActivity.getCurrentPosition(listener.activity))).m())) {
                LePlayLog.i("PictureExternalPreviewActivity", "onPositionUpdate ignore, current is image");
                return;
            }
            PictureExternalPreviewActivity.setVideoPlaying(listener.activity, false);
            // Values are narrowed to int and stored on the activity; the stored values, scaled by
            // 1000, feed the minutes-and-seconds split.
            PictureExternalPreviewActivity.setLastPosition(listener.activity, (int) position);
            PictureExternalPreviewActivity.setTotalDuration(listener.activity, (int) duration);
            PictureExternalPreviewActivity previewActivity = listener.activity;
            int[] currentTime = PictureExternalPreviewActivity.getMinutesAndSeconds(previewActivity, PictureExternalPreviewActivity.getLastPosition(previewActivity) * 1000);
            previewActivity = listener.activity;
            int[] totalTime = PictureExternalPreviewActivity.getMinutesAndSeconds(previewActivity, PictureExternalPreviewActivity.getTotalDuration(previewActivity) * 1000);
            Object[] formatArgs = new Object[2];
            formatArgs[0] = Integer.valueOf(currentTime[0]);
            formatArgs[1] = Integer.valueOf(currentTime[1]);
            // Each part is zero-padded to two digits, so 3 and 7 become "03:07".
            String currentText = String.format("%02d:%02d", formatArgs);
            formatArgs = new Object[2];
            formatArgs[0] = Integer.valueOf(totalTime[0]);
            formatArgs[1] = Integer.valueOf(totalTime[1]);
            String totalText = String.format("%02d:%02d", formatArgs);
            PictureExternalPreviewActivity.getCurrTimeView(listener.activity).setText(currentText);
            PictureExternalPreviewActivity.getTotalTimeView(listener.activity).setText(totalText);
            // With max 100 the progress below is a whole percentage.
            PictureExternalPreviewActivity.getSeekBar(listener.activity).setMax(100);
            // Fixed locale so the formatted fraction can be parsed back with Float.parseFloat
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            numberFormat.setMinimumFractionDigits(2);
            numberFormat.setMaximumFractionDigits(2);
            // The ratio is rounded to two decimals, then scaled and truncated: position 90 of
            // total 360 gives "0.25" and progress 25.
            String progressText = numberFormat.format((float) PictureExternalPreviewActivity.getLastPosition(listener.activity) / PictureExternalPreviewActivity.getTotalDuration(listener.activity));
            PictureExternalPreviewActivity.getSeekBar(listener.activity).setProgress((int) (Float.parseFloat(progressText) * 100.0F));
            PictureExternalPreviewActivity.getProgressLayout(listener.activity).setVisibility(View.VISIBLE);
            return;
        } catch (Exception e) {
            LePlayLog.w("PictureExternalPreviewActivity", e);
        }
    }
}
