/* Stand-in for the TTSDK engine (not the vendor's code): seek result callback. */
package com.ss.ttvideoengine;

public interface SeekCompletionListener {
    void onCompletion(boolean success);
}
