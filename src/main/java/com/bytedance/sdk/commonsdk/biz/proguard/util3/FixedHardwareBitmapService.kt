package com.bytedance.sdk.commonsdk.biz.proguard.util3

import com.bytedance.sdk.commonsdk.biz.proguard.size.ImageScale

/** A [HardwareBitmapService] that returns a fixed response for all requests. */
private class FixedHardwareBitmapService(
    private val allowHardware: Boolean,
) : HardwareBitmapService {

    /**
     * The size is ignored, so every request gets the answer fixed at construction.
     */
    override fun allowHardwareFor(size: ImageScale): Boolean {
        return allowHardware
    }

    override fun isHardwareAllowed(): Boolean {
        return allowHardware
    }
}
