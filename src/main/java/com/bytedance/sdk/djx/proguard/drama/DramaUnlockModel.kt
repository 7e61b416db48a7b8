/*
 * Immutable value pairing an integer lockSet with a list of unlock indices.
 */
package com.bytedance.sdk.djx.proguard.drama

internal data class DramaUnlockModel(val lockSet:Int, val unlockIndexList:List<Int>)
