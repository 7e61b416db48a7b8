/*
 * Polls the cast SDK's screen-record duration forever into the manager's _duration, so callers
 * must run it in a coroutine they later cancel.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast3

import com.hpplay.sdk.source.api.LelinkSourceSDK
import kotlinx.coroutines.delay

/**
 * 每秒读取一次录屏时长并更新状态，读取失败时记为 0。
 */
suspend fun ScreenRecordManager.startTickTask() {
    while (true) {
        val duration = runCatching {
            LelinkSourceSDK.getInstance().screenRecordDuration
        }.getOrElse { 0L }
        _duration.value = duration
        // Cancellation surfaces here, outside runCatching, so it ends the loop instead of being
        // swallowed as a zero reading.
        delay(1000L)
    }
}
