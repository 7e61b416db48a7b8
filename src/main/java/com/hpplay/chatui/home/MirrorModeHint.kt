/*
 * Builds an instruction text about the current mirror mode. It returns null unless mirroring is
 * active with positive latency. A cloud mirror is checked first, then how many modes the TV
 * offers.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.cast.LelinkMirrorManager

private object MirrorModeHint : () -> String? {
    override fun invoke(): String? {
        if (!(LelinkMirrorManager.isActive.value && LelinkMirrorManager.latencyMs.value > 0)) {
            return null
        }
        val modes = LelinkMirrorManager.availableModes.value
        val currentMode = LelinkMirrorManager.mode.value
        return when {
            LelinkMirrorManager.isCloudMirror.value ->
                "当前是【云镜像/跨网投屏】，不支持切换镜像模式，卡片上没有模式选择。用户问能不能切模式 → 如实说云镜像不能切（≤20字），别让他去卡片上找。"
            // Two modes are joined by their labels with a slash, for example "A/B". A list of one
            // or zero modes falls to the else branch, which names the current mode.
            modes.size > 1 ->
                "当前【局域网镜像】可以切换模式：卡片上有模式选择，可选${modes.joinToString("/") { it.label }}，当前是${currentMode.label}。切换会重启镜像并需要重新授权录屏。用户想切 → 引导他点卡片上的模式选择（≤20字）。"
            else ->
                "当前【局域网镜像】，但这台电视只支持${currentMode.label}一种模式，不能切换，卡片上没有模式选择。用户问能不能切模式 → 如实说这台电视只支持${currentMode.label}、切不了（≤20字）。"
        }
    }
}
