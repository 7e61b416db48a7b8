/*
 * Both functions ignore the transformation they are given: applySemantics does nothing, and
 * getKeyboardOptions returns null for every input.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.textinput

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Adds no semantics for the transformation.
fun applySemantics(transformation: InputTransformation, receiver: SemanticsPropertyReceiver) {}

fun getKeyboardOptions(transformation: InputTransformation): KeyboardOptions? = null
