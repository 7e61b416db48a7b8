package com.hpplay.happycast.d.b;

/**
 * Called once the connection that an action waited for is made.
 */
public interface ActionCallback {
    void onAction();
}
