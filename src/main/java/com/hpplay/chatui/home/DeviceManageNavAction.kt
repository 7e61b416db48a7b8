/*
 * Invoking it passes DrawerDest.DEVICE_MANAGE to the supplied navigation callback.
 */
package com.hpplay.chatui.home

internal class DeviceManageNavAction(
    private val onNavigate: (DrawerDest) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onNavigate(DrawerDest.DEVICE_MANAGE)
    }
}
