/*
 * Records the chosen item and platform in the video history as a suspend call. Any failure is
 * caught and dropped, so the caller gets Unit back.
 */
package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.guidance.VideoHistoryRepository
import com.bytedance.sdk.commonsdk.biz.proguard.video.ModelItem
import com.bytedance.sdk.commonsdk.biz.proguard.video.PlatformInfo

/**
 * 记录所选内容 [item] 与平台 [platform]；记录失败时忽略。
 */
internal class SelectDeviceTask(
    private val item: ModelItem,
    private val platform: PlatformInfo,
) {
    suspend operator fun invoke(): Unit = runCatching { VideoHistoryRepository.record(item, platform) }.let {}
}
