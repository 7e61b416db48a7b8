package com.hpplay.chatui.cast

import android.content.Context
import android.hardware.display.DisplayManager
import com.hpplay.common.util.Utils

// Fetches the system DisplayManager, or null if it cannot be obtained.
internal object DisplayManagerProvider : () -> DisplayManager? {
    /**
     * Any throwable or a service that is not a DisplayManager yields null, so callers must handle
     * null.
     */
    override fun invoke(): DisplayManager? = try {
        Utils.getContext().getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager
    } catch (_: Throwable) {
        null
    }
}
