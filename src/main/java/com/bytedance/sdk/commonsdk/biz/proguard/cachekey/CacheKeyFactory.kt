package com.bytedance.sdk.commonsdk.biz.proguard.cachekey

import com.bytedance.sdk.commonsdk.biz.proguard.request.RequestOptions

/**
 * May return null; the implementations here always return a key.
 */
interface CacheKeyFactory<T> {
    fun generateKey(data: T, options: RequestOptions): String?
}
