/* Stand-in for the TTSDK engine (not the vendor's code): sample aspect ratio callback. */
package com.ss.ttvideoengine;

public interface SARChangeListener {
    void onSARChanged(int width, int height);
}
