/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): shows a toast in the app's context. */
package com.qiyukf.basesdk.utils.ui;

import android.widget.Toast;

import com.qiyukf.unicorn.UnicornSdkHolder;

public class ToastUtil {
    public static void showToast(int resId) {
        UnicornSdkHolder.runOnMain(() -> Toast.makeText(UnicornSdkHolder.getContext(), resId, Toast.LENGTH_SHORT).show());
    }

    public static void showLongToast(int resId) {
        UnicornSdkHolder.runOnMain(() -> Toast.makeText(UnicornSdkHolder.getContext(), resId, Toast.LENGTH_LONG).show());
    }

    public static void showToastText(String text) {
        UnicornSdkHolder.runOnMain(() -> Toast.makeText(UnicornSdkHolder.getContext(), text, Toast.LENGTH_SHORT).show());
    }
}
