package com.bytedance.sdk.commonsdk.biz.proguard.composition

import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.runtime.tooling.CompositionGroup

object CompositionLookup {

    /**
     * Default lookup: no group is found for the given key.
     */
    @JvmStatic
    fun findGroup(data: CompositionData, key: Any): CompositionGroup? {
        // Always returns null, so every caller must handle a missing group.
        return null
    }
}
