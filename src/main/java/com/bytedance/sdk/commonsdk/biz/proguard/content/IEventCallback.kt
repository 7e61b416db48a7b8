package com.bytedance.sdk.commonsdk.biz.proguard.content

/**
 * What the search page's current content page does for the page's buttons and cast state.
 */
interface IEventCallback {
    /** A cast of the page's video has started. */
    fun onCastStarted()

    /** The cast has stopped or failed. */
    fun onCastStopped()

    fun goBack()

    fun goForward()

    /** Syncs the page's video to the TV. */
    fun onSync()

    /** Casts the page's video. */
    fun startCast()
}
