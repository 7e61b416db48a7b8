package com.hpplay.happycast.callback;

/**
 * Receives the result of a background task on the main thread; type tells which request it
 * answers.
 */
public interface DataCallback {
    void onResult(Object result, int type);
}
