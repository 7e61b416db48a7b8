/*
 * Handles a tap on a resolution option: it closes the menu, reports the choice, then either shows
 * a membership toast or passes the resolution to onSelect. All flags are captured at construction,
 * so the checks use the values from when the action was built.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.appcast.MirrorStatsReporter
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.chatui.cast.MirrorResolution
import com.hpplay.common.util.ToastUtils

// 分辨率点击：关闭菜单、上报，需要会员时提示，否则在未连接且未投屏时选中。
internal class ResolutionClickAction(
    private val fromCard: Boolean,
    private val resolution: MirrorResolution,
    private val pageName: String,
    private val moduleName: String,
    private val needsVip: Boolean,
    private val linked: Boolean,
    private val casting: Boolean,
    private val onSelect: (MirrorResolution) -> Unit,
    private val resolutionMenuOpen: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The menu is closed first, so it closes even when the choice is rejected below.
        setResolutionMenuOpen(resolutionMenuOpen, false)
        if (fromCard) {
            MirrorStatsReporter.reportSelectResolution(resolution.spValue.toString())
        } else {
            EventReporter.getInstance().report(
                pageName,
                moduleName,
                "click",
                "select_resolution",
                mapOf("resolution" to resolution.spValue)
            )
        }
        // A VIP-gated option never reaches onSelect. P4K gets its own toast text, and every other
        // gated resolution shares one.
        if (needsVip) {
            ToastUtils.toastMessage(
                if (resolution == MirrorResolution.P4K) {
                    "开通会员解锁超高清清晰度"
                } else {
                    "开通会员解锁高清清晰度"
                }
            )
            return
        }
        // While linked or casting, the tap is still reported, but the resolution is left
        // unchanged.
        if (linked || casting) {
            return
        }
        onSelect(resolution)
    }
}
