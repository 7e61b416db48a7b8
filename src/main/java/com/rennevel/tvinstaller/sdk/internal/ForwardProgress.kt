/*
 * Emits an InstallProgress into the producer's flow unchanged.
 */
package com.rennevel.tvinstaller.sdk.internal

import com.rennevel.tvinstaller.sdk.InstallProgress
import kotlinx.coroutines.channels.ProducerScope

/**
 * 把收到的 [InstallProgress] 原样透传到流。
 */
internal suspend fun ProducerScope<InstallProgress>.forwardProgress(progress: InstallProgress) {
    // send may suspend until the channel accepts the value.
    send(progress)
}
