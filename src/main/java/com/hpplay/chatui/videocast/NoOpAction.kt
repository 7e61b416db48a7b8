/*
 * A callable that does nothing, usable wherever a no-argument callback is required.
 */
package com.hpplay.chatui.videocast

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
