package com.hpplay.common.feature

import com.hpplay.event.ShareLinkBean

/**
 * 在线文档选择。
 */
data class OnlineDocumentSelection(
    val document: ShareLinkBean,
) : FeaturePayload
