/*
 * Three possible push-rights decisions: original, compress or stop.
 */
package com.hpplay.chatui.member

enum class PushRightsDecision {
    ORIGINAL,
    COMPRESS,
    STOP,
}
