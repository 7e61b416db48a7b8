/*
 * Starts a rights check on the shared controller and routes its answer to QueryResultLambda, built
 * with the same context.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import android.content.Context
import com.hpplay.chatui.home.CloudCarouselController

/**
 * 文件说明：提供用于查询权益的回调引用。
 */
internal class QueryQuotaLambda(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        CloudCarouselController.instance.checkAlbumRights(QueryResultLambda(context))
    }
}
