package com.hpplay.chatui.home.cards

import androidx.compose.ui.graphics.drawscope.DrawScope

// Draw block that intentionally draws nothing
internal object LinearProgressEmptyDraw : (DrawScope) -> Unit {
        /**
         * The body is empty, so every call leaves the canvas untouched.
         */
        override fun invoke(drawScope: DrawScope) {
        }
    }
