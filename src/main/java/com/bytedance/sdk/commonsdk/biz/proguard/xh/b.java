package com.bytedance.sdk.commonsdk.biz.proguard.xh;

import android.graphics.drawable.Drawable;

/** Receives an image the picture engine loaded as a drawable. */
public interface b {
    void a(Drawable drawable);
}
