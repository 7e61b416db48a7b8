/*
 * Callback reporting that an ImageView was scaled, with its current and total scale.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.gesture;

import android.widget.ImageView;

public interface ImageScaleListener {
    /**
     * 图片缩放
     */
    void onImageScaled(ImageView view, float nowScale, float totalScale);
}
