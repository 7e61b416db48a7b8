/*
 * Acts as a process-wide handover for cloud-mirror data between a producer and one waiting
 * consumer, whichever comes first. Notify methods either deliver to a parked callback or cache the
 * data. Register methods either deliver cached data at once or park the callback. Each side holds
 * at most one callback, dropped after one delivery, and clear resets both sides.
 */
package com.hpplay.member

import com.hpplay.common.logcollector.LePlayLog
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED

class SyncDataCenter private constructor() {

    /**
     * Set on every request notify and kept after delivery, so later registrations also receive it
     * until clear empties it.
     */
    private var cacheRights: MutableMap<String, String>? = null
    private var rightCallback: ((MutableMap<String, String>) -> Unit)? = null

    private var cachedCloudMirrorResult: MutableMap<String, Any>? = null
    private var cloudMirrorResponseCallback: ((MutableMap<String, Any>) -> Unit)? = null

    var needSyncVip = true

    private fun recycleRight() {
        rightCallback = null
        cacheRights?.clear()
    }

    fun clear() {
        LePlayLog.i(TAG, "clear: ")
        recycleCloudRight()
        recycleRight()
    }

    fun notifyCloudMirrorRequest(map: MutableMap<String, String>) {
        LePlayLog.i(TAG, "notifyCloudMirrorRequest")
        cacheRights = map
        rightCallback?.let {
            it.invoke(map)
            rightCallback = null
        }
    }

    fun notifyCloudMirrorResponse(
        isControlByServer: Boolean,
        duration: Int,
        remainTimes: Int,
        closeWaitSecond: Int,
    ) {
        LePlayLog.i(TAG, "notifyCloudMirrorResponse: $cloudMirrorResponseCallback")
        val responseMap: MutableMap<String, Any> = mutableMapOf(
            CONTROL_BY_SERVER to isControlByServer,
            RIGHT_DURATION to duration,
            REMIND_TIMES to remainTimes,
            CLOSE_WAIT_SECOND to closeWaitSecond,
        )
        // A response is cached only when no callback is waiting; a delivered one leaves any older
        // cached response as it was.
        if (cloudMirrorResponseCallback != null) {
            cloudMirrorResponseCallback?.invoke(responseMap)
            cloudMirrorResponseCallback = null
        } else {
            cachedCloudMirrorResult = responseMap
        }
    }

    fun recycleCloudRight() {
        cloudMirrorResponseCallback = null
        cachedCloudMirrorResult?.clear()
    }

    fun registerCloudMirrorRequest(callback: (MutableMap<String, String>) -> Unit) {
        // A missing or empty cache counts as nothing to deliver, so the callback waits for the
        // next notify and replaces any callback already waiting.
        if (cacheRights.isNullOrEmpty()) {
            rightCallback = callback
            return
        }
        cacheRights?.let {
            callback(it)
        }
        rightCallback = null
    }

    fun registerCloudMirrorResponse(callback: (MutableMap<String, Any>) -> Unit) {
        LePlayLog.i(TAG, "registerCloudMirrorResponse: $cachedCloudMirrorResult")
        // Same rule as the request side: a missing or empty cached response parks the callback
        // instead of invoking it.
        if (cachedCloudMirrorResult.isNullOrEmpty()) {
            cloudMirrorResponseCallback = callback
            return
        }
        cachedCloudMirrorResult?.let {
            callback(it)
        }
        cloudMirrorResponseCallback = null
    }

    companion object {
        val RECEIVER_UUID = "uuid_r"
        val RECEIVER_LOGIN_STATUS = "appLoginStatus_r"
        val SENDER_TOKEN = "appToken"

        val CONTROL_BY_SERVER = "control"  // boolean
        const val DEFAULT_DURATION = -99 // 默认时长
        val RIGHT_DURATION = "duration"    //int
        val REMIND_TIMES = "remainTimes"  //int
        val CLOSE_WAIT_SECOND = "closeWaitSecond"  //int

        val TAG = "ReceiverDataCenter"
        /**
         * Created once on first access under a lock, so all callers share one set of cached maps
         * and callbacks.
         */
        val instance: SyncDataCenter by lazy(SYNCHRONIZED) {
            SyncDataCenter()
        }
    }
}
