/*
 * Holds two fixed composable lambdas for lazy-list item slots: a centered message for a failed
 * load and one for an empty list. Because they are vals on an object, every list that emits them
 * gets the same lambda instances. Only the failure message reacts to taps, and a tap asks
 * AppCastController to force-refresh the cards.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.appcast

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors

/**
 * AppCastScreen 列表中复用的 item 内容（加载失败 / 空列表）。
 */
internal object AppCastScreenSingletons {

    /**
     * Failure slot: it spans the full width, is pushed 60 dp below the list top, and centers its
     * message.
     */
    val loadFailedItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 60.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Only the Text is clickable, not the Box around it, so taps on the padding do
            // nothing.
            Text(
                text = "加载失败，点击重试",
                color = AppColors.appColor20,
                fontSize = 13.sp,
                modifier = Modifier.clickable { AppCastController.forceRefreshCards() },
            )
        }
    }

    /**
     * Same layout as the failure slot, but with a different color and no click handler, so the
     * empty state offers no retry.
     */
    val emptyItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 60.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "暂无可投的应用",
                color = AppColors.appColor26,
                fontSize = 13.sp,
            )
        }
    }
}
