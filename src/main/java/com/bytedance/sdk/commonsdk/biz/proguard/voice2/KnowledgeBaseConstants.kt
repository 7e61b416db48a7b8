/*
 * Names the remote URL, prefs file and key, bundled asset and log tag that KnowledgeBaseManager
 * uses.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.voice2

import com.bytedance.sdk.commonsdk.biz.proguard.md.AppConfig

/**
 * Configuration for the knowledge base manager.
 */
object KnowledgeBaseConstants {
    /**
     * Fixed once, when this object first loads.
     */
    val baseUrl: String = AppConfig.knowledgeUrl()

    const val PREFS_NAME = "knowledge_base"
    const val CONTENT_KEY = "content"
    const val ASSET_NAME = "knowledge_base.md"
    const val TAG = "KnowledgeBaseManager"
}
