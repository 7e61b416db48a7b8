/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): view helpers. */
package com.qiyukf.unicorn.util;

import android.view.View;

public class ViewUtil {
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
