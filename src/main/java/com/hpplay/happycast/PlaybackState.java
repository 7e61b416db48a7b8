/*
 * Lowercase playback state names, kept as static string fields in a class that cannot be
 * subclassed.
 */
package com.hpplay.happycast;

public final class PlaybackState {
  public static String ENDED = "ended";
  public static String ERROR = "error";
  public static String LOADING = "loading";
  public static String PAUSED = "paused";
  public static String PLAYING = "playing";
  public static String STOPPED = "stopped";
}
