/*
 * Keeps the home screen's feature entrances and its "all features" row groups as state flows. It
 * seeds them at once from SharedPreferences caches or built-in defaults, then refreshes each from
 * its own network request. The entrance request waits for SDK auth through a listener; the config
 * request goes out at once. Each success callback publishes the result, writes the raw JSON to
 * cache, sets its loaded flag and tries to cancel retries. Each failure clears its requested flag
 * and schedules one of at most three delayed retries on the main looper. Title lookups read names
 * back from the current flows, and clicks become FeatureRequest values or resource jumps that are
 * deferred until login.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import android.os.Build
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.commonsdk.biz.proguard.ft.Exported
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hpplay.chatui.home.LegacyAuth
import com.hpplay.common.feature.AppContentSelection
import com.hpplay.common.feature.FeatureOperation
import com.hpplay.common.feature.FeatureRequest
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.GsonUtil
import com.hpplay.common.util.NetWorkUtils
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.helper.ResourceEventHelper
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean
import com.hpplay.waterrabbit.bean.configui.RowConfig
import com.hpplay.waterrabbit.bean.configui.RowItem
import com.hpplay.waterrabbit.bean.configui.UIConfigBean
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Home feature entrances, all-features rows and feature request dispatch. */
object HomeFeatureMenu {

    private const val TAG = "HomeFeatureMenu"

    /** 默认短剧应用配置，由 [defaultHotPlayData] 解析为 [NewHotPlayDataBean]。 */
    private const val APP_CONFIG_JSON = "{\"appName\":\"\u7ea2\u679c\u77ed\u5267\",\"androidPackage\":\"com.phoenix.read\",\"Android_Scheme\":\"dragon8662://\",\"androidAppLink\":\"market://details?id=com.phoenix.read\",\"appIcon\":\"https://cdn.example/upload/20260807/9de0412149a5978bd03c85957d780c38.jpeg\",\"officialWebsiteAddress\":\"https://hongguoduanju.com\"}"

    /** 视频网站投屏的默认标题。 */
    const val VIDEO_WEBSITE_CAST_TITLE: String = "\u89c6\u9891\u7f51\u7ad9\u6295\u5c4f"
    /**
     * Used as the resource code for the entrance fetch, as the filter in HomeEntranceCallBack, and
     * as the prefix of the resourceCode passed when jumping.
     */
    private const val APP_HOME_ENTRANCE_CODE = "app_home_entrance"
    /**
     * Holds the raw JSON of the last successful entrance list; loadEntranceCache reads it back
     * through Gson with a TypeToken.
     */
    private const val HOME_ENTRANCE_CACHE_KEY = "chatui_home_entrance_cache_v1"
    /**
     * Holds the unfiltered rowConfig list; filterUnsupportedRows runs again after each read, so a
     * cache written on a newer system still hides unsupported items.
     */
    private const val ALL_FEATURES_CACHE_KEY = "chatui_all_features_cache_v1"

    /**
     * Only carries a test tag; toEntrance looks it up by feature id, and ids missing from
     * featureChipSpecs get an empty tag.
     */
    private data class ButtonSpec(
        val testTag: String,
    )

    /**
     * Keys must match the feature id strings that featureIdByResponseType yields, or entrances
     * lose their test tag.
     */
    private val featureChipSpecs: Map<String, ButtonSpec> = mapOf(
        "mirror_cast" to ButtonSpec("home__chip__cast_mirror"),
        "photo_cast" to ButtonSpec("home__chip__cast_photo"),
        "file_cast" to ButtonSpec("home__chip__cast_doc"),
        "wallpaper_cast" to ButtonSpec("home__chip__cast_wallpaper"),
        "video_cast" to ButtonSpec("home__chip__cast_video"),
        "netdisk_cast" to ButtonSpec("home__chip__cast_netdisk"),
        "meeting_cast" to ButtonSpec("home__chip__cast_meeting"),
        "cast_url" to ButtonSpec("home__chip__cast_url"),
        "app_cast" to ButtonSpec("home__chip__cast_app"),
        "share_screen" to ButtonSpec("home__chip__share_screen"),
        "all_features" to ButtonSpec("home__chip__all"),
        "single_app_cast" to ButtonSpec("home__chip__hongguo"),
        "phone_to_pc" to ButtonSpec("home__chip__phone_to_pc"),
        "website_video" to ButtonSpec("home__chip__website_video"),
    )

    /**
     * Maps server responseType to feature id; a type missing here (for example 0, 8 or 10) gives a
     * null featureId, and toEntrance then keeps the entrance only if it has an icon URL.
     * featureResponseType holds the reverse mapping (without 99) and must change with this one.
     */
    private val featureIdByResponseType: Map<Int, String> = mapOf(
        1 to "mirror_cast",
        2 to "photo_cast",
        3 to "share_screen",
        4 to "netdisk_cast",
        5 to "file_cast",
        6 to "cast_url",
        7 to "wallpaper_cast",
        9 to "meeting_cast",
        11 to "website_video",
        12 to "single_app_cast",
        13 to "video_cast",
        14 to "app_cast",
        15 to "phone_to_pc",
        99 to "all_features",
    )

    /**
     * Built-in fallback drawables for entrances whose server icon URL is blank.
     */
    private val defaultIconByFeature: Map<String, Int> = mapOf(
        "mirror_cast" to R.drawable.home_default_screen_mirror,
        "website_video" to R.drawable.home_default_tv_live,
        "single_app_cast" to R.drawable.home_default_hongguo_drama,
        "photo_cast" to R.drawable.home_default_photo,
        "app_cast" to R.drawable.home_default_app,
        "video_cast" to R.drawable.home_default_movie,
        "netdisk_cast" to R.drawable.home_default_cloud_disk,
        "wallpaper_cast" to R.drawable.home_default_wallpaper,
        "file_cast" to R.drawable.home_default_document,
        "meeting_cast" to R.drawable.home_default_meeting,
        "cast_url" to R.drawable.home_default_web_url,
        "share_screen" to R.drawable.home_default_share_screen,
        "phone_to_pc" to R.drawable.home_default_phone_to_pc,
        "all_features" to R.drawable.home_default_all_features,
    )

    /**
     * Written only by loadEntrances and HomeEntranceCallBack; readers use the read-only entrances
     * view.
     */
    internal val _entrances = MutableStateFlow<List<HomeEntranceItem>>(emptyList())
    /** 首页入口列表：先用缓存或内置入口填充。 */
    val entrances: StateFlow<List<HomeEntranceItem>> = _entrances.asStateFlow()

    /**
     * Every value written here has already passed through filterUnsupportedRows, both from cache
     * or defaults and from the network.
     */
    internal val _rowConfigs = MutableStateFlow<List<RowConfig>>(emptyList())
    /** 全部功能分组列表：缓存为空时使用内置分组。 */
    val rowConfigs: StateFlow<List<RowConfig>> = _rowConfigs.asStateFlow()

    /**
     * Set by the UI layer; while it is null, dispatchRequest only logs and the request is dropped.
     */
    @Volatile var requestHandler: ((FeatureRequest) -> Unit)? = null

    /**
     * Set once inside the synchronized block of loadEntrances; until then needsRetry is false and
     * fetchRemote does nothing.
     */
    @Volatile private var initialized = false
    /**
     * entranceRequested marks an entrance request in flight and is cleared on failure or an empty
     * result; entranceLoaded, once set, blocks every later entrance fetch.
     */
    @Volatile internal var entranceRequested = false
    @Volatile internal var entranceLoaded = false
    /**
     * Same pair for the all-features config request; the two pairs are independent, so one request
     * can succeed while the other retries.
     */
    @Volatile internal var configRequested = false
    @Volatile internal var configLoaded = false
    /**
     * True only while the entrance fetch waits for auth; authListener calls refresh only when it
     * finds this set.
     */
    @Volatile private var authPending = false
    /**
     * Index into retryDelaysMs; it grows by one per scheduled retry and is reset to 0 by refresh
     * and by cancelRetry once both requests have loaded.
     */
    @Volatile private var retryCount = 0
    /**
     * Both callbacks call scheduleRetry, so this flag keeps a second failure from posting a second
     * runnable while one is pending.
     */
    @Volatile private var retryScheduled = false
    /**
     * Clears the flag before fetching so a failure of this refetch can schedule the next delay;
     * when offline it fetches nothing and schedules nothing, so the chain stops until refresh is
     * called.
     */
    private val retryRunnable = Runnable {
        retryScheduled = false
        if (NetWorkUtils.isAvailable(Utils.getContext())) {
            fetchRemote()
        }
    }
    /**
     * Example: with retryCount 0 the first failure posts after 2000 ms and sets the count to 1;
     * the next failures wait 5000 ms and then 15000 ms, and after that scheduleRetry does nothing.
     */
    private val retryDelaysMs = longArrayOf(2_000L, 5_000L, 15_000L)
    /**
     * Retries run on the main thread, so fetchRemote is then called from the main looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 应用启动时快速装载入口数据：
     * 1. 先用同步读到的磁盘缓存（无缓存时用内置入口）填充 [_entrances]；
     * 2. 发起网络请求；入口请求只在 SDKManager 鉴权成功后触发。
     */
    fun loadEntrances() {
        // Fast path without the lock; the second check inside synchronized makes sure only one
        // caller goes on to seed and fetch.
        if (initialized) return
        synchronized(this) {
            if (initialized) return
            initialized = true
        }
        // A missing cache and a cache that fails to parse both give an empty list here.
        val cached = loadEntranceCache().orEmpty()
        // Built-in entrances are used only when the cache is empty, not when cached items later
        // fail toEntrance.
        val usableCache = cached.ifEmpty { builtInEntrances() }
        val items = usableCache.mapNotNull { it.toEntrance() }
        // If every item is dropped by toEntrance, the flow keeps its previous value, which is
        // empty on first load.
        if (items.isNotEmpty()) {
            _entrances.value = items
            LePlayLog.i(TAG, "applied ${items.size} cached/built-in entrances")
        }
        // loadAllFeaturesCache returns empty on any failure, so defaultRowConfigs fills in.
        val cachedRowConfigs = loadAllFeaturesCache()
        _rowConfigs.value = filterUnsupportedRows(
            cachedRowConfigs.ifEmpty { defaultRowConfigs() },
        )
        // Both fetches start here; each is guarded only by its own requested and loaded flags.
        fetchAppEntrances()
        fetchHomeConfig()
    }

    /** 拉取远端应用入口配置（[APP_HOME_ENTRANCE_CODE]）。 */
    private fun fetchAppEntrances() {
        // Stops a duplicate request while one is in flight, and stops any request after a
        // successful load.
        if (entranceRequested || entranceLoaded) return
        val sdkManager = SDKManager.getInstance()
        // When auth is not ready, the entrance request is deferred: the flag is set and the
        // listener registered, then auth is checked again so a success between the two checks is
        // not missed.
        if (!sdkManager.isAuthSuccess()) {
            authPending = true
            sdkManager.addAuthStateListener(authListener)
            if (sdkManager.isAuthSuccess()) {
                // Runs the listener directly; it removes itself and calls refresh, which fetches
                // only when the network is available.
                authListener.onAuthSuccess()
            }
            return
        }
        entranceRequested = true
        CommonDataSource.getInstance().getAppResource(APP_HOME_ENTRANCE_CODE, HomeEntranceCallBack())
    }

    /** 网络可用且仍有未完成的请求时，重置重试状态并立即重新拉取。 */
    fun refresh() {
        // Does nothing before loadEntrances, after both requests have loaded, or while offline.
        if (!needsRetry() || !NetWorkUtils.isAvailable(Utils.getContext())) return
        retryCount = 0
        retryScheduled = false
        // Removes the pending delayed retry so it does not fire on top of this immediate fetch.
        mainHandler.removeCallbacks(retryRunnable)
        fetchRemote()
    }

    /**
     * Called after each success, but returns early while the other request is still outstanding,
     * so retries for it continue; the retry state is reset only once both have loaded.
     */
    internal fun cancelRetry() {
        if (needsRetry()) return
        retryCount = 0
        retryScheduled = false
        mainHandler.removeCallbacks(retryRunnable)
    }

    /**
     * True once loadEntrances has run while either the entrance list or the config is still
     * missing.
     */
    private fun needsRetry(): Boolean = initialized && (!entranceLoaded || !configLoaded)

    internal fun scheduleRetry() {
        // Caps retries at retryDelaysMs.size; the post-increment uses the current index before
        // moving it on.
        if (retryScheduled || retryCount >= retryDelaysMs.size) return
        retryScheduled = true
        mainHandler.postDelayed(retryRunnable, retryDelaysMs[retryCount++])
    }

    private fun fetchRemote() {
        // Keeps retries and auth callbacks from fetching before loadEntrances has run.
        if (!initialized) return
        fetchAppEntrances()
        fetchHomeConfig()
    }

    private fun fetchHomeConfig() {
        // This is reset only on failure or a null result, so only those paths allow another
        // config request.
        if (configRequested || configLoaded) return
        configRequested = true
        // Sends the app version code as a string and the session uid with the config request.
        val params = hashMapOf(
            "clientVersion" to AppSession.getInstance().versionCode.toString(),
            "uid" to AppSession.getInstance().uid,
        )
        HttpTool.httpGet(
            Utils.getContext(),
            AppUrl.GET_HOME_PAGE_UI_CONFIG,
            params,
            null,
            AllFeaturesCallBack(),
        )
    }

    // -- Responses --

    /** GET_HOME_PAGE_UI_CONFIG 全部功能分组回调，结果按当前系统过滤后供 UI 使用。 */
    private class AllFeaturesCallBack : HttpCallBack<UIConfigBean>() {
        /**
         * A null result is handled like a failure: the requested flag is cleared and a retry is
         * scheduled.
         */
        override fun onSuccess(result: UIConfigBean?) {
            val payload = result ?: run {
                configRequested = false
                LePlayLog.w(TAG, "all-features config empty result")
                scheduleRetry()
                return
            }
            // A null rowConfig becomes an empty list, which is cached, published and marks the
            // config loaded; on the next launch that cached "[]" reads back empty, so
            // defaultRowConfigs is shown instead.
            val rows = payload.rowConfig ?: emptyList()
            // A cache write failure is only logged and does not stop the rows from being
            // published.
            runCatching { SpUtils.putString(ALL_FEATURES_CACHE_KEY, Gson().toJson(rows)) }
                .onFailure { LePlayLog.w(TAG, "save all-features cache failed: ${it.message}") }
            _rowConfigs.value = filterUnsupportedRows(rows)
            // Set after publishing, so cancelRetry sees this request as done.
            configLoaded = true
            cancelRetry()
            LePlayLog.i(TAG, "all-features config loaded: rows=${rows.size}")
        }

        /**
         * Clearing the requested flag lets a later retry or refresh send the request again.
         */
        override fun onFailure(code: Int, str: String?) {
            configRequested = false
            LePlayLog.w(TAG, "all-features config failed: $str")
            scheduleRetry()
        }
    }

    /**
     * Bridges the data source callback to the shared entrance handling for APP_HOME_ENTRANCE_CODE.
     */
    private class HomeEntranceCallBack : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
        /**
         * Network results always arrive with fromCache false, so they are written to the cache.
         */
        override fun onSuccess(entity: AppReSourceDataBean?) = onSuccess(APP_HOME_ENTRANCE_CODE, entity?.data, false)

        override fun onFail(error: String?) = onError(APP_HOME_ENTRANCE_CODE, error)

        /**
         * Results for any other resource code are ignored.
         */
        fun onSuccess(resCode: String, dataList: List<ResourceDataBaseBean>?, fromCache: Boolean) {
            if (resCode != APP_HOME_ENTRANCE_CODE) return
            val list = dataList.orEmpty()
            // If nothing in the list maps to an entrance, it counts as a failure: the old flow
            // value stays, the requested flag is cleared and a retry is scheduled.
            val items = list.mapNotNull { it.toEntrance() }
            if (items.isNotEmpty()) {
                _entrances.value = items
                if (!fromCache) {
                    // The raw list, including items toEntrance dropped, is saved; it is mapped
                    // again on the next launch.
                    runCatching { SpUtils.putString(HOME_ENTRANCE_CACHE_KEY, Gson().toJson(list)) }
                        .onFailure { LePlayLog.w(TAG, "save cache failed: ${it.message}") }
                }
                entranceLoaded = true
                cancelRetry()
                LePlayLog.i(TAG, "entrances loaded fromCache=$fromCache size=${items.size}")
            } else {
                entranceRequested = false
                scheduleRetry()
            }
        }

        /**
         * Clears the requested flag so the retry or a refresh can send the request again.
         */
        fun onError(resCode: String, errMessage: String?) {
            if (resCode != APP_HOME_ENTRANCE_CODE) return
            entranceRequested = false
            LePlayLog.w(TAG, "entrance fetch failed: [$resCode] $errMessage")
            scheduleRetry()
        }
    }

    // -- Helpers --

    /**
     * 既没有图标 URL 也没有内置默认图的入口会被滤掉。
     */
    internal fun ResourceDataBaseBean.toEntrance(): HomeEntranceItem? {
        // Takes id when non-blank, else code; a null code then drops the item. Example: id "" with
        // code "photo" gives "photo".
        val rid = id?.takeIf { it.isNotBlank() } ?: code ?: return null
        // featureId is null when the helper gives no type or a type missing from
        // featureIdByResponseType.
        val rt = ResourceEventHelper.responseTypeOf(this)?.let { featureIdByResponseType[it] }
        // Android 8.0 以下隐藏“视频网站投屏”入口。
        if (rt == "website_video" && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null
        // The bean's own code picks between the two built-in icons for single_app_cast.
        val defaultRes = iconResFor(rt, resourceCode = code)
        val iconUrl = icon.orEmpty()
        // An item needs a server icon URL or a built-in fallback, so an unmapped type with a blank
        // icon is dropped.
        if (iconUrl.isBlank() && defaultRes == 0) return null
        // The original bean is kept in resource so jumps and appNameForPackage can read its code
        // and richText.
        return HomeEntranceItem(
            id = rid,
            featureId = rt,
            label = title.orEmpty(),
            testTag = rt?.let { featureChipSpecs[it]?.testTag }.orEmpty(),
            iconUrl = iconUrl,
            fallbackIconRes = defaultRes,
            resource = this,
        )
    }

    /**
     * Eight fallback beans in display order; each carries its responseType inside eventBody and
     * gets an id of the form built_in_<code>.
     */
    private fun builtInEntrances(): List<ResourceDataBaseBean> = listOf(
        createBuiltInBean("mirror", "投屏幕", 1),
        createBuiltInBean("website_video", "电视直播", 11),
        createBuiltInBean("hongguo", "红果短剧", 12).apply {
            // This richText is JSON that appNameForPackage parses as NewHotPlayDataBean to match a
            // package name.
            richText = "{\n  \"appName\": \"\u7ea2\u679c\u77ed\u5267\",\n  \"androidPackage\": \"com.phoenix.read\",\n  \"androidPadPackage\": \"com.phoenix.read\",\n  \"Android_Scheme\": \"dragon8662://\",\n  \"androidAppLink\": \"market://details?id=com.phoenix.read\",\n  \"iosBundleId\": \"com.phoenix.video\",\n  \"iosScheme\": \"dragon8662://\",\n  \"ipadScheme\": \"dragon8662://\",\n  \"ios_app_link\": \"\",\n  \"appIcon\": \"https://cdn.example/upload/20260807/9de0412149a5978bd03c85957d780c38.jpeg\",\n  \"officialWebsiteAddress\": \"https://hongguoduanju.com\"\n}"
        },
        createBuiltInBean("photo", "投相册", 2),
        createBuiltInBean("app", "投应用", 14),
        createBuiltInBean("movie", "影视投屏", 13),
        createBuiltInBean("cloud-disk", "网盘投屏", 4),
        createBuiltInBean("all", "全部功能", 99),
    )

    private fun createBuiltInBean(code: String, title: String, responseType: Int): ResourceDataBaseBean =
        ResourceDataBaseBean().apply {
            // The built_in_ prefix keeps these ids separate from server ids, and toEntrance uses
            // id before code.
            id = "built_in_$code"
            this.code = code
            this.title = title
            eventType = 9
            // responseType is written as a quoted string inside the JSON body.
            eventBody = "{\"responseType\":\"$responseType\"}"
        }

    /**
     * 内置全部功能分组，缓存为空时使用。
     *
     * 行布局：
     *   1. 测试内容标题 (type=0)
     *   2. 视频网站投屏 / 红果短剧 / 影视投屏
     *   3. 投放方式标题 (type=0)
     *   4. 投屏幕 / 投相册
     *   5. 投网盘 / 投应用
     *   6. 投壁纸 / 投文档
     *   7. 会议投屏 / 网址投屏
     *   8. 手机投手机 / 手机投电脑
     */
    private fun defaultRowConfigs(): List<RowConfig> = listOf(
        // 测试内容标题。
        RowConfig(
            listOf(
                RowItem(type = 0, name = "测试内容", tag = R.drawable.a3_title_01_hot_content, imgWidth = 1194 * 3, imgHeight = 104 * 3),
            ),
        ),
        // 热门内容：视频网站投屏 / 红果短剧 / 影视投屏。
        RowConfig(
            listOf(
                RowItem(type = 11, name = VIDEO_WEBSITE_CAST_TITLE, tag = R.drawable.a3_hot_01_tv_live, imgWidth = 406 * 3, imgHeight = 466 * 3),
                RowItem(
                    type = 12,
                    name = "红果短剧",
                    tag = R.drawable.a3_hot_02_hongguo_drama,
                    imgWidth = 406 * 3,
                    imgHeight = 466 * 3,
                    ext = "{\n  \"appName\": \"\u7ea2\u679c\u77ed\u5267\",\n  \"androidPackage\": \"com.phoenix.read\",\n  \"androidPadPackage\": \"com.phoenix.read\",\n  \"Android_Scheme\": \"dragon8662://\",\n  \"androidAppLink\": \"market://details?id=com.phoenix.read\",\n  \"iosBundleId\": \"com.phoenix.video\",\n  \"iosScheme\": \"dragon8662://\",\n  \"ipadScheme\": \"dragon8662://\",\n  \"ios_app_link\": \"\",\n  \"appIcon\": \"https://cdn.example/upload/20260807/9de0412149a5978bd03c85957d780c38.jpeg\",\n  \"officialWebsiteAddress\": \"https://hongguoduanju.com\"\n}",
                ),
                RowItem(type = 13, name = "影视投屏", tag = R.drawable.a3_hot_03_hot_movie, imgWidth = 406 * 3, imgHeight = 466 * 3),
            ),
        ),
        // 投放方式标题。
        RowConfig(
            listOf(
                RowItem(type = 0, name = "投放方式标题", tag = R.drawable.a3_title_02_cast_method, imgWidth = 1194 * 3, imgHeight = 104 * 3),
            ),
        ),
        // 投屏幕 / 投相册，投网盘 / 投应用。
        RowConfig(
            listOf(
                RowItem(type = 1, name = "投屏幕", tag = R.drawable.a3_cast_01_screen_mirror, imgWidth = 601 * 3, imgHeight = 258 * 3),
                RowItem(type = 2, name = "投相册", tag = R.drawable.a3_cast_02_photo, imgWidth = 601 * 3, imgHeight = 258 * 3),
            ),
        ),
        RowConfig(
            listOf(
                RowItem(type = 4, name = "投网盘", tag = R.drawable.a3_cast_03_cloud_disk, imgWidth = 601 * 3, imgHeight = 258 * 3),
                RowItem(type = 14, name = "投应用", tag = R.drawable.a3_cast_04_app, imgWidth = 601 * 3, imgHeight = 258 * 3),
            ),
        ),
        // 壁纸 / 文档 / 会议 / 网址。
        RowConfig(
            listOf(
                RowItem(type = 7, name = "投壁纸", tag = R.drawable.a3_cast_05_wallpaper, imgWidth = 601 * 3, imgHeight = 258 * 3),
                RowItem(type = 5, name = "投文档", tag = R.drawable.a3_cast_06_document, imgWidth = 601 * 3, imgHeight = 258 * 3),
            ),
        ),
        RowConfig(
            listOf(
                RowItem(type = 9, name = "会议投屏", tag = R.drawable.a3_cast_07_meeting, imgWidth = 601 * 3, imgHeight = 258 * 3),
                RowItem(type = 6, name = "网址投屏", tag = R.drawable.a3_cast_08_web_url, imgWidth = 601 * 3, imgHeight = 258 * 3),
            ),
        ),
        // 手机投手机 / 手机投电脑。
        RowConfig(
            listOf(
                RowItem(type = 3, name = "手机投手机", tag = R.drawable.a3_cast_09_phone_to_phone, imgWidth = 601 * 3, imgHeight = 258 * 3),
                RowItem(type = 15, name = "手机投电脑", tag = R.drawable.a3_cast_10_phone_to_pc, imgWidth = 601 * 3, imgHeight = 258 * 3),
            ),
        ),
    )

    /**
     * Android 8.0（API 26）以下隐藏"视频网站投屏"RowItem(type=11)，以及整行被清空的行。
     */
    internal fun filterUnsupportedRows(rows: List<RowConfig>): List<RowConfig> {
        // On API 26 and above the rows pass through unchanged, the same list instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) return rows
        // Example: a row of types [11, 12, 13] becomes a new RowConfig of [12, 13]; a row holding
        // only [11] is removed.
        return rows.mapNotNull { row ->
            val filteredItems = row.rowInfo.filter { it.type != 11 }
            when {
                filteredItems.isEmpty() -> null
                // Only rows that lost an item are rebuilt; other rows are kept as the same
                // instance.
                filteredItems.size != row.rowInfo.size -> RowConfig(filteredItems)
                else -> row
            }
        }
    }

    /**
     * Gives 0 when the feature id is null or has no entry in defaultIconByFeature, and toEntrance
     * treats 0 as no icon.
     */
    private fun iconResFor(featureId: String?, resourceCode: String?): Int =
        when {
            // The code comparison ignores case, so only the built-in bean's code (any case) gets
            // this drawable; other single_app_cast entrances get the generic app icon.
            featureId == "single_app_cast" && resourceCode.equals("hongguo", ignoreCase = true) ->
                R.drawable.home_default_hongguo_drama
            featureId == "single_app_cast" -> R.drawable.home_default_app
            else -> featureId?.let { defaultIconByFeature[it] } ?: 0
        }

    /**
     * Uses the first row item whose type matches, taken across all rows in order; a missing or
     * blank name falls back.
     */
    private fun resolveTitle(featureId: String, fallback: String): String {
        val target = featureResponseType(featureId) ?: return fallback
        val row = rowConfigs.value.asSequence().flatMap { it.rowInfo.asSequence() }.firstOrNull { it.type == target }
        return row?.name?.takeIf { it.isNotBlank() } ?: fallback
    }

    /**
     * Reverse of featureIdByResponseType without all_features, so no row lookup happens for it;
     * unknown ids return null and resolveTitle then gives the fallback.
     */
    private fun featureResponseType(featureId: String): Int? = when (featureId) {
        "mirror_cast" -> 1
        "photo_cast" -> 2
        "app_cast" -> 14
        "video_cast" -> 13
        "netdisk_cast" -> 4
        "file_cast" -> 5
        "wallpaper_cast" -> 7
        "meeting_cast" -> 9
        "cast_url" -> 6
        "share_screen" -> 3
        "phone_to_pc" -> 15
        "website_video" -> 11
        "single_app_cast" -> 12
        else -> null
    }

    // -- 名称访问器：优先使用分组配置中的名称 --

    fun mirrorCastTitle(): String = resolveTitle("mirror_cast", "投屏幕")
    fun photoCastTitle(): String = resolveTitle("photo_cast", "投相册")
    /**
     * The fallback is used until a type 3 row with a name is published.
     */
    fun shareScreenTitle(): String = resolveTitle("share_screen", "投屏给好友")
    fun appCastTitle(): String = resolveTitle("app_cast", "投应用")
    fun videoCastTitle(): String = resolveTitle("video_cast", "影视投屏")
    fun netdiskCastTitle(): String = resolveTitle("netdisk_cast", "投网盘")
    fun fileCastTitle(): String = resolveTitle("file_cast", "投文档")
    fun wallpaperCastTitle(): String = resolveTitle("wallpaper_cast", "投壁纸")
    fun castUrlTitle(): String = resolveTitle("cast_url", "网址投屏")
    fun meetingCastTitle(): String = resolveTitle("meeting_cast", "会议投屏")
    fun phoneToPcTitle(): String = resolveTitle("phone_to_pc", "手机投电脑")
    fun websiteVideoTitle(): String = resolveTitle("website_video", "视频网站投屏")

    /**
     * Returns a display title, not an id; unknown ids come back unchanged. single_app_cast passes
     * a null package, so both matches fail and the result is always the default text.
     */
    fun resolveFeatureId(featureId: String): String =
        when (featureId) {
            "mirror_cast" -> mirrorCastTitle()
            "photo_cast" -> photoCastTitle()
            "app_cast" -> appCastTitle()
            "video_cast" -> videoCastTitle()
            "netdisk_cast" -> netdiskCastTitle()
            "file_cast" -> fileCastTitle()
            "wallpaper_cast" -> wallpaperCastTitle()
            "meeting_cast" -> meetingCastTitle()
            "cast_url" -> castUrlTitle()
            "share_screen" -> shareScreenTitle()
            "phone_to_pc" -> phoneToPcTitle()
            "website_video" -> websiteVideoTitle()
            "single_app_cast" -> appNameForPackage(null)
            else -> featureId
        }

    /** 按包名查找单应用投屏的名称：先查分组配置，再查首页入口，都没有时返回默认文案。 */
    fun appNameForPackage(packageName: String?): String {
        // Parses the ext of each type 12 row item; a parse error or a null packageName counts as
        // no match, so the search moves on.
        val rowNameMatch = rowConfigs.value
            .asSequence()
            .flatMap { it.rowInfo.asSequence() }
            .filter { it.type == 12 }
            .firstOrNull { item ->
                packageName != null &&
                    runCatching { GsonUtil.fromJson(item.ext, NewHotPlayDataBean::class.java)?.androidPackage == packageName }
                        .getOrDefault(false)
            }
            ?.name
            ?.takeIf { it.isNotBlank() }
        // A name from the row config wins over an entrance label for the same package.
        if (rowNameMatch != null) return rowNameMatch
        // Then checks single_app_cast entrances by parsing their resource richText the same way.
        val entranceNameMatch = entrances.value
            .asSequence()
            .filter { it.featureId == "single_app_cast" }
            .firstOrNull { item ->
                packageName != null &&
                    runCatching {
                        // A null richText becomes an empty string before parsing, and a parse
                        // failure is caught as no match.
                        val ext = item.resource.richText.orEmpty()
                        GsonUtil.fromJson(ext, NewHotPlayDataBean::class.java)?.androidPackage == packageName
                    }.getOrDefault(false)
            }
            ?.label
            ?.takeIf { it.isNotBlank() }
        // Returned when packageName is null or no item matches in either list.
        return entranceNameMatch ?: "投短剧"
    }

    /** 解析默认短剧应用配置；解析失败或缺少 androidPackage 时返回 null。 */
    fun defaultHotPlayData(): NewHotPlayDataBean? =
        runCatching { GsonUtil.fromJson(APP_CONFIG_JSON, NewHotPlayDataBean::class.java) }
            .getOrNull()
            ?.takeIf { !it.androidPackage.isNullOrBlank() }

    /**
     * Returns null for a blank value or a parse failure; failures are logged, and loadEntrances
     * treats null as empty.
     */
    private fun loadEntranceCache(): List<ResourceDataBaseBean>? =
        runCatching {
            val json = SpUtils.getString(HOME_ENTRANCE_CACHE_KEY, "")
            if (json.isNullOrBlank()) null else Gson().fromJson<List<ResourceDataBaseBean>>(
                json,
                object : TypeToken<List<ResourceDataBaseBean>>() {}.type,
            )
        }.onFailure {
            LePlayLog.w(TAG, "load cache failed: ${it.message}")
        }.getOrNull()

    /**
     * Never returns null: a blank value, a stored JSON null or a parse failure all give an empty
     * list.
     */
    private fun loadAllFeaturesCache(): List<RowConfig> =
        runCatching {
            val json = SpUtils.getString(ALL_FEATURES_CACHE_KEY, "")
            if (json.isNullOrBlank()) emptyList() else Gson().fromJson<List<RowConfig>>(
                json,
                object : TypeToken<List<RowConfig>>() {}.type,
            ).orEmpty()
        }.onFailure {
            LePlayLog.w(TAG, "load all-features cache failed: ${it.message}")
        }.getOrDefault(emptyList())

    /**
     * Removes itself on its first success, so each registration gives at most one refresh.
     */
    private val authListener =
        object : SDKManager.AuthStateListener {
            override fun onAuthSuccess() {
                SDKManager.getInstance().removeAuthStateListener(this)
                // Only acts when fetchAppEntrances deferred a request, and goes through refresh so
                // the need and network checks apply.
                if (authPending) {
                    authPending = false
                    refresh()
                }
            }
        }

    /** 把 responseType 映射为功能请求；0 / 8 / 10 没有对应功能。 */
    @JvmStatic
    fun featureRequestForType(type: Int): FeatureRequest? =
        when (type) {
            // all_features uses the constructor's default operation, like every type except 1, 3
            // and 12.
            99 -> FeatureRequest("all_features")
            // These types give null without a log; any other unknown type is logged below.
            0, 8, 10 -> null
            // Types 1, 3 and 12 ask for FeatureOperation.START.
            1 -> FeatureRequest("mirror_cast", FeatureOperation.START)
            2 -> FeatureRequest("photo_cast")
            3 -> FeatureRequest("share_screen", FeatureOperation.START)
            4 -> FeatureRequest("netdisk_cast")
            5 -> FeatureRequest("file_cast")
            6 -> FeatureRequest("cast_url")
            7 -> FeatureRequest("wallpaper_cast")
            9 -> FeatureRequest("meeting_cast")
            11 -> FeatureRequest("website_video")
            12 -> FeatureRequest("single_app_cast", FeatureOperation.START)
            13 -> FeatureRequest("video_cast")
            14 -> FeatureRequest("app_cast")
            15 -> FeatureRequest("phone_to_pc")
            else -> {
                LePlayLog.w(TAG, "unknown responseType=$type")
                null
            }
        }

    /** 同 [featureRequestForType]，有热播数据时附带为应用内容选择。 */
    @JvmStatic
    fun createRequestWithHotPlay(responseType: Int, hotPlayData: NewHotPlayDataBean?): FeatureRequest? {
        // Types with no feature give null, and no payload is built.
        val request = featureRequestForType(responseType) ?: return null
        if (hotPlayData == null) return request
        // Any type gets the payload when hotPlayData is present, not only type 12; the data is
        // passed on as its Gson JSON.
        return request.copy(payload = AppContentSelection(GsonUtil.toJson(hotPlayData)))
    }

    /**
     * The handler is read once here; while it is unset the request is only logged.
     */
    fun dispatchRequest(request: FeatureRequest) {
        requestHandler?.invoke(request)
            ?: LePlayLog.w(TAG, "feature request handler is not ready: ${request.logSummary()}")
    }

    /**
     * Builds the same resourceCode that jumpToResource uses by default; a null code yields the
     * text "null" after the comma.
     */
    fun jumpToEntrance(
        item: HomeEntranceItem,
        onAppFunction: (responseType: Int, hotPlayData: NewHotPlayDataBean?) -> Unit,
    ): Boolean = jumpToResource(
        item.resource,
        pageId = "home_page",
        resourceCode = "$APP_HOME_ENTRANCE_CODE,${item.resource.code}",
        onAppFunction = onAppFunction,
    )

    /** 通用跳转入口：未登录时先登录，登录后再跳转。 */
    @Exported
    fun jumpToResource(
        data: ResourceDataBaseBean,
        pageId: String = "home_page",
        resourceCode: String? = null,
        onAppFunction: (responseType: Int, hotPlayData: NewHotPlayDataBean?) -> Unit,
    ): Boolean {
        // While logged out, it schedules itself to run again after login and returns false now;
        // the rerun checks login again.
        if (!LegacyAuth.isLoggedIn()) {
            LegacyAuth.runIfLoggedIn {
                jumpToResource(data, pageId, resourceCode, onAppFunction)
            }
            return false
        }
        // The result comes from the helper; AppDataParser wraps the bean and onAppFunction for the
        // app-function path.
        return ResourceEventHelper.jumpByEventWithResult(
            data,
            pageId = pageId,
            resourceCode = resourceCode ?: "$APP_HOME_ENTRANCE_CODE,${data.code}",
            onAppFunction = AppDataParser(data, onAppFunction),
        )
    }

    /** 使用默认 resourceCode 的跳转。 */
    @Exported
    fun jumpToResourceOnPage(
        data: ResourceDataBaseBean,
        pageId: String,
        onAppFunction: (responseType: Int, hotPlayData: NewHotPlayDataBean?) -> Unit,
    ): Boolean = jumpToResource(data, pageId, onAppFunction = onAppFunction)

    /** 使用默认 pageId 与 resourceCode 的跳转。 */
    @Exported
    fun jumpToResourceDefault(
        data: ResourceDataBaseBean,
        onAppFunction: (responseType: Int, hotPlayData: NewHotPlayDataBean?) -> Unit,
    ): Boolean = jumpToResource(data, onAppFunction = onAppFunction)
}
