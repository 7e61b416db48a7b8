/*
 * Shows a full-screen guide popup whose image and title come from the "app_meeting_guide_popup"
 * resource group, and mCanDoReplace decides which resource entry is used. The constructor inflates
 * the layout, wires the close, OK and "don't remind" controls, starts the resource request and
 * reports one card view event. Each user action reports a result event through
 * cardPageViewEventResult: 1 for OK, 2 for close, 3 for the checkbox. The OK button calls
 * callback.onOk before dismissing, so callback must be set before the user taps it. Dismissal sets
 * the window alpha back to 1, so the context must be an Activity.
 */
package com.hpplay.waterrabbit.view.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.Glide4Helper
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.view.utils.ScreenUtils
import com.hpplay.waterrabbit.R
import org.json.JSONArray
import org.json.JSONObject

class ReplaceGuidePopupWindow(context: Context, canDoReplace: Boolean) : PopupWindow() {

    private var mContext: Context = context
    /**
     * Decides the OK label, whether the checkbox is shown, and which resource code fills the image
     * and title.
     */
    private var mCanDoReplace = canDoReplace
    private val TAG = "ReplaceGuidePopupWindow"
    private val APP_MEETING_GUIDE_POPUP_IMG = "app_meeting_guide_popup_img"
    private val APP_MEETING_REPLACE_POPUP_IMG = "app_meeting_replace_popup_img"

    /**
     * Set by the caller after construction; while it is null, OK only reports the event and
     * dismisses.
     */
    var callback: RacePopupWindowCallback? = null

    init {

        val contentView: View =
            LayoutInflater.from(context).inflate(R.layout.replace_guide_pop_layout, null)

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
            // Reported after dismiss(), so the dismiss listener has already restored the window
            // alpha.
            cardPageViewEventResult(2)
        }
        val okTv = contentView.findViewById<TextView>(R.id.ok_tv)!!
        val notTipCb = contentView.findViewById<CheckBox>(R.id.not_tip_cb)!!
        // Stores the preference on every toggle, both checking and unchecking, and reports result
        // 3 either way.
        notTipCb.setOnCheckedChangeListener { buttonView, isChecked ->
            SpUtils.putBoolean("replaceGuideNotTip", isChecked)
            cardPageViewEventResult(3)
        }

        // Without replace permission, OK becomes a plain acknowledgement and the checkbox is
        // hidden, so the preference cannot change from this popup.
        if (!mCanDoReplace) {
            okTv.text = "我知道了"
            notTipCb.visibility = View.GONE
        }

        // Order is report, then callback, then dismiss.
        okTv.setOnClickListener {
            cardPageViewEventResult(1)
            callback?.onOk()
            dismiss()
        }

        val guidIv = contentView.findViewById<ImageView>(R.id.guide_iv)!!
        // Multiplies before dividing to keep integer precision: a 1920 px screen caps the image at
        // 1920*2/3 = 1280 px.
        guidIv.maxHeight = ScreenUtils.getScreenHeight(mContext) * 2 / 3

        setContentView(contentView)

        val racePopTitle = contentView.findViewById<TextView>(R.id.race_pop_title)!!
        // The request is asynchronous; the image and title are filled in when the response
        // arrives, and until then the layout defaults show.
        requestDataRes(guidIv, racePopTitle)

        //设置弹窗消失监听
        setOnDismissListener {
            backgroundAlpha(1f)
        }

        // Card type "151" and page type 502 match the values sent with every result event.
        DataReportBaseHelper.getInstance().cardPageViewEvent("cast_page", "cast_card", "151", null, null, 502)
    }

    /**
     * Sends a one-element JSON array such as
     * [{"card_type":"151","card_result_type":1,"cast_page_type":502}] as a string.
     */
    private fun cardPageViewEventResult(type: Int) {
        val cardResult = JSONArray()
        val resultBean = JSONObject()
        resultBean.put("card_type", "151")
        resultBean.put("card_result_type", type)
        resultBean.put("cast_page_type", 502)
        cardResult.put(resultBean)
        DataReportBaseHelper.getInstance().pageCardEventResult("cast_page", "cast_card", cardResult.toString())
    }


    private fun requestDataRes(iv: ImageView, tvTitle: TextView) {
        CommonDataSource.getInstance().getAppResource(
            "app_meeting_guide_popup",
            object : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
                override fun onFail(msg: String) {
                    LePlayLog.i(
                        TAG,
                        "requestDataRes,getAppResource onFail:$msg"
                    )
                }

                override fun onSuccess(bean: AppReSourceDataBean?) {
                    val data: List<ResourceDataBaseBean>? = bean?.data
                    // A null or empty list leaves the layout's default image and title in place.
                    if (data == null || data.isEmpty()) {
                        return
                    }
                    // Every matching entry is applied in list order, so when codes repeat, the
                    // last non-empty title stays.
                    data@ for (element in data) {
                        // In non-replace mode only the guide entry counts, and continue skips the
                        // replace-code check.
                        if (!mCanDoReplace) {
                            if (APP_MEETING_GUIDE_POPUP_IMG == element.code) {
                                Glide4Helper.getInstance().loadImageNormal(iv, element.image)
                                if (!TextUtils.isEmpty(element.title)) {
                                    tvTitle.text = element.title
                                }
                            }
                            continue@data
                        }

                        if (APP_MEETING_REPLACE_POPUP_IMG == element.code) {
                            Glide4Helper.getInstance().loadImageNormal(iv, element.image)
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


    interface RacePopupWindowCallback {
        fun onOk()
    }
}
