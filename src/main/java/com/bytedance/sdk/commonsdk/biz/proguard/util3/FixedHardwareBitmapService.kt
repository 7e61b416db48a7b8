package com.bytedance.sdk.commonsdk.biz.proguard.util3

import coil.size.Size

/** A [HardwareBitmapService] that returns a fixed response for all requests. */
private class FixedHardwareBitmapService(
    private val allowHardware: Boolean,
) : HardwareBitmapService {

    /**
     * The size is ignored, so every request gets the answer fixed at construction.
     */
    override fun allowHardwareFor(size: Size): Boolean {
        return allowHardware
    }

    override fun isHardwareAllowed(): Boolean {
        return allowHardware
    }
}
