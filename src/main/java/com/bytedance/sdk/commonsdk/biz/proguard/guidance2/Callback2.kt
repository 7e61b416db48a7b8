/*
 * Declares a single no-argument callback, invoked through call().
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

interface Callback2 {
    fun call()
}
