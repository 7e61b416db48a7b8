package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.hpplay.net.base.ResourceDataBaseBean

/**
 * 首页入口项的数据。
 *
 * @property id              入口 id
 * @property featureId       对应的功能 id，可为空
 * @property label           展示文案
 * @property testTag         测试定位标签
 * @property iconUrl         图标地址
 * @property fallbackIconRes 本地兜底图标资源
 * @property resource        入口对应的资源数据
 */
data class HomeEntranceItem(
    val id: String,
    val featureId: String?,
    val label: String,
    val testTag: String,
    val iconUrl: String,
    val fallbackIconRes: Int,
    val resource: ResourceDataBaseBean,
)
