/*
 * Throttles and serializes ping diagnoses, leaving the actual probe and teardown to a subclass's
 * ping and disconnect. Every request, from the repeating timer started by startGlobalPingTask or
 * from the one-shot entry points, goes through the synchronized startPing. That method either
 * replays the cached lastPingResult or launches one ping guarded by the isPing flag. The
 * completion callback clears the flag, caches the result, forwards it to the request's callback
 * and posts non-null results on the event bus. stopGlobalPingTask ends the timer, and
 * disconnectDevice drops the cache so the interval check stops replaying it.
 */
package com.hpplay.cls.plugin.network_diagnosis.diagnosis;

import com.hpplay.cls.plugin.network_diagnosis.netanalysis.PingCallback;
import com.hpplay.cls.plugin.network_diagnosis.netanalysis.config.NetPingConfig;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.event.LeboEvent;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

abstract public class NetDiagnosis {

    public static final String TAG = "NetDiagnosis";

    private TimerTask timerTask;
    private Timer timer;
    /**
     * Set while a ping is outstanding and cleared only in the completion callback, so requests
     * meanwhile get the cached result.
     */
    private AtomicBoolean isPing = new AtomicBoolean(false);
    /**
     * Launch time of the last ping, compared with NetPingConfig.MIN_INTERVAL to decide whether to
     * replay the cache.
     */
    private long lastTaskTime = 0;

    private PingResult lastPingResult;
    private PingParams globalPingParams;


    public void disconnectDevice() {
        LePlayLog.i(TAG, "disconnectDevice");
        lastPingResult = null;
        disconnect();
    }

    public PingResult getLastPingResult() {
        return lastPingResult;
    }

    abstract void ping(PingParams pingParams, final long delayTime, final PingCallback pingCallback);

    abstract void disconnect();

    public void startGlobalPingTask(PingParams pingParams) {
        LePlayLog.i(TAG, "startGlobalPingTask " + pingParams);
        if (pingParams == null) return;
        globalPingParams = pingParams;
        // Cancels any earlier schedule so only one timer runs; params are stored first, so the
        // stop log shows the new ones.
        stopGlobalPingTask();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (globalPingParams != null) startPing(globalPingParams, false);
            }
        };
        // First run is at once, then every GLOBAL_INTERVAL ms on the timer's thread; these runs
        // are not immediate, so a recent result is reused.
        timer.schedule(timerTask, 0, NetPingConfig.GLOBAL_INTERVAL);
    }

    public void startPingTask(PingParams pingParams) {
        LePlayLog.i(TAG, "startPingTask");
        if (pingParams == null) return;
        startPing(pingParams, false);
    }

    public void startPingTaskImmediate(PingParams pingParams) {
        LePlayLog.i(TAG, "startPingTaskImmediate");
        if (pingParams == null) return;
        startPing(pingParams, true);
    }

    public void stopGlobalPingTask() {
        try {
            if (timer != null) {
                LePlayLog.i(TAG, "stopGlobalPingTask " + globalPingParams);
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, "stopGlobalPingTask error : " + e.getMessage());
        }
    }

    private synchronized void startPing(final PingParams pingParams, boolean immediate) {
        //判断是否可以执行ping
        if (!immediate && lastPingResult != null && System.currentTimeMillis() - lastTaskTime < NetPingConfig.MIN_INTERVAL) {
            LePlayLog.i(TAG, "startPing ignore, last result: " + lastPingResult);
            if (pingParams.pingCallback != null) pingParams.pingCallback.onResult(lastPingResult);
            return;
        }
        // Even immediate requests cannot overlap an outstanding ping; the caller receives the
        // previous result, which may be null.
        if (isPing.get()) {
            LePlayLog.i(TAG, "startPing ignore, ping..." + lastPingResult);
            if (pingParams.pingCallback != null) pingParams.pingCallback.onResult(lastPingResult);
            return;
        }
        isPing.set(true);
        // Stamped at launch, not completion, so the interval counts from when the probe began.
        lastTaskTime = System.currentTimeMillis();
        ping(pingParams, NetPingConfig.MIN_INTERVAL, new PingCallback() {
            @Override
            public void onResult(PingResult pingResult) {
                isPing.set(false);
                lastPingResult = pingResult;
                if (pingParams.pingCallback != null) {
                    pingParams.pingCallback.onResult(pingResult);
                }
                // Only non-null results are broadcast, while the request's callback also receives
                // null.
                if (pingResult != null) LeboEvent.getDefault().post(pingResult);
            }
        });
    }

}
