/*
 * Hides the dialog by writing false to the shared visibility state through setDialogVisible.
 */
package com.hpplay.chatui.videocast

private class HideDialogAction(
    private val dialogVisible: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        com.hpplay.chatui.videocast.setDialogVisible(dialogVisible, false)
    }
}
