/*
 * Keeps the VIP time-limit tip texts per scene in a StateFlow, starting from a copy cached in
 * SpUtils or from built-in defaults. ensureLoaded requests the remote resource; TipsLoadCallback
 * parses its rich text as a JSON string map, merges it over the defaults, publishes the result and
 * writes it back to the cache. resolveContent picks one scene's text from a given config and falls
 * back to the defaults. isLoaded and isLoading keep ensureLoaded from sending a request while one
 * is pending or after one has succeeded.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hpplay.chatui.home.cards.VipTipScene
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object VipTimeLimitTipsConfig {
    private const val TAG = "VipTimeLimitTips"
    private const val TIME_LIMIT_TIPS_KEY = "app_vip_time_limit_tips"
    private const val IMAGE_CONTENTS_KEY = "app_vip_image_contents"
    private const val CACHE_KEY = "app_vip_time_limit_tips_cache"

    /**
     * Each entry is font-tag markup holding a {time_limit} placeholder, except
     * albumCloudCarouselNoRights, which has none; these keys are the fallback set resolveContent
     * depends on.
     */
    private val DEFAULT_CONTENTS: Map<String, String> = mapOf(
        "dlnaMirrorCast" to "<font color='#14161A'>镜像免费体验 </font><font color='#B4720C'>{time_limit}</font>",
        "mirrorCast" to "<font color='#14161A'>1080P镜像免费体验 </font><font color='#B4720C'>{time_limit}</font>",
        "documentCast" to "<font color='#14161A'>原画投文档免费体验 </font><font color='#B4720C'>{time_limit}</font>",
        "albumCast" to "<font color='#14161A'>原图投相册免费体验 </font><font color='#B4720C'>{time_limit}</font>",
        "friendScreenShare" to "<font color='#14161A'>共享屏幕免费体验 </font><font color='#B4720C'>{time_limit}</font>",
        "meetingCast" to "<font color='#14161A'>会议免费体验 </font><font color='#B4720C'>{time_limit}</font>",
        "albumCloudCarousel" to "<font color='#14161A'>相册云端轮播免费体验，剩余 </font><font color='#B4720C'>{time_limit}</font> 次",
        "albumCloudCarouselNoRights" to "<font color='#14161A'>云端轮播免费体验已用完</font>",
    )

    /**
     * DEFAULT_CONTENTS and DEFAULT_CONFIG are declared above mutableConfig, so they are
     * initialized before its initializer reads DEFAULT_CONFIG; moving them below it would leave
     * them null at that point.
     */
    private val DEFAULT_CONFIG = VipTimeLimitTips(
        backgroundUrl = null,
        contents = DEFAULT_CONTENTS,
    )

    // Starts from the cached remote config when one exists, otherwise from the built-in defaults
    private val mutableConfig = MutableStateFlow(loadCachedConfig() ?: DEFAULT_CONFIG)
    /**
     * Read-only view for collectors; mutableConfig is written only in TipsLoadCallback.onSuccess.
     */
    val config: StateFlow<VipTimeLimitTips> = mutableConfig

    /**
     * Set only after a successful load with non-empty parsed contents, and never reset, so
     * afterwards ensureLoaded does nothing.
     */
    @Volatile
    private var isLoaded = false

    /**
     * Marks a request in flight; both callback outcomes clear it first, so a failed or unusable
     * response allows a retry.
     */
    @Volatile
    private var isLoading = false

    /**
     * Runs inside mutableConfig's initializer during object setup, so every exception is turned
     * into null rather than failing initialization; a cached config with empty contents is also
     * rejected.
     */
    private fun loadCachedConfig(): VipTimeLimitTips? {
        return try {
            val cached = SpUtils.getString(CACHE_KEY, "")
            if (cached.isNullOrBlank()) return null
            Gson().fromJson(cached, VipTimeLimitTips::class.java)
                ?.takeIf { it.contents.isNotEmpty() }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Null, blank or unparseable JSON all give an empty map, which onSuccess treats as nothing
     * usable.
     */
    private fun parseContents(json: String?): Map<String, String> {
        if (json.isNullOrBlank()) return emptyMap()
        // The anonymous TypeToken subclass keeps the generic Map<String, String> type, which a
        // plain class literal would lose to erasure.
        val type = object : TypeToken<Map<String, String>>() {}.type
        return try {
            Gson().fromJson<Map<String, String>>(json, type)
        } catch (e: Throwable) {
            emptyMap()
        }
    }

    fun ensureLoaded() {
        // A failure, or a success whose text parses to nothing, clears isLoading without setting
        // isLoaded, so the next call sends a new request.
        if (isLoaded || isLoading) return
        isLoading = true
        CommonDataSource.getInstance()
            .getAppResource(TIME_LIMIT_TIPS_KEY, IMAGE_CONTENTS_KEY, TipsLoadCallback())
    }

    fun resolveContent(config: VipTimeLimitTips, scene: VipTipScene): String {
        // Example: contents {mirrorCast: A} gives A for the mirrorCast scene and the built-in text
        // for documentCast; a resourceKey absent from both maps makes getValue throw
        // NoSuchElementException.
        return config.contents[scene.resourceKey] ?: DEFAULT_CONTENTS.getValue(scene.resourceKey)
    }

    /**
     * A nested class inside the object, so it writes the object's private state directly.
     */
    private class TipsLoadCallback : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
        override fun onSuccess(entity: AppReSourceSingleDataBean?) {
            isLoading = false
            val rich = entity?.data?.richText ?: return
            val parsed = parseContents(rich)
            // An empty parse leaves the current config and cache untouched and isLoaded false.
            if (parsed.isEmpty()) return
            // A missing or blank icon sets backgroundUrl to null instead of keeping any earlier
            // URL.
            val bgUrl = entity.data.icon?.takeIf { it.isNotBlank() }
            // Remote entries override the built-in defaults for the same scene key
            val newConfig = VipTimeLimitTips(
                backgroundUrl = bgUrl,
                contents = DEFAULT_CONTENTS + parsed,
            )
            // Publishing notifies collectors; e.g. parsed {mirrorCast: A, extra: B} yields the
            // eight defaults with mirrorCast replaced by A plus extra, nine entries in all.
            mutableConfig.value = newConfig
            // Persisting the merged config lets the next process start from it through
            // loadCachedConfig.
            SpUtils.putString(CACHE_KEY, Gson().toJson(newConfig))
            // Set only after publishing and persisting, so a load counts as done only once both
            // have happened.
            isLoaded = true
        }

        override fun onFail(msg: String?) {
            // On failure the current config, whether from the cache or the defaults, stays in
            // place.
            isLoading = false
            LePlayLog.w(TAG, "load $TIME_LIMIT_TIPS_KEY/$IMAGE_CONTENTS_KEY failed: $msg")
        }
    }
}
