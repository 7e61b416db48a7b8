package com.hpplay.happycast.dongle.controller.floatingview;

/**
 * Callback for a click on a floating magnet view.
 */
public interface MagnetViewListener {
    void onClick(FloatingMagnetView magnetView);
}
