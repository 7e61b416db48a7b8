/*
 * Instantly shifts the animatable by a drag offset, without animating, floored at zero.
 */
package com.hpplay.chatui.webcast

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun dismissDragSnap(animatable: Animatable<Float, AnimationVector1D>, dragOffset: Float) {
    // For example, value 10 with offset -30 snaps to 0.
    animatable.snapTo((animatable.value + dragOffset).coerceAtLeast(0.0f))
}
