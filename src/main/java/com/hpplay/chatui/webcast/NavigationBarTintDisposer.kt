/*
 * Effect result that, when disposed, calls applyNavigationBarTint with the window, color,
 * controller and dark flag it captured at construction.
 */
package com.hpplay.chatui.webcast

import android.view.Window
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsControllerCompat

class NavigationBarTintDisposer(
    private val window: Window,
    private val color: Int?,
    private val controller: WindowInsetsControllerCompat,
    private val dark: Boolean
) : DisposableEffectResult {
    override fun dispose() {
        applyNavigationBarTint(window, color, controller, dark)
    }
}
