/*
 * Fans the decode test's progress and final result out to listeners kept in one shared instance.
 * Each dispatch calls every listener in turn on the caller's thread.
 */
package com.draletro.lpestimate.codec;

import com.draletro.lpestimate.player.ProgressInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the decode test's progress and result to every registered listener.
 */
public class CodecEventDispatcher {
    public interface Listener {
        void onProgress(ProgressInfo progress);

        void onCodecResult(CodecEstimateResult result);
    }

    private static final CodecEventDispatcher INSTANCE = new CodecEventDispatcher();
    /**
     * Copy-on-write, so a listener may add or remove listeners during a dispatch; that dispatch
     * goes on over the list as it was when it began.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static CodecEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        // Null and an already added listener are ignored, so no listener is called twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void dispatchProgress(ProgressInfo progress) {
        for (Listener l : listeners) {
            l.onProgress(progress);
        }
    }

    public void dispatchResult(CodecEstimateResult result) {
        for (Listener l : listeners) {
            l.onCodecResult(result);
        }
    }
}
