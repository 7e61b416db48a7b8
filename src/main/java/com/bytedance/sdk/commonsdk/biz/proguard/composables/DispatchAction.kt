/*
 * Packs a resource, key, title and callback into a no-argument function that, when invoked,
 * forwards them unchanged to HomeFeatureMenu.jumpToResource.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean

class DispatchAction(
    private val resource: ResourceDataBaseBean,
    private val key: String,
    private val title: String?,
    private val callback: (Int, NewHotPlayDataBean?) -> Unit
) : () -> Unit {

    override fun invoke() {
        HomeFeatureMenu.jumpToResource(resource, key, title, callback)
    }
}
