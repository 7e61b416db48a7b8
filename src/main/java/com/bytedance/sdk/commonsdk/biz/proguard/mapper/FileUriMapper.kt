/*
 * Turns a Uri into a File, or returns null when isFileUri rejects it. The Uri must have no scheme
 * or the file scheme, and its path must start with a slash.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.mapper

import android.content.ContentResolver
import android.net.Uri

import coil.request.Options
import com.bytedance.sdk.commonsdk.biz.proguard.util.firstPathSegment
import com.bytedance.sdk.commonsdk.biz.proguard.util.isSpecial

import java.io.File

class FileUriMapper : Mapper<Uri, File> {

    override fun map(data: Uri, options: Options): File? {
        if (!isFileUri(data)) return null
        if (data.scheme == ContentResolver.SCHEME_FILE) return data.path?.let(::File)
        // Here the scheme is null, so the whole string is already the path, for example
        // /sdcard/a.png.
        return File(data.toString())
    }

    private fun isFileUri(data: Uri): Boolean {
        return !data.isSpecial &&
            (data.scheme == null || data.scheme.equals(ContentResolver.SCHEME_FILE)) &&
            data.path.orEmpty().startsWith('/') &&
            data.firstPathSegment != null
    }
}
