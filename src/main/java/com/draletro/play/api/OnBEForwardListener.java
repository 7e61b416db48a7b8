package com.draletro.play.api;

/**
 * Receives the messages the desktop's back end forwards to the app.
 */
public interface OnBEForwardListener {
    void onBEForwardMessage(String message);
}
