package com.bytedance.sdk.commonsdk.biz.proguard.videoanim

/**
 * Run-time replacements (texts, images) for the layers of an SVGA animation drawn by
 * [VideoDrawable]; the app sets none.
 */
class DynamicItem
