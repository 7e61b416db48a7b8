/*
 * Resets the InstallTrack session on dispose unless flag[0] is true.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.DisposableEffectResult
import com.bytedance.sdk.commonsdk.biz.proguard.cards.InstallTrack

/** DisposableEffect 的清理结果：释放时若标志位未置位，则重置会话。 */
class BrandPickerDisposeResult(private val flag: BooleanArray) : DisposableEffectResult {
    override fun dispose() {
        // The array is read at dispose time, so later writes to it still apply.
        if (!flag[0]) {
            InstallTrack.resetSession()
        }
    }
}
