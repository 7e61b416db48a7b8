/*
 * Function object that returns a WiFiNetworkLite's networkName as a CharSequence.
 */
package com.rennevel.touping.voice

import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.WiFiNetworkLite

internal object ItemTextMapper : (WiFiNetworkLite) -> CharSequence {
    override fun invoke(it: WiFiNetworkLite) = it.networkName
}
