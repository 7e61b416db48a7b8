/*
 * Wraps a UiCommand so that equality and hashing follow reference identity, keeping separate
 * command instances with equal values distinct as keys.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.engine

import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.UiCommand

/** 按命令对象的身份进行比较 */
internal class CommandHandle(private val command: UiCommand) {
    override fun equals(other: Any?): Boolean {
        return other is CommandHandle && command === other.command
    }

    override fun hashCode(): Int = System.identityHashCode(command)
}
