/*
 * Holds a text check result; each field defaults to null when omitted.
 */
package com.hpplay.waterrabbit.bean

data class TextCensorResult(
    val valid: Boolean? = null,
    val sensitivewords: String? = null,
    val afterFilteringText: String? = null
)
