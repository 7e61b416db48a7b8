/*
 * Single-method callback that is handed a Bitmap.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.imageload;

import android.graphics.Bitmap;

/**
 * 位图回调接口
 */
public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
