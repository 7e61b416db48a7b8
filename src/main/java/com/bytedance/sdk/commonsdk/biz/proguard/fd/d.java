package com.bytedance.sdk.commonsdk.biz.proguard.fd;

import com.hpplay.advertisement.Config;

/** The rewarded video ad slot, as the ad module's config names it. */
public final class d {
    public static final String e = Config.rewardId;

    private d() {
    }
}
