/*
 * Passes mirror and media start calls to the casting SDK and logs any thrown exception instead of
 * letting it propagate. onDispatched runs only after the SDK call returns normally, so callers can
 * use it as the signal that the request was sent.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast3

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.sdk.source.api.LelinkPlayerInfo
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.process.LelinkSdkManager

/**
 * 投放 SDK 委托分发薄封装。
 */
object LelinkCastBridge {
    private const val TAG = "LelinkCastBridge"

    fun startMirror2(
        info: LelinkPlayerInfo,
        expandScreen: Boolean = false,
        onDispatched: () -> Unit = {}
    ) {
        runCatching {
            // With expandScreen set, the request goes through the process-level manager as an
            // expanded mirror instead of the normal start.
            if (expandScreen) {
                LelinkSdkManager.getInstance().startExpandMirror(info)
            } else {
                LelinkSourceSDK.getInstance().startMirror(info)
            }
            onDispatched()
        }.onFailure { LePlayLog.w(TAG, "startMirror EXCEPTION: ${it.message}") }
    }

    fun startPlayMedia2(
        info: LelinkPlayerInfo,
        onDispatched: () -> Unit = {}
    ) {
        runCatching {
            LelinkSourceSDK.getInstance().startPlayMedia(info)
            onDispatched()
        }.onFailure { LePlayLog.w(TAG, "startPlayMedia EXCEPTION: ${it.message}") }
    }
}
