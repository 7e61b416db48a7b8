/*
 * Performs one-time setup for document casting: it registers foreground tracking, initializes the
 * mirror float ball and configures image lazy loading. It then installs a media push listener that
 * starts and stops MediaPushService with the application that was passed in.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import android.app.Application
import com.bytedance.sdk.commonsdk.biz.proguard.lifecycle.ForegroundTracker
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.ImageLazyLoadConfig
import com.hpplay.chatui.cast.MirrorFloatBallManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.service.MediaPushService

/**
 * 文档投屏组件初始化，重复调用只执行一次：
 * - ForegroundTracker 前后台追踪
 * - MirrorFloatBallManager 镜像悬浮窗
 * - ImageLazyLoadConfig 图片懒加载配置
 * - MediaPushListener → MediaPushService 前台服务
 */
object CastModuleInitializer {

    @Volatile
    private var isInitialized = false

    /**
     * 初始化文档投屏组件
     */
    fun init(application: Application) {
        if (isInitialized) return
        // The flag is set before any setup step runs, so if a later step throws, later calls still
        // return early and do not retry.
        isInitialized = true

        // 前后台追踪
        ForegroundTracker.register(application)

        // 镜像悬浮窗初始化
        MirrorFloatBallManager.init(application)

        // 图片懒加载组件配置
        ImageLazyLoadConfig.setup()

        // MediaPushListener → MediaPushService 前台服务
        SDKManager.getInstance().setMediaPushListener(object : SDKManager.MediaPushListener {
            // The listener captures the application from the first init call, and uses it for both
            // start and stop.
            override fun onPushStarted() {
                MediaPushService.start(application)
            }

            override fun onPushStopped() {
                MediaPushService.stop(application)
            }
        })
    }
}
