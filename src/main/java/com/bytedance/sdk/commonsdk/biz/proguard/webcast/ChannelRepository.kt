/*
 * Fetches the website channel configuration through CommonDataSource, turning the entry coded
 * DEFAULT_CONFIG_CODE into a default WebCastConfig and every other entry into a WebsiteTab, then
 * publishes both plus a success flag through StateFlows. fetchChannels defers itself until SDK
 * authentication succeeds, and an auth listener re-enters it. A login listener compares the
 * current user key with the last one; on change it bumps generation, clears published data and
 * fetches again. Each callback carries the generation it started under, so results from a previous
 * user are dropped.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.webcast

import com.google.gson.Gson
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.SpUtils
import com.hpplay.entity.UserInfoEntity
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 网站频道资源仓库
 *
 * 拉取 `app_website_channel` 后台配置并解析，
 * 结果经 [StateFlow][loading]/[channels]/[defaultConfig] 暴露给 UI 消费；
 * 登录态（token）变化后自动刷新。
 * 结构为：多个 Key（Tab）× 每个 Tab 下多个网站。
 *
 * ## 设计要点
 * - 双层防护：[fetching] 防重入，[generation] 丢弃用户变化前发起的请求回调
 */
object ChannelRepository {

    private const val LOG_TAG = "WebChannelRepo"
    private const val CHANNEL_CACHE_KEY = "app_website_channel"
    private const val ANONYMOUS_USER_KEY = "anonymous"
    private const val DEFAULT_CONFIG_CODE = "website_default_config"

    /**
     * True only after a successful fetch for the current user; fetchChannels returns early while
     * it is true, so a new fetch happens only after updateUserKey resets it.
     */
    private val _loading = MutableStateFlow(false)

    /** 是否已拉取成功 */
    val loading: StateFlow<Boolean> = _loading

    private val _defaultConfig = MutableStateFlow<WebCastConfig?>(null)

    /**
     * 默认 WebView 配置（从 key 为 DEFAULT_CONFIG_CODE 的条目解析）
     * null 表示后台未配置或解析失败
     */
    val defaultConfig: StateFlow<WebCastConfig?> = _defaultConfig

    private val _channels = MutableStateFlow<List<WebsiteTab>>(emptyList())

    /**
     * 分类列表
     */
    val channels: StateFlow<List<WebsiteTab>> = _channels

    private val gson = Gson()

    /**
     * Set while a request is in flight and cleared by either callback of the same generation or by
     * updateUserKey, so a failed fetch can be retried.
     */
    @Volatile
    private var fetching = false

    /** 拉取序号：用户变化自增。fetch 回调发现序号过期则丢弃，防旧账号写脏数据 */
    @Volatile
    private var generation = 0

    /** 上一次观察到的用户标识 */
    @Volatile
    private var userKey: String = userKeyOf()

    /** 登录/登出监听：用户标识变化后刷新 */
    private val loginListener = object : VerificationHelperFactory.LoginListener {
        override fun onLogin(userInfoEntity: UserInfoEntity?) {
            // Recomputes the key from stored preferences rather than from the entity, so a login
            // whose token is empty maps to ANONYMOUS_USER_KEY and causes no refresh if the key was
            // already anonymous.
            updateUserKey(userKeyOf())
        }

        override fun onLogout() {
            updateUserKey(ANONYMOUS_USER_KEY)
        }
    }

    init {
        VerificationHelperFactory.getInstance().setLoginListener(loginListener)
    }

    /** 用户标识（已登录时取 token；未登录或 token 为空时为 "anonymous"） */
    private fun userKeyOf(): String {
        val loggedIn = SpUtils.getBoolean("is_login", false)
        // A logged-in state with an empty stored token still yields ANONYMOUS_USER_KEY.
        val token = if (loggedIn) SpUtils.getString("token", "").ifEmpty { null } else null
        return token ?: ANONYMOUS_USER_KEY
    }

    /** 解析后台 richText 字段 JSON，返回全局 [WebCastConfig] 默认配置；解析失败返回 null */
    private fun parseDefaultConfig(item: ResourceDataBaseBean): WebCastConfig? {
        val richText = item.richText?.takeIf { it.isNotBlank() } ?: return null
        // Returns only the nested config object, so JSON with a populated website_list but no
        // config yields null.
        return runCatching { gson.fromJson(richText, WebsiteChannelConfig::class.java) }
            .onFailure { e -> LePlayLog.w(LOG_TAG, "parse defaultConfig fail(${item.code}): ${e.message}") }
            .getOrNull()?.config
    }

    /** 解析后台 richText 字段 JSON，过滤 url 或 title 为空的项；无有效项时返回 null */
    private fun parseChannel(item: ResourceDataBaseBean): WebsiteTab? {
        val richText = item.richText?.takeIf { it.isNotBlank() } ?: return null
        return runCatching { gson.fromJson(richText, WebsiteChannelConfig::class.java) }
            .onFailure { e -> LePlayLog.w(LOG_TAG, "parse richText fail(${item.code}): ${e.message}") }
            .getOrNull()?.let { config ->
                val validItems = config.websiteList.filter { it.url.isNotBlank() && it.title.isNotBlank() }
                // Example: items (url "a", title "A") and (url "", title "B") keep only the first;
                // a tab with code "news" and a blank title gets the title "news".
                if (validItems.isNotEmpty()) WebsiteTab(item.code ?: "", item.title?.takeIf { it.isNotBlank() } ?: item.code ?: "", validItems, config.config) else null
            }
    }

    /**
     * 用户标识变化时重置拉取状态与已有数据，并重新拉取。
     */
    @Synchronized
    private fun updateUserKey(newUserKey: String) {
        if (newUserKey == userKey) return
        LePlayLog.i(LOG_TAG, "user changed, refresh channels")
        userKey = newUserKey
        // Incrementing before the fetch below makes any callback from the previous user's request
        // fail its generation check.
        generation++
        fetching = false
        // Both flags must be reset because fetchChannels returns early while either is true.
        _loading.value = false
        _channels.value = emptyList()
        _defaultConfig.value = null
        fetchChannels()
    }

  // 以下为配置拉取与 SDK 就绪等待
    /** SDK 鉴权就绪的等待标记；就绪后 [WebsiteAuthStateCallback] 触发重拉 */
    @Volatile
    private var waitingAuth = false

    /** SDK 鉴权状态监听：就绪后重拉配置 */
    private val authListener = WebsiteAuthStateCallback()

    private class WebsiteAuthStateCallback : SDKManager.AuthStateListener {
        override fun onAuthSuccess() {
            SDKManager.getInstance().removeAuthStateListener(this)
            // Only fetches when a deferral is pending; a second invocation, such as the immediate
            // re-trigger in fetchChannels, sees waitingAuth false and does nothing.
            if (waitingAuth) {
                waitingAuth = false
                fetchChannels()
            }
        }
    }

    /** 从服务端拉取网站分类配置（异步） */
    fun fetchChannels() {
        if (_loading.value || fetching) return
        // SDK 未鉴权时先等待鉴权成功再拉取
        val sdk = SDKManager.getInstance()
        if (!sdk.isAuthSuccess()) {
            // Set before the second check, so a success arriving in between still finds
            // waitingAuth true when the listener runs.
            waitingAuth = true
            if (!sdk.isAuthSuccess()) {
                LePlayLog.i(LOG_TAG, "fetch wait sdk auth")
                sdk.addAuthStateListener(authListener)
                // 注册监听后若已鉴权成功则立即补触发一次
                if (sdk.isAuthSuccess()) authListener.onAuthSuccess()
                return
            }
            waitingAuth = false
        }
        fetching = true
        // Captured so the callback can detect a user change made while the request was in flight.
        val gen = generation
        CommonDataSource.getInstance().getAppResource(CHANNEL_CACHE_KEY, WebsiteChannelFetchCallback(gen))
    }

    private class WebsiteChannelFetchCallback(private val startGeneration: Int) : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
        override fun onFail(msg: String?) {
            if (startGeneration != generation) return  // 过期请求：用户已变化，丢弃
            fetching = false
            LePlayLog.w(LOG_TAG, "fetch fail: $msg")
        }

        override fun onSuccess(entity: AppReSourceDataBean?) {
            if (startGeneration != generation) return  // 过期请求：用户已变化，丢弃
            fetching = false
            // Set before parsing, so the flag turns true even when every entry fails to parse and
            // channels ends up empty.
            _loading.value = true
            val all = entity?.data ?: emptyList()
            // Only the first entry with the default code is used; if it fails to parse,
            // defaultConfig stays null.
            _defaultConfig.value = all.firstOrNull { it.code == DEFAULT_CONFIG_CODE }?.let { parseDefaultConfig(it) }
            val channelData = all.filter { it.code != DEFAULT_CONFIG_CODE }
            // Entries with blank richText, bad JSON or no valid websites are dropped, so channels
            // may be shorter than the server list.
            val parsed = channelData.mapNotNull { parseChannel(it) }
            LePlayLog.i(LOG_TAG, "fetch ok, tabs=${parsed.map { it.titleValue to it.websites.size }}, defaultCfg=${_defaultConfig.value != null}")
            _channels.value = parsed
        }
    }
}
