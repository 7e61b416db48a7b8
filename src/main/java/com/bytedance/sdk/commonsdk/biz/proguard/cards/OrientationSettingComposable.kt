/*
 * Shows a rotation picker built from LelinkMirrorManager's rotation options. The selected value is
 * read from fromRotation, and input is disabled while hideState is true. A remembered handler
 * takes each selection, reports a click event when src is non-null and then applies the angle
 * through LelinkMirrorManager.setRotation.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.chatui.cast.LelinkMirrorManager

/**
 * 投屏设置抽屉：旋转方向设置
 */
internal class OrientationSettingComposable(
    private val src: String?,
    private val fromRotation: State<Int>,
    private val flags: Int,
    private val hideState: State<Boolean>
) {
    @Composable
    operator fun invoke() {
        val options = LelinkMirrorManager.getRotationOptions()
        val currentRotation = readIntStatePublic(fromRotation)
        val enabled = !readBooleanStateThirdPublic(hideState)

        // Keyed on src and fromRotation, so the same handler survives recomposition until either
        // key changes.
        val handler = remember(src, fromRotation) { OrientationChangeHandler(src, fromRotation) }

        segmentedPickerEntry(
            options = options,
            currentValue = currentRotation,
            labelFormatter = DegreeFormatter::formatDegrees,
            enabled = enabled,
            onValueChange = handler
        )
    }

    /** 角度格式化 */
    private object DegreeFormatter {
        /**
         * Appends a degree sign, so 90 is shown as "90°".
         */
        fun formatDegrees(v: Int) = "${v}°"
    }

    private class OrientationChangeHandler(
        private val src: String?,
        private val fromRotation: State<Int>
    ) : (Int) -> Unit {
        override fun invoke(value: Int) {
            if (src != null) {
                // value and from_value are sent as raw ints, and from_value is read before
                // setRotation runs. When src is null the report is skipped, but the rotation is
                // still applied.
                EventReporter.getInstance().report("mirror_settings", "投屏设置抽屉", "click", "set_orient", mapOf("src" to src, "value" to value, "from_value" to readIntStatePublic(fromRotation)))
            }
            LelinkMirrorManager.setRotation(value)
        }
    }
}
