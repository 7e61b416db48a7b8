/*
 * Shows a full-screen popup with a default animated guide image and then requests the
 * "mirror_popups" resource group. The entry with code CODE_CREATE_MEETING_UN_SUPPORT replaces the
 * image, rich guide text and title. The close button only dismisses. OK reports a button click,
 * dismisses, and opens the help H5 page with the upgrade-TV address and a localized title. Opening
 * the popup reports a card view event, and dismissal sets the window alpha back to 1, so the
 * context must be an Activity.
 */
package com.hpplay.waterrabbit.view.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.AppUrl
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.Utils
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.Glide4Helper
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.helper.DataReportHelper

/**
 * 不支持空间时的提示弹窗
 */
class UnSupportSpaceWindow(context: Context, msg: String?) : PopupWindow() {

    private var mContext: Context = context
    private val TAG = "ConfirmCreateMeetingSpaceWindow"
    /**
     * The only resource code read from the response; other entries are ignored.
     */
    private val CODE_CREATE_MEETING_UN_SUPPORT = "mirror_popups_unspeace"

    init {

        val contentView: View =
            LayoutInflater.from(context).inflate(R.layout.un_support_space_pop_layout, null)

        // 设置外部可点击
        this.isOutsideTouchable = true
        // 设置高和宽
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.isFocusable = true

        this.animationStyle = R.style.mypopwindow_anim_style

        // A non-null background lets the popup react to outside touches; ColorDrawable() has color
        // 0, so it stays transparent.
        this.setBackgroundDrawable(ColorDrawable())
        val closeIb = contentView.findViewById<ImageButton>(R.id.close_ib)!!
        closeIb.setOnClickListener {
            dismiss()
        }
        val okTv = contentView.findViewById<TextView>(R.id.ok_tv)!!

        // Reports the click (73, with page type 31) first, dismisses, then navigates to
        // "/app/HelpH5Activity" with h5title and h5url in the bundle.
        okTv.setOnClickListener {
            DataReportHelper.castButtonClickEvent(
                "cast_page",
                73,
                31
            )
            dismiss()
            val bundle = Bundle()
            // Reads the title through the application context from Utils, not mContext.
            bundle.putString("h5title", Utils.getContext().getString(R.string.how_to_update))
            bundle.putString("h5url", AppUrl.H5_UPGRADE_TV)
            ARouterUtils.navigation("/app/HelpH5Activity", bundle)
        }

        val unSupportSpaceTitleTv = contentView.findViewById<TextView>(R.id.un_support_title_tv)!!
        val guideTv = contentView.findViewById<TextView>(R.id.guide_tv)!!
        setContentView(contentView)

        // Shows a fixed image right away so something is visible while the request is pending; a
        // matching resource entry replaces it.
        val guidIv = contentView.findViewById<ImageView>(R.id.guide_iv)!!
        Glide4Helper.getInstance()
            .loadImageNormal(
                guidIv,
                "https://static.example/upload/20231103/87b03662a4076ace23b2dc34ca661ba6.gif"
            )

        requestDataRes(guidIv, unSupportSpaceTitleTv, guideTv)

        //设置弹窗消失监听
        setOnDismissListener {
            backgroundAlpha(1f)
        }

        // Card type "44" with page type 31, the same page type the OK click reports.
        DataReportBaseHelper.getInstance()
            .cardPageViewEvent(
                "cast_page",
                "cast_card",
                "44",
                null,
                null,
                31
            )
    }


    /**
     * Fills the image, the title and the HTML guide text from the matching resource entry; a
     * failure is only logged and the defaults stay.
     */
    private fun requestDataRes(iv: ImageView, tvTitle: TextView, tvRich: TextView) {
        CommonDataSource.getInstance().getAppResource(
            "mirror_popups",
            object : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
                override fun onFail(msg: String) {
                    LePlayLog.i(
                        TAG,
                        "requestDataRes,getAppResource onFail:$msg"
                    )
                }

                override fun onSuccess(bean: AppReSourceDataBean?) {
                    val data: List<ResourceDataBaseBean>? = bean?.data
                    // A null or empty list keeps the default image, title and guide text.
                    if (data == null || data.isEmpty()) {
                        return
                    }
                    // Every matching entry is applied in list order, so when the code repeats,
                    // later non-empty fields overwrite earlier ones.
                    data@ for (element in data) {
                        if (CODE_CREATE_MEETING_UN_SUPPORT == element.code) {
                            Glide4Helper.getInstance().loadImageNormal(iv, element.image)
                            if (!TextUtils.isEmpty(element.richText)) {
                                // Renders the rich text as styled HTML; an empty value keeps the
                                // layout's text.
                                tvRich.text = Html.fromHtml(element.richText)
                            }
                            if (!TextUtils.isEmpty(element.title)) {
                                tvTitle.text = element.title
                            }
                        }

                    }
                }
            })
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    fun backgroundAlpha(bgAlpha: Float) {
        // Throws ClassCastException if the context is not an Activity; the alpha applies to the
        // whole host window.
        val lp = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        (mContext as Activity).window.attributes = lp
    }

}
