/*
 * Shows a frame-rate picker built from LelinkMirrorManager's fps options. The selected value is
 * read from fromFps, and input is disabled while hideState is true. Each selection goes to a
 * remembered handler, which reports a click event when src is set and then passes the value to
 * LelinkMirrorManager.setFrameRate.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.chatui.cast.LelinkMirrorManager

internal class FrameRateSettingComposable(
    private val src: String?,
    private val fromFps: State<Int>,
    private val flags: Int,
    private val hideState: State<Boolean>
) {
    @Composable
    operator fun invoke() {
        val options = LelinkMirrorManager.getFpsOptions()
        val currentFps = readIntStateAltPublic(fromFps)
        val enabled = !readBooleanStateThirdPublic(hideState)

        // Keyed on src and fromFps, so recompositions reuse one handler and a new one is built
        // only when either key changes.
        val handler = remember(src, fromFps) { FrameRateChangeHandler(src, fromFps) }

        segmentedPickerEntry(
            options = options,
            currentValue = currentFps,
            labelFormatter = FrameRateFormatter::formatFrameRate,
            enabled = enabled,
            onValueChange = handler
        )
    }

    /** 帧率格式化 */
    private object FrameRateFormatter {
        /**
         * Zero is the adaptive option, and any other value gets a frame suffix, so 30 becomes "30
         * 帧".
         */
        fun formatFrameRate(v: Int) = if (v == 0) "自适应" else "$v 帧"
    }

    private class FrameRateChangeHandler(
        private val src: String?,
        private val fromFps: State<Int>
    ) : (Int) -> Unit {
        override fun invoke(value: Int) {
            if (src != null) {
                // from_value is read from fromFps before setFrameRate runs, and a zero in either
                // field is sent as "adaptive".
                EventReporter.getInstance().report("mirror_settings", "投屏设置抽屉", "click", "set_fps", mapOf("src" to src, "value" to if (value == 0) "adaptive" else value, "from_value" to if (readIntStateAltPublic(fromFps) == 0) "adaptive" else readIntStateAltPublic(fromFps)))
            }
            LelinkMirrorManager.setFrameRate(value)
        }
    }
}
