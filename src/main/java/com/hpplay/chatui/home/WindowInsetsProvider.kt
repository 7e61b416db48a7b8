/*
 * Supplies WindowInsets that are zero on every side through a composable call.
 */
package com.hpplay.chatui.home

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable

internal object WindowInsetsProvider {
    @Composable
    operator fun invoke(): WindowInsets = WindowInsets(0, 0, 0, 0)
}
