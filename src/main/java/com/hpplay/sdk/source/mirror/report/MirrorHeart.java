/*
 * Sends periodic mirror keep-alive reports for one cast session on the main thread, plus a final
 * report when it stops. start first stops any running session, starts quality collection for the
 * new parameters and, if the cloud or normal heartbeat config enables it, schedules heartRunnable,
 * which reports and reposts itself every interval. stop cancels the callback, stops quality
 * collection and sends one last report only if a heartbeat was scheduled. The stream type and id
 * from setReportParams are read at each report, so they apply from the next one.
 */
package com.hpplay.sdk.source.mirror.report;

import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.bean.OutParameter;
import com.hpplay.sdk.source.business.cloud.SDKConfig;
import com.hpplay.sdk.source.business.cloud.SourceDataReport;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.utils.CastUtil;

public class MirrorHeart {
    private static final String TAG = "MirrorHeart";
    private int streamId;
    private int streamType;
    private OutParameter outParameter;
    //上报心跳次数，每次+1，首次为1
    private int aliveCount;
    private long heartIntervalMs = 60 * 1000;
    private boolean started = false;

    public void setReportParams(int streamType, int streamId) {
        this.streamType = streamType;
        this.streamId = streamId;
    }

    public void start(OutParameter outParameter) {
        // Stopping first cancels any pending heartbeat, sends the final report of a previous
        // running session and stops quality collection for the old parameters, which are still
        // null on the first call.
        stop();
        this.outParameter = outParameter;
        QualityCollection2.getInstance().startTask(outParameter);
        // Cloud mirroring has its own enable flag and interval in the config, separate from the
        // normal mirror ones.
        if (CastUtil.isCloudMirror(outParameter)) {
            if (SDKConfig.getInstance().isCloudMirrorHeartEnable()) {
                int heartInterval = SDKConfig.getInstance().getCloudMirrorHeartInterval();
                SourceLog.i(TAG, "startReport cloud ," + heartInterval);
                scheduleReport(heartInterval);
            }
        } else {
            if (SDKConfig.getInstance().isMirrorHeartEnable()) {
                int heartInterval = SDKConfig.getInstance().getMirrorHeartInterval();
                SourceLog.i(TAG, "startReport " + heartInterval);
                scheduleReport(heartInterval);
            }
        }
    }

    private void scheduleReport(int heartInterval) {
        if (heartInterval > 0) {
            started = true;
            // The configured interval is in seconds: 60 becomes 60000 ms, while 5 becomes 5000 and
            // is raised to the 10000 ms floor.
            heartIntervalMs = 1000 * heartInterval;
            if (heartIntervalMs < 10000) {
                //最小10s
                heartIntervalMs = 10000;
            }
            handler.postDelayed(heartRunnable, heartIntervalMs);
        } else {
            // With no positive interval, started stays false, so a later stop sends no final
            // report.
            SourceLog.w(TAG, "startReport heartInterval invalid");
        }
    }

    public void stop() {
        // Removing the callback ends the self-reposting chain; reposting in heartRunnable
        // continues until this runs.
        handler.removeCallbacks(heartRunnable);
        QualityCollection2.getInstance().stopTask(outParameter);
        if (started) {
            started = false;
            // The final report carries the interval in seconds, e.g. 10 for the 10000 ms floor,
            // and the next count, which is never reset, so counts continue across sessions of one
            // instance.
            int timeInterval = (int) (heartIntervalMs / 1000);
            SourceDataReport.getInstance().onMirrorAliveReport(outParameter, streamType, streamId, ++aliveCount, 0, timeInterval);
        }
    }

    /**
     * Bound to the main looper, so heartRunnable runs on the UI thread and the reports it sends
     * run one after another.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {
            int timeInterval = (int) (heartIntervalMs / 1000);
            SourceDataReport.getInstance().onMirrorAliveReport(outParameter, streamType, streamId, ++aliveCount, 0, timeInterval);
            // Each run schedules the next one at the same interval, so reports keep coming until
            // stop removes the callback.
            handler.postDelayed(this, heartIntervalMs);
        }
    };
}
