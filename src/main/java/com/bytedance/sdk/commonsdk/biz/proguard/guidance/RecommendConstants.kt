/*
 * Holds the shared log tag, the hot and recommend endpoint URLs built from a base that
 * ServerAddress.of resolves, an app id, and SOURCE_LABELS, which maps source keys to display
 * names; a key missing from that map has no label.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance

import com.hpplay.common.manager.ServerAddress

/**
 * Used as the tag by fetch, fetchHot and both HTTP callbacks, so their log lines share one name.
 */
internal const val LOG_TAG = "VideoRecommendManager"

/** 接口根地址。 */
private val BASE_URL = ServerAddress.of("https://recommend-api.example")

/** 热搜接口地址。 */
public val HOT_URL: String = "$BASE_URL/api/search/hot"

/** 推荐接口地址。 */
public val RECOMMEND_URL: String = "$BASE_URL/api/search/recommend"

/** App 标识，按需替换。 */
private val APP_ID = "YOUR_APP_ID"

/**
 * source 字段名 → 中文品牌名映射。
 */
public val SOURCE_LABELS: Map<String, String> = mapOf(
    "tencent"  to "腾讯视频",
    "iqiyi"    to "爱奇艺",
    "youku"    to "优酷",
    "bilibili" to "哔哩哔哩",
    "mgtv"     to "芒果TV",
    "migu"     to "咪咕视频",
    "sohu"     to "搜狐视频",
    "letv"     to "乐视TV",
    "pptv"     to "PPTV",
    "douban"   to "豆瓣",
    "short_hg" to "红果",
    "kuaikaw"  to "河马",
    "vip1905"  to "1905电影",
    "ysp"      to "央视频",
    "fengxing" to "风行网",
    "hjtv"     to "韩剧TV",
    "rrsp"     to "人人",
    "tangdou"  to "糖豆",
    "dym"      to "西瓜",
    "ukids"    to "小小优趣",
    "babybus"  to "宝宝巴士",
    "wasu"     to "华数TV",
)
