package com.bytedance.sdk.commonsdk.biz.proguard.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The two-button alert under short names: b builds it, d sets the message, e and f the positive
 * and negative buttons, g shows it.
 */
public class f extends AlertDialogBuilder {

    public f(Context context) {
        super(context);
    }

    public f b() {
        build();
        return this;
    }

    public f d(String message) {
        setMessage(message);
        return this;
    }

    public f e(String text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public f f(String text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    public void g() {
        show();
    }
}
