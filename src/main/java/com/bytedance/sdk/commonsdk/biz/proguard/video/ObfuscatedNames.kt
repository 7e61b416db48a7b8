package com.bytedance.sdk.commonsdk.biz.proguard.video

/** The video card's item and platform under the short names the video-cast sheet uses. */
typealias b = ModelItem

typealias c = PlatformInfo
