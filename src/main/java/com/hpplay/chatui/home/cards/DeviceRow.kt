/*
 * Draws one device list row. The subtitle is chosen by priority, the colour and clickability
 * follow the online flag, and a spinner shows while the device is connecting. The caller supplies
 * the title and both flags, and receives taps through onClick.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.hpplay.common.MyLelinkServiceInfo

/**
 * 设备列表的一行：名称、上次连接/离线标记，连接中显示转圈；离线设备不可点。
 */
@Composable
fun DeviceRow(
    info: MyLelinkServiceInfo,
    title: String,
    lastConnected: Boolean,
    connecting: Boolean,
    onClick: () -> Unit,
) {
    // The first match wins: an offline device that is connecting shows "连接中…", and an online
    // device last connected shows "上次连接".
    val subtitle = when {
        connecting -> "连接中…"
        !info.isOnline -> "离线"
        lastConnected -> "上次连接"
        else -> null
    }
    // The click is disabled when the device is offline, so onClick never fires for it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = info.isOnline, onClick = onClick)
            .padding(vertical = 12.dp)
            .testTag("device_row"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text all remaining width, which pushes the spinner to the end and
        // lets long names end in an ellipsis.
        Column(Modifier.weight(1f)) {
            // Offline devices use the lighter grey title colour.
            Text(
                text = title,
                fontSize = 15.sp,
                color = if (info.isOnline) Color(0xFF1F2633) else Color(0xFF9AA3B2),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            if (subtitle != null) {
                Text(text = subtitle, fontSize = 12.sp, color = Color(0xFF8A93A3))
            }
        }
        if (connecting) {
            CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp, color = Color(0xFF3E6BF5))
        }
    }
}
