/*
 * Single-method callback that is handed a Drawable.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.imageload;

import android.graphics.drawable.Drawable;

/**
 * Drawable 回调接口
 */
public interface DrawableCallback {
    void onDrawableReady(Drawable drawable);
}
