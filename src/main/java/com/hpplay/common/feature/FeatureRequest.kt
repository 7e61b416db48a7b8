/*
 * Pairs a non-blank feature id with an operation, which defaults to OPEN, and an optional payload.
 */
package com.hpplay.common.feature

/**
 * 功能请求：由 [featureId]、[operation] 和可选的 [payload] 组成。
 */
data class FeatureRequest(
	val featureId: String,
	val operation: FeatureOperation = FeatureOperation.OPEN,
	val payload: FeaturePayload? = null,
) {
	init {
		require(featureId.isNotBlank()) { "featureId must not be blank" }
	}

	/**
	 * Only the payload's simple class name is logged, never its contents; a null payload prints
	 * "none".
	 */
	fun logSummary(): String =
		"featureId=$featureId operation=$operation payload=${payload?.javaClass?.simpleName ?: "none"}"
}
