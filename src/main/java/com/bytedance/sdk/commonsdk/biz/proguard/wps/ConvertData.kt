/*
 * Gson model for the task_id JSON field, which is null when the field is absent.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.wps

import com.google.gson.annotations.SerializedName

data class ConvertData(
    @SerializedName("task_id")
    val task_id: String?
)
