/*
 * Shows a tappable banner with a live countdown while a mirror degrade state reports a hit.
 * MirrorDegradeBanner collects the flow and hands each value to DegradeBanner, which computes the
 * seconds left from the value's check time and a clock that ticks once a second. The tip text for
 * the scene comes from VipTimeLimitTipsConfig, gets the remaining time filled in, and is parsed by
 * buildColoredText for inline font color tags. The banner's aspect ratio follows the background
 * image once it has loaded.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.bytedance.sdk.commonsdk.biz.proguard.vip.VipPaymentTrack
import com.hpplay.chatui.home.LegacyAuth
import com.hpplay.chatui.home.cards.VipTipScene
import com.hpplay.happycast.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlin.ranges.coerceAtLeast

@Composable
fun MirrorDegradeBanner(
    stateFlow: StateFlow<MirrorDegradeState?>,
    modifier: Modifier = Modifier,
    scene: VipTipScene = VipTipScene.MIRROR,
    source: String = "mirror_castcard",
    onClick: (() -> Unit)? = null
) {
    // Collection follows the host lifecycle, so the banner stops receiving flow updates while the
    // host is not started.
    val state by stateFlow.collectAsStateWithLifecycle()
    DegradeBanner(state, modifier, scene, source, onClick)
}

@Composable
fun DegradeBanner(
    state: MirrorDegradeState?,
    modifier: Modifier = Modifier,
    scene: VipTipScene = VipTipScene.MIRROR,
    source: String = "mirror_castcard",
    onClick: (() -> Unit)? = null
) {
    // A null state or a state with degradeHit false renders nothing and returns before any effect,
    // so no view event is tracked.
    val info = state ?: return
    if (!info.degradeHit) return
    val checkedAtMs = info.checkedAtMs
    // Keying on checkedAtMs and source reports the view once for each new check or source, not on
    // every recomposition.
    LaunchedEffect(checkedAtMs, source) {
        VipPaymentTrack.trackVipEntryView(source, "yellow_toast")
    }
    // Keying on checkedAtMs resets the clock to the current time whenever a new check arrives.
    val nowMs = remember(checkedAtMs) { mutableLongStateOf(System.currentTimeMillis()) }
    // Refreshes the clock once a second so the countdown text updates.
    LaunchedEffect(checkedAtMs) {
        while (true) {
            delay(1_000)
            nowMs.longValue = System.currentTimeMillis()
        }
    }
    // Counts whole seconds since the check and floors the result at zero if the clock reads
    // earlier than checkedAtMs. For example, with remainSecondsAtCheck 90 and 2500 ms elapsed,
    // elapsed is 2 and remainNow is 88. After 95 s, remainNow clamps to 0.
    val elapsed = ((nowMs.longValue - checkedAtMs) / 1000L).toInt().coerceAtLeast(0)
    val remainNow = (info.remainSecondsAtCheck - elapsed).coerceAtLeast(0)
    LaunchedEffect(Unit) {
        VipTimeLimitTipsConfig.ensureLoaded()
    }
    val cfg by VipTimeLimitTipsConfig.config.collectAsStateWithLifecycle()
    val raw = VipTimeLimitTipsConfig.resolveContent(cfg, scene)
    // If the configured text has no {time_limit} token, it is shown unchanged.
    val text = raw.replace("{time_limit}", formatDuration(remainNow))
    val placeholder = painterResource(id = R.drawable.vip_banner_bg)
    // A null backgroundUrl falls back to the local drawable. The original size request lets
    // intrinsicSize report the image's full dimensions for the ratio below.
    val model =
        ImageRequest.Builder(LocalContext.current).data(cfg.backgroundUrl ?: R.drawable.vip_banner_bg)
            .size(coil.size.Size.ORIGINAL).build()
    val painter = rememberAsyncImagePainter(
        model = model,
        placeholder = placeholder,
        error = placeholder
    )
    val imageState = painter.state
    val size = painter.intrinsicSize
    // Only a successful load with positive width and height sets the ratio, which avoids dividing
    // by zero. Otherwise the fixed fallback ratio is used.
    val aspect = if (imageState is AsyncImagePainter.State.Success && size.width > 0f && size.height > 0f) {
        size.width / size.height
    } else {
        10.989899f
    }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(aspect)
            .clickable {
                // On click, the event is tracked first, then the caller's callback runs, then the
                // cashier opens.
                VipPaymentTrack.trackVipEntryClick(source, "yellow_toast")
                onClick?.invoke()
                LegacyAuth.openCashier()
            },
    ) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().matchParentSize(),
            contentScale = ContentScale.FillBounds,
        )
        Text(
            text = buildColoredText(text),
            fontSize = 14.sp,
            maxLines = 1,
            modifier = Modifier.align(Alignment.CenterStart).fillMaxWidth(0.74f).padding(start = 10.dp),
        )
    }
}

/**
 * For example, 3725 gives "1:02:05" and 125 gives "02:05". Hours are not wrapped.
 */
private fun formatDuration(sec: Int): String {
    val s = sec % 60
    val m = (sec / 60) % 60
    val h = sec / 3600
    return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%02d:%02d".format(m, s)
}

/**
 * Group 1 holds the quoted color and group 2 holds the tag body. The lazy match keeps adjacent
 * tags separate, and the flags allow bodies that span lines.
 */
private val fontTagRegex = Regex("<font\\s+color=['\"]([^'\"]+)['\"]>(.*?)</font>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))

private fun buildColoredText(text: String): AnnotatedString {
    val matches = fontTagRegex.findAll(text)
    return buildAnnotatedString {
        var last = 0
        for (mr in matches) {
            val r = mr.range
            // Plain text between tags is appended as it is.
            if (r.first > last) append(text.substring(last, r.first))
            val colorStr = mr.groupValues[1]
            val content = mr.groupValues[2]
            // An unparsable color drops the tag but keeps its body, unstyled.
            val color = runCatching { Color(AndroidColor.parseColor(colorStr)) }.getOrNull()
            if (color != null) {
                pushStyle(
                    SpanStyle(
                        color = color,
                        fontWeight = FontWeight.Medium,
                        fontFeatureSettings = "tnum",
                    )
                )
                append(content)
                pop()
            } else {
                append(content)
            }
            // The match range is inclusive, so the next plain segment starts one character after
            // its end.
            last = r.last + 1
        }
        if (last < text.length) append(text.substring(last))
    }
}
