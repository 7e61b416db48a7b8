/*
 * Wraps the short-drama SDK in one object. init builds a config with a privacy controller and
 * passes it to DJXSdk.init. startSdk then calls DJXSdk.start, whose callback sets the shared
 * initialized flag that callers read through isInitialized. createDrawWidget reads the free and
 * unlock episode counts from a JSON string stored in Preference, builds a drama detail config and
 * swipe-feed params around the wrapped listeners, and asks the SDK factory for the widget. Any
 * exception on that path is logged and yields a null widget.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.djx

import android.app.Application
import android.text.TextUtils
import com.bytedance.sdk.commonsdk.biz.proguard.djxbridge.AdListenerWrapper
import com.bytedance.sdk.commonsdk.biz.proguard.djxbridge.DramaListenerWrapper
import com.bytedance.sdk.commonsdk.biz.proguard.djxbridge.DramaUnlockConfig
import com.bytedance.sdk.commonsdk.biz.proguard.djxbridge.DrawListenerWrapper
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.bytedance.sdk.djx.IDJXPrivacyController
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.sdk.source.common.store.Preference
import org.json.JSONObject

/**
 * 短剧 SDK 单例管理
 * 封装 DJXSdk 初始化、Widget 创建和 Params 配置
 */
object DJXHolder {

    private const val TAG = "DJXHolder"
    /**
     * Set only by the start callback or by setInitialized, never by init, so it stays false until
     * startSdk's callback runs unless a caller sets it.
     */
    private var initialized = false

    /**
     * Fallback counts, used when the stored config string is empty or lacks the matching key.
     */
    const val DEFAULT_FREE_SERIES = 5
    const val DEFAULT_UNLOCK_SERIES = 5

    /**
     * 初始化短剧 SDK
     */
    fun init(application: Application) {
        initSdk(application)
    }

    fun isInitialized(): Boolean = initialized

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    private fun initSdk(application: Application) {
        val config = DJXSdkConfig.Builder()
            .debug(false)
            .newUser(true)
            .build()
        config.setPrivacyController(TeenagerModePrivacyController())
        config.setPrivacyController(DenyAllPrivacyController())
        // Only registers the settings file and config; the SDK is started separately through
        // startSdk.
        DJXSdk.init(application, "SDK_Setting_5538328.json", config)
    }

    /**
     * 启动短剧 SDK
     */
    fun startSdk() {
        DJXSdk.start { success, msg, err -> onInitResult(success, msg, err) }
    }

    private fun onInitResult(success: Boolean, msg: String?, err: DJXError?) {
        // Marks the SDK initialized whatever success says; success, msg and err only reach the
        // log.
        initialized = true
        LePlayLog.i(TAG, "doInitTask: $success, $msg, $err")
    }

    /**
     * 创建滑动流 Widget
     */
    fun createDrawWidget(
        dramaListener: IDJXDramaListener?,
        drawListener: IDJXDrawListener?,
        adListener: IDJXAdListener?
    ): IDJXWidget? {
        return try {
            // An empty string means nothing is stored, which keeps both defaults; for example
            // {"free_series":3} gives freeSeries 3 and unlockSeries 5.
            val configStr = Preference.getInstance().get("key_csj_video_config", "")
            LePlayLog.i(TAG, "initDrawWidget, csjVideoConfig: $configStr")

            var freeSeries = DEFAULT_FREE_SERIES
            var unlockSeries = DEFAULT_UNLOCK_SERIES
            if (!TextUtils.isEmpty(configStr)) {
                // Malformed JSON throws here, and the catch below turns that into a null widget.
                val json = JSONObject(configStr)
                freeSeries = json.optInt("free_series", DEFAULT_FREE_SERIES)
                unlockSeries = json.optInt("unlock_series", DEFAULT_UNLOCK_SERIES)
            }

            // Uses MODE_COMMON, freeSeries, and a DramaUnlockConfig holding unlockSeries; the
            // drama listener is wrapped, while the ad listener is passed unwrapped.
            val dramaParams = DJXDramaDetailConfig
                .obtain(
                    DJXDramaUnlockAdMode.MODE_COMMON,
                    freeSeries,
                    DramaUnlockConfig(
                        unlockSeries,
                        null
                    )
                )
                .listener(DramaListenerWrapper(dramaListener))
                .adListener(adListener)
                .hideLikeButton(true)
                .hideFavorButton(true)
                .hideTopInfo(true)
                .hideMore(true)
                .setTopOffset(40)

            // Swipe feed with refresh off and the close, channel name, like and favor controls
            // hidden; it embeds the detail config built above, and here the ad listener goes
            // through AdListenerWrapper.
            val drawParams = DJXWidgetDrawParams
                .obtain()
                .adOffset(0)
                .drawContentType(1)
                .drawChannelType(1)
                .hideClose(true, null)
                .hideChannelName(true)
                .hideFavorButton(true)
                .hideLikeButton(true)
                .enableRefresh(false)
                .detailConfig(dramaParams)
                .listener(DrawListenerWrapper(drawListener))
                .adListener(AdListenerWrapper(adListener))

            DJXSdk.factory().createDraw(drawParams)
        } catch (e: Exception) {
            // Callers must handle a null return, which covers both config parse errors and SDK
            // factory failures.
            LePlayLog.w(TAG, e)
            null
        }
    }

    /**
     * Answers false to all eight device-identifier checks and to teenager mode.
     */
    class DenyAllPrivacyController : IDJXPrivacyController() {
        override fun isCanUseMac(): Boolean = false
        override fun isCanUseAndroidId(): Boolean = false
        override fun isCanUseOAID(): Boolean = false
        override fun isCanUseICCID(): Boolean = false
        override fun isCanUseSerialNumber(): Boolean = false
        override fun isCanUseGAID(): Boolean = false
        override fun isCanUseOperatorInfo(): Boolean = false
        override fun isCanUsePhoneState(): Boolean = false
        override fun isTeenagerMode(): Boolean = false
    }

    /**
     * Overrides only the teenager-mode check; every other check keeps IDJXPrivacyController's own
     * behavior.
     */
    class TeenagerModePrivacyController : IDJXPrivacyController() {
        override fun isTeenagerMode(): Boolean = false
    }
}
