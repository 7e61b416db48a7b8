/*
 * Handles one touch gesture from first down until every pointer lifts: two or more pressed
 * pointers drive controller.onPinch, while a single moving pointer pans only when the image is
 * scaled above its minimum. onZoomingChanged is sent true at down and false in the finally block,
 * so a cancelled gesture still ends the zooming state and reports pinch or pan results to the
 * listener. A gesture that stays within touch slop counts as a tap. lastTapTimes and
 * lastTapPositions act as one-slot stores shared between calls, holding the previous tap so the
 * next call can detect a double tap.
 */
package com.hpplay.chatui.home.cards

import android.os.SystemClock
import android.view.ViewConfiguration
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChanged
import com.bytedance.sdk.commonsdk.biz.proguard.cards.ZoomListener
import com.hpplay.sdk.source.api.PhotoScaleController

private suspend fun AwaitPointerEventScope.pinchPanGesture(
    controller: PhotoScaleController,
    onZoomingChanged: (Boolean) -> Unit,
    onZoomEnd: () -> Unit,
    zoomListener: ZoomListener?,
    lastTapTimes: LongArray,
    lastTapPositions: Array<Offset>,
    doubleTapSlop: Float
) {
    // requireUnconsumed = false lets the gesture start even when another handler already consumed
    // the down event.
    val down = awaitFirstDown(requireUnconsumed = false)
    val downPosition = down.position
    // Kept so the final scale can be compared against it to label the pinch direction.
    val scaleAtDown = controller.scale

    onZoomingChanged(true)

    var tapCandidate = true
    var userZoomed = false
    var pinched = false
    var panned = false
    var hitLimit = false
    var hitEdge = false
    // Zoom factors from rejected pinch steps keep multiplying here, so two rejected 1.1 steps
    // followed by an accepted one pass about 1.331; it resets to 1 only after onPinch accepts.
    var pendingZoom = 1f

    try {
        while (true) {
            val event = awaitPointerEvent()
            val pressedCount = event.changes.count { it.pressed }
            if (pressedCount >= 2) {
                pendingZoom *= event.calculateZoom()
                val c = event.calculateCentroid(useCurrent = true)
                val ok = controller.onPinch(pendingZoom, c.x, c.y)
                if (ok) {
                    userZoomed = true
                    pendingZoom = 1f
                } else {
                    hitLimit = true
                }
                pinched = true

                event.changes.forEach { ch ->
                    if (ch.positionChanged()) ch.consume()
                }
                tapCandidate = false
            } else {
                val pan = event.calculatePan()
                if (pan != Offset.Zero) {
                    // Slop is measured only for the original down pointer; if that pointer is
                    // absent from this event, tap status is left unchanged.
                    val d = event.changes.firstOrNull { it.id == down.id }
                    if (d != null) {
                        val moved = (d.position - downPosition).getDistance()
                        if (moved > viewConfiguration.touchSlop) tapCandidate = false
                    }
                    // Below this 0.001 margin over minScale the moves are left unconsumed, so an
                    // outer handler can still use them.
                    if (controller.scale > controller.minScale + 0.001f) {
                        val panAccepted = controller.onPan(pan.x, pan.y)
                        if (panAccepted) {
                            userZoomed = true
                        } else {
                            hitEdge = true
                        }
                        panned = true

                        event.changes.forEach { ch ->
                            if (ch.positionChanged()) ch.consume()
                        }
                    }
                }
            }

            // The loop exits only once no pointer is pressed.
            if (event.changes.none { it.pressed }) break
        }
    } finally {
        // Reported also when the gesture is cancelled
        if (userZoomed) onZoomEnd()
        onZoomingChanged(false)

        val finalScale = controller.scale
        if (pinched) {
            // An unchanged scale also counts as pinch_in, since the test is greater than or equal.
            val how = if (finalScale >= scaleAtDown) "pinch_in" else "pinch_out"
            zoomListener?.onZoom(how, scaleAtDown, finalScale, hitLimit)
        } else if (panned) {
            zoomListener?.onPan(finalScale, hitEdge)
        }
    }

    if (tapCandidate) {
        val now = SystemClock.uptimeMillis()
        val lastT = lastTapTimes[0]
        val lastP = lastTapPositions[0]
        // A stored time of 0 means no earlier tap, so the first tap can never count as a double
        // tap.
        val within =
            lastT > 0L && (now - lastT) <= ViewConfiguration.getDoubleTapTimeout()
        val near =
            lastP != Offset.Unspecified && (downPosition - lastP).getDistance() <= doubleTapSlop

        if (within && near) {
            // Double tap: reset when zoomed in, otherwise zoom to 2x at the tap point
            lastTapTimes[0] = 0L
            lastTapPositions[0] = Offset.Unspecified

            onZoomEnd()

            val s0 = controller.scale
            // At or near minimum scale the branch zooms to 2x around the tap point instead of
            // resetting.
            val aboveMin = s0 > controller.minScale + 0.001f
            if (aboveMin) {
                controller.reset()
                zoomListener?.onZoomReset(s0)
            } else {
                controller.onPinch(2.0f, downPosition.x, downPosition.y)
                zoomListener?.onZoom("pinch_in", s0, controller.scale, false)
            }
        } else {
            // A lone tap is stored so the next gesture can compare against it.
            lastTapTimes[0] = now
            lastTapPositions[0] = downPosition
        }
    } else {
        // Any pinch or movement beyond slop forgets the stored tap.
        lastTapTimes[0] = 0L
        lastTapPositions[0] = Offset.Unspecified
    }
}
