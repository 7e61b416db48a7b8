/*
 * Derives a display name and lowercase extension for a picked uri. The name comes from the
 * resolver's DISPLAY_NAME column when present, and query errors are swallowed.
 */
package com.hpplay.chatui.home

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/** 查询 uri 的显示名与小写扩展名；无显示名时 file 方案回退到路径末段。 */
internal fun queryFileMetaJob(context: Context, uri: Uri): Pair<String, String> {
    var name = "未知文件"
    runCatching {
        context.contentResolver.query(uri, null, null, null, null)?.use { c ->
            val idx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (idx >= 0 && c.moveToFirst()) name = c.getString(idx) ?: name
        }
    }
    if (name == "未知文件" && uri.scheme == "file") uri.lastPathSegment?.let { name = it }
    // A name with no dot gives an empty extension, and "Report.PDF" gives "pdf".
    val ext = name.substringAfterLast('.', missingDelimiterValue = "").lowercase()
    return name to ext
}
