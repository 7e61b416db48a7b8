/*
 * Tracks one cast session through a single ended flag. The companion's newSession factory builds
 * the session, and endWithError, end or endSession marks it finished, which isEnded then reports.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast2

class CastSession private constructor(
    private val castType: String,
    private val deviceName: String,
    private val brand: String,
) {
    /**
     * Volatile so that a flag set on one thread is seen by isEnded on another. Once true, no
     * method in this class sets it back to false.
     */
    @Volatile
    private var ended = false

    /**
     * Repeated calls are harmless: each one only sets the flag to true again.
     */
    fun endWithError(errorCode: String, errorMessage: String? = null) {
        ended = true
    }

    fun end(
        endReason: String,
        extraProps: Map<String, Any?> = emptyMap(),
    ) {
        ended = true
    }

    fun logExtras(extraProps: Map<String, Any?> = emptyMap()) {
    }

    fun isEnded(): Boolean = ended

    companion object {
        const val photoType = "photo"
        const val videoType = "video"
        const val mirrorType = "mirror"
        const val wallpaperType = "wallpaper"
        const val fileType = "file"
        const val userType = "user"
        const val tvStopType = "tv_stop"
        const val newCastType = "new_cast"
        const val disconnectType = "disconnect"
        const val completeType = "complete"

        /**
         * The constructor is private, so this factory is the only way to build a session.
         */
        fun newSession(
            castType: String,
            deviceName: String,
            brand: String,
            protocol: String = "lelink",
            extraProps: Map<String, Any?> = emptyMap(),
        ): CastSession {
            // Empty device name or brand falls back to "unknown"
            val safeDeviceName = deviceName.ifEmpty { "unknown" }
            val safeBrand = brand.ifEmpty { "unknown" }
            return CastSession(castType, safeDeviceName, safeBrand)
        }
    }

    fun endSession(endReason: String) {
        ended = true
    }
}
