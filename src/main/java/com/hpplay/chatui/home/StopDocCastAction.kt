/*
 * Stops document casting by clearing the doc controller for preemption.
 */
package com.hpplay.chatui.home

internal object StopDocCastAction : () -> Unit {
    override fun invoke() {
        DocCastController.clearForPreemption()
    }
}
