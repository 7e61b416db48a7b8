package com.bytedance.sdk.commonsdk.biz.proguard.mapper

import coil.request.Options

/**
 * A [Mapper] to map data of type [T] to another [V].
 * If the data cannot be mapped, [map] should return null.
 */
interface Mapper<T : Any, V : Any> {

    /**
     * Convert [data] into a [V].
     */
    fun map(data: T, options: Options): V?
}
