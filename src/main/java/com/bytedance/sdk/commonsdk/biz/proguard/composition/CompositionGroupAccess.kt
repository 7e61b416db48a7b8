/*
 * Returns fixed defaults for group lookups: key and size are always 0 and data is always null.
 * findGroup defers to CompositionLookup, whose shown lookup returns null for any key. getKey,
 * getData and getSize only forward to the matching Of methods.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composition

import androidx.compose.runtime.tooling.CompositionGroup

/**
 * Default values for [CompositionGroup] lookups.
 */
object CompositionGroupAccess {

    @JvmStatic
    fun getKeyOf(group: CompositionGroup): Int {
        return 0
    }

    @JvmStatic
    fun getDataOf(group: CompositionGroup): Any? {
        return null
    }

    @JvmStatic
    fun getSizeOf(group: CompositionGroup): Int {
        return 0
    }

    @JvmStatic
    fun findGroup(group: CompositionGroup, key: Any): CompositionGroup? {
        return CompositionLookup.findGroup(group, key)
    }

    @JvmStatic
    fun getKey(group: CompositionGroup): Int {
        return getKeyOf(group)
    }

    @JvmStatic
    fun getData(group: CompositionGroup): Any? {
        return getDataOf(group)
    }

    @JvmStatic
    fun getSize(group: CompositionGroup): Int {
        return getSizeOf(group)
    }
}
