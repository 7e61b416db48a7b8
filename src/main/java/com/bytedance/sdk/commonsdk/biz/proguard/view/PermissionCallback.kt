package com.bytedance.sdk.commonsdk.biz.proguard.view

/** Receives whether the permission asked for was granted. */
fun interface PermissionCallback {
    fun onResult(granted: Boolean)
}
