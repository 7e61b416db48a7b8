/*
 * Lazily builds one Coil DiskCache in an image_cache subfolder, then returns that same instance on
 * every later call.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.util3

import android.content.Context
import coil.disk.DiskCache
import kotlin.io.resolve
import kotlin.jvm.Synchronized

/**
 * 单例磁盘缓存提供者
 */
object SingletonDiskCache {
    private const val DISK_CACHE_DIR = "image_cache"
    private var cachedInstance: DiskCache? = null

    /**
     * Synchronized so that concurrent first calls build only one cache. The first caller's context
     * fixes the directory.
     */
    @Synchronized
    fun getDiskCache(context: Context): DiskCache {
        return cachedInstance ?: run {
            val cache = DiskCache.Builder()
                .directory(cacheDirectory(context).resolve(DISK_CACHE_DIR))
                .build()
            cachedInstance = cache
            cache
        }
    }
}
