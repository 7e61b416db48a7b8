/*
 * Gson-mapped web cast configuration: each field reads the JSON key named in its @SerializedName.
 * Every field is nullable and defaults to null, so a missing key leaves null and callers must
 * supply their own fallback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.webcast

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also generates a no-arg constructor, so the
 * defaults hold for absent keys.
 */
data class WebCastConfig(
    @SerializedName("ua")
    val ua: String? = null,
    @SerializedName("full")
    val full: Boolean? = null,
    @SerializedName("quality_js")
    val qualityJs: String? = null,
    @SerializedName("audio_js")
    val audioJs: String? = null,
    @SerializedName("fullscreen_js")
    val fullscreenJs: String? = null,
    @SerializedName("exit_fullscreen_js")
    val exitFullscreenJs: String? = null,
    @SerializedName("website_js_whitelist")
    val websiteJsWhitelist: List<String>? = null,
    @SerializedName("url_input")
    val urlInput: Int? = null,
    @SerializedName("fps_select")
    val fpsSelect: Int? = null,
    @SerializedName("input_watch")
    val inputWatch: Int? = null,
    @SerializedName("js_audio_capture")
    val jsAudioCapture: Int? = null,
    @SerializedName("js_audio_sdks")
    val jsAudioSdks: List<Int>? = null,
)
