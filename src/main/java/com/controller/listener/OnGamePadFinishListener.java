/*
 * Callback contract with one no-argument method that signals something has finished.
 */
package com.controller.listener;

public interface OnGamePadFinishListener {
    void onFinish();
}
