package com.hpplay.chatui.webcast

/**
 * Refreshes without logging, unlike RefreshNavAction, which records a "nav" event.
 */
internal object RefreshOnlyAction : () -> Unit {
    override fun invoke() {
        WebCastController.refresh()
    }
}
