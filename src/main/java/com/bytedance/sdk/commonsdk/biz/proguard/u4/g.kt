package com.bytedance.sdk.commonsdk.biz.proguard.u4

import coil.size.Size

/** Coil's image [Size] under its short name: [d] is the original size, the image's own pixels. */
object g {
    @JvmField
    val d: Size = Size.ORIGINAL
}
