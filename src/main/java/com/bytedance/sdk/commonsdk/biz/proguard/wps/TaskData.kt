/*
 * Gson model of one task's state. status, progress, result and message map to JSON keys of the
 * same names, and toString prints all four.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.wps

import com.google.gson.annotations.SerializedName

data class TaskData(
    @SerializedName("status") val status: String?,
    @SerializedName("progress") val progress: Int,
    @SerializedName("result") val result: TaskResult?,
    @SerializedName("message") val message: String?
) {
    override fun toString(): String {
        return "TaskData(status=$status, progress=$progress, result=$result, message=$message)"
    }
}
