/*
 * Shows a full-screen popup that confirms creating a meeting space and shows a guide image, title
 * and rich text. A default guide image loads at once. The "mirror_popups" resource list is then
 * requested, and the entry whose code matches CODE_CREATE_MEETING replaces the image and, when
 * they are non-empty, the title and text. Opening the popup reports a card view event. OK reports
 * a click, dismisses and notifies the listener; close only dismisses, and every dismissal restores
 * the host window's alpha to 1.
 */
package com.hpplay.waterrabbit.view.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.Glide4Helper
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.helper.DataReportHelper

/**
 *  Description:创建会场弹窗
 */
class ConfirmCreateMeetingSpaceWindow(context: Context) : PopupWindow() {

    private val mContext = context
    private var mConfirmCreateMeetingSpaceWindowListener: ConfirmCreateMeetingSpaceWindowListener? =
        null
    private val TAG = "ConfirmCreateMeetingSpaceWindow"
    /**
     * Only fetched entries with this code are used; entries with any other code are ignored.
     */
    private val CODE_CREATE_MEETING = "mirror_popups_choose"

    init {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.confirm_create_meeting_space_layout, null)
        height = RelativeLayout.LayoutParams.MATCH_PARENT
        width = RelativeLayout.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = R.style.mypopwindow_anim_style
        // A ColorDrawable with no argument is fully transparent.
        setBackgroundDrawable(ColorDrawable())
        contentView.findViewById<ImageButton>(R.id.close_ib)!!.setOnClickListener {
            dismiss()
        }
        // The click is reported and the popup dismissed before onOk runs, so the listener is
        // called after the close has started.
        contentView.findViewById<TextView>(R.id.ok_tv)!!.setOnClickListener {
            DataReportHelper
                .castButtonClickEvent("cast_page", 72, 31)
            dismiss()
            mConfirmCreateMeetingSpaceWindowListener?.onOk()
        }
        val guideIv = contentView.findViewById<ImageView>(R.id.guide_iv)!!
        // A fixed image is shown straight away so the popup is not blank while the resource
        // request is pending.
        Glide4Helper.getInstance().loadImageNormal(
            guideIv, "https://assets.example/upload/20231103/ec5c8ccc4a41d6e98c4cbed758e388b2.gif"
        )
        val createMeetingTitle = contentView.findViewById<TextView>(R.id.create_meeting_pop_title)!!
        val guideTv = contentView.findViewById<TextView>(R.id.guide_tv)!!
        // The views change only if the request succeeds with a matching entry; on failure the
        // defaults stay and the message is only logged.
        requestDataRes(guideIv, createMeetingTitle, guideTv)
        setOnDismissListener {
            backgroundAlpha(1f)
        }
        DataReportBaseHelper.getInstance().cardPageViewEvent("cast_page", "cast_card", "43", null, null, 31)
        setContentView(contentView)
    }

    /**
     * The views arrive as parameters and are filled inside the callback; nothing is returned and
     * no state is kept in the popup.
     */
    private fun requestDataRes(iv: ImageView, tvTitle: TextView, tvRich: TextView) {
        CommonDataSource.getInstance()
            .getAppResource("mirror_popups", object : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
                override fun onFail(msg: String) {
                    LePlayLog.i(TAG, "requestDataRes,getAppResource onFail:$msg")
                }

                override fun onSuccess(bean: AppReSourceDataBean?) {
                    if (bean?.data == null || bean.data.size == 0) {
                        return
                    }
                    // The loop does not stop at the first match, so with duplicate codes the last
                    // match sets the image, and the title and text keep the last non-empty value.
                    for (mBean in bean.data) {
                        if (CODE_CREATE_MEETING == mBean.code) {
                            Glide4Helper.getInstance().loadImageNormal(
                                iv, mBean.image
                            )
                            // Empty rich text leaves the layout's text in place; other text is
                            // parsed as HTML.
                            if (!TextUtils.isEmpty(mBean.richText)) {
                                tvRich.text = Html.fromHtml(mBean.richText)
                            }
                            if (!TextUtils.isEmpty(mBean.title)) {
                                tvTitle.text = mBean.title
                            }
                        }
                    }
                }
            })
    }

    /**
     * Reads the window attributes, sets alpha and assigns them back so the change takes effect; a
     * non-Activity context throws ClassCastException.
     */
    fun backgroundAlpha(bgAlpha: Float) {
        val lp = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        (mContext as Activity).window.attributes = lp
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setConfirmCreateMeetingSpaceWindowListener(listener: ConfirmCreateMeetingSpaceWindowListener) {
        mConfirmCreateMeetingSpaceWindowListener = listener
    }

    interface ConfirmCreateMeetingSpaceWindowListener {
        fun onOk()
    }
}
