package com.bytedance.sdk.commonsdk.biz.proguard.recast;

import android.app.Activity;

/**
 * Opens the page a launch intent's deep link names, see {@link SchemeHelper}.
 */
public final class m {

    private m() {
    }

    public static void a(Activity activity) {
        SchemeHelper.handleScheme(activity);
    }
}
