/*
 * The opt-in is required because testTagsAsResourceId is an experimental Compose UI API. The file
 * wraps ChatHomeScreen in a full-size box that exposes test tags as resource ids, and a second
 * lambda renders that same content inside AppTheme.ApplyTheme.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package com.bytedance.sdk.commonsdk.biz.proguard.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppTheme
import com.hpplay.chatui.home.ChatHomeScreen

object ChatUiComposables {
    val contentLambda = @Composable {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .semantics(mergeDescendants = false) { testTagsAsResourceId = true },
            contentAlignment = Alignment.TopStart
        ) {
            ChatHomeScreen()
        }
    }

    val previewLambda = @Composable {
        // contentLambda on its own applies no theme, so this wrapper is the variant that renders
        // it styled.
        AppTheme.ApplyTheme(contentLambda)
    }
}
