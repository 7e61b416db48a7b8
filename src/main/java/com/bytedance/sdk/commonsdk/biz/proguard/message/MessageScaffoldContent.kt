/*
 * Wraps the message screen in a Material 3 Scaffold with a fixed background colour.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.message

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object MessageScaffoldContent {
    @Composable
    fun Content() {
        // Content comes from the shared stored lambda, which receives the Scaffold's inner
        // padding.
        Scaffold(
            containerColor = Color(0xFFF2F6F9),
            content = MessageComposables.contentLambda
        )
    }
}
