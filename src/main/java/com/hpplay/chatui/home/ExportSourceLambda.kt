/*
 * Suspend block that copies a chosen document into a cache subfolder and returns the copy, or null
 * when nothing usable was written. It builds the target path from DocCastState's file name. It
 * then picks a direct file copy or a ContentResolver stream based on the URI scheme. Any exception
 * ends up as a logged null.
 */
package com.hpplay.chatui.home

import android.content.Context
import android.net.Uri
import com.bytedance.sdk.commonsdk.biz.proguard.composables.DocCastState
import com.hpplay.common.logcollector.LePlayLog
import java.io.File
import java.io.FileOutputStream

/**
 * 把用户选定的原始文档拷一份到缓存目录（优先 externalCacheDir）下的 meeting_doc_src/。
 *
 * 拷贝失败不抛，记录日志后返回 null；拷出的文件不存在或为空时同样返回 null。
 */
internal class ExportSourceLambda(
    private val context: Context,
    private val state: DocCastState,
    private val uri: Uri,
) : suspend () -> File? {
    override suspend fun invoke(): File? = runCatching {
        // The external cache can be null when it is unavailable, so the internal cache is the
        // fallback.
        val cacheDir = context.externalCacheDir ?: context.cacheDir
        val srcDir = File(cacheDir, "meeting_doc_src").apply { mkdirs() }
        // 文件名进沙盒，'/' 替成 '_'，空名兜底 "document"
        val name = state.fileName.replace('/', '_').ifBlank { "document" }
        // A second export with the same name overwrites the earlier copy.
        val exportFile = File(srcDir, name)
        // Only "file" URIs are read by path; content and other schemes use the resolver.
        if (uri.scheme == "file") {
            // 本地路径：直接复制
            File(uri.path!!).copyTo(exportFile, overwrite = true)
        } else {
            // 其它 scheme：通过 ContentResolver 流式拷贝
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(exportFile).use { out -> input.copyTo(out) }
            } ?: return@runCatching null
        }
        if (exportFile.exists() && exportFile.length() > 0) exportFile else null
    }.getOrElse { e ->
        LePlayLog.w("DocCastController", "exportSourceFile failed: ${e.message}")
        null
    }
}
