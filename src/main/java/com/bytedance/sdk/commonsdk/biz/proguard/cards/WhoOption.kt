/*
 * Pairs a display label with the scam flag that SelectWhoAction reports when the option is chosen.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

data class WhoOption(val label: String, val scam: Boolean)
