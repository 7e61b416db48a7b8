/*
 * Returns the page count as the outer list's size, ignoring how many items each page holds.
 */
package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.video.ModelItem

internal class PageCountProvider(
    private val pages: List<List<ModelItem>>,
) : () -> Int {
    override fun invoke(): Int {
        return pages.size
    }
}
