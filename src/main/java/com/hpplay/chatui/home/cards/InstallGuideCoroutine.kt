/*
 * A suspending callable that warms up the install guide repository's data for the held context
 * when the guide content starts.
 */
package com.hpplay.chatui.home.cards

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.tvinstall.InstallGuideRepository
import kotlinx.coroutines.CoroutineScope

/** 安装引导内容启动时执行:预热安装指南数据。 */
internal class InstallGuideCoroutine(private val context: Context) {
    suspend operator fun invoke(scope: CoroutineScope) {
        InstallGuideRepository.warmUp(context)
    }
}
