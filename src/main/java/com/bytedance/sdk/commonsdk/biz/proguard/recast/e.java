package com.bytedance.sdk.commonsdk.biz.proguard.recast;

/**
 * What a connected TV's app supports, as {@link DeviceExtraHelper} knows it from the TV channel
 * list.
 */
public final class e {
    public static final e a_4 = new e();

    private e() {
    }

    /** Whether the TV app's channel is in the channel list. */
    public boolean b(String appId) {
        return DeviceExtraHelper.INSTANCE.containsAppId(appId);
    }

    /** Whether the TV can jump to its app store. */
    public boolean d(String uid, String appId) {
        return DeviceExtraHelper.INSTANCE.supportsAppStoreJump(uid, appId);
    }

    /** Whether the TV plays a post-roll after a cast. */
    public boolean f(String uid, String appId) {
        return DeviceExtraHelper.INSTANCE.supportsPostRoll(uid, appId);
    }
}
