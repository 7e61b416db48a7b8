package com.evvolin.ssp.ad.core.shake;

/**
 * A running shake ad that a popup can stop.
 */
public interface ShakeController {
    boolean isRunning();

    void stop();
}
