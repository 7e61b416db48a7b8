/*
 * Maps a data value and Coil request options to a cache key string, which may be null.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cachekey

import coil.request.Options

interface CacheKeyFactory<T> {
    fun generateKey(data: T, options: Options): String?
}
