/*
 * One callback, onClick, which takes the FloatingMagnetView; IFloatingView's listener method
 * accepts it.
 */
package com.hpplay.happycast.dongle.controller.floatingview;

import com.hpplay.view.floatingview.FloatingMagnetView;

public interface MagnetViewListener {
    void onClick(FloatingMagnetView magnetView);
}
