/*
 * Lays out the message screen body: a title bar stacked above a swipe-to-refresh list, inside a
 * box that fills the available space. Scaffold padding is handed to the title bar, and the list's
 * item clicks are routed to MessageInfoLambda.onMessageClick.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.message

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.bytedance.sdk.commonsdk.biz.proguard.compose.TitleBar
import com.hpplay.happycast.activitys.SwipeRefreshList
import com.hpplay.happycast.viewmodels.MessageBoxViewModel

@OptIn(ExperimentalMaterial3Api::class)
object MessageScreenContent {
    @Composable
    fun Content(paddingValues: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            // Children stack top to bottom and align to the start, so the list sits directly under
            // the title bar.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title is empty and back presses invoke NoOpAction, so pressing back triggers
                // nothing from here.
                TitleBar(
                    paddingValues = paddingValues,
                    title = "",
                    onBack = NoOpAction
                )
                val initialData = MessageBoxViewModel().apply {
                    pageIndexState.value = 1
                    loading.value = false
                }
                SwipeRefreshList(
                    viewModel = MessageBoxViewModel().apply {
                        pageIndexState.value = 1
                        messages.value = MessageBoxViewModel.createMockMessages(size = 1).toMutableList()
                    },
                    itemClickListener = MessageInfoLambda::onMessageClick
                )
            }
        }
    }
}
