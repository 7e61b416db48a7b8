/*
 * Carries one video entry and the platform that opens it as a feature payload; most fields default
 * to empty or zero.
 */
package com.hpplay.common.feature

data class VideoContentSelection(
    val id: Int = 0,
    val title: String,
    val poster: String,
    val description: String = "",
    val year: String = "",
    val rating: String = "",
    val tags: List<String> = emptyList(),
    val ratingCount: Int = 0,
    val badgeType: String = "",
    val platformSite: String,
    val platformName: String,
    val platformScheme: String,
    val platformWebUrl: String = "",
    val platformIconUrl: String = ""
) : FeaturePayload {
    /**
     * Blank means empty or whitespace only, so a title of " " throws IllegalArgumentException
     * during construction.
     */
    init {
        require(title.isNotBlank()) { "video title must not be blank" }
        require(platformSite.isNotBlank()) { "video platform site must not be blank" }
    }
}
