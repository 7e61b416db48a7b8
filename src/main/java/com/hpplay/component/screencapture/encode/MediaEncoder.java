/*
 * Lifecycle contract for encoders: start, pause, resume, reset marking and release with completion
 * callback.
 */
package com.hpplay.component.screencapture.encode;

public interface MediaEncoder {

    void markReset();

    void start();

    void resumeEncoding();

    boolean isPaused();

    void pause();

    void release(OnReleaseCompletionListener releaseCompletionListener);
}
