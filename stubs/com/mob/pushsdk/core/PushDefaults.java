/* Stand-in for the MobTech MobPush SDK (not the vendor's code): default values of the SDK. */
package com.mob.pushsdk.core;

public class PushDefaults {
    /** Refresh the shown notification on screen on (2), network change (3) and unlock (5). */
    public static final int[] DEFAULT_REFRESH_ACTIONS = {2, 3, 5};
}
