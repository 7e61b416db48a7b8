package com.hpplay.advertisement

import com.bytedance.sdk.commonsdk.biz.proguard.ad.AdSdkInitializer
import com.bytedance.sdk.commonsdk.biz.proguard.gd.RouteLoader
import com.hpplay.arouter.IComponentApplication
import com.hpplay.common.base.BaseApplication
import com.hpplay.common.util.SpUtils

class AdApplication : IComponentApplication {

    companion object {
        private var instance: BaseApplication? = null

        @JvmStatic
        fun getInstance(): BaseApplication? {
            return instance
        }
    }

    override fun onCreate(application: BaseApplication) {
        instance = application
        // Defaults to true, so AdSdkInitializer.init is skipped on first use and runs only once isFirstUse has been
        // stored as false.
        val firstUse = SpUtils.getBoolean("isFirstUse", true)
        if (!firstUse) {
            AdSdkInitializer.init(application)
        }
    }

    override fun registerRoutes() {
        RouteLoader.registerRoutes(this)
    }
}
