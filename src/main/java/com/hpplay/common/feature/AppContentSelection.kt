/*
 * Wraps serialized app content as a feature payload, rejecting blank strings at construction.
 */
package com.hpplay.common.feature

/**
 * 序列化后的 App 内容。
 */
data class AppContentSelection(
	val serializedContent: String,
) : FeaturePayload {
	init {
		require(serializedContent.isNotBlank()) {
			"serialized app content must not be blank"
		}
	}
}
