/* Stand-in for the MobTech MobPush SDK (not the vendor's code): switches of the SDK. */
package com.mob.pushsdk.impl;

public class SdkConfig2 {
    /** Id of the push product line sent with a bind; none is set here. */
    public static String poid;
    /** Whether a bind waits for a vendor channel's device token. */
    public static boolean waitDeviceToken;
    private static boolean selfChannelMode = true;

    /** True when no vendor push channel is used, only the SDK's own connection. */
    public static boolean isSelfChannelMode() {
        return selfChannelMode;
    }
}
