/*
 * Gson model holding the optional images list; toString prints it through each ImageInfo's own
 * toString.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.wps

import com.google.gson.annotations.SerializedName

data class TaskResult(
    @SerializedName("images") val images: List<ImageInfo>?
) {
    override fun toString(): String {
        return "TaskResult(images=$images)"
    }
}
