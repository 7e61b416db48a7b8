/*
 * Shows a full-screen VIP card popup whose background image is loaded from imgUrl with Glide. show
 * dims the host activity to alpha 0.6 and reports a vip_card card view on home_page. Tapping
 * just_enter_tv reports result 1, and a tap elsewhere on the root view reports result 2; both then
 * dismiss the popup. The dismiss listener restores alpha 1, every report carries card_type "36",
 * and the context must be an Activity because backgroundAlpha casts it.
 */
package com.hpplay.happycast.view.popWindows

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.R
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.view.popupwindow.BasePopupWindow

import org.json.JSONArray
import org.json.JSONObject

class FreeVipPopupWindow(context: Context, imgUrl: String) : BasePopupWindow() {
    private var mContext = context

    init {
        val view: View = LayoutInflater.from(context).inflate(R.layout.free_vip_pop_layout, null)
        this.height = WindowManager.LayoutParams.MATCH_PARENT
        this.width = WindowManager.LayoutParams.MATCH_PARENT
        animationStyle = R.style.mypopwindow_anim_style
        this.setBackgroundDrawable(ColorDrawable())
        // Taps on the root that no child consumes report result 2; the report is sent before
        // dismiss.
        view.setOnClickListener {
            reportPageViewCardResult(2)
            dismiss()
        }

        // just_enter_tv has its own listener, so its tap reports 1 instead of reaching the root's
        // handler; if the id is missing, the safe call adds no listener.
        view.findViewById<TextView>(R.id.just_enter_tv)?.setOnClickListener {
            reportPageViewCardResult(1)
            dismiss()
        }
        this.contentView = view
        // The load starts in the constructor, before show, and the no-argument CustomTarget asks
        // for the image at its original size. Until the load completes, free_vip_pop_bg keeps the
        // layout's background, and a failed load leaves it that way because onLoadFailed is not
        // overridden.
        Glide.with(mContext).load(imgUrl)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?,
                ) {
                    // The container is looked up on each ready callback; if free_vip_pop_bg is
                    // missing, the drawable is not applied.
                    view.findViewById<ViewGroup>(R.id.free_vip_pop_bg)
                        ?.setBackground(resource)
                }

                // No placeholder is set when Glide clears the request.
                override fun onLoadCleared(placeholder: Drawable?) {

                }

            })
        // Restores the alpha that show lowered to 0.6.
        this.setOnWindowDismissListener {
            backgroundAlpha(1f)
        }
    }

    /**
     * 修改窗口中activity的透明度
     */
    private fun backgroundAlpha(alpha: Float) {
        val lp: WindowManager.LayoutParams = (mContext as Activity).window.attributes
        lp.alpha = alpha
        (mContext as Activity).window.attributes = lp
    }

    /**
     * The card view is reported after the popup is shown and dimmed, once per call to show.
     */
    override fun show(activity: Activity?, gravity: Int) {
        super.show(activity, gravity)
        LePlayLog.i(className, "show")
        backgroundAlpha(0.6f)
        reportPageViewCard()
    }

    /**
     * Sends the one-element array [{"card_type":"36"}] as the card event for vip_card on
     * home_page.
     */
    private fun reportPageViewCard() {
        val jsonArray = JSONArray()
        val cardTypeObj = JSONObject()
        cardTypeObj.put("card_type", "36")
        jsonArray.put(cardTypeObj)
        DataReportBaseHelper.getInstance().pageCardEvent(
            "home_page",
            "vip_card",
            jsonArray.toString()
        )
    }

    /**
     * Adds the result to the same card object, so type 2 is sent as one object holding card_type
     * "36" and card_result_type 2.
     */
    private fun reportPageViewCardResult(type: Int) {
        val jsonArray = JSONArray()
        val cardTypeObj = JSONObject()
        cardTypeObj.put("card_type", "36")
        cardTypeObj.put("card_result_type", type)
        jsonArray.put(cardTypeObj)
        DataReportBaseHelper.getInstance().pageCardEventResult(
            "home_page",
            "vip_card",
            jsonArray.toString()
        )
    }

    /**
     * Used as the log tag in show.
     */
    override fun getClassName(): String = "FreeVipPopupWindow"

}
