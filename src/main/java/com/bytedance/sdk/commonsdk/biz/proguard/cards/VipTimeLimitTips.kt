/*
 * Holds an optional background image URL and a map from scene resource keys to tip texts.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

data class VipTimeLimitTips(
    val backgroundUrl: String? = null,
    val contents: Map<String, String> = emptyMap(),
)
