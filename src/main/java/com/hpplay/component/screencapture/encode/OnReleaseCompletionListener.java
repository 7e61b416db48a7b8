/*
 * Callback invoked once an encoder's release has finished.
 */
package com.hpplay.component.screencapture.encode;

public interface OnReleaseCompletionListener {

    void onReleaseCompleted();
}
