/*
 * Supplies an empty string through a getter evaluated on each read.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.voice2

object EmptyText {
    val placeholderText: String
        get() = ""
}
