package com.bytedance.sdk.commonsdk.biz.proguard.event

/** The search page's content callbacks, under the name the cast listener uses. */
typealias IEventCallback = com.bytedance.sdk.commonsdk.biz.proguard.content.IEventCallback
