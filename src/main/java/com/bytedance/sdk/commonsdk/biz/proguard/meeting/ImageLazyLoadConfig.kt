/*
 * Registers a factory with Coil's singleton so images loaded without an explicit loader share one
 * ImageLoader, built from the application context with crossfade on.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.meeting

import coil.Coil
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.hpplay.common.util.Utils

/**
 * 图片懒加载配置：懒加载列表（文档页、相册、卡片）共用的 Coil 全局 ImageLoader，
 * 一处内存与磁盘缓存，图片淡入显示。
 */
object ImageLazyLoadConfig {

    fun setup() {
        Coil.setImageLoader(object : ImageLoaderFactory {
            override fun newImageLoader(): ImageLoader =
                ImageLoader.Builder(Utils.getContext()).crossfade(true).build()
        })
    }
}
