/*
 * Two callbacks that report playing state and errors, each with a boolean.
 */
package com.hpplay.happycast.model.interfaces;

public interface OnPlayingStateListener {

    void onPlayingState(boolean init);

    void onError(boolean play);
}
