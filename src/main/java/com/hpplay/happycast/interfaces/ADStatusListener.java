/*
 * Callbacks for ad data arrival, clicks, and display with a seconds value.
 */
package com.hpplay.happycast.interfaces;

public interface ADStatusListener {
    void onADDataBack();

    void onClicked();

    void onADShown(int sec);
}
