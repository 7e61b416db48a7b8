package com.bytedance.sdk.commonsdk.biz.proguard.doc

/**
 * 文档图片转换业务配置。
 *
 * 使用前请调用 [configure] 注入 AppID / AppKey。
 */
object DocImgConfig {

    const val DEFAULT_BASE_URL = "https://solution.wps.cn"

    /** 应用 ID。 */
    @Volatile
    var appId: String = ""
        private set

    /** 应用 Key。 */
    @Volatile
    var appKey: String = ""
        private set

    /**
     * WPS 开放平台 Base URL，默认 [DEFAULT_BASE_URL]。
     */
    @Volatile
    var baseUrl: String = DEFAULT_BASE_URL
        private set

    /** 外部可动态设置的 baseUrl */
    @Volatile var customBaseUrl: String = ""

    /** 是否已完成配置（appId 和 appKey 均非空）。 */
    val isConfigured: Boolean get() = appId.isNotEmpty() && appKey.isNotEmpty()

    /**
     * 注入业务配置。
     *
     * @param appId   WPS 开放平台应用 ID
     * @param appKey  WPS 开放平台应用 Key
     * @param baseUrl 自定义 Base URL，留空则使用默认地址 [DEFAULT_BASE_URL]。
     */
    fun configure(appId: String, appKey: String, baseUrl: String? = null) {
        // Both values are trimmed, so whitespace-only input leaves isConfigured false.
        this.appId = appId.trim()
        this.appKey = appKey.trim()
        // Trailing slashes are stripped, so "x/" becomes "x". Null, blank or slash-only input
        // falls back to DEFAULT_BASE_URL.
        this.baseUrl = baseUrl?.trim()?.trimEnd('/')?.takeIf { it.isNotEmpty() } ?: DEFAULT_BASE_URL
    }
}
