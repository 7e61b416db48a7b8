/*
 * Declares methods taking a string key with one or two Long values.
 */
package com.tencent.bugly.proguard

interface bk {
    fun a(key: String, value: Long)

    fun a(key: String, value: Long, value2: Long)
}
