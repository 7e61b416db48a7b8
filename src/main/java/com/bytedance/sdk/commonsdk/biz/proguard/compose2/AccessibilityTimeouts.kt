package com.bytedance.sdk.commonsdk.biz.proguard.compose2

import androidx.compose.ui.platform.AccessibilityManager

// Resolves to the member function; omitted flags default to false.
fun AccessibilityManager.calculateRecommendedTimeoutMillis(originalTimeoutMillis: Long, containsIcons: Boolean = false, containsText: Boolean = false, containsControls: Boolean = false): Long {
    // Arguments pass through unchanged, so the timeout is exactly what the manager computes.
    return this.calculateRecommendedTimeoutMillis(originalTimeoutMillis, containsIcons, containsText, containsControls)
}
