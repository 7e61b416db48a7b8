/*
 * Immutable record of one degrade check: whether it hit, the seconds remaining, and the check time
 * in milliseconds.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

data class MirrorDegradeState(
    val degradeHit: Boolean,
    val remainSecondsAtCheck: Int,
    val checkedAtMs: Long,
)
