/*
 * Serves as a click callback for a picked ModelItem: it reports a movie_picker click event, then
 * stores the item through selectPickedItem.
 */
package com.hpplay.chatui.videocast

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.bytedance.sdk.commonsdk.biz.proguard.video.ModelItem

/** 影视选片卡点击：上报点击事件并记录选中的条目。 */
class MoviePickerClickHandler(
    private val platformPick: MutableState<ModelItem?>,
) : Function1<ModelItem, Unit> {
    override fun invoke(it: ModelItem) {
        // The report runs before selection, so the event is sent even if selectPickedItem throws.
        EventReporter.getInstance().report("movie_picker", "\u5f71\u89c6\u9009\u7247\u5361", "click", "click", null)
        selectPickedItem(platformPick, it)
    }
}
