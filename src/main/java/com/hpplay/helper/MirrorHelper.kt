/*
 * Keeps in-memory mirror settings for the process: the chosen resolution key, an optional custom
 * resolution with size, frame-rate and bit-rate limits, a support flag, and two mirror modes, the
 * one in use and the one last requested. The current mode loads lazily from the stored
 * "mirror_mode" preference the first time it is read while still -1. release clears the resolution
 * state and sets both modes back to -1, so the next read loads the preference again.
 */
package com.hpplay.helper

import android.os.Build
import android.text.TextUtils
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.SpUtils

object MirrorHelper {
    //添加镜像清晰度相关设置
    private var currentResolution: String? = null
    private var customResolution: CustomResolution? = null
    private var isSupportCustomResolution: Boolean = false
    val TAG = "MirrorHelper"
    /**
     * -1 means not yet loaded; getCurrentMirrorMode replaces it with the stored setting on first
     * read.
     */
    private var currentMirrorMode = -1 //当前使用的投屏模式
    /**
     * Stays -1 until setApplyMirrorMode is called; nothing here loads it from storage.
     */
    private var applyMirrorMode = -1 //最新申请的投屏模式

    const val MIRROR_RESOLUTION_720P = "MIRROR_RESOLUTION_720P"
    const val MIRROR_RESOLUTION_1080P = "MIRROR_RESOLUTION_1080P"
    const val MIRROR_RESOLUTION_4K = "MIRROR_RESOLUTION_4K"
    const val MIRROR_RESOLUTION_CUSTOM = "MIRROR_RESOLUTION_CUSTOM"

    const val MIRROR_MODE_NORMAL = 0
    const val MIRROR_MODE_VIDEO = 1
    const val MIRROR_MODE_SMOOTH = 2

    /**
     * Both checks return false while no resolution is set, since TextUtils.equals of null and a
     * non-null string is false.
     */
    fun currentResolution720(): Boolean {
        return TextUtils.equals(
            getCurrentResolution(),
            MIRROR_RESOLUTION_720P
        )
    }

    fun currentResolution1080(): Boolean {
        return TextUtils.equals(
            getCurrentResolution(),
            MIRROR_RESOLUTION_1080P
        )
    }

    fun isMirrorModeVideo(): Boolean {
        return currentMirrorMode == MIRROR_MODE_VIDEO
    }

    private fun getMirrorModeBySetting(): Int {
        // Falls back to MIRROR_MODE_NORMAL (0) when no value is stored.
        val mirrorModeBySetting = SpUtils.getInt("mirror_mode", MIRROR_MODE_NORMAL)
        LePlayLog.i(TAG, "getMirrorModeBySetting: $mirrorModeBySetting")
        return mirrorModeBySetting
    }


    fun getCurrentMirrorMode(): Int {
        if (currentMirrorMode == -1) {
            // 读取SharedPreferences的值，为默认的build模式
            currentMirrorMode = getMirrorModeBySetting()
        }
        LePlayLog.i(TAG, "getCurrentMirrorMode: $currentMirrorMode")
        return currentMirrorMode
    }

    fun getApplyMirrorMode(): Int {
        LePlayLog.i(TAG, "getApplyMirrorMode: $applyMirrorMode")
        return applyMirrorMode
    }

    fun setApplyMirrorMode(mode: Int) {
        applyMirrorMode = mode
        LePlayLog.i(TAG, "setApplyMirrorMode: $mode")
    }

    fun setCurrentMirrorMode(mode: Int) {
        currentMirrorMode = mode
        LePlayLog.i(TAG, "setCurrentMirrorMode: $mode")
    }

    private fun resetMirrorMode() {
        currentMirrorMode = -1
        applyMirrorMode = -1
    }

    fun checkUnSupportMirrorMode(): Boolean {
        // True if any one condition holds: a "pc" receiver platform, cloud mirror, IM, FirPlay, or
        // SDK_INT below 29; for example, API 28 alone gives true.
        return "pc" ==SDKManager.getInstance().rcvPlatform || SDKManager.getInstance().isCloudMirror || SDKManager.getInstance().isIM
                || SDKManager.getInstance().isFirPlay || Build.VERSION.SDK_INT < 29
    }

    fun getSupportCustomResolution(): Boolean {
        return isSupportCustomResolution
    }

    fun setSupportCustomResolution(supportCustomResolution: Boolean) {
        isSupportCustomResolution = supportCustomResolution
    }

    fun getCurrentResolution(): String? {
        return currentResolution
    }

    fun setCurrentResolution(mCurrentResolution: String) {
        currentResolution = mCurrentResolution
    }

    fun getCustomResolution(): CustomResolution? {
        return customResolution
    }

    fun setCustomResolution(customResolution: CustomResolution) {
        MirrorHelper.customResolution = customResolution
    }

    /**
     * Leaves isSupportCustomResolution unchanged; release calls this and also resets both modes.
     */
    fun resetResolution() {
        customResolution = null
        currentResolution = null
    }

    fun release() {
        resetResolution()
        resetMirrorMode()
    }

    /**
     * 自定义分辨率
     */
    data class CustomResolution(
        val width: Int,
        val height: Int,
        val maxFrameRate: Int,
        val maxBitRate: Int
    )
}
