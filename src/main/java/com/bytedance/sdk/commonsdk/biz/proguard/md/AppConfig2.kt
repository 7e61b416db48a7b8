package com.bytedance.sdk.commonsdk.biz.proguard.md

import com.hpplay.common.AppUrl

/**
 * Address of the TV app install guides (brands and their steps) on the api host.
 */
object AppConfig2 {
    @JvmStatic
    fun getInstallGuideUrl(): String = "${AppUrl.BASE_URL_LOCAL}/api/tv-install-guide"
}
