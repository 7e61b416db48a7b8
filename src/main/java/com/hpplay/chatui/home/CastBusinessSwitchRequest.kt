/*
 * Carries a request to switch from the current cast feature to a target feature.
 */
package com.hpplay.chatui.home

import com.hpplay.common.feature.FeatureRequest

 data class CastBusinessSwitchRequest(
    val current: CastFeatureType,
    val target: CastFeatureType,
    val targetRequest: FeatureRequest,
    val confirmOverride: (() -> Unit)? = null,
    val messageOverride: String? = null
)
