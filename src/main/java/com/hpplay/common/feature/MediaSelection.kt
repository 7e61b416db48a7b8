/*
 * Feature payload of one or more item strings; an empty list throws IllegalArgumentException.
 */
package com.hpplay.common.feature

data class MediaSelection(
    val items: List<String>,
    val forceMirror: Boolean = false,
) : FeaturePayload {
    init {
        require(items.isNotEmpty()) { "media selection must not be empty" }
    }
}
