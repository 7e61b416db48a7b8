/*
 * Handles any failure by finishing the controller's context when it is an Activity.
 */
package com.hpplay.happycast.share

import android.app.Activity

private class CreateAndJoinRoomFailure(
    private val controller: RtcRoomController
) :
    (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        (controller.context as? Activity)?.finish()
    }

}
