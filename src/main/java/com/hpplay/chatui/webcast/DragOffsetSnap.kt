/*
 * Instantly moves the animatable by a drag offset, kept between -limit and 0.
 */
package com.hpplay.chatui.webcast

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun dragOffsetSnap(animatable: Animatable<Float, AnimationVector1D>, dragOffset: Float, limit: Float) {
    val newValue = animatable.value + dragOffset
    // Limit must be non-negative or coerceIn throws; for example, -20 plus -50 with limit 60 gives
    // -60.
    animatable.snapTo(newValue.coerceIn(-limit, 0f))
}
