package com.bytedance.sdk.commonsdk.biz.proguard.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The update dialog under the short names its home-page caller uses: n builds it, z and x set the
 * update and later buttons, s tells whether a version check may show it.
 */
public class b extends CheckVersionDialog {

    public b(Activity activity, boolean onlyShowUpdate) {
        super(activity, onlyShowUpdate);
    }

    public static boolean s() {
        return canShowDialog();
    }

    public b n() {
        build();
        return this;
    }

    public b z(String text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public b x(String text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }
}
