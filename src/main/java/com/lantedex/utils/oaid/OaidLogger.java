/*
 * Writes debug messages under the "OAID" tag and drops them until enable() is called. Nothing in
 * this class turns logging off again.
 */
package com.lantedex.utils.oaid;

import android.util.Log;

public final class OaidLogger {
  private static final String TAG = "OAID";
  private static boolean enabled;

  private OaidLogger() {
  }

  public static void enable() {
    enabled = true;
  }

  public static void debug(Object msg) {
    if (!enabled) return;
    // A null message is printed as "<null>" so toString is never called on null.
    if (msg == null) msg = "<null>";
    Log.d(TAG, msg.toString());
  }
}
