package com.bytedance.sdk.commonsdk.biz.proguard.castfile

/**
 * 文档外屏的投屏文件记录，见 [com.bytedance.sdk.commonsdk.biz.proguard.cast.CastRecord]。
 */
open class CastRecord(
    name: String?,
    path: String?,
    createDate: Long = System.currentTimeMillis(),
) : com.bytedance.sdk.commonsdk.biz.proguard.cast.CastRecord(name, path, createDate)
