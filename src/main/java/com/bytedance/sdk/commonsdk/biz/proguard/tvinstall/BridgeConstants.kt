package com.bytedance.sdk.commonsdk.biz.proguard.tvinstall

/** 日志 TAG */
private const val TAG = "TvInstallerBridge"
