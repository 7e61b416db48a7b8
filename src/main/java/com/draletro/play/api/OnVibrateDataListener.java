/*
 * Single-method listener that receives vibration data as one string message.
 */
package com.draletro.play.api;

public interface OnVibrateDataListener {
    void onVibrateData(String msg);
}
