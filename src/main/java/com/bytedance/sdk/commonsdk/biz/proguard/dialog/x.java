package com.bytedance.sdk.commonsdk.biz.proguard.dialog;

import android.content.Context;

/** The teenager-mode password dialog, under the short name the home page uses. */
public class x extends YoungPwdDialog {

    public x(Context context) {
        super(context);
    }
}
