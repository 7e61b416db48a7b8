package com.bytedance.sdk.commonsdk.biz.proguard.scheme

import android.net.Uri

/**
 * 待路由的 lebo:// Uri 持有容器。
 */
object PendingLeboLink {
    @Volatile
    private var pendingUri: Uri? = null

    /** 取出并清空待路由 Uri；无则返回 null。 */
    fun takePendingUri(): Uri? {
        // Each stored Uri is returned once; later calls give null until set again.
        val u = pendingUri
        pendingUri = null
        return u
    }

    /** 写入待路由 Uri。 */
    fun setPendingUri(uri: Uri) {
        pendingUri = uri
    }
}
