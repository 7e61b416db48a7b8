/*
 * Names the URL, prefs file, key, asset and log tag that PromptManager uses.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.voice2

import com.bytedance.sdk.commonsdk.biz.proguard.md.AppConfig

/**
 * Configuration constants for the PromptManager.
 */
object PromptConstants {
    val baseUrl: String = AppConfig.promptUrl()

    const val PREFS_NAME = "system_prompt"
    /**
     * Same key as the knowledge base; the separate prefs file keeps the two apart.
     */
    const val CONTENT_KEY = "content"
    const val ASSET_NAME = "system_prompt.md"
    const val TAG = "PromptManager"
}
