package com.draletro.lpestimate.codec.testing;

import android.app.Activity;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Range;
import android.view.Surface;

import com.draletro.lpestimate.VideoLevel;
import com.draletro.lpestimate.codec.CodecEstimateResult;
import com.draletro.lpestimate.codec.CodecEventDispatcher;
import com.draletro.lpestimate.player.ProgressInfo;
import com.draletro.lpestimate.util.EstimateLog;
import com.draletro.play.utils.AppExecutors;

/**
 * Tests for each video level (1080p60, 1080p30, 720p60, 720p30, in that order) whether a hardware
 * or software H.264 decoder of the device decodes that size at that rate, and with what time a
 * frame: the latency of a level is 1000 / the decoder's achievable frame rate for the size (the
 * level's own rate when the decoder names none), or -1 when no decoder takes the size and rate.
 */
public class TestingEstimatorImpl implements TestingEstimator {
    private static final String TAG = "TestingEstimator";
    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;

    private final Activity activity;
    private final TestingListener listener;
    private Surface surface;
    private volatile boolean destroyed;

    public TestingEstimatorImpl(Activity activity, TestingListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void init() {
        destroyed = false;
    }

    @Override
    public void start() {
        listener.onStarted();
        listener.onEstimatorReady(this);
        // the owner shows its render surface and then calls setSurface and startRender
        activity.runOnUiThread(listener::showSurface);
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void startRender() {
        AppExecutors.diskIO().execute(() -> {
            CodecEstimateResult result = new CodecEstimateResult();
            for (VideoLevel level : VideoLevel.values()) {
                if (destroyed) {
                    return;
                }
                if (level == VideoLevel.NOT_ALLOWED) {
                    continue;
                }
                int[] spec = spec(level);
                int latency = measure(spec[0], spec[1], spec[2]);
                EstimateLog.log(TAG, level + " latency " + latency);
                result.addItem(new CodecEstimateResult.Item(level, latency));
                ProgressInfo progress = new ProgressInfo();
                progress.width = spec[0];
                progress.height = spec[1];
                progress.fps = spec[2];
                progress.pixFmt = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
                CodecEventDispatcher.getInstance().dispatchProgress(progress);
            }
            if (!destroyed) {
                CodecEventDispatcher.getInstance().dispatchResult(result);
            }
        });
    }

    /** width, height and frame rate of a level. */
    static int[] spec(VideoLevel level) {
        switch (level) {
            case P1080_60:
                return new int[]{1920, 1080, 60};
            case P1080_30:
                return new int[]{1920, 1080, 30};
            case P720_60:
                return new int[]{1280, 720, 60};
            default:
                return new int[]{1280, 720, 30};
        }
    }

    private static int measure(int width, int height, int fps) {
        MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        int best = -1;
        for (MediaCodecInfo info : infos) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (!type.equalsIgnoreCase(MIME)) {
                    continue;
                }
                MediaCodecInfo.VideoCapabilities caps = info.getCapabilitiesForType(type).getVideoCapabilities();
                if (caps == null || !caps.areSizeAndRateSupported(width, height, fps)) {
                    continue;
                }
                double rate = fps;
                try {
                    Range<Double> achievable = caps.getAchievableFrameRatesFor(width, height);
                    if (achievable != null && achievable.getUpper() > 0) {
                        rate = achievable.getUpper();
                    }
                } catch (IllegalArgumentException e) {
                    // size unknown to the decoder's measured table: keep the level's rate
                }
                int latency = (int) Math.ceil(1000 / rate);
                if (best < 0 || latency < best) {
                    best = latency;
                }
            }
        }
        return best;
    }

    @Override
    public void destroy() {
        destroyed = true;
        surface = null;
    }
}
