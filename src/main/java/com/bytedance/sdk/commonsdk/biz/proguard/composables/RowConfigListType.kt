package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.google.gson.reflect.TypeToken
import com.hpplay.waterrabbit.bean.configui.RowConfig

/**
 * Captures the generic Gson type for [List]<[RowConfig]> at compile time.
 */
class RowConfigListType : TypeToken<List<RowConfig>>()
