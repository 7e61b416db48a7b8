package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.hpplay.waterrabbit.bean.configui.RowConfig

/**
 * Flattens each [RowConfig] into a sequence of its row items.
 */
internal val RowItemsFlattener = { rowConfig: RowConfig -> rowConfig.rowInfo.asSequence() }
