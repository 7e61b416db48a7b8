/*
 * Implements a press-and-hold voice input control in Compose. A small button's pointer loop tracks
 * one finger, sorts its vertical drag into a send or cancel region, and reports press, region and
 * release through caller callbacks. While the finger is held, a popup overlay shows a gradient
 * bubble, an animated bar waveform driven by the caller's volume level, and the live partial text.
 * The gesture code writes shared MutableState flags (pressed, recording, popupVisible,
 * currentRegion). A LaunchedEffect keyed on pressed turns a press into recording start, and
 * recomposition reads the flags to pick labels and colors. The bubble and panel composables draw
 * the same send and cancel states in other layouts.
 */
package com.hpplay.chatui.home

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppShapes

/**
 * These accessors only read or write a MutableState's value; a read made during composition
 * subscribes the caller to that state just like a direct .value read.
 */
private fun readTouchActive(state: MutableState<Boolean>): Boolean = state.value

private fun readRegion(state: MutableState<VoiceRegion>): VoiceRegion = state.value

private fun writeRegion(state: MutableState<VoiceRegion>, value: VoiceRegion) {
    state.value = value
}

private fun getOffset(state: MutableState<Offset>): Offset = state.value

private fun setOffset(state: MutableState<Offset>, value: Offset) {
    state.value = value
}

private fun getIntSize(state: MutableState<IntSize>): IntSize = state.value

private fun setIntSize(state: MutableState<IntSize>, value: IntSize) {
    state.value = value
}

private fun writePressed(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isRecording(state: MutableState<Boolean>): Boolean = state.value

private fun writeRecording(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readPopupVisible(state: MutableState<Boolean>): Boolean = state.value

private fun writePopupVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Each gradient pair is painted from its start color to its end color; the end colors also tint
 * the bubble shadows, the cancel label on the button and the cancel hint in the overlay.
 */
private val overlayColor = Color(0xF20F141E)
private val recordingGradientStart = Color(0xFF4A81FF)
private val recordingGradientEnd = Color(0xFF275FE6)
private val cancelGradientStart = Color(0xFFF05F65)
private val cancelGradientEnd = Color(0xFFD9454C)
private val panelBackgroundColor = Color(0xFF2C3650)

// 顶边为二次曲线拱形的底部面板形状
private val bottomPanelShape: Shape = object : Shape {
    // Builds the arched top edge. The outline starts on the left edge, notch below the top, bends
    // through a quadratic curve whose control point is the top center, and rejoins at the same
    // depth on the right. For a 100 px tall panel the notch is 28, so the corners sit at y=28 and
    // the curve's midpoint at y=14, because a quadratic reaches only halfway toward its control
    // point.
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val notch = size.height * 0.28f
        return Outline.Generic(Path().apply {
            moveTo(0f, notch)
            quadraticTo(size.width / 2f, 0f, size.width, notch)
            lineTo(size.width, size.height)
            lineTo(0f, size.height)
            close()
        })
    }
}

/**
 * 取消态气泡：波形 + 「松开 取消」提示。
 */
@Composable
private fun CancelBubble(
    level: Float,
    modifier: Modifier = Modifier,
) {
    // The gradient runs from (0,0) to a fixed (500,200) pixel point rather than to the box size,
    // so on a larger bubble the area past that point shows the end color under the default clamp
    // tiling.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .shadow(
                elevation = 16.dp,
                shape = RoundedCornerShape(20.dp),
                ambientColor = cancelGradientEnd.copy(alpha = 0.4f),
                spotColor = cancelGradientEnd.copy(alpha = 0.4f),
            )
            .clip(RoundedCornerShape(20.dp))
            .background(
                Brush.linearGradient(
                    colors = listOf(cancelGradientStart, cancelGradientEnd),
                    start = Offset(0f, 0f),
                    end = Offset(500f, 200f),
                )
            )
            .heightIn(min = 110.dp)
            .padding(horizontal = 20.dp, vertical = 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With a 22 dp waveform every bar is capped at 22 dp: a bar with base 15 at peak scale
            // 1.5 and full level would be 22.5 and is clipped to 22.
            VoiceWaveform(
                level = level,
                isActive = true,
                color = Color.White.copy(alpha = 0.8f),
                height = 22f,
            )
            Text(
                text = "松开 取消",
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * 底部操作面板：未录音时提示按住说话，录音中按手势区域显示「松开 发送 / 松开 取消」。
 */
@Composable
private fun IoSBottomPanel(
    recording: Boolean,
    region: VoiceRegion,
    modifier: Modifier = Modifier,
) {
    // Clipping to bottomPanelShape before the background makes the arch visible; the 48 dp top
    // padding keeps the label clear of the corners, which dip to 28 percent of the panel height.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(bottomPanelShape)
            .background(panelBackgroundColor)
            .navigationBarsPadding()
            .padding(top = 48.dp, bottom = 32.dp),
        contentAlignment = Alignment.Center,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Icon(
                imageVector = Icons.Filled.Mic,
                contentDescription = null,
                tint = Color(0xFF8E95A3),
                modifier = Modifier.size(18.dp),
            )
            // Label priority: an idle panel always shows the hold prompt whatever the region, and
            // only while recording does CANCEL switch to the cancel text; any other region shows
            // the send text.
            Text(
                text = when {
                    !recording -> "按住此区域说话"
                    region == VoiceRegion.CANCEL -> "松开 取消"
                    else -> "松开 发送"
                },
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

// ────────────────────────────────────────────────────────────────────────────────
// 2. 录音气泡
//    sendText 为空 → 只显示波形
//    sendText 非空 → 显示实时识别的文字 + 下方波形
// ────────────────────────────────────────────────────────────────────────────────
@Composable
private fun RecordingBubble(
    sendText: String,
    level: Float,
    modifier: Modifier = Modifier,
) {
    // Same shadow, clip, fixed-point gradient and minimum height as the cancel bubble, but with
    // the recording color pair.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .shadow(
                elevation = 16.dp,
                shape = RoundedCornerShape(20.dp),
                ambientColor = recordingGradientEnd.copy(alpha = 0.4f),
                spotColor = recordingGradientEnd.copy(alpha = 0.4f),
            )
            .clip(RoundedCornerShape(20.dp))
            .background(
                Brush.linearGradient(
                    colors = listOf(recordingGradientStart, recordingGradientEnd),
                    start = Offset(0f, 0f),
                    end = Offset(500f, 200f),
                )
            )
            .heightIn(min = 110.dp)
            .padding(horizontal = 20.dp, vertical = 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        // With no recognized text the waveform is the only content, at 32 dp; once text arrives it
        // shrinks to 18 dp, dims, and moves to the end edge under the text.
        if (sendText.isEmpty()) {
            VoiceWaveform(
                height = 32f,
                color = Color.White.copy(alpha = 0.9f),
                level = level,
                isActive = true,
            )
        } else {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = sendText,
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(10.dp))
                VoiceWaveform(
                    height = 18f,
                    color = Color.White.copy(alpha = 0.55f),
                    level = level,
                    isActive = true,
                    modifier = Modifier.align(Alignment.End),
                )
            }
        }
    }
}

// ────────────────────────────────────────────────────────────────────────────────
// 3. 录音遮罩：锚定在屏幕底部，依次为手势提示、录音气泡（波形 + 识别文字）与底部按钮
// ────────────────────────────────────────────────────────────────────────────────
@Composable
fun VoiceRecordingOverlay(
    region: VoiceRegion,
    isRecording: Boolean,
    partialText: String,
    level: Float,
) {
    // This one flag drives every cancel-dependent choice below: the gradient shared by the bubble
    // and the bottom button, the hint color, and all four labels.
    val isCancel = region == VoiceRegion.CANCEL
    // The gradient switches at once when the region flips, while the hint color fades over 150 ms,
    // so the two can briefly disagree.
    val bubbleGradient =
        if (isCancel) Brush.linearGradient(listOf(cancelGradientStart, cancelGradientEnd))
        else Brush.linearGradient(listOf(recordingGradientStart, recordingGradientEnd))
    val gestureHintColor by animateColorAsState(
        targetValue = if (isCancel) cancelGradientEnd else Color(0xFF8A90A0),
        animationSpec = tween(150),
        label = "hint_color",
    )
    // Caps the preview text at half the screen height minus 100 dp, never below 80 dp. An 800 dp
    // screen gives 300 dp, while a 300 dp screen computes 50 and is raised to 80.
    val maxPreviewHeight = maxOf(LocalConfiguration.current.screenHeightDp / 2 - 100, 80).dp
    val previewScrollState = rememberScrollState()
    // Restarts on every new partial text and scrolls the preview to its end, so the latest words
    // stay visible once the text is taller than maxPreviewHeight; empty text skips the scroll
    // because the scrolling Text is not composed then.
    LaunchedEffect(partialText) {
        if (partialText.isNotEmpty()) previewScrollState.animateScrollTo(previewScrollState.maxValue)
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Anchored to the bottom of the full-size box, this column stacks the hint, the bubble and
        // the button upward from the navigation bar inset plus 31 dp.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(start = 8.dp, end = 8.dp, top = 16.dp, bottom = 31.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = "︿", color = gestureHintColor, fontSize = 12.sp)
                Text(
                    text = if (isCancel) "松开取消" else "上滑取消",
                    color = gestureHintColor,
                    fontSize = 13.sp,
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            // 录音气泡：顶部波形，有识别文字时在下方显示可滚动的文字
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(22.dp))
                    .background(bubbleGradient)
                    .padding(horizontal = 22.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    VoiceWaveform(
                        isActive = true,
                        level = level,
                        color = Color.White,
                        height = 28f,
                    )
                }
                // The preview Text exists only for non-empty text; heightIn together with
                // verticalScroll makes long text scroll inside the capped height instead of
                // growing the bubble.
                if (partialText.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(14.dp))
                    Text(
                        text = partialText,
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = maxPreviewHeight)
                            .verticalScroll(previewScrollState),
                    )
                }
                // The gap before the status line is 8 dp after text and 12 dp when only the
                // waveform is shown.
                Spacer(modifier = Modifier.height(if (partialText.isNotEmpty()) 8.dp else 12.dp))
                Text(
                    text = if (isCancel) "松手取消发送" else "正在聆听…",
                    color = Color.White.copy(alpha = 0.85f),
                    fontSize = 13.sp,
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            // Uses the same gradient as the bubble, so the button recolors together with it when
            // the finger enters the cancel region.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(46.dp)
                    .clip(AppShapes.buttonShape)
                    .background(bubbleGradient),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = if (isCancel) "松开取消" else "松开发送",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

/**
 * 录音过程中水平跳动的波形。
 *
 * @param level 实时音量 [0..1]，会动态放大波形振幅
 * @param isActive 是否处于录音状态；false 时各条保持基础高度静止
 * @param color 波形颜色
 * @param height 波形整体高度（dp）
 */
@Composable
private fun VoiceWaveform(
    level: Float,
    isActive: Boolean,
    color: Color = Color.White,
    height: Float = 20f,
    modifier: Modifier = Modifier,
) {
    // barCount must not exceed the length of baseHeights or barPeriodsMs (18 entries each),
    // because both arrays are indexed by bar number.
    val barCount = 18
    // 为每根条赋不同的基础高度、周期与起始相位，避免所有条齐步跳动
    val baseHeights =
        floatArrayOf(4f, 10f, 6f, 15f, 8f, 13f, 5f, 11f, 7f, 14f, 6f, 12f, 9f, 15f, 5f, 10f, 7f, 13f)
    val barPeriodsMs =
        intArrayOf(380, 320, 450, 280, 410, 350, 480, 300, 360, 420, 300, 440, 330, 400, 470, 310, 390, 340)

    // 一个持续循环的无限动画，作为驱动源
    val infinite = rememberInfiniteTransition(label = "waveform")

    Row(
        modifier = modifier.height(height.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(2.5.dp),
    ) {
        // Each bar scales from 0.5 to 1.5 of its base height and back, with its own period taken
        // from barPeriodsMs and a start delay of 60 ms per index, so bar 0 starts at once and bar
        // 17 after 1020 ms.
        repeat(barCount) { i ->
            val base = baseHeights[i]
            // 驱动每根条独立跳动的缩放系数
            val animFraction by infinite.animateFloat(
                initialValue = 0.5f,
                targetValue = 1.5f,
                animationSpec = infiniteRepeatable(
                    animation = tween(barPeriodsMs[i], easing = EaseInOut),
                    repeatMode = RepeatMode.Reverse,
                    initialStartOffset = StartOffset(i * 60),
                ),
                label = "bar$i",
            )

            // 把音量 + 缩放系数应用到每根条上（录音时更活跃）
            val barH by animateFloatAsState(
                targetValue = if (isActive)
                    (base * animFraction * (0.3f + level * 0.7f)).coerceIn(2f, height)
                else
                    base.coerceAtMost(height),
                animationSpec = tween(80),
                label = "barH$i",
            )

            // The height comes from barH: base × scale × (0.3 + 0.7 × level), clamped between 2 dp
            // and height, then eased over 80 ms. For example, base 10, scale 1.2 and level 0.5
            // give 7.8 dp, while base 4, scale 0.5 and level 0 give 0.6, which is raised to 2.
            // Level itself is not clamped, only the result. Inactive bars rest at their base
            // height, capped at height.
            Box(
                modifier = Modifier
                    .width(2.5.dp)
                    .height(barH.dp)
                    .clip(RoundedCornerShape(1.5.dp))
                    .background(color),
            )
        }
    }
}

/**
 * 微信风格的长按说话按钮。
 *
 * @param partialText       实时识别文字，显示在录音遮罩中
 * @param level             实时录音音量 [0..1]，用于驱动录音遮罩中的波形
 * @param onRecordingChange 录音态变化回调（按下为 true，松开为 false）——供业务层开关 ASR
 * @param onRegionChange    手势区域变化回调（SEND / CANCEL）——供业务层决定松手后是发送还是取消
 * @param onPressDown       按下时的回调
 * @param onReleaseSend     松手且手势区域在 SEND 区时被调用
 * @param onReleaseCancel   松手且手势区域在 CANCEL 区时被调用
 * @param style             按钮样式（PRESS_TO_SPEAK / TEXT）
 * @param text              按钮文案（TEXT 样式未录音时使用）
 * @param onDragCancel      手势未正常松开结束时被调用
 */
@Composable
fun WeChatVoiceButton(
    partialText: () -> String,
    level: Float = 0f,
    onRecordingChange: (Boolean) -> Unit = {},
    onRegionChange: (VoiceRegion) -> Unit = {},
    onPressDown: () -> Unit,
    onReleaseSend: () -> Unit,
    onReleaseCancel: () -> Unit,
    modifier: Modifier = Modifier,
    style: VoiceButtonStyle = VoiceButtonStyle.PRESS_TO_SPEAK,
    text: String = "",
    onDragCancel: (() -> Unit)? = null,
) {
    val view: View = LocalView.current
    // pressed is written only by the gesture loop. recording and popupVisible are raised by the
    // effect below after a press and cleared by the loop on release, so the label and popup change
    // only after that effect runs, not at the instant of touch-down.
    val pressed = remember { mutableStateOf(false) }
    val recording = remember { mutableStateOf(false) }
    val popupVisible = remember { mutableStateOf(false) }
    // The gesture loop below is keyed on Unit and never restarts, so it reads popup visibility
    // and the caller's callbacks through these updated states rather than through values
    // captured at its first composition.
    val popupVisibleState = rememberUpdatedState(readPopupVisible(popupVisible))
    val regionChanged by rememberUpdatedState(onRegionChange)
    val recordingChanged by rememberUpdatedState(onRecordingChange)
    val releasedToSend by rememberUpdatedState(onReleaseSend)
    val releasedToCancel by rememberUpdatedState(onReleaseCancel)
    val dragCancelled by rememberUpdatedState(onDragCancel)
    // currentRegion is reset to SEND at each touch-down and changed only by the move handling, so
    // a new press never inherits the previous gesture's cancel state.
    val currentRegion = remember { mutableStateOf(VoiceRegion.SEND) }
    val buttonOffset = remember { mutableStateOf(Offset.Zero) }
    val containerSize = remember { mutableStateOf(IntSize.Zero) }

    // Keyed on pressed, this effect restarts on every change but acts only when pressed became
    // true. It calls onPressDown, gives a long-press haptic, raises recording and the popup, then
    // reports recording start. onPressDown and onRecordingChange are called directly, so it uses
    // the lambdas from the composition that launched the effect.
    LaunchedEffect(readTouchActive(pressed)) {
        if (readTouchActive(pressed)) {
            onPressDown()
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            writeRecording(recording, true)
            writePopupVisible(popupVisible, true)
            onRecordingChange(true)
        }
    }

    Box(
        modifier = modifier
            .height(34.dp)
            .onGloballyPositioned { coords ->
                val pos = coords.positionInRoot()
                // Stores the button's root-relative position and its pixel size into buttonOffset
                // and containerSize on each layout pass.
                setOffset(buttonOffset, Offset(pos.x, pos.y))
                val s = coords.size
                setIntSize(containerSize, IntSize(s.width, s.height))
            }
            .pointerInput(Unit) {
                // Converted to pixels once, when the pointer block starts, with the current
                // density; an upward drag of more than 60 dp from the touch-down point enters the
                // cancel region.
                val cancelThreshold = 60.dp.toPx()
                awaitPointerEventScope {
                    while (true) {
                        val down = awaitFirstDown()
                        // Consuming the down event and every later change keeps parent gesture
                        // handlers from also acting on this touch.
                        down.consume()
                        writePressed(pressed, true)
                        writeRegion(currentRegion, VoiceRegion.SEND)
                        // Reports SEND at every press, even when the region already was SEND, so
                        // the caller starts each gesture from a known region.
                        regionChanged(VoiceRegion.SEND)
                        var released = false
                        while (true) {
                            // Follows only the pointer that went down. If an event no longer
                            // carries it, the inner loop ends with released still false, and the
                            // gesture is treated as aborted.
                            val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id } ?: break
                            if (change.changedToUp()) {
                                change.consume()
                                released = true
                                break
                            }
                            // 手指上滑超过阈值即进入取消区
                            val newRegion =
                                if (down.position.y - change.position.y > cancelThreshold) VoiceRegion.CANCEL
                                else VoiceRegion.SEND
                            // Region callbacks and the tap haptic fire only on transitions, so
                            // small moves inside one region make no repeated calls. Both positions
                            // are in the button's local space and only the vertical difference
                            // counts: a down at y=20 and a finger at y=-45 differ by 65 px, which
                            // beats a 60 px threshold at density 1 and gives CANCEL.
                            if (newRegion != readRegion(currentRegion)) {
                                writeRegion(currentRegion, newRegion)
                                regionChanged(newRegion)
                                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                            }
                            change.consume()
                        }
                        // Read before the popup flag is cleared. It holds the visibility seen at
                        // the last recomposition, so a press released before the popup was
                        // composed as visible counts as not shown.
                        val overlayShown = popupVisibleState.value
                        // Every gesture end clears all three flags and reports recording stop,
                        // whether the finger lifted or the pointer disappeared.
                        writePressed(pressed, false)
                        writeRecording(recording, false)
                        writePopupVisible(popupVisible, false)
                        recordingChanged(false)
                        // An aborted pointer, or a release before the overlay appeared, goes to
                        // onDragCancel, which does nothing when it is null. Otherwise the last
                        // region picks cancel or send. So a quick tap that lifts before
                        // recomposition never reaches onReleaseSend, even in SEND.
                        when {
                            !released || !overlayShown -> dragCancelled?.invoke()
                            readRegion(currentRegion) == VoiceRegion.CANCEL -> releasedToCancel()
                            else -> releasedToSend()
                        }
                    }
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        // TEXT style shows the caller's text while idle, any recording shows the region's release
        // prompt, and otherwise the default hold prompt appears. The label takes the cancel color
        // only while recording in CANCEL.
        Text(
            text = when {
                style == VoiceButtonStyle.TEXT && !isRecording(recording) -> text
                isRecording(recording) -> when (readRegion(currentRegion)) {
                    VoiceRegion.SEND -> "松开 发送"
                    VoiceRegion.CANCEL -> "松开 取消"
                }
                else -> "长按说话"
            },
            color = when {
                isRecording(recording) && readRegion(currentRegion) == VoiceRegion.CANCEL -> cancelGradientEnd
                else -> Color(0xFF6E7890)
            },
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            modifier = if (style == VoiceButtonStyle.TEXT) Modifier.fillMaxWidth() else Modifier,
        )
    }

    // The popup is not focusable and ignores back presses and outside clicks, so only the gesture
    // loop clearing popupVisible removes it.
    if (readPopupVisible(popupVisible)) {
        Popup(
            properties = PopupProperties(
                focusable = false,
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
            ),
        ) {
            // partialText is invoked inside the popup content, so the text state it reads is read
            // there rather than in the button body. isRecording receives popupVisible, which is
            // true inside this branch.
            VoiceRecordingOverlay(
                region = readRegion(currentRegion),
                isRecording = readPopupVisible(popupVisible),
                partialText = partialText(),
                level = level,
            )
        }
    }
}
