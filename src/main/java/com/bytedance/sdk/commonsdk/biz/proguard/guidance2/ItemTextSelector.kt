/*
 * Maps a device item to its display name as text.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

object ItemTextSelector : (DeviceItem) -> CharSequence {
    override fun invoke(value: DeviceItem): CharSequence {
        return value.displayName
    }
}
