/*
 * Suspending helper, private to this file, that ends casting through
 * VideoCastController.finishCasting when the player stops.
 */
package com.hpplay.chatui.videocast

private suspend fun playerStopCoroutine() {
    VideoCastController.finishCasting("")
}
