/*
 * Decides per video frame whether to drop it: the first frame fixes the size, and each later
 * change of width or height drops that frame and the next 19, restarting the count if the size
 * changes again. Methods are synchronized; reset makes the next frame count as first.
 */
package com.hpplay.happycast.share;

public final class CloudMirrorVideoFrameGate {
    private static final int FRAMES_TO_DROP_AFTER_RESOLUTION_CHANGE = 20;

    private boolean hasReceivedFrame;
    private int width;
    private int height;
    private int remainingFramesToDrop;

    synchronized void reset() {
        hasReceivedFrame = false;
        width = 0;
        height = 0;
        remainingFramesToDrop = 0;
    }

    synchronized boolean shouldDropFrame(int frameWidth, int frameHeight) {
        if (!hasReceivedFrame) {
            hasReceivedFrame = true;
            width = frameWidth;
            height = frameHeight;
            return false;
        }

        if (width != frameWidth || height != frameHeight) {
            width = frameWidth;
            height = frameHeight;
            remainingFramesToDrop = FRAMES_TO_DROP_AFTER_RESOLUTION_CHANGE;
        }

        if (remainingFramesToDrop == 0) {
            return false;
        }

        remainingFramesToDrop--;
        return true;
    }
}
