/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): shows a toast in the app's context. */
package com.qiyukf.basesdk.util.ui;

import android.widget.Toast;

import com.qiyukf.unicorn.UnicornSdkHolder;

public class ToastUtil {
    public static void showToast(int resId) {
        UnicornSdkHolder.runOnMain(() -> Toast.makeText(UnicornSdkHolder.getContext(), resId, Toast.LENGTH_SHORT).show());
    }
}
