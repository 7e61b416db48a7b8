/*
 * Returns a uri's byte size from the resolver's SIZE column, or 0 when it is unknown. Query errors
 * are swallowed by runCatching.
 */
package com.hpplay.chatui.home

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/** 从 ContentResolver 查询文件大小；查不到时 file 方案回退到本地文件长度。 */
internal fun queryFileSizeJob(context: Context, uri: Uri): Long {
    var size = 0L
    runCatching {
        context.contentResolver.query(uri, null, null, null, null)?.use { c ->
            val idx = c.getColumnIndex(OpenableColumns.SIZE)
            if (idx >= 0 && c.moveToFirst() && !c.isNull(idx)) size = c.getLong(idx)
        }
    }
    // A zero or absent size counts as unknown, so file uris retry with File.length, which also
    // gives 0 for a missing file.
    if (size <= 0L && uri.scheme == "file") uri.path?.let { size = File(it).length() }
    return size
}
