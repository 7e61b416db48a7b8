package com.bytedance.sdk.commonsdk.biz.proguard.popup2;

import android.content.Context;

/**
 * The home page's notification permission window; see {@link NotifyPermissionWindow}.
 */
public class q0 extends NotifyPermissionWindow {

    public q0(Context context) {
        super(context);
    }
}
