/*
 * Holds one file record whose casting flag is plain mutable state on the instance, false at
 * creation. Name and path may be null, and createDate defaults to construction time in epoch
 * milliseconds.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast

/**
 * 一条投屏文件记录：文件名、路径、投屏时间，以及是否为当前在电视上投放的文件。
 * 文件列表中“选中”的一项就是正在投的一项。
 */
open class CastRecord(
    val name: String?,
    val path: String?,
    val createDate: Long = System.currentTimeMillis(),
) {
    private var casting = false

    fun getFileName(): String? = name

    fun isCasting(): Boolean = casting

    fun setSelected(selected: Boolean) {
        casting = selected
    }
}
