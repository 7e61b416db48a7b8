/*
 * Action that, when invoked, sends the controller to its stop page.
 */
package com.hpplay.happycast.share

private class ShowTipStopAction(private val controller: RtcRoomController) : () -> Unit {

    override fun invoke() {
        controller.gotoStopPage()
    }

}
