package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.hpplay.waterrabbit.bean.configui.RowConfig

/**
 * Maps [RowConfig] to its row items as a lazy sequence.
 */
internal val RowItemSequenceMapper = { rowConfig: RowConfig -> rowConfig.rowInfo.asSequence() }
