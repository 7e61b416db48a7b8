/*
 * Offers a static handle method that takes an H5Activity callback and does nothing with it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.message;

import com.hpplay.happycast.activitys.H5Activity;

public final class H5Callbacks {
    public static void handle(H5Activity.H5Callback callback) {
    }
}
