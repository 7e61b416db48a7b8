/*
 * Keeps one lazily created, synchronized shared instance holding a mutable list of cast records
 * and a single callback that forwards an integer command with an optional payload.
 */
package com.hpplay.externalscreen.repository

import com.bytedance.sdk.commonsdk.biz.proguard.cast.CastRecord

/**
 * 投屏页和外屏页的公用数据
 */
class DocExternalDataCenter private constructor() {
    companion object {
        val SHOW_PRE_NEXT = 1
        val PAGE_END = 2
        val FILE_NAME = 3

        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DocExternalDataCenter()
        }
    }

    // 文档文件List
    var castFileList: MutableList<CastRecord> = mutableListOf()
    private lateinit var simpleCallback: ((Int, Any?) -> Unit)


    fun registerSimpleCallback(callback: (Int, Any?) -> Unit) {
        this.simpleCallback = callback
    }


    /**
     * Needs registerSimpleCallback first, since reading an unset lateinit callback throws; each
     * registration replaces the previous one.
     */
    fun notifySimple(cmd: Int, option: Any?) {
        this.simpleCallback(cmd, option)
    }

    fun recycle() {
        castFileList.clear()
    }

}
