package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.hpplay.waterrabbit.bean.configui.RowItem

/**
 * Matches only APP-type entries in [RowItem] (type 12).
 */
internal val ItemTypeFilter = { item: RowItem -> item.type == 12 }
