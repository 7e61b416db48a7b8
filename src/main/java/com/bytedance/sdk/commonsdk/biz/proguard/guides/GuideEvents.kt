package com.bytedance.sdk.commonsdk.biz.proguard.guides

import com.hpplay.chatui.home.cards.NrStep

/**
 * The analytics event of a tap on one of the two items of the "no TV found" guide card, as
 * (action, extras); null for any other tap or event. guide_type and position name the item
 * (0 = switch Wi-Fi, 1 = install the receiver), device_id the device chosen, if any.
 */
fun buildGuideEvent(action: String?, selectedDeviceId: String): Pair<String, Map<String, Any>>? {
    if (action != "no_tv_install" && action != "no_tv_wifi") return null
    val wifi = action == "no_tv_wifi"
    val extras = buildMap<String, Any> {
        put("guide_type", if (wifi) "switch_wifi" else "install_tv")
        put("position", if (wifi) 0 else 1)
        if (selectedDeviceId.isNotEmpty()) put("device_id", selectedDeviceId)
    }
    return "guide" to extras
}

/**
 * The analytics event of a step change of the no-result guide, as ("nr_step", extras); null when
 * the step stays. Leaving the ASK step carries the user's answer, which the guide also shows.
 */
fun stepTransitionEvent(from: NrStep, to: NrStep): Pair<String, Map<String, Any>>? {
    if (from == to) return null
    val extras = buildMap<String, Any> {
        put("from", from.name)
        put("step", to.name)
        if (from == NrStep.ASK) {
            put("answer", if (to == NrStep.WIFIFIX) "电视和手机不在同一个 WiFi" else "电视上没有投屏接收端")
        }
    }
    return "nr_step" to extras
}
