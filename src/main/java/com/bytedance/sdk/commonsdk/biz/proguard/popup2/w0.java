package com.bytedance.sdk.commonsdk.biz.proguard.popup2;

import android.content.Context;

/**
 * The captcha check before an SMS code is sent; see {@link VerifyCaptchaPopupWindow}.
 */
public class w0 extends VerifyCaptchaPopupWindow {

    /** Called when the user goes back from the captcha check. */
    public interface h extends VerifyCaptchaCallback {
    }

    public w0(Context context, String phone, int type) {
        super(context, phone, type);
    }

    public void o(h callback) {
        setCallback(callback);
    }
}
