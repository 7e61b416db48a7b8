package com.draletro.play.binding.input.capture;

/**
 * Captures the mouse for the stream (relative mouse mode). Subclasses start and stop the device's
 * own capture; enable/disable only act on a change.
 */
public abstract class CaptureProvider {
    protected boolean isCapturing;

    public boolean isCapturingEnabled() {
        return isCapturing;
    }

    public void enableCapture() {
        if (!isCapturing) {
            isCapturing = true;
            start();
        }
    }

    public void disableCapture() {
        if (isCapturing) {
            isCapturing = false;
            stop();
        }
    }

    public void start() {
    }

    public void stop() {
    }
}
