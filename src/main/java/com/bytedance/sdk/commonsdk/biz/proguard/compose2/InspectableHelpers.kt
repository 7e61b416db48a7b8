package com.bytedance.sdk.commonsdk.biz.proguard.compose2

import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.platform.ValueElement

/**
 * Returns the sequence of the name and values that are explicitly set by the component
 * being inspected; empty by default.
 */
val InspectableValue.inspectableElements: Sequence<ValueElement>
    get() = emptySequence()

/**
 * Returns a name for displaying this node; `null` by default.
 */
val InspectableValue.nameFallback: String?
    get() = null

/**
 * Returns a value associated with this node; `null` by default.
 */
val InspectableValue.valueOverride: Any?
    get() = null
