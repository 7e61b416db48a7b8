/*
 * Holds one selectable picture as a nullable id and URL, read through two getters.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

data class VerifyPictureBean(
        private val id: String?,
        private val picUrl: String?
) {
    fun getPictureId():String? {
        return id
    }
    fun getUrl(): String? {
        return picUrl
    }
}
