/*
 * Stateless singleton that sends one fixed album-picker click event on each invocation; perm_state
 * is always sent as not_granted and is never read from the system.
 */
package com.hpplay.chatui.home

/**
 * 相册选择器"去设置"按钮：拉起系统设置前埋点，贴当前权限态与引导动作。
 */
private object PermissionSettingsReporter : () -> Unit {
    override fun invoke() {
        trackAlbumEvent(
            pageToken = "album_picker",
            pageName = "相册选择器",
            eventType = "click",
            eventToken = "perm_request",
            ext = mapOf("perm_state" to "not_granted", "perm_action" to "open_settings"),
        )
    }
}
