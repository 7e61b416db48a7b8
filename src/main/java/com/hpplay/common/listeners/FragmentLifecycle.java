/*
 * Callbacks for a fragment's visibility changes and its resume and pause events.
 */
package com.hpplay.common.listeners;

public interface FragmentLifecycle {
    void onFragmentVisible();

    void onFragmentUnVisible();

    void onFragmentOnResume();

    void onFragmentOnPause();

}
