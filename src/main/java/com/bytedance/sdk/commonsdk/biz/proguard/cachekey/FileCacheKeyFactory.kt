/*
 * Builds a Coil cache key from a file's path, optionally followed by ":" and its last-modified
 * time, so a changed file at the same path gets a new key.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cachekey

import coil.request.Options
import java.io.File

class FileCacheKeyFactory(
    private val addLastModifiedToFileCacheKey: Boolean
) : CacheKeyFactory<File> {
    override fun generateKey(data: File, options: Options): String {
        return if (addLastModifiedToFileCacheKey) {
            data.path + ":" + data.lastModified()
        } else {
            data.path
        }
    }
}
