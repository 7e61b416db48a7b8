/*
 * Samples playback statistics from a StatsSource and uploads them as JSON to a metrics server.
 * start() schedules two fixed-rate tasks on one executor: every 2 seconds collectStats appends one
 * sample to pendingStats, and every 10 seconds flushStats posts the collected array to the bulk
 * URL and clears it. The first usable sample also triggers a one-off boot metric. reportEnd builds
 * a final metric with device info and, unless start failed, a last sample, and sends it through
 * the same executor. Every record carries a per-install UUID kept in shared preferences.
 */
package com.tencent.xbright.lebwebrtcsdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.tencent.xbright.lebwebrtcsdk.LEBWebRTCStatsReport;

import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.twebrtc.Logging;

public class StatsReporter {
    public static final String LOG_TAG = "LEBWebRTCReporter";

    public static final boolean DEBUG_ENABLED = false;

    /**
     * With a 2-second sample and a 10-second flush, each bulk upload normally holds about five
     * samples.
     */
    public static final long STATS_INTERVAL_SECONDS = 2L;
    public static final long REPORT_INTERVAL_SECONDS = 10L;
    public static final String UUID_PREF_KEY = "lebwebrtc_uuid";
    public static final String BULK_PATH = "/report_metric_bulk";
    public static final String METRIC_PATH = "/report_metric";

    public static final String BOOT_METRIC = "lebwebrtc_client_boot";
    public static final String STATS_METRIC = "lebwebrtc_client_stats";
    public static final String END_METRIC = "lebwebrtc_client_end";

    public String baseUrl = "https://metrics.example";
    /**
     * Both URLs are derived from the initial baseUrl; assigning baseUrl directly does not update
     * them, so use setBaseUrl.
     */
    public String bulkUrl = baseUrl + BULK_PATH;
    public String metricUrl = baseUrl + METRIC_PATH;

    /**
     * Created in start(). reportEnd posts its upload through it, so if start() has not run or
     * stop() has shut it down, the resulting exception is caught and logged and no end metric is
     * sent.
     */
    public ScheduledExecutorService executor;
    @NonNull
    public final StatsSource source;
    public String uuid;
    /**
     * Null means no sample has been collected since the last flush.
     */
    public JSONArray pendingStats;
    /**
     * Stays true until a non-null report has been obtained, so the boot metric describes real
     * playback.
     */
    public boolean firstReport = true;

    public StatsReporter(Context context, @NonNull StatsSource source) {
        loadUuid(context);
        this.source = source;
    }

    public void setBaseUrl(@NonNull String baseUrl) {
        this.baseUrl = baseUrl;
        this.bulkUrl = baseUrl + BULK_PATH;
        this.metricUrl = baseUrl + METRIC_PATH;
    }

    public void start() {
        // A shut-down pool cannot accept tasks, so a new one is created, which lets the reporter
        // start again after stop().
        if (executor == null || executor.isShutdown()) {
            this.executor = Executors.newScheduledThreadPool(1);
        }
        // The first flush runs after one full interval, 10 seconds after start.
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                flushStats();
            }
        }, REPORT_INTERVAL_SECONDS, REPORT_INTERVAL_SECONDS, TimeUnit.SECONDS);

        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                collectStats();
            }
        }, STATS_INTERVAL_SECONDS, STATS_INTERVAL_SECONDS, TimeUnit.SECONDS);
    }

    public void stop() {
        try {
            if (executor != null) {
                // Shutdown cancels the periodic tasks but still runs one-off tasks already queued,
                // such as a reportEnd upload submitted before this call.
                executor.shutdown();
            }
        } catch (Exception e) {
            Logging.e(LOG_TAG, "stop got an exception" + e.toString());
        }
    }

    private void loadUuid(Context context) {
        // The constructor calls this before uuid is set, so the guard matters only for a later
        // call.
        if (this.uuid != null && !this.uuid.isEmpty()) {
            return;
        }

        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String uuid = pref.getString(UUID_PREF_KEY, null);
        // A missing or empty stored value gets a fresh random UUID, saved with apply(), which
        // writes asynchronously, so later reporters on this install reuse it.
        if (uuid == null || uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(UUID_PREF_KEY, uuid);
            editor.apply();
        }

        this.uuid = uuid;
        Logging.w(LOG_TAG, "uuid: " + uuid);
    }

    private void flushStats() {
        try {
            // Nothing was collected, so no request is sent.
            if (this.pendingStats == null) {
                return;
            }

            JSONObject reportObj = new JSONObject();
            reportObj.put("metric", STATS_METRIC);
            reportObj.put("bulk", this.pendingStats);
            // The batch is detached before upload, so samples collected afterwards start a new
            // array and this batch is not sent again.
            this.pendingStats = null;

            final String content = reportObj.toString();

            ReportUploader.upload(bulkUrl, content.getBytes(), new ReportUploader.UploadCallback() {
                @Override
                public void onResponse(InputStream inputStream) {
                }
            });
        } catch (Exception e) {
            Logging.e(LOG_TAG, "reportStats, " + e.toString());
        }
    }

    private void collectStats() {
        // Skipping here leaves firstReport true, so the boot metric waits for the first real
        // report.
        if (!this.source.isReady()) {
            return;
        }
        LEBWebRTCStatsReport report = this.source.getReport();
        if (report == null) {
            return;
        }

        // The flag is cleared even if the boot upload throws, because reportStartPlayback catches
        // its own errors; the boot metric is attempted only once.
        if (this.firstReport) {
            reportStartPlayback(report);
            this.firstReport = false;
        }

        try {
            JSONObject statsObj = new JSONObject();
            statsObj.put("timestamp", System.currentTimeMillis());
            statsObj.put("uuid", this.uuid);
            // Rates are rounded to whole numbers, for example 29.6 fps becomes 30.
            statsObj.put("video_dec_fps", Math.round(report.mVideoDecodeFps));
            statsObj.put("video_dec_avg_fps", Math.round(report.mVideoDecoderAvgFps));
            statsObj.put("video_render_fps", Math.round(report.mVideoRenderFps));
            statsObj.put("video_render_received", report.mVideoRenderReceived);
            statsObj.put("video_render_dropped", report.mVideoRenderDropped);
            statsObj.put("totalFrozenTime", report.mTotalFrozenTimeMs);
            // The ratio is sent as an integer per thousand: a rate of 0.042 becomes 42.
            statsObj.put("frozenRate_1e3", Math.round(report.mFrozenRate * 1000.0));

            statsObj.put("video_bitrate", report.mVideoBitrate);
            statsObj.put("video_frame_decoded", report.mFramesDecoded);
            statsObj.put("video_frame_dropped", report.mFramesDropped);
            statsObj.put("video_frame_received", report.mFramesReceived);
            statsObj.put("video_pkt_lost", report.mVideoPacketsLost);
            statsObj.put("video_pkt_received", report.mVideoPacketsReceived);
            statsObj.put("video_delay", report.mVideoDelayMs);
            statsObj.put("video_jitter_delay", report.mVideoJitterBufferDelayMs);
            statsObj.put("video_nack", report.mVideoNacksSent);

            statsObj.put("audio_pkt_lost", report.mAudioPacketsLost);
            statsObj.put("audio_pkt_received", report.mAudioPacketsReceived);
            statsObj.put("audio_bitrate", report.mAudioBitrate);
            statsObj.put("audio_delay", report.mAudioDelayMs);
            statsObj.put("audio_jitter_delay", report.mAudioJitterBufferDelayMs);
            statsObj.put("audio_nack", report.mAudioNacksSent);
            statsObj.put("rtt", report.mRTT);

            statsObj.put("avg_bitrate", report.mAverageBitRate);
            statsObj.put("playback_time", report.mPlayTimeMs);

            if (this.pendingStats == null) {
                this.pendingStats = new JSONArray();
            }
            // Samples accumulate here until the next 10-second flush empties the array.
            this.pendingStats.put(statsObj);
        } catch (Exception e) {
            // A JSON error drops only this sample; earlier pending samples stay.
            Logging.e(LOG_TAG, "collect stats failed" + e.toString());
        }
    }

    /**
     * Runs on the executor thread from collectStats, so the upload is made from there directly.
     */
    private void reportStartPlayback(@NonNull LEBWebRTCStatsReport statsReport) {
        try {
            final JSONObject reportObj = new JSONObject();
            reportObj.put("metric", BOOT_METRIC);
            reportObj.put("timestamp", System.currentTimeMillis());
            reportObj.put("uuid", this.uuid);

            // Adds first-packet and first-frame timings, which the periodic samples do not carry.
            addVideoInfo(reportObj, statsReport);
            addDeviceInfo(reportObj);

            final String content = reportObj.toString();

            ReportUploader.upload(metricUrl, content.getBytes(), new ReportUploader.UploadCallback() {
                @Override
                public void onResponse(InputStream inputStream) {
                }
            });
        } catch (Exception e) {
            Logging.e(LOG_TAG, "reportStartPlayback, " + e.toString());
        }
    }

    // Playback stats are attached unless the start failed
    public void reportEnd(EndReason reason) {
        // reason must not be null: name() is called outside the try, so a null would throw to the
        // caller.
        Logging.d(LOG_TAG, "reportEnd, " + reason.name());
        try {
            final JSONObject reportObj = new JSONObject();
            reportObj.put("metric", END_METRIC);
            reportObj.put("timestamp", System.currentTimeMillis());
            reportObj.put("uuid", this.uuid);
            reportObj.put("end_state", reason.getCode());

            addDeviceInfo(reportObj);

            // A failed start carries no playback stats; otherwise the latest report is attached
            // only when the source is ready and returns one.
            if (reason != EndReason.END_BY_START_FAILED
                    && source.isReady()) {
                LEBWebRTCStatsReport report = this.source.getReport();
                if (report != null) {
                    reportObj.put("video_dec_fps", Math.round(report.mVideoDecodeFps));
                    reportObj.put("video_dec_avg_fps", Math.round(report.mVideoDecoderAvgFps));
                    reportObj.put("video_render_fps", Math.round(report.mVideoRenderFps));
                    reportObj.put("video_render_received", report.mVideoRenderReceived);
                    reportObj.put("video_render_dropped", report.mVideoRenderDropped);
                    reportObj.put("totalFrozenTime", report.mTotalFrozenTimeMs);
                    reportObj.put("frozenRate_1e3", Math.round(report.mFrozenRate * 1000.0));

                    reportObj.put("video_bitrate", report.mVideoBitrate);
                    reportObj.put("video_frame_decoded", report.mFramesDecoded);
                    reportObj.put("video_frame_dropped", report.mFramesDropped);
                    reportObj.put("video_frame_received", report.mFramesReceived);
                    reportObj.put("video_pkt_lost", report.mVideoPacketsLost);
                    reportObj.put("video_pkt_received", report.mVideoPacketsReceived);
                    reportObj.put("video_delay", report.mVideoDelayMs);
                    reportObj.put("video_jitter_delay", report.mVideoJitterBufferDelayMs);
                    reportObj.put("video_nack", report.mVideoNacksSent);

                    reportObj.put("audio_pkt_lost", report.mAudioPacketsLost);
                    reportObj.put("audio_pkt_received", report.mAudioPacketsReceived);
                    reportObj.put("audio_bitrate", report.mAudioBitrate);
                    reportObj.put("audio_delay", report.mAudioDelayMs);
                    reportObj.put("audio_jitter_delay", report.mAudioJitterBufferDelayMs);
                    reportObj.put("audio_nack", report.mAudioNacksSent);
                    reportObj.put("rtt", report.mRTT);

                    reportObj.put("avg_bitrate", report.mAverageBitRate);
                    reportObj.put("playback_time", report.mPlayTimeMs);
                }
            }

            // The upload goes through the executor so the calling thread does no network work;
            // serialization happens there too.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    String content = reportObj.toString();
                    ReportUploader.upload(metricUrl, content.getBytes(), new ReportUploader.UploadCallback() {
                        @Override
                        public void onResponse(InputStream inputStream) {
                        }
                    });
                }
            });
        } catch (Exception e) {
            Logging.e(LOG_TAG, "reportEnd, " + e.toString());
        }
    }

    /**
     * Describes the device and OS build from android.os.Build constants.
     */
    private void addDeviceInfo(JSONObject metric) throws JSONException {
        metric.put("platform", "Android");
        metric.put("android_sdk", Build.VERSION.SDK_INT);
        metric.put("release", Build.VERSION.RELEASE);
        metric.put("brand", Build.BRAND);
        metric.put("device", Build.DEVICE);
        metric.put("id", Build.ID);
        metric.put("hardware", Build.HARDWARE);
        metric.put("manufacture", Build.MANUFACTURER);
        metric.put("model", Build.MODEL);
        metric.put("product", Build.PRODUCT);
    }

    public void addVideoInfo(JSONObject metric, LEBWebRTCStatsReport report) throws JSONException {
        metric.put("video_width", report.mFrameWidth);
        metric.put("video_height", report.mFrameHeight);
        metric.put("video_first_pkt_delay", report.mFirstVideoPacketDelayMs);
        metric.put("video_first_frame_delay", report.mFirstFrameRenderDelayMs);
        metric.put("audio_first_pkt_delay", report.mFirstAudioPacketDelayMs);
    }

    public enum EndReason {
        /**
         * The code of each reason is sent as the end_state field.
         */
        END_BY_NORMAL_EXIT(0),
        END_BY_START_FAILED(1),
        END_BY_PLAYBACK_FAILED(2);

        public final int code;

        EndReason(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Callers check isReady() before getReport(), and getReport() may still return null, which
     * each caller treats as no data.
     */
    public interface StatsSource {
        boolean isReady();

        LEBWebRTCStatsReport getReport();
    }
}
