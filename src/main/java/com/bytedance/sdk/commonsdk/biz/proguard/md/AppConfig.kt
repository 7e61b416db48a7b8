package com.bytedance.sdk.commonsdk.biz.proguard.md

import com.hpplay.common.AppUrl

/**
 * Addresses of the voice assistant's remote texts: the knowledge base and the prompt, both on
 * the api host.
 */
object AppConfig {
    @JvmStatic
    fun knowledgeUrl(): String = "${AppUrl.BASE_URL_LOCAL}/api/voice/knowledge-base"

    @JvmStatic
    fun promptUrl(): String = "${AppUrl.BASE_URL_LOCAL}/api/voice/prompt"
}
