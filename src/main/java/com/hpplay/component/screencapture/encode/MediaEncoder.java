package com.hpplay.component.screencapture.encode;

/**
 * Encoder lifecycle; release takes a listener for the completion callback.
 */
public interface MediaEncoder {

    void prepare();

    void start();

    void stop();

    boolean isRunning();

    void flush();

    void release(OnReleaseCompletionListener releaseCompletionListener);
}
