package com.bytedance.sdk.commonsdk.biz.proguard.startup

/** Does nothing. */
fun warmUp() {
}
