/*
 * Receives a begin time plus a detail string about a frame.
 */
package com.draletro.play.api;

public interface OnFrameInfoListener {
    public void onFrameMsInfo(long timeBegin, String detailInfo);
}
