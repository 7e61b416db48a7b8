/*
 * Provides two full-size Compose overlays for the web cast page. The error overlay picks a message
 * from the WebView error code through webLoadErrorText and shows a retry pill that calls onRetry.
 * The state overlay shows the OverlayState text in a centred pill.
 */
package com.hpplay.chatui.webcast

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebLoadError

/**
 * The overlay keeps no state of its own; it stays until the caller stops composing it, retry
 * included.
 */
@Composable
fun WebLoadErrorOverlay(error: WebLoadError, onRetry: () -> Unit) {
    // The empty click handler consumes taps, so they don't reach the preview beneath the error
    // overlay.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xF2101218))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {},
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The message and the retry pill are stacked 12dp apart in the middle of the box.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The message depends only on errorCode: -6, -7 and -8 share the network message, -2
            // gets the lookup message, and anything else gets the generic one.
            Text(
                text = webLoadErrorText(error.code),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
            // Clipping comes before the background so the fill has rounded corners, and padding
            // comes after clickable so the whole padded pill takes taps.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(18.dp))
                    .background(Color(0xFF2F6BFF))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onRetry,
                    )
                    .padding(horizontal = 18.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // contentDescription is null because the text next to it already labels the
                // button.
                Icon(
                    Icons.Rounded.Refresh,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.White,
                )
                Text(
                    text = "重试",
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

/** 按 WebView 错误码给出提示文案。 */
private fun webLoadErrorText(code: Int): String = when (code) {
    -8, -7, -6 -> "网络连接失败，请检查手机网络"
    -2 -> "无法解析网址，请检查手机网络连接"
    else -> "网页加载失败，请检查手机网络后重试"
}

/** 全屏页的状态提示（暂停、连接中），居中显示，不拦截点击。 */
@Composable
fun StateOverlay(state: WebCastController.OverlayState) {
    // The box has no click modifier, so taps reach whatever lies beneath.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // With null text the pill still draws as an empty padded background.
        Text(
            text = state.text.orEmpty(),
            modifier = Modifier
                .clip(RoundedCornerShape(18.dp))
                .background(Color(0xCC101218))
                .padding(horizontal = 18.dp, vertical = 8.dp),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
