package com.hpplay.chatui.webcast

/** Supplies the current URL from [WebCastManager]. */
internal object StringValueProvider : (() -> String) {
    /**
     * Reads the URL fresh on every call. Nothing is cached here.
     */
    override fun invoke(): String = WebCastManager.getCurrentUrl()
}
