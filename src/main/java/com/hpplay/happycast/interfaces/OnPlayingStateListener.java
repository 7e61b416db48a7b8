/*
 * Callbacks reporting a playing state flag and an error flag.
 */
package com.hpplay.happycast.interfaces;

public interface OnPlayingStateListener {
  void onPlayingState(boolean state);

  void onError(boolean state);
}
