/*
 * Callbacks for ad data arriving, for the ad being shown with its duration, and for ad clicks.
 */
package com.hpplay.advertisement.lebo;

public interface ADStatusListener {
    void onADDataBack();
    void onADShown(int duration);
    void onClicked();
}
