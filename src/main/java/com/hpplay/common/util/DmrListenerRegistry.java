package com.hpplay.common.util;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Registry for DMR playback listeners: one primary listener plus any number
 * of observers. Every callback goes to the primary first, then to each
 * observer that is not the primary.
 *
 * <p>{@link #dispatchBeforeStart(String)} returns the largest non-negative
 * delay asked for by any listener.
 */
final class DmrListenerRegistry {

    private volatile DmrUtil.DmrListener primary;
    /**
     * Dispatch iterates a snapshot, so listeners may add or remove themselves during a callback.
     * Duplicates are stored once.
     */
    private final Set<DmrUtil.DmrListener> observers = new CopyOnWriteArraySet<>();

    void setPrimary(DmrUtil.DmrListener listener) {
        primary = listener;
    }

    void addObserver(DmrUtil.DmrListener listener) {
        observers.add(listener);
    }

    void removeObserver(DmrUtil.DmrListener listener) {
        observers.remove(listener);
    }

    long dispatchBeforeStart(String url) {
        DmrUtil.DmrListener p = primary;
        long delay = delayFor(p, url);
        for (DmrUtil.DmrListener o : observers) {
            // A primary that was also added as an observer is not called twice.
            if (o != p) {
                delay = Math.max(delay, delayFor(o, url));
            }
        }
        return delay;
    }

    void dispatchStart(String url) {
        // Read the volatile field once so the null check and the skip below see the same listener
        // even if setPrimary runs meanwhile.
        DmrUtil.DmrListener p = primary;
        if (p != null) {
            p.onStart(url);
        }
        for (DmrUtil.DmrListener o : observers) {
            if (o != p) {
                o.onStart(url);
            }
        }
    }

    void dispatchProgress(long duration, long current) {
        DmrUtil.DmrListener p = primary;
        if (p != null) {
            p.onProgress(duration, current);
        }
        for (DmrUtil.DmrListener o : observers) {
            if (o != p) {
                o.onProgress(duration, current);
            }
        }
    }

    // Delay requested by a listener, never negative; 0 for a null listener.
    private long delayFor(DmrUtil.DmrListener l, String url) {
        return l != null ? Math.max(0L, l.onBeforeStart(url)) : 0L;
    }
}
