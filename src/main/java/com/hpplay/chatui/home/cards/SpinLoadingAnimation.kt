/*
 * Runs one loading spin on the caller's animatable, then clears the caller's loading flag.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

/**
 * 加载中时先归零，再线性旋转两圈，结束后清除加载标记
 */
internal suspend fun spinLoadingAnimation(
    animatable: Animatable<Float, AnimationVector1D>,
    loading: androidx.compose.runtime.MutableState<Boolean>
) {
    // When the flag is false, this returns at once and leaves the animatable untouched.
    if (!readLoadingFlag(loading)) return
    animatable.snapTo(0f)
    // 720 over 1200 ms is one full 360 turn every 600 ms.
    animatable.animateTo(
        targetValue = 720f,
        animationSpec = tween(durationMillis = 1200, easing = LinearEasing)
    )
    // Skipped if animateTo is cancelled, so loading stays true.
    writeLoadingFlag(loading, false)
}
