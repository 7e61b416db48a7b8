/*
 * Shows a compact switch for TV sound, with its checked state read from tvSoundOn. Each toggle
 * goes to a remembered handler that reports the click when src is set and then calls
 * LelinkMirrorManager.setTvSoundEnabled.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.chatui.cast.LelinkMirrorManager

/**
 * 投屏设置抽屉：电视声音开关
 */
internal class TvSoundSettingComposable(
    private val src: String?,
    private val flags: Int,
    private val tvSoundOn: State<Boolean>
) {
    @Composable
    operator fun invoke() {
        val checked = readBooleanStatePublic(tvSoundOn)

        // Keyed only on src, because the handler never reads tvSoundOn.
        val handler = remember(src) { TvSoundToggleHandler(src) }

        compactSwitchEntry(
            checked = checked,
            onCheckedChange = handler
        )
    }

    private class TvSoundToggleHandler(private val src: String?) : (Boolean) -> Unit {
        override fun invoke(value: Boolean) {
            if (src != null) {
                // target_state is the requested new state, "on" for true and "off" for false.
                EventReporter.getInstance().report("mirror_settings", "投屏设置抽屉", "click", "toggle_tv_sound", mapOf("src" to src, "target_state" to if (value) "on" else "off"))
            }
            LelinkMirrorManager.setTvSoundEnabled(value)
        }
    }
}
