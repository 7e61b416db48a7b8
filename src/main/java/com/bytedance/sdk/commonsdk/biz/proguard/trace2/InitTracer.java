/*
 * Times named init stages and sends their durations as one trace event when init finishes. start
 * records a stage's start time, and stop stores its elapsed milliseconds. finishInit stops the
 * sdkInit stage and passes a Runnable to d.a that builds a string map from every stage, the sync
 * flag and host extras. start, stop and finishInit do nothing unless d.c() returns true.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.trace2;

import android.content.Context;

import com.bytedance.sdk.commonsdk.biz.proguard.cast.HostAppParams;
import com.qumeng.advlib.common.d;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the elapsed time of each init stage and reports it once init finishes.
 */
public class InitTracer {

    /**
     * setSyncInit and finishInit use the literal "sdkInit", which equals SDK_INIT.
     */
    public interface InitStage {
        String SDK_INIT = "sdkInit";
        String LOAD_D = "loadD";
        String REMOTE_INIT= "remoteInit";
    }

    /**
     * duration stays 0 until stop runs for this key, so a stage never stopped reports "0".
     */
    private static class Timing {
        private long startTime;
        private long duration;
        public Timing() {
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Null until getTimings first creates it.
     */
    private Map<String, Timing> timings;
    private boolean syncInit = true;

    public static InitTracer getInstance() {
        return InitTracer.Holder.INSTANCE;
    }

    private static final class Holder {
        private static final InitTracer INSTANCE = new InitTracer();
    }

    /**
     * A stage loadD lasting 120 ms becomes opt_ct_loadD -> "120"; extras are added afterwards, so
     * an extra with the same key overwrites it.
     */
    private void reportTrace(Context context) {
        Map<String, String> config = new HashMap<>();
        for (Map.Entry<String, Timing> e : getTimings().entrySet()) {
            String k = e.getKey();
            long ct = e.getValue().duration;
            config.put("opt_ct_" + k, String.valueOf(ct));
        }
        config.put("opt_isSyncInit", syncInit ? "1" : "0");
        appendExtras(config);
        d.b(context, "SDK_INIT_TRACE", config);
    }

    /**
     * Any Throwable from reading extras is swallowed, so the report is still sent without them.
     */
    private void appendExtras(Map<String, String> map) {
        try {
            Map<String, String> extras = HostAppParams.getExtraParams();
            if (extras != null) {
                map.putAll(extras);
            }
        } catch (Throwable ignored) {
        }
    }

    private Map<String, Timing> getTimings() {
        if (timings == null) {
            timings = new HashMap<>();
        }
        return timings;
    }

    private void reportInitAsync(final Context context) {
        if (!isEnabled()) {
            return;
        }
        d.a(new Runnable() {
            @Override
            public void run() {
                try {
                    reportTrace(context);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    private boolean isEnabled() {
        return d.c();
    }

    /**
     * Starting the same key again replaces its Timing, which resets the clock and clears any
     * duration.
     */
    public void start(String k) {
        if (!isEnabled()) {
            return;
        }
        getTimings().put(k, new Timing());
    }

    /**
     * The flag is kept even when tracing is off; when on, this starts sdkInit, so it must come
     * before finishInit.
     */
    public void setSyncInit(boolean syncInit) {
        this.syncInit = syncInit;
        if (!isEnabled()) {
            return;
        }
        start("sdkInit");
    }

    public void stop(String k) {
        if (!isEnabled()) {
            return;
        }
        // Reads the field directly, so a stop before any start does not create the map.
        if (timings == null || timings.isEmpty()) {
            return;
        }
        Timing timing = getTimings().get(k);
        if (timing != null) {
            // A stage started at 1000 and stopped at 1350 gets 350; a later stop overwrites this
            // value.
            timing.duration = System.currentTimeMillis() - timing.startTime;
        }
    }

    public void finishInit(final Context context) {
        if (!isEnabled()) {
            return;
        }
        // A null context returns before sdkInit is stopped, so nothing is reported.
        if (context == null) {
            return;
        }
        stop("sdkInit");
        reportInitAsync(context);
    }
}
