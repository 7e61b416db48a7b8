/*
 * Wraps a no-argument callback so that invoking this object simply runs it.
 */
package com.hpplay.chatui.videocast

internal class InvokePickerCallback(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
