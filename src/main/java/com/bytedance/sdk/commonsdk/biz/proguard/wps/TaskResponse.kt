/*
 * Gson model of a response envelope holding a numeric code and an optional TaskData under the data
 * key.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.wps

import com.google.gson.annotations.SerializedName

data class TaskResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("data") val data: TaskData?
) {
    override fun toString(): String {
        return "TaskResponse(code=$code, data=$data)"
    }
}
