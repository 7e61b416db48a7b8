package com.draletro.core.common.timeout;

/**
 * Called on the timer thread when a timeout or timer of {@link TimeoutManager} fires.
 */
public interface TimeoutCallback {
    /**
     * @param key  the key the timeout was started under
     * @param time the time it fired, in ms since the epoch
     */
    void onTimeout(String key, long time);
}
