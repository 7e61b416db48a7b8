package com.bytedance.sdk.commonsdk.biz.proguard.util3


import coil.size.Dimension
import coil.size.Size
/**
 * A [HardwareBitmapService] that allows hardware only for images larger than [SIZE_THRESHOLD_PX]
 * in both dimensions, and only while file descriptors are available.
 */
private class LimitedHardwareBitmapService(private val logger: Logger?) : HardwareBitmapService {

    override fun allowHardwareFor(size: Size): Boolean {
        // A non-pixel dimension counts as Int.MAX_VALUE and never blocks hardware. 200 by 200
        // passes; 200 by 100 fails because the check is strict.
        val widthPx = (size.width as? Dimension.Pixels)?.px ?: Int.MAX_VALUE
        val heightPx = (size.height as? Dimension.Pixels)?.px ?: Int.MAX_VALUE
        return widthPx > SIZE_THRESHOLD_PX && heightPx > SIZE_THRESHOLD_PX
    }

    /**
     * This is checked apart from size, so large images can still be refused when descriptors run
     * low.
     */
    override fun isHardwareAllowed(): Boolean {
        return FileDescriptorCounter.hasAvailableFileDescriptors(logger)
    }

    companion object {
        private const val SIZE_THRESHOLD_PX = 100
    }
}
