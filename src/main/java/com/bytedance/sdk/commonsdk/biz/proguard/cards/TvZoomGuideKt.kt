/*
 * Renders a translucent rounded hint card with a pulsing pinch icon and a line of text, sized
 * smaller when compact is true. An infinite transition drives the icon's scale, while a pointer
 * handler calls onDismiss only after a gesture ends as a single, stationary tap.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pinch
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private const val TAG = "TvZoomGuide"

/**
 * The compact flag picks every corner radius, padding, spacing, icon size and font size, so both
 * variants keep the same layout.
 */
@Composable
fun TvZoomGuideOverlay(
    compact: Boolean,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
) {
    val infinite = rememberInfiniteTransition(label = "zoomGuide")
    // With reverse repeat, the scale goes from 1 to 1.22 in 800 ms and back in another 800 ms, a
    // full pulse of 1.6 s.
    val scaleA by infinite.animateFloat(
        initialValue = 1f,
        targetValue = 1.22f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 800, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "pinch",
    )

    // The clip comes before the background, so the black fill takes the rounded shape. The pointer
    // input comes before the padding, so taps on the padded area also count. Keying pointerInput
    // on onDismiss restarts detection when the callback changes.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(if (compact) 10.dp else 14.dp))
            .background(Color.Black.copy(alpha = 0.5f))
            .pointerInput(onDismiss) {
                // Dismiss only on a plain single-finger tap; drags and multi-touch gestures are ignored.
                awaitEachGesture {
                    // Setting requireUnconsumed to false lets tracking start even if a child
                    // already consumed the down event.
                    val down = awaitFirstDown(requireUnconsumed = false)
                    var moved = false
                    var multiTouch = false
                    // The loop runs until no pointer is pressed, so the decision waits for every
                    // finger to lift.
                    do {
                        val event = awaitPointerEvent()
                        val activePointers = event.changes.count { it.pressed }
                        if (activePointers >= 2) multiTouch = true
                        // Every pointer is measured from the first down position, and the flag
                        // never resets. A finger that drifts past touchSlop and comes back still
                        // blocks the dismiss.
                        if (event.changes.any { (it.position - down.position).getDistance() > viewConfiguration.touchSlop }) {
                            moved = true
                        }
                    } while (event.changes.any { it.pressed })
                    if (!moved && !multiTouch) onDismiss()
                }
            }
            .padding(
                horizontal = if (compact) 14.dp else 18.dp,
                vertical = if (compact) 10.dp else 13.dp,
            ),
        verticalArrangement = Arrangement.spacedBy(if (compact) 6.dp else 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = Icons.Filled.Pinch,
            contentDescription = null,
            modifier = Modifier
                .size(if (compact) 28.dp else 38.dp)
                .graphicsLayer {
                    // Reading scaleA inside the graphicsLayer block updates only the layer on each
                    // frame, not the composition.
                    scaleX = scaleA
                    scaleY = scaleA
                },
            tint = Color.White,
        )
        Text(
            text = "双指缩放，电视同步缩放",
            color = Color.White,
            fontSize = if (compact) 11.sp else 13.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
