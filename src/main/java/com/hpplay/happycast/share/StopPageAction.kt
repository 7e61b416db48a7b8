/*
 * Deferred action that sends the controller to its stop page with the stored end reason.
 */
package com.hpplay.happycast.share

class StopPageAction(
    private val controller: ScreenShareViewerController,
    private val endReason: Int,
) : Function0<Unit> {
    override fun invoke() {
        controller.gotoStopPage(endReason)
    }
}
