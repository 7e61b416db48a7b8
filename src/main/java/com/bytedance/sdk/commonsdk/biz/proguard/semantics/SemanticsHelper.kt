/*
 * Extension functions give a SemanticsModifier combining, predicate and fold operations by handing
 * the receiver unchanged to ModifierLocalModifierHelper or ModifierLocalTraversal, plus an id that
 * is always -1.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.semantics

import androidx.compose.ui.Modifier
import com.bytedance.sdk.commonsdk.biz.proguard.modifier.ModifierLocalModifierHelper
import com.bytedance.sdk.commonsdk.biz.proguard.modifier.ModifierLocalTraversal
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * Passes the receiver first and other second to combine and returns its result as is.
 */
fun androidx.compose.ui.semantics.SemanticsModifier.mergeWith(other: Modifier): Modifier {
    return ModifierLocalModifierHelper.combine(this, other)
}

// A semantics modifier carries no id by default.
fun androidx.compose.ui.semantics.SemanticsModifier.unsetId(): Int {
    return -1
}

fun androidx.compose.ui.semantics.SemanticsModifier.anyAction(block: Function1<*, *>): Boolean {
    return ModifierLocalTraversal.any(this, block)
}

fun androidx.compose.ui.semantics.SemanticsModifier.allActions(block: Function1<*, *>): Boolean {
    return ModifierLocalTraversal.all(this, block)
}

/**
 * initial is forwarded as the starting accumulator together with the operation.
 */
fun androidx.compose.ui.semantics.SemanticsModifier.foldSemantics(
    initial: Any?,
    operation: Function2<*, *, *>
): Any? {
    return ModifierLocalTraversal.fold(this, initial, operation)
}

fun androidx.compose.ui.semantics.SemanticsModifier.foldRightSemantics(
    initial: Any?,
    operation: Function2<*, *, *>
): Any? {
    return ModifierLocalTraversal.foldRight(this, initial, operation)
}

/**
 * Delegates to unsetId, so every call yields -1 whatever the modifier holds.
 */
fun androidx.compose.ui.semantics.SemanticsModifier.getId(): Int {
    return unsetId()
}
