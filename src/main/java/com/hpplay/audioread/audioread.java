package com.hpplay.audioread;

import android.util.Log;

/**
 * Stand-in for the native reader of the system's audio output, which only a rooted device or a
 * system build offers: opening fails (-1) and nothing is read, so the caller keeps waiting for
 * frames and sends none.
 */
public class audioread {
    private static final String TAG = "audioread";
    private static audioread sInstance;

    public static synchronized audioread getInstance() {
        if (sInstance == null) {
            sInstance = new audioread();
        }
        return sInstance;
    }

    /**
     * Returns 0 when the system audio can be read; here always -1.
     */
    public int open() {
        Log.w(TAG, "system audio capture is not available");
        return -1;
    }

    /**
     * Reads up to size bytes of 16-bit stereo PCM into buffer; returns the count, -1 when closed.
     */
    public int read(byte[] buffer, int size) {
        return -1;
    }

    public void close() {
    }
}
