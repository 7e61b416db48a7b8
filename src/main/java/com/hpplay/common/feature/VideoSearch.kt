/*
 * Wraps a video search keyword as a feature payload and rejects blank keywords when constructed.
 */
package com.hpplay.common.feature

data class VideoSearch(val keyword: String) : FeaturePayload {
    init {
        require(keyword.isNotBlank()) { "video search keyword must not be blank" }
    }
}
