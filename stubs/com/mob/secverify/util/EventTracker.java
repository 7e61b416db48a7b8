/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): times one step of the page and logs its outcome. */
package com.mob.secverify.util;

import android.os.SystemClock;
import android.util.Log;

public class EventTracker {
    private long startTime;
    private Throwable error;

    public void start() {
        startTime = SystemClock.uptimeMillis();
    }

    public EventTracker setError(Throwable error) {
        this.error = error;
        return this;
    }

    public void submit() {
        long cost = SystemClock.uptimeMillis() - startTime;
        Log.d("SecVerify", "step took " + cost + " ms" + (error == null ? "" : ", error: " + error.getMessage()));
    }
}
