/*
 * Graphics-layer block that sets rotationZ to the animatable's current value each time the layer
 * block runs, so the layer shows the animation's current angle.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class RotationBinder(private val angle: Animatable<Float, AnimationVector1D>) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.rotationZ = angle.value
    }
}
