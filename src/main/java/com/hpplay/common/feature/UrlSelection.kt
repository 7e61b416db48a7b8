/*
 * Feature payload of a single URL that must contain non-whitespace text.
 */
package com.hpplay.common.feature

data class UrlSelection(
    val url: String,
) : FeaturePayload {
    init {
        require(url.isNotBlank()) { "url must not be blank" }
    }
}
