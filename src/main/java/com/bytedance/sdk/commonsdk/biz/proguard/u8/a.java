package com.bytedance.sdk.commonsdk.biz.proguard.u8;

import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module base (Glide's {@link AppGlideModule}): options and registry changes for
 * the app-wide Glide instance.
 */
public abstract class a extends AppGlideModule {
}
