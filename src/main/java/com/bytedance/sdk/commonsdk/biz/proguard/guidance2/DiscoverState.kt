/*
 * Models discovery status as three singleton states plus Unknown, which carries a message.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

sealed class DiscoverState {
    object Idle : DiscoverState()
    object Ready : DiscoverState()
    object Busy : DiscoverState()
    data class Unknown(val message: String) : DiscoverState()
}
