/*
 * Sets PhotoCastController's dragging flag to true only when the zoom guide state is on and
 * PhotoCastCardState reports no zooming.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState
import com.hpplay.chatui.home.PhotoCastController

fun autoZoomUpdater(zoomGuideState: Boolean, userZooming: MutableState<Boolean>) {
    val zooming2 = zoomGuideState && !PhotoCastCardState.isZooming(userZooming)
    PhotoCastController.setDragging(zooming2)
}
