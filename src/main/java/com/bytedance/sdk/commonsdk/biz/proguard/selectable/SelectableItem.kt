/*
 * Mutable record that pairs a source id and a name with a checked flag.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.selectable

class SelectableItem(
    var sourceId: Int,
    var name: String,
    var isCheck: Boolean
)
