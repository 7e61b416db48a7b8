package com.hpplay.chatui.home

/**
 * Each invoke sends SETTINGS to onNavigate; the action keeps no other state.
 */
private class SettingsNavAction(
    private val onNavigate: (DrawerDest) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onNavigate(DrawerDest.SETTINGS)
    }
}
