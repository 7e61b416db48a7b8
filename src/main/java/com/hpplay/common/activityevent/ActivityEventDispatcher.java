/*
 * Keeps an ordered list of result listeners and offers an activity result to them from the last
 * registered back to the first, stopping at the first that returns true. Views register while
 * attached, and the owning activity calls dispatchOnActivityResult.
 */
package com.hpplay.common.activityevent;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands an activity's results to the registered listeners, newest first, until one consumes it.
 */
public class ActivityEventDispatcher {
    private final List<ActivityResultListener> mListeners = new ArrayList<>();

    public interface ActivityResultListener {
        /**
         * @return true when the result was consumed
         */
        boolean onSupportActivityResult(int requestCode, int resultCode, Intent data);
    }

    public void register(ActivityResultListener listener) {
        // Null and duplicate listeners are ignored, so a listener registered twice is still asked
        // only once.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregister(ActivityResultListener listener) {
        mListeners.remove(listener);
    }

    public boolean dispatchOnActivityResult(int requestCode, int resultCode, Intent data) {
        // The loop runs over a copy, so a listener can unregister itself or others during its
        // callback without breaking the iteration.
        List<ActivityResultListener> listeners = new ArrayList<>(mListeners);
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).onSupportActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }
}
