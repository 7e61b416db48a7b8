/*
 * Function object that returns a DlnaDevice's displayName as a CharSequence.
 */
package com.rennevel.touping.voice

import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.DlnaDevice

internal object ItemNameMapper : (DlnaDevice) -> CharSequence {
    override fun invoke(it: DlnaDevice) = it.displayName
}
