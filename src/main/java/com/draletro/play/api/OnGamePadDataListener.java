/*
 * Receives gamepad data delivered as a single string.
 */
package com.draletro.play.api;

public interface OnGamePadDataListener {
    void onGamePadData(String base64);
}
