package com.hpplay.happycast.activitys

import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.bytedance.sdk.commonsdk.biz.proguard.compose.TitleBar
import com.bytedance.sdk.commonsdk.biz.proguard.message.NoticeTracker
import com.hpplay.happycast.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.bytedance.sdk.commonsdk.biz.proguard.compose.noRippleClickable
import com.bytedance.sdk.commonsdk.biz.proguard.compose.previewBg
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppTheme
import com.hpplay.happycast.model.entity.MessageInfo
import com.hpplay.happycast.viewmodels.MessageBoxViewModel


class MessageActivity : com.hpplay.common.base.BaseAppCompatActivity() {

    companion object {
    private const val TAG: String = "MessageActivity"
}

private fun closeActivity() {
        NoticeTracker.trackBackClick()
        finish()
    }

    private val viewModel by viewModels<com.hpplay.happycast.viewmodels.MessageBoxViewModel>()

@ExperimentalMaterial3Api
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        //android edge to edge
        enableEdgeToEdge()

        // waiting dialog, dismissed once loading ends or the activity is destroyed
        val dialog = com.hpplay.view.utils.DialogUtils.showWaitingDialog(this, R.string.please_await)
        lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
            override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
                dialog?.dismiss()
            }
        })

        viewModel.loading.observe(this) { showLoading ->
            if (!showLoading) {
                dialog?.dismiss()
            }
        }
        setContent {
            AppTheme {

                BackHandler {
                    closeActivity()
                }
                Scaffold(
                    modifier = Modifier,
                    containerColor = Color(0xFFF2F6F9)
                ) { contentPadding ->
                    CompositionLocalProvider(LocalContentPadding provides contentPadding) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                TitleBar(
                                    contentPadding,
                                    "",
                                    onBack = { closeActivity() })
                                SwipeRefreshList(viewModel, MessageClickLambda)
                            }
                        }
                    }
                }
            }
        }
    }
}
@Composable
fun EmptyMessage(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .previewBg(Color(0x33FF0000)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.icon_empty_message),
            contentDescription = null,
            modifier = Modifier.size(100.dp),
            contentScale = ContentScale.FillBounds
        )
        Text(
            text = "暂无消息",
            modifier = Modifier
                .padding(top = 4.dp),
            color = Color(0xFF899099),
            fontSize = 14.sp,
            fontWeight = FontWeight(500),
        )
        Text(
            text = "有新消息会第一时间通知你",
            modifier = Modifier
                .padding(top = 2.dp),
            color = Color(0xFF899099),
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
        )
    }
}

@Composable
fun MessageItem(message: MessageInfo, itemClickListener: (MessageInfo) -> Unit) {
    val isUnread = message.messageStatus == 1
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 6.dp)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(12.dp)
            )
            .noRippleClickable { itemClickListener(message) }
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp)
                .previewBg(Color(0x3300FF00)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = message.iconUrl,
                modifier = Modifier
                    .size(22.dp)
                    .previewBg(Color(0x33FF0000)),
                contentDescription = "",
                contentScale = ContentScale.Crop,
                error = painterResource(id = R.drawable.ic_msg_default),
            )
            Text(
                modifier = Modifier
                    .padding(start = 7.dp)
                    .weight(1f),
                text = message.title ?: "",
                color = Color(0xFF17181A),
                fontSize = 14.sp,
                fontWeight = if (isUnread) FontWeight.Bold else FontWeight(500),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            if (isUnread) {
                Box(
                    modifier = Modifier
                        .padding(start = 7.dp)
                        .size(6.dp)
                        .clip(CircleShape)
                        .background(Color(0xFFFF3B30)),
                )
            }
            Text(
                modifier = Modifier
                    .padding(start = 7.dp),
                text = message.createTime ?: "",
                color = Color(0xFFA1A8B2),
                fontSize = 12.sp
            )
        }
        Text(
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp),
            text = message.content ?: "",
            color = Color(0xFF6D7480),
            fontSize = 14.sp,
        )
        if (!message.imageUrl.isNullOrEmpty()) {
            AsyncImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .previewBg(Color(0x33FF0000))
                    .run {
                        if (message.imageHeight > 0 && message.imageWidth > 0) {
                            aspectRatio(message.imageWidth.toFloat() / message.imageHeight.toFloat())
                        } else {
                            this
                        }
                    },
                model = message.imageUrl,
                contentDescription = "",
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}

@Composable
fun MessageList(viewModel: MessageBoxViewModel, itemClickListener: (MessageInfo, Int) -> Unit) {
    val lazyListState = rememberLazyListState()
    val contentPadding = LocalContentPadding.current
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        state = lazyListState,
        contentPadding = PaddingValues(
            start = 0.dp,
            top = 10.dp,
            end = 0.dp,
            bottom = contentPadding.calculateBottomPadding() + 10.dp
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val datas = viewModel.messages.value ?: emptyList()
        itemsIndexed(datas, key = { index, _ -> index }) { index, item ->
            MessageItem(item) {
                itemClickListener.invoke(it, index)
            }
        }
        if (viewModel.pageIndexState.intValue >= 1 && viewModel.messages.value.isNullOrEmpty()) {
            item {
                EmptyMessage(
                    modifier = Modifier
                        .fillParentMaxSize()
                        .padding(
                            top = LocalContentPadding.current.calculateTopPadding(),
                            bottom = LocalContentPadding.current.calculateBottomPadding()
                        )
                )
            }
        }
        if (!viewModel.messages.value.isNullOrEmpty() && viewModel.hasMore.value) {
            item {
                MessageListFooter(viewModel = viewModel)
            }
        }
    }
}

@ExperimentalMaterial3Api
@Composable
fun SwipeRefreshList(viewModel: MessageBoxViewModel, itemClickListener: (MessageInfo, Int) -> Unit) {
    LaunchedEffect(Unit) {
        viewModel.loadPage(1, 20)
    }
    PullToRefreshBox(
        isRefreshing = viewModel.refreshing.value,
        onRefresh = {
            viewModel.refresh()
        },
        modifier = Modifier
    ) {
        MessageList(viewModel, itemClickListener)
    }
}

/**
 * Shown under the last message while more pages exist: appearing asks for the next page, and each
 * page that arrives moves it down and asks again.
 */
@Composable
fun MessageListFooter(viewModel: MessageBoxViewModel) {
    LaunchedEffect(viewModel.pageIndexState.intValue) {
        viewModel.loadMore()
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = stringResource(R.string.enterprise_loading), fontSize = 12.sp, color = Color(0xFF999999))
    }
}

val LocalContentPadding = compositionLocalOf {
    PaddingValues(0.dp)
}

@ExperimentalMaterial3Api
@Composable
@Preview
fun preview() {
    AppTheme {
        EmptyMessage()
    }
}
