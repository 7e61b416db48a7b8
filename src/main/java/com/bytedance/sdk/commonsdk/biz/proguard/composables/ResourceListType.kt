package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.google.gson.reflect.TypeToken
import com.hpplay.net.base.ResourceDataBaseBean

/**
 * Captures the generic Gson type for [List]<[ResourceDataBaseBean]> at compile time.
 */
class ResourceListType : TypeToken<List<ResourceDataBaseBean>>()
