package com.bytedance.sdk.commonsdk.biz.proguard.size

/** Coil's size types under the names the image code uses. */
typealias ImageScale = coil.size.Size

typealias Dimension = coil.size.Dimension
