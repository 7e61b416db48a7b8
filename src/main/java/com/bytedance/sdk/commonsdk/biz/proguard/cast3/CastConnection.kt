/*
 * Reads casting state from the SDKManager singleton and caches the cloud-mirror flag in a
 * read-only StateFlow. Observers see a change only after refreshCloudMirror or resetCloudMirror
 * runs.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast3

import com.hpplay.common.manager.SDKManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * CastConnection — 投屏连接状态。
 *
 * 注意：本类只做“读取与缓存”，不负责 connect/disconnect 动作。
 */
object CastConnection {

    /** 当前是否已进入 Cloud Mirror */
    private val cloudMirrorState = MutableStateFlow(false)
    val cloudMirrorFlow: StateFlow<Boolean> = cloudMirrorState.asStateFlow()

    fun isCloudConnected(): Boolean = try {
        SDKManager.getInstance().onConnectedType == 4
    } catch (_: Throwable) {
        false
    }

    /** 刷新 CloudMirror 状态 */
    fun refreshCloudMirror() {
        // Any Throwable from the SDK publishes false, so a failed read looks the same as not
        // mirroring.
        cloudMirrorState.value = try {
            SDKManager.getInstance().isCloudMirror
        } catch (_: Throwable) {
            false
        }
    }

    fun resetCloudMirror() {
        cloudMirrorState.value = false
    }
}
