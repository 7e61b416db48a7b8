package com.bytedance.sdk.commonsdk.biz.proguard.util3

import coil.decode.ExifOrientationPolicy

/**
 * Preferences for Coil's built-in components.
 *
 * @param addLastModifiedToFileCacheKey Set to false to not add a file's 'last modified' date to the file cache key.
 * @param respectCacheHeaders Set to false to disregard an image response's HTTP cache headers.
 * @param bitmapFactoryMaxParallelism The maximum number of concurrent, in-progress bitmap decode operations.
 */
internal data class ImageOptions(
    val addLastModifiedToFileCacheKey: Boolean = true,
    val networkObserverEnabled: Boolean = true,
    val respectCacheHeaders: Boolean = true,
    val bitmapFactoryMaxParallelism: Int = 4,
    val bitmapFactoryExifOrientationPolicy: ExifOrientationPolicy = ExifOrientationPolicy.RESPECT_PERFORMANCE,
)
