/*
 * A Compose disposal hook that sends one install-guide analytics event when the card leaves
 * composition, and ends the tracking session on final results.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.DisposableEffectResult
import com.bytedance.sdk.commonsdk.biz.proguard.cards.InstallTrack

/** 卡片移除时:上报安装结果、品牌、步骤进度与停留时长;结果为 done 或 abandon 时重置会话。 */
class InstallGuideDisposeEffect(
    private val result: Array<String>,
    private val brand: String,
    private val maxStep: IntArray,
    private val steps: List<*>,
    private val startMs: Long,
) : DisposableEffectResult {
    /**
     * The code reads result[0] and maxStep[0] only at dispose time, so the card can update these
     * single-slot arrays after this object is built. Both arrays must be non-empty. If startMs is
     * 1000 and the clock reads 6000, duration_ms is 5000.
     */
    override fun dispose() {
        InstallTrack.reportCustom("install_guidestep", "图文安装步骤卡", mapOf(
            "result" to result[0],
            "brand" to brand,
            "max_step_reached" to maxStep[0],
            "step_total" to steps.size,
            "duration_ms" to (System.currentTimeMillis() - startMs),
        ))
        // Only "done" or "abandon" resets the session. Any other result leaves it open.
        if (result[0] == "done" || result[0] == "abandon") {
            InstallTrack.resetSession()
        }
    }
}
