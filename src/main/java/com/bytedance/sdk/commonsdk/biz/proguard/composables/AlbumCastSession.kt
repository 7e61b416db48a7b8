/*
 * Keeps one shared cast id. Reads reuse it, refresh swaps in a new random UUID, and clear drops it
 * so a new one is created on the next request.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import java.util.UUID

/**
 * 投屏会话共用的 castId。
 *
 * [getOrCreateCastId] 在没有 id 时生成一个并保留；[refreshCastId] 换一个新 id；
 * [clearCastId] 释放当前 id。
 */
object AlbumCastSession {

    @Volatile
    private var castId: String? = null

    @Synchronized
    fun getOrCreateCastId(): String {
        val existing = castId
        // The synchronized check gives concurrent first callers the same id.
        if (existing != null) return existing
        val fresh = UUID.randomUUID().toString()
        castId = fresh
        return fresh
    }

    @Synchronized
    fun refreshCastId(): String {
        val next = UUID.randomUUID().toString()
        castId = next
        return next
    }

    @Synchronized
    fun clearCastId() {
        castId = null
    }

    /**
     * Does not create an id, so it returns null before creation or after clearCastId.
     */
    fun getCastId(): String? = castId
}
