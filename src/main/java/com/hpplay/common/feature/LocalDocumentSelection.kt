/*
 * Carries a local document path as a payload; a blank path fails construction with
 * IllegalArgumentException.
 */
package com.hpplay.common.feature

/**
 * 本地文档路径。
 */
data class LocalDocumentSelection(
	val path: String,
) : FeaturePayload {
	init {
		require(path.isNotBlank()) { "document path must not be blank" }
	}
}
