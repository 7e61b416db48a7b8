/*
 * Gson model of a conversion reply: an integer code, optional data that carries task_id, and
 * optional result text.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.wps

import com.google.gson.annotations.SerializedName

data class ConvertResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: ConvertData?,
    @SerializedName("result")
    val result: String?
)
