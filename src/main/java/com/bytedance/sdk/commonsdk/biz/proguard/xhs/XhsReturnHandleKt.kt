/*
 * Draws a floating pill near the bottom of the screen that lets the user go back to the xhs app or
 * close the pill. The pill shows only while the back-handle flow from XhsReturnHandle holds a
 * non-null URL and the handle reports being bound to the Activity hosting this composition.
 * Tapping the left part passes that URL to jumpBackToXhs, which starts a VIEW intent and dismisses
 * the handle only if the launch succeeds. Tapping the close icon runs ReturnFromAppAction, which
 * dismisses the handle directly. The outer clickable runs EmptyAction, so taps on the pill's
 * background are consumed.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.xhs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.R

/**
 * Log tag for the jump-back messages below.
 */
private const val TAG = "XhsReturnHandle"
/**
 * Remote icon for the return button. The bundled drawable stands in while it loads and if it
 * fails.
 */
private const val returnIconUrl =
    "https://fe-video-qc.xhscdn.com/fe-platform/d57a68f6d9c77b008461b8ad191ce67655105fc9.png"
/**
 * Vertical offset of the pill as a share of screen height: on an 800 dp tall screen, the pill's
 * top sits 640 dp down.
 */
private const val screenHeightFraction = 0.80f

@Composable
fun XhsReturnHandleOverlay(modifier: Modifier = Modifier) {
    // Lifecycle-aware collection pauses while the host is below STARTED. Each new value recomposes
    // this overlay.
    val targetUrl by XhsReturnHandle.getBackHandle().collectAsStateWithLifecycle()
    // A null URL means there is nothing to return to, so nothing is drawn.
    val url = targetUrl ?: return
    val context = LocalContext.current
    // Unwrap context wrappers to find the hosting Activity, if any
    val activity = remember(context) {
        var c = context
        // Stops at the first Activity, or at a context that wraps nothing further.
        while (c is ContextWrapper && c !is Activity) {
            c = c.baseContext
        }
        // Null when no Activity is found, for example with an application context. isBoundTo then
        // decides using null.
        c as? Activity
    }
    // Only the Activity the handle is bound to draws the pill, so other Activities observing the
    // same handle stay clear.
    if (!XhsReturnHandle.isBoundTo(activity)) return
    // Outer pill is rounded only on its right edge over about 70% black. Its indication-free
    // clickable keeps background taps from passing through.
    Row(
        modifier =
            modifier
                .offset(y = LocalConfiguration.current.screenHeightDp.dp * screenHeightFraction)
                .background(Color(0xB3000000), RoundedCornerShape(topEnd = 18.dp, bottomEnd = 18.dp))
                .clickable(
                    remember { MutableInteractionSource() },
                    null,
                    onClick = EmptyAction
                )
        ,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Return button: the click area covers the icon, the label and their padding, and uses the
        // URL captured in this composition.
        Row(
            modifier = Modifier
                .padding(
                    start = 8.dp,
                    top = 7.dp,
                    end = 0.dp,
                    bottom = 7.dp,
                ).clickable(
                    remember { MutableInteractionSource() },
                    null,
                    onClick = { jumpBackToXhs(context, url) }
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Coil loads the remote icon, and the bundled return drawable fills the slot while it
            // loads or after an error.
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(context)
                        .data(returnIconUrl)
                        .placeholder(R.drawable.ic_xhs_return)
                        .error(R.drawable.ic_xhs_return)
                        .build()
                ),
                contentDescription = null,
                modifier = Modifier.size(17.dp),
                contentScale = ContentScale.Fit,
            )
            Spacer(Modifier.width(5.dp))
            Text(
                text = "返回",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        Spacer(Modifier.width(8.dp))
        // Thin divider between the return button and the close icon.
        Box(
            modifier = Modifier
                .width(0.5.dp)
                .height(11.dp)
                .background(Color(0x66FFFFFF))
        )
        Spacer(Modifier.width(8.dp))
        // The outer padding lies outside the click area and the inner 3 dp padding lies inside it,
        // giving a 20 dp touch target around the 14 dp glyph.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "关闭",
            modifier =
                Modifier.padding(
                    start = 0.dp,
                    top = 7.dp,
                    end = 10.dp,
                    bottom = 7.dp,
                )
                    .clickable(
                        remember { MutableInteractionSource() },
                        null,
                        onClick = ReturnFromAppAction
                    )
                    .padding(3.dp)
                    .size(14.dp),
            tint = Color(0xCCFFFFFF),
        )
    }
}

/**
 * Public entry that forwards to the private intent launcher.
 */
fun jumpBackToXhs(context: Context, url: String) = openUrlInXhs(context, url)

/**
 * FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context.
 */
private fun openUrlInXhs(ctx: Context, url: String) {
    LePlayLog.i(TAG, "jump back to xhs")
    try {
        ctx.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        // Dismissal runs only after startActivity returns, so a failed launch leaves the pill in
        // place for another try.
        XhsReturnHandle.dismiss()
    } catch (e: ActivityNotFoundException) {
        // No activity can handle the URL. The failure is logged and the pill stays.
        LePlayLog.w(TAG, "xhs not installed or url unsupported", e)
    } catch (e: Exception) {
        // Any other launch failure is logged rather than thrown out of the click handler.
        LePlayLog.w(TAG, "jump back failed", e)
    }
}
