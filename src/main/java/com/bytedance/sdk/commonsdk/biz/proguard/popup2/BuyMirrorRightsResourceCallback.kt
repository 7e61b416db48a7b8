/*
 * Fills the mirror purchase popup once its resource request answers. onSuccess hands the bean to
 * fill through a post on the VIP view. fill applies the item with code "mirror_vip_popuo" to the
 * title, description and image, and arms the VIP button to pay and close. On failure only a log
 * line is written, so the layout's own texts and image stay.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup2

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.helper.Glide4Helper
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.datasource.AbstractDataSource

class BuyMirrorRightsResourceCallback(
    private val vipTextView: TextView,
    private val titleTextView: TextView,
    private val descTextView: TextView,
    private val imageView: ImageView,
    private val popup: BuyMirrorRightsPopupWindow
) :
    AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {

    override fun onSuccess(entity: AppReSourceDataBean) {
        // The answer arrives on the request's worker thread; the views are filled on the main thread.
        vipTextView.post { fill(entity) }
    }

    private fun fill(entity: AppReSourceDataBean) {
        entity.data.forEach {
            // Every matching item is applied in turn, so with duplicates the last one wins. With
            // no match the views keep their layout values and this callback attaches no click
            // listener.
            if (it.code == "mirror_vip_popuo") {
                if (!TextUtils.isEmpty(it.title)) {
                    vipTextView.text = it.title
                    // The same title goes to both the VIP button and the heading; an empty or null
                    // title leaves both unchanged.
                    titleTextView.text = it.title
                }
                if (!TextUtils.isEmpty(it.richText)) {
                    descTextView.text = Html.fromHtml(it.richText)
                }
                vipTextView.setOnClickListener {
                    // Inside this listener it is the clicked view, which shadows the data item;
                    // payment starts before the popup is dismissed.
                    onVipButtonClick(popup, it)
                }
                Glide4Helper.getInstance().loadImageNormal(imageView, it.image)
            }
        }
    }

    override fun onFail(msg: String) {
        LePlayLog.i(popup.popupTag, "getResource onFail:$msg")

    }

    private fun onVipButtonClick(popup: BuyMirrorRightsPopupWindow, view: View) {
        popup.startPayment()
        popup.dismiss()
    }
}
