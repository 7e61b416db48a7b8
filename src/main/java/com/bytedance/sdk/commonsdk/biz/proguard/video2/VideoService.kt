/*
 * Contract for casting video: a callback-based access check, program or product casting per user,
 * init state and release.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.video2

interface VideoService {
    fun checkAccess(
        uid: String,
        utype: String,
        callback: (Boolean) -> Unit
    )

    fun castProgram(uid: String, utype: String, programCode: String)

    fun castProduct(uid: String, utype: String, productCode: String, programCode: String)

    fun isInitialized(): Boolean

    fun release()
}
