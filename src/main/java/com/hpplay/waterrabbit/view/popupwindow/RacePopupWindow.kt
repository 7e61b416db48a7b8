/*
 * Shows a full-screen guide popup with a close button, an OK button, a guide image, a title and
 * rich text. Construction inflates the layout, wires the buttons, loads a default image and then
 * asks the server for content that may replace the image and texts. Any dismissal restores the
 * host window's alpha and calls RaceHelper's cancel. The OK button reports a click and then
 * notifies the optional callback before dismissing.
 */
package com.hpplay.waterrabbit.view.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.Glide4Helper
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.RaceHelper

class RacePopupWindow(context: Context) : PopupWindow() {

    /**
     * Only resource items whose code equals this value are applied to the popup.
     */
    private val RACE_CODE = "mirror_popups_occupy"
    private val TAG = "RacePopupWindow"

    /**
     * backgroundAlpha casts this to Activity, so the popup must be built with an Activity context.
     */
    private var mContext = context
    init {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.race_pop_layout, null)

        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        // A non-null background lets outside touches dismiss the popup on older platform versions.
        setBackgroundDrawable(ColorDrawable())
        isFocusable = true
        animationStyle = R.style.mypopwindow_anim_style
        view.findViewById<ImageButton>(R.id.close_ib)!!.setOnClickListener {
            dismiss()
        }

        // The click is reported before the callback runs, and dismiss() afterwards also fires the
        // dismiss listener below.
        view.findViewById<TextView>(R.id.ok_tv)!!.setOnClickListener {
            DataReportHelper.castButtonClickEvent("cast_page", 71, "1")
            callback?.onOk()
            dismiss()
        }

        contentView = view
        val guide_iv = view.findViewById<ImageView>(R.id.guide_iv)
        // This default image shows until a matching server item, if any, loads its own image.
        Glide4Helper.getInstance().loadImageNormal(guide_iv, "https://media.example/upload/20231103/ec5c8ccc4a41d6e98c4cbed758e388b2.gif")
        val race_pop_title = view.findViewById<TextView>(R.id.race_pop_title)
        val guide_tv = view.findViewById<TextView>(R.id.guide_tv)
        requestDataRes(guide_iv, race_pop_title,guide_tv)

        // Runs on every dismissal path, including close, OK and an outside touch.
        setOnDismissListener {
            backgroundAlpha(1f)
            RaceHelper.mInstance.cancel()
        }

        DataReportBaseHelper.getInstance().cardPageViewEvent("cast_page","cast_card",42,null,null,"1")
    }

    // Replaces the default guide image and texts with the server-configured resource for RACE_CODE
    private fun requestDataRes(iv: ImageView, tvTitle: TextView,tvRich: TextView) {
         // The request is asynchronous. Every item with a matching code is applied in turn, so the
         // last match wins. An empty title or rich text keeps the current text, while a match's
         // image is always loaded.
         CommonDataSource.getInstance().getAppResource("mirror_popups", object :
                AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
                override fun onSuccess(data: AppReSourceDataBean?) {
                    // A null response or a null list leaves the default content in place.
                    if (data?.data == null) {
                        return
                    }
                    if (data.data.size != 0) {
                        for (dataBean in data.data) {
                            if (RACE_CODE.equals(dataBean.code)) {
                                Glide4Helper.getInstance().loadImageNormal(iv, dataBean.image)
                                if (!TextUtils.isEmpty(dataBean.richText)) {
                                    tvRich.text = Html.fromHtml(dataBean.richText)
                                }
                                if (!TextUtils.isEmpty(dataBean.title)) {
                                    tvTitle.text = dataBean.title
                                }
                            }
                        }
                    }
                }

                override fun onFail(msg: String) {
                    LePlayLog.i(TAG, "requestDataRes,getAppResource onFail:$msg")
                }
            })
    }


    /**
     * Sets the host window's alpha, where 1f is fully opaque. The dismiss listener uses this to
     * undo any dimming.
     */
    fun backgroundAlpha(bgAlpha: Float) {
        val lp = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha
        (mContext as Activity).window.attributes = lp
    }

    /**
     * When this is null, OK still reports the click and dismisses the popup.
     */
    var callback: RacePopupWindowCallback? = null

    interface RacePopupWindowCallback{
        fun onOk()
    }
}
