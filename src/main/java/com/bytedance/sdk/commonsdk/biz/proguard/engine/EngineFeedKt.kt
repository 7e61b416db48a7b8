/*
 * Renders a chat-style feed from a GuidanceEngine's command history, with assistant text in
 * left-aligned bubbles, user text in right-aligned bubbles and a loading placeholder. EngineFeed
 * collects the history flow and a card count from EngineHost, keeps only text-like commands listed
 * after the most recent ShowCard, caps them at a configured number, and maps each one to a private
 * bubble composable. Whenever the last listed command changes, it waits one frame and then runs
 * the caller's scroll callback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.engine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bytedance.sdk.commonsdk.biz.proguard.aiconfig.AiConfig
import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.GuidanceEngine
import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.UiCommand
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors

@Composable
fun EngineFeed(
    engine: GuidanceEngine,
    onAfterScrollToBottom: suspend () -> Unit = {},
) {
    val messages by engine.historyFlow.collectAsStateWithLifecycle()
    val cardCount by EngineHost.listSizeState.collectAsStateWithLifecycle()
    // A chatNum of zero or less still lets one message be listed.
    val maxCount = AiConfig.LlmConfig.chatNum.coerceAtLeast(1)
    val batchMessages = remember(messages, cardCount, maxCount) {
        // Only messages after the last shown card (and past the card count) are listed
        val cardStartIndex =
            messages.indexOfLast { it is UiCommand.ShowCard }.let { if (it >= 0) it + 1 else 0 }
        // Example: with 10 messages, the last ShowCard at index 3 gives cardStartIndex 4; with
        // cardCount 6, start becomes 6, so only indices 6 to 9 are considered. The coerceIn step
        // stops a cardCount larger than the list from making subList throw.
        val start = maxOf(cardStartIndex, cardCount).coerceIn(0, messages.size)
        messages.subList(start, messages.size)
            .filter {
                // Dismiss is kept here because it is drawn as the loading bubble. The when below
                // has no branch that draws any other command type.
                it is UiCommand.ShowText ||
                        it is UiCommand.ShowUserMessage ||
                        it is UiCommand.Dismiss
            }
            .takeLast(maxCount)
    }

    // Returning early also skips the LaunchedEffect, so the scroll callback never runs while the
    // feed is empty.
    if (batchMessages.isEmpty()) return

    // rememberUpdatedState lets the running effect call the newest callback, so the effect does
    // not restart when only the lambda changes.
    val latestOnAfterScroll by rememberUpdatedState(onAfterScrollToBottom)
    // The effect is keyed on the last listed command. It relaunches only when that command
    // changes, and a relaunch cancels any pending frame wait from the previous run.
    LaunchedEffect(LastCommandKey(batchMessages.last())) {
        // Wait one frame so the new item is laid out before the callback runs
        withFrameNanos { }
        latestOnAfterScroll()
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        batchMessages.forEach { cmd ->
            when (cmd) {
                is UiCommand.ShowText -> {
                    AssistantBubble(cmd.currentText)
                }

                is UiCommand.ShowUserMessage -> {
                    UserBubble(cmd.currentText)
                }

                is UiCommand.Dismiss -> {
                    LoadingBubble()
                }

                else -> {

                }
            }
        }
    }
}

@Composable
private fun AssistantBubble(text: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // widthIn limits the bubble to 280dp, so long replies wrap instead of spanning the row.
        Box(
            modifier = Modifier
                .widthIn(max = 280.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(AppColors.appColor06)
                .padding(horizontal = 14.dp, vertical = 9.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = text,
                color = AppColors.appColor25,
                fontSize = 15.sp,
            )
        }
    }
}

@Composable
private fun LoadingBubble() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // This bubble has no width cap, because its only content is a short fixed placeholder
        // text.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(14.dp))
                .background(AppColors.appColor06)
                .padding(horizontal = 14.dp, vertical = 9.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = "小乐思考中…",
                color = AppColors.appColor26,
                fontSize = 14.sp,
            )
        }
    }
}

@Composable
private fun UserBubble(text: String) {
    // Arrangement.End pushes user messages to the right, which sets them apart from the
    // left-aligned assistant and loading bubbles.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier
                .widthIn(max = 280.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(AppColors.appColor29)
                .padding(horizontal = 14.dp, vertical = 9.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = text,
                color = Color.White,
                fontSize = 15.sp,
            )
        }
    }
}
