/*
 * Adds extension functions on ModifierLocalProvider that pass the receiver straight to
 * ModifierLocalTraversal (any, all, foldIn, foldOut) or to ModifierLocalModifierHelper.then. They
 * add no logic of their own, so each result is whatever that helper returns.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.modifierlocal

import androidx.compose.ui.Modifier
import androidx.compose.ui.modifier.ModifierLocalProvider

import com.bytedance.sdk.commonsdk.biz.proguard.modifier.ModifierLocalModifierHelper
import com.bytedance.sdk.commonsdk.biz.proguard.modifier.ModifierLocalTraversal

/**
 * Declares no members; the functions below are top-level.
 */
class ModifierLocalUtil

fun <T> ModifierLocalProvider<T>.anyLocal(predicate: (T) -> Boolean): Boolean =
    ModifierLocalTraversal.any(this@anyLocal, predicate)

fun <T> ModifierLocalProvider<T>.allLocal(predicate: (T) -> Boolean): Boolean =
    ModifierLocalTraversal.all(this@allLocal, predicate)

fun <T, R> ModifierLocalProvider<T>.foldInLocal(initial: R, operation: (R, T) -> R): R =
    ModifierLocalTraversal.foldIn(this@foldInLocal, initial, operation)

fun <T, R> ModifierLocalProvider<T>.foldOutLocal(initial: R, operation: (R, T) -> R): R =
    ModifierLocalTraversal.foldOut(this@foldOutLocal, initial, operation)

fun <T> ModifierLocalProvider<T>.chainLocal(modifier: Modifier): Modifier =
    ModifierLocalModifierHelper.then(this, modifier)
