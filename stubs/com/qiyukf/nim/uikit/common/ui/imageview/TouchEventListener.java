/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): taps on a preview image. */
package com.qiyukf.nim.uikit.common.ui.imageview;

public interface TouchEventListener {
    void onSingleTap();

    void onLongPress();

    void onOutsideTap();
}
