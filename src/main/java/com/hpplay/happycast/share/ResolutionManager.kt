package com.hpplay.happycast.share

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager

/**
 * Holds the resolution that the shared screen is sent at: setting one hands it to the mirror
 * session and publishes its label; reset goes back to the default once a room is left.
 */
class ResolutionManager private constructor() {
    var width: Int = ResolutionConfig.DEFAULT.width
        private set
    var height: Int = ResolutionConfig.DEFAULT.height
        private set

    fun setResolution(width: Int, height: Int) {
        LePlayLog.i(TAG, "setResolution: ${width}x$height")
        this.width = width
        this.height = height
        SDKManager.getInstance().setMirrorResolution(width, height)
        ResolutionConfig.publish(getResolutionLabel())
    }

    fun getResolutionLabel(): String = ResolutionConfig.labelOf(width, height)

    fun reset() {
        width = ResolutionConfig.DEFAULT.width
        height = ResolutionConfig.DEFAULT.height
        ResolutionConfig.publish(getResolutionLabel())
    }

    companion object {
        private const val TAG = "ResolutionManager"

        @Volatile
        private var instance: ResolutionManager? = null

        @JvmStatic
        fun getInstance(): ResolutionManager =
            instance ?: synchronized(this) { instance ?: ResolutionManager().also { instance = it } }
    }
}
