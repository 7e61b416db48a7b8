/*
 * Turns a percentage into a fraction and emits it as InstallProgress.Progress.
 */
package com.rennevel.tvinstaller.sdk.internal

import com.rennevel.tvinstaller.sdk.InstallProgress
import kotlinx.coroutines.channels.ProducerScope

/**
 * 把百分比进度（0..100）换算成 0..1 fraction，以 [InstallProgress.Progress] 发到流。
 */
internal suspend fun ProducerScope<InstallProgress>.sendProgress(i: Int) {
    // Dividing by 100f makes this float division, so 45 becomes 0.45.
    send(InstallProgress.Progress(i / 100f))
}
