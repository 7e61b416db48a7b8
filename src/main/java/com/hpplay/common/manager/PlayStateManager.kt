/*
 * Tracks the kind of cast in progress as a single castType value and tags player log lines with
 * it. Callers record the kind with setCastType. After registerPlayerListener attaches the
 * listeners, every stop, error or disconnect resets the value to NONE through onPlayStop. The
 * isCasting queries compare against this value. Each start also asks SDKManager to save the last
 * cast device.
 */
package com.hpplay.common.manager

import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.listeners.CLeLinkPlayerListener
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.listeners.LelinkPlayerListenerImpl
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.sdk.source.bean.CastBean
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

object PlayStateManager {
    private const val TAG = "PlayStateManager"

    /**
     * Holds one of the CAST_TYPE values. It starts as NONE and returns to NONE through onPlayStop.
     * Any other int is stored as given, logs as "none" and matches no isCasting query.
     */
    private var castType = CAST_TYPE_NONE //投屏类型

    const val CAST_TYPE_NONE = 0//未投屏类型
    const val CAST_TYPE_ALBUM = 1//播放相册文件
    const val CAST_TYPE_NET_DISK = 2//播放网盘文件
    const val CAST_TYPE_WALLPAPER = 3//投屏壁纸

    /**
     * Until this runs, castType changes only through direct calls to setCastType or onPlayStop.
     */
    fun registerPlayerListener(host: CLeLinkPlayerListener) {
        host.addCLeLinkPlayerListener(playListener)
        ObserverManager.getInstance().add(connectListener)
    }

    /**
     * Only a disconnect changes state here; onConnect leaves castType unchanged.
     */
    private val connectListener = object : ConnectListener {
        override fun onConnect(info: LelinkServiceInfo?, what: Int) {
        }

        override fun onDisConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int, extra: Int) {
            LePlayLog.i(TAG, "onDisConnect")
            onPlayStop()
        }

    }

    /**
     * onLoading, onPause and onCompletion only log. onStop and onError also reset the cast type,
     * so a completed playback keeps its type until a stop, error or disconnect arrives.
     */
    private val playListener = object : LelinkPlayerListenerImpl(TAG) {
        override fun onLoading(castBean: CastBean?) {
            LePlayLog.i(TAG, "onLoading castType:${strCastType()},castInfo:${castBeanInfo(castBean)}")
        }

        override fun onStart(castBean: CastBean?) {
            val acti = ActivityLifecycle.getInstance().getCurrentActivity()
            // This falls back to an empty name when there is no current activity. The name is used
            // only in the log line.
            val activityName = acti?.javaClass?.simpleName ?: ""
            LePlayLog.i(
                TAG,
                "onStart castType:${strCastType()},castInfo:${castBeanInfo(castBean)},acti:$activityName "
            )
            SDKManager.getInstance().saveLastCastDevice()
        }

        override fun onPause(castBean: CastBean?) {
            LePlayLog.i(TAG, "onPause castType:${strCastType()},castInfo:${castBeanInfo(castBean)}")
        }

        override fun onStop(castBean: CastBean?) {
            LePlayLog.i(TAG, "onStop castType:${strCastType()},castInfo:${castBeanInfo(castBean)}")
            onPlayStop()
        }

        override fun onCompletion(castBean: CastBean?, what: Int) {
            LePlayLog.i(TAG, "onCompletion castType:${strCastType()},castInfo:${castBeanInfo(castBean)}")
        }

        override fun onError(castBean: CastBean?, what: Int, extra: Int) {
            LePlayLog.i(TAG, "onError castType:${strCastType()},castInfo:${castBeanInfo(castBean)}")
            onPlayStop()
        }
    }

    /**
     * Every field read is null-safe, so a null castBean gives " dramaID:null urlID:null
     * tvname:null tvip:null" instead of throwing.
     */
    private fun castBeanInfo(castBean: CastBean?): String {
        val dramaID = castBean?.dramaID
        val urlID = castBean?.urlID
        val tvName = castBean?.serviceInfo?.name
        val tvIP = castBean?.serviceInfo?.ip
        return " dramaID:$dramaID urlID:$urlID tvname:$tvName tvip:$tvIP"
    }

    /**
     * The log line runs before the reset, so it names the type that just stopped. Because the
     * method is public, callers can also clear the state directly.
     */
    fun onPlayStop() {
        LePlayLog.i(TAG, "onPlayStop castType:${strCastType()}")
        castType = CAST_TYPE_NONE
    }

    fun isCastingAlbum(): Boolean {
        return castType == CAST_TYPE_ALBUM
    }

    /**
     * The log line runs after the assignment, so it shows the new value.
     */
    fun setCastType(type: Int) {
        this.castType = type
        LePlayLog.i(TAG, "setCastType:${strCastType()}")
    }

    fun isCastingNetDisk(): Boolean {
        return castType == CAST_TYPE_NET_DISK
    }

    fun isCastingWallpaper(): Boolean {
        return castType == CAST_TYPE_WALLPAPER
    }

    /**
     * Produces the label used only in log lines; any value outside the three known types maps to
     * "none".
     */
    private fun strCastType(): String {
        return when (castType) {
            CAST_TYPE_ALBUM -> "album"
            CAST_TYPE_NET_DISK -> "netdisk"
            CAST_TYPE_WALLPAPER -> "wallpaper"
            else -> "none"
        }
    }

}
