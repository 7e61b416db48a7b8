/*
 * Suspending helper, private to this file, that ends the current cast through
 * VideoCastController.finishCasting.
 */
package com.hpplay.chatui.videocast

private suspend fun playerCompletionCoroutine() {
    VideoCastController.finishCasting("")
}
