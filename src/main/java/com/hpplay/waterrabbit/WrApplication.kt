/*
 * Sets up app-wide services when the component application is created. It stores the Application
 * for static access and sends RxHttp log output to Logger in chunks. It configures RxHttp with the
 * app context and a list of excluded paths, and starts Lelink binding; the bind result arrives
 * later through the SDK bind listener. It also registers app-specific callbacks in ModuleFunHelper
 * for document picking, meeting status, video-path checks and play-speed rights.
 */
package com.hpplay.waterrabbit

import android.app.Application
import com.bytedance.sdk.commonsdk.biz.proguard.gd.RouteLoader
import com.bytedance.sdk.commonsdk.biz.proguard.ir.MediaFileUtils
import com.hpplay.arouter.IComponentApplication
import com.hpplay.common.base.BaseApplication
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.ModuleFunHelper
import com.hpplay.common.manager.SDKManager
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.control.MemberRightController
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.WRStatusManager
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.utils.Logger
import io.github.belvirel.rxhttp.RxHttpConfig
import io.github.belvirel.rxhttp.RxHttpLogManager

class WrApplication : IComponentApplication {
    companion object {
        const val TAG = "WrApplication"
        private lateinit var mApplication: Application

        fun getApplication(): Application {
            return mApplication
        }

        /**
         * The same application as getApplication(), for callers that read it as a property.
         */
        val application: Application
            @JvmName("application") get() = mApplication
    }

    override fun onCreate(application: BaseApplication) {
        // Assigned first so any code below that reaches getApplication() finds the lateinit
        // already set; reading it before this line throws.
        mApplication = application
        LePlayLog.i(TAG, "onCreate")
        RxHttpLogManager.getInstance().setLogCallback(object : RxHttpLogManager.ILogCallback {
            override fun log(msg: String) {
                var content: String = msg
                // Example: a 2500-character message is logged as chunks of 1000, 1000 and 500
                // characters; an empty message logs nothing.
                var maxLength = 1000
                // Split long messages into chunks of at most maxLength characters
                while (content.length > maxLength) {
                    val chunk = content.substring(0, maxLength)
                    Logger.online("rxHttp", chunk)
                    content = content.substring(maxLength)
                }
                if (content.isNotEmpty()) {
                    Logger.online("rxHttp", content)
                }
            }
        })
        RxHttpConfig.getInstance().apply {
            setContext(application.applicationContext)
            // substringAfter strips the BASE_URL_LOCAL prefix and leaves only the path; if a URL
            // lacks that prefix, the whole URL is kept.
            setExcludedPaths(
                listOf(
                    AppUrl.GET_RECOMMEND_MEDIA_LIST.substringAfter(AppUrl.BASE_URL_LOCAL),
                    AppUrl.GET_VIDEO_CARD_LIST.substringAfter(AppUrl.BASE_URL_LOCAL),
                    AppUrl.GET_CARD_TOP.substringAfter(AppUrl.BASE_URL_LOCAL),
                    AppUrl.GET_CARD_PAGE.substringAfter(AppUrl.BASE_URL_LOCAL),
                    AppUrl.GET_TV_CHANNEL.substringAfter(AppUrl.BASE_URL_LOCAL),
                    AppUrl.GET_ALL_TV_INFO.substringAfter(AppUrl.BASE_URL_LOCAL),
                    AppUrl.GET_TV_INFO.substringAfter(AppUrl.BASE_URL_LOCAL)
                )
            )
        }
        // Binding starts here, but its outcome is handled only in the listener below, which passes
        // it to bindResult and then requests the business config.
        LelinkHelper.instance.bindStart()
        SDKManager.getInstance().setSdkBindListener {
            LePlayLog.i(TAG, "sdk init onCompleted")
            LelinkHelper.instance.bindResult(it)
            WrConfig.requestBusinessConfig()
        }
        // These lambdas run when ModuleFunHelper invokes them, so each one reads singleton state
        // at call time, not at registration.
        ModuleFunHelper.setPicDocAction { activity, deviceId, callBack ->
            DiscussTools.INSTANCE.pickDoc(activity, deviceId, callBack)
        }
        ModuleFunHelper.setIsInMeetingAction {
            WRStatusManager.mInstance.meetingExist
        }
        ModuleFunHelper.setIsVideoPathAction {
            MediaFileUtils.isVideo(it)
        }
        ModuleFunHelper.setCheckPlaySpeedRightsAction {
            MemberRightController.mInstance.mMemberRightsModel.checkPlaySpeedRights(it)
        }
    }

    override fun registerRoutes() {
        // Hands route registration to RouteLoader, passing this component instance.
        RouteLoader.registerRoutes(this)
    }
}
