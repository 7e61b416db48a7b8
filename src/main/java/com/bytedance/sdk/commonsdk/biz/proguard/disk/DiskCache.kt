package com.bytedance.sdk.commonsdk.biz.proguard.disk

/** Coil's disk cache of fetched images (served). */
typealias DiskCache = coil.disk.DiskCache
