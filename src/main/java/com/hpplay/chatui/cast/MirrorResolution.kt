package com.hpplay.chatui.cast

// Mirror resolution presets with their display labels, size and hint.
enum class MirrorResolution(
    val label: String,
    val sheetLabel: String,
    val width: Int,
    val height: Int,
    val hint: String,
) {
    /**
     * Heights are all distinct, so spValue identifies exactly one preset.
     */
    P4K("超高清（4K）", "超高清 4K", 3840, 2160, "超高码率，画质更细腻"),
    P1080("超高清（1080P）", "高清 1080P", 1920, 1080, "高码率，画质更高清"),
    P720("准高清（720P）", "准高清 720P", 1280, 720, "高帧率，画面更流畅"),
    /**
     * 854 x 480 keeps roughly the same 16:9 ratio as the other presets.
     */
    P480("流畅（480P）", "流畅 480P", 854, 480, "低码率，更省流量"),
    ;

    // Stored preference value: the height as text
    val spValue: String get() = height.toString()
}
