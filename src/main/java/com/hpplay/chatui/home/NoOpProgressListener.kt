/*
 * A progress callback that ignores every value, for callers needing none.
 */
package com.hpplay.chatui.home

internal object NoOpProgressListener : (Int) -> Unit {
    override fun invoke(progress: Int) {}
}
