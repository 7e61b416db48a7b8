/*
 * Defines a handler that turns a CastEvent2 into a UiCommand, or returns null.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

interface VideoEventHandler {
    fun handle(event: CastEvent2): UiCommand?
}
