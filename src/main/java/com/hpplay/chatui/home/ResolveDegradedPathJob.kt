/*
 * Produces a size-limited copy of a page image for pushing, or null when compression or
 * normalization fails.
 */
package com.hpplay.chatui.home

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.PhotoCompressor
import com.bytedance.sdk.commonsdk.biz.proguard.image.ImageNormalizer
import java.io.File

/** 推送前降级：按 [DocCastController.pushRights] 的最大边长压出副本，副本通过归一化校验则返回其路径，否则 null。 */
internal suspend fun resolveDegradedPathJob(context: Context, srcPath: String): String? {
    val degraded = PhotoCompressor.compress(
        context, srcPath, DocCastController.pushRights.maxEdge
    )
    // A null from compress short-circuits before normalize, and a false normalize result also
    // yields null.
    return degraded.takeIf { it != null && ImageNormalizer.normalize(java.io.File(it)) }
}
