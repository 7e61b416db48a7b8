/*
 * Shared callback that does nothing, for slots that require a () -> Unit.
 */
package com.hpplay.chatui.webcast

// 空操作动作对象
private object NoOpAction : () -> Unit {
    override fun invoke() { }
}
