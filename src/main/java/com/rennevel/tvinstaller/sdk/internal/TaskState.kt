/*
 * Holds per-TV coordination channels: one carries a cancel signal, the other hands a user action
 * to a waiting coroutine.
 */
package com.rennevel.tvinstaller.sdk.internal

import com.rennevel.tvinstaller.sdk.UserActionValue
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 单 TV 内部状态：
 *  - cancelSignal：取消信号通道（容量 1）
 *  - userActionChannel：用户操作投递通道（容量 1），由 [awaitUserAction] 限时等待
 */
internal class TaskState {
    val cancelSignal = Channel<Unit>(capacity = 1)

    val userActionChannel = Channel<UserActionValue>(capacity = 1)

    /**
     * Returns null if nothing arrives within timeoutMs. An action sent before this call is
     * buffered and returned at once.
     */
    suspend fun awaitUserAction(timeoutMs: Long): UserActionValue? {
        return withTimeoutOrNull(timeoutMs) {
            userActionChannel.receive()
        }
    }
}
