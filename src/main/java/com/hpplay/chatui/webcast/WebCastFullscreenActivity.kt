/*
 * Shows a web-cast preview full screen, with a draggable control toolbar on top. start picks the
 * activity class by API level and passes the surface-view choice and aspect ratio as extras.
 * onCreate reads those extras once, lays the window out edge to edge with the system bars hidden,
 * then builds the Compose tree. The tree renders state collected from WebCastController flows, and
 * its buttons call back into the controller for navigation, reload and the video-only switch.
 * onStart and onStop report visibility to the controller, and the screen finishes itself once
 * casting stops.
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.PictureInPictureAlt
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bytedance.sdk.commonsdk.biz.proguard.controls.ControlButtonSize
import com.bytedance.sdk.commonsdk.biz.proguard.controls.ControlDivider
import com.bytedance.sdk.commonsdk.biz.proguard.controls.ControlIconButton
import com.bytedance.sdk.commonsdk.biz.proguard.controls.DragHandle
import com.bytedance.sdk.commonsdk.biz.proguard.controls.LabeledControlButton
import com.bytedance.sdk.commonsdk.biz.proguard.controls.ModeChip
import kotlin.math.roundToInt

/**
 * Open for extension; below API 26, start launches a different activity class with the same two
 * extras instead of this one.
 */
open class WebCastFullscreenActivity : ComponentActivity() {
    private var lastModeChangeAt = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 内容延伸到系统栏区域下方
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // 让内容进入刘海 / 挖孔 / 水滴区域。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // layoutInDisplayCutoutMode exists only from API 28, hence the version check; the
            // edited params are assigned back because the window applies attribute changes through
            // that setter.
            window.attributes = window.attributes.apply {
                layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        // 沉浸式隐藏系统栏，BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE 让用户从边缘
        // 滑出来再自动收回。
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.hide(WindowInsetsCompat.Type.systemBars())
        insetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        // 解析 SurfaceView 开关和预览比例
        val useSurfaceView = intent.getBooleanExtra(
            USE_SURFACE_VIEW_KEY,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O,
        )
        // Both defaults apply only when an extra is missing, since start always puts both. The
        // surface-view flag defaults on only from API 26. The ratio is read once here, so the
        // preview keeps this shape for the life of this activity instance.
        val initialAspectRatio = intent.getFloatExtra(
            PREVIEW_ASPECT_RATIO_KEY,
            16f / 9f,
        )

        setContent {
            // collectAsStateWithLifecycle collects only while the activity is at least STARTED,
            // and each new value recomposes the code that reads it below.
            val isVideoOnly by WebCastController.isVideoOnlyFlow().collectAsStateWithLifecycle()
            val videoModeAvailable by WebCastController.videoModeAvailableFlow().collectAsStateWithLifecycle()
            val isCasting by WebCastController.isCastingFlow().collectAsStateWithLifecycle()
            val canGoBack by WebCastController.canGoBackFlow().collectAsStateWithLifecycle()
            val canGoForward by WebCastController.canGoForwardFlow().collectAsStateWithLifecycle()
            val loadError by WebCastController.loadErrorFlow().collectAsStateWithLifecycle()
            val overlayState by WebCastController.overlayStateFlow().collectAsStateWithLifecycle()

            LaunchedEffect(Unit) {
                // 记录最近一次切换显示模式的时间
                snapshotFlow { isVideoOnly }.collect {
                    lastModeChangeAt = SystemClock.elapsedRealtime()
                }
            }

            // Keyed on isCasting, so the effect reruns on every change; if casting is already
            // false on first composition, the activity finishes at once.
            LaunchedEffect(isCasting) {
                if (!isCasting) {
                    finish()
                }
            }

            // Full-screen size in pixels, read by both drag handlers to bound the controls. It
            // stays zero until the first layout, and until then every drag bound comes out as 0,
            // so the controls stay at their anchor.
            var boxSize by remember { mutableStateOf(IntSize.Zero) }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black)
                    .onSizeChanged { boxSize = it },
                contentAlignment = Alignment.Center,
            ) {
                // The factory runs once when this node enters composition, so the controller
                // supplies a single preview view. matchHeightConstraintsFirst sizes it from the
                // available height first and falls back to width when that would overflow; the
                // centred black Box letterboxes the rest.
                AndroidView(
                    factory = { context -> WebCastController.createPreviewView(context, useSurfaceView) },
                    modifier = Modifier.aspectRatio(initialAspectRatio, matchHeightConstraintsFirst = true),
                )

                // 加载失败 overlay
                loadError?.let { error ->
                    WebLoadErrorOverlay(error, onRetry = { WebCastController.reload() })
                }

                // 工具栏是否收起成侧边小标签
                var collapsed by remember { mutableStateOf(false) }
                // 拖拽位移（相对右下角的初始位置）
                var offsetX by remember { mutableStateOf(0f) }
                // Shared by the tab and the toolbar, so the vertical position carries across
                // collapse and expand, while offsetX is used only by the expanded toolbar. Both
                // stay at or below zero, moving left and up from the anchor. They are held with
                // remember, so they reset if the activity is recreated.
                var offsetY by remember { mutableStateOf(0f) }
                var toolbarSize by remember { mutableStateOf(IntSize.Zero) }
                var tabSize by remember { mutableStateOf(IntSize.Zero) }
                // edgePx and sidePx equal the 24dp bottom and 16dp end padding, so at the drag
                // limits the gap to the far edge matches the resting gap.
                val edgePx = with(LocalDensity.current) { 24.dp.toPx() }
                val sidePx = with(LocalDensity.current) { 16.dp.toPx() }

                // The collapsed tab has no end padding and ignores offsetX, so it always sits
                // flush against the right edge and can only move vertically.
                if (collapsed) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(bottom = 24.dp)
                            .offset { IntOffset(0, offsetY.roundToInt()) }
                            .onSizeChanged { tabSize = it }
                            .height(ControlButtonSize + 12.dp)
                            .systemGestureExclusion()
                            .pointerInput(Unit) {
                                // 收起状态只能上下拖动
                                detectVerticalDragGestures { change, dragAmount ->
                                    change.consume()
                                    // Example: a 2000 px box, a 120 px tab and edgePx of 72 (24dp
                                    // at density 3) give minY = -(2000 - 120 - 144) = -1736, which
                                    // leaves 72 px above the tab at the top limit, matching the
                                    // padding below it. pointerInput is keyed on Unit, yet the
                                    // sizes stay current because they are read through state.
                                    val minY = -(boxSize.height - tabSize.height - edgePx * 2).coerceAtLeast(0f)
                                    offsetY = (offsetY + dragAmount).coerceIn(minY, 0f)
                                }
                            }
                            .clip(RoundedCornerShape(topStart = 10.dp, bottomStart = 10.dp))
                            .background(Color(0xE00A0D16))
                            .drawBehind {
                                // 贴边一侧不画描边
                                val stroke = 1.dp.toPx()
                                val color = Color(0x1FFFFFFF)
                                // Draws the top, left and bottom edges. Each stroke is centred on
                                // its line, and the clip earlier in the chain trims the outer
                                // half.
                                drawLine(color, Offset(0f, 0f), Offset(size.width, 0f), stroke)
                                drawLine(color, Offset(0f, 0f), Offset(0f, size.height), stroke)
                                drawLine(color, Offset(0f, size.height), Offset(size.width, size.height), stroke)
                            }
                            .clickable { collapsed = false }
                            .padding(start = 10.dp, end = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Tapping anywhere on the tab, padding included, expands the toolbar
                        // through the clickable above.
                        Icon(
                            Icons.Filled.ChevronLeft,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = Color.White,
                        )
                        Text(
                            text = "\u5c55\u5f00",
                            color = Color.White,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                } else {
                    // Anchored bottom-right, with the offset applied after the padding, so a zero
                    // offset is the padded resting corner.
                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 16.dp, bottom = 24.dp)
                            .offset { IntOffset(offsetX.roundToInt(), offsetY.roundToInt()) }
                            .onSizeChanged { toolbarSize = it }
                            .systemGestureExclusion()
                            .pointerInput(Unit) {
                                // Free drag on both axes, each clamped on its own.
                                detectDragGestures { change, dragAmount ->
                                    change.consume()
                                    // Example: a 1080 px box, a 900 px toolbar and sidePx of 48
                                    // give minX = -(1080 - 900 - 96) = -84. When the toolbar is
                                    // wider than the box minus both margins, the bound becomes 0
                                    // and the toolbar cannot move sideways.
                                    val minX = -(boxSize.width - toolbarSize.width - sidePx * 2).coerceAtLeast(0f)
                                    val minY = -(boxSize.height - toolbarSize.height - edgePx * 2).coerceAtLeast(0f)
                                    offsetX = (offsetX + dragAmount.x).coerceIn(minX, 0f)
                                    offsetY = (offsetY + dragAmount.y).coerceIn(minY, 0f)
                                }
                            }
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color(0xE00A0D16))
                            .border(1.dp, Color(0x1FFFFFFF), RoundedCornerShape(10.dp))
                            .padding(6.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        DragHandle()
                        // Finishes only this screen and makes no controller call here; onStop then
                        // reports the screen hidden.
                        LabeledControlButton(
                            Icons.Filled.PictureInPictureAlt,
                            "\u56de APP",
                            onClick = { finish() },
                        )
                        // The mode chips and their divider show only while the controller reports
                        // video mode available. The two chips take opposite selected values, so
                        // exactly one is highlighted.
                        if (videoModeAvailable) {
                            ControlDivider()
                            ModeChip(
                                "\u53ea\u770b\u89c6\u9891",
                                isVideoOnly,
                                onClick = { WebCastController.setVideoOnly(true) },
                            )
                            ModeChip(
                                "\u6574\u4e2a\u7f51\u9875",
                                !isVideoOnly,
                                onClick = { WebCastController.setVideoOnly(false) },
                            )
                        }
                        ControlDivider()
                        // Enabled only when canGoBack is true, and the forward button follows
                        // canGoForward the same way; refresh passes no such flag.
                        ControlIconButton(
                            Icons.AutoMirrored.Rounded.ArrowBack,
                            canGoBack,
                            onClick = { WebCastController.goBack() },
                        )
                        ControlIconButton(
                            Icons.AutoMirrored.Rounded.ArrowForward,
                            canGoForward,
                            onClick = { WebCastController.goForward() },
                        )
                        ControlIconButton(
                            Icons.Rounded.Refresh,
                            onClick = { WebCastController.reload() },
                        )
                        ControlDivider()
                        // Collapses to the side tab; offsetY keeps applying, while offsetX stays
                        // in state without effect until the toolbar expands again.
                        ControlIconButton(
                            Icons.Filled.ChevronRight,
                            emphasized = true,
                            onClick = { collapsed = true },
                        )
                    }
                }
            }

            // Emitted after the Box, so when visible this overlay draws above the preview, the
            // load-error overlay and the toolbar. Inside the Box, the error overlay is declared
            // before the toolbar and therefore sits beneath it.
            if (overlayState.isVisible()) {
                StateOverlay(overlayState)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the controller sees the flag true only while this activity is
        // started, including after it returns from the background.
        WebCastController.setFullscreenShown(true)
    }

    override fun onStop() {
        super.onStop()
        WebCastController.setFullscreenShown(false)
    }

    companion object {
        /**
         * Private keys, so within this class only start writes these extras and only onCreate
         * reads them.
         */
        private const val USE_SURFACE_VIEW_KEY = "web_cast_use_surface_view"
        private const val PREVIEW_ASPECT_RATIO_KEY = "web_cast_preview_aspect_ratio"

        fun start(
            context: Context,
            useSurfaceView: Boolean,
            aspectRatio: Float,
        ) {
            // Below API 26 another activity class is launched, receiving the same two extras.
            val targetActivity = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                WebCastFullscreenTranslucentActivity::class.java
            } else {
                WebCastFullscreenActivity::class.java
            }
            context.startActivity(
                Intent(context, targetActivity).apply {
                    putExtra(USE_SURFACE_VIEW_KEY, useSurfaceView)
                    putExtra(PREVIEW_ASPECT_RATIO_KEY, aspectRatio)
                },
            )
        }
    }
}
