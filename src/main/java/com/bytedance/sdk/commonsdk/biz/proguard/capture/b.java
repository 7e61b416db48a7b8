package com.bytedance.sdk.commonsdk.biz.proguard.capture;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;

/**
 * 连接确认弹窗，交给 {@link DialogHelper#showConfirmDialog}。
 */
public class b {

    public interface f extends DialogHelper.ConfirmCallback {
    }

    public static AlertDialog a(Context context, String content, f callback) {
        return DialogHelper.showConfirmDialog(context, content, callback);
    }
}
