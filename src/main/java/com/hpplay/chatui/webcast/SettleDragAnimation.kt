package com.hpplay.chatui.webcast

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * Width 100: value -60 settles at -100, while exactly -50 returns to 0.
 */
internal suspend fun settleDragAnimation(animatable: Animatable<Float, AnimationVector1D>, width: Float) {
    // Past the halfway point the item settles fully open, otherwise it returns to closed.
    val target = if (animatable.value < -width / 2) -width else 0f
    animatable.animateTo(target)
}
