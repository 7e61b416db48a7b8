/*
 * A full-screen free-VIP promotion popup whose background is an image loaded by Glide from imgUrl
 * into a custom target. Showing it dims the host Activity and reports a card-shown event. The
 * close button reports a card result of 2 before dismissing, while the enter label only dismisses.
 * On dismissal the listener clears the Glide target, which stops any pending load, and restores
 * full window opacity.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup2

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bytedance.sdk.commonsdk.biz.proguard.target.CustomTarget
import com.bytedance.sdk.commonsdk.biz.proguard.transition.ImageTransition
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.R
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.view.popupwindow.BasePopupWindow

import org.json.JSONArray
import org.json.JSONObject

/**
 * Free VIP promotion
 */
class FreeVipPopupWindow(

    context: Context,
    imgUrl: String

) : BasePopupWindow() {

    private lateinit var ctx: Context
    /**
     * Holds the target returned by into() so that onDismissed can pass it to Glide's clear. It is
     * null only until the load is started in init.
     */
    private var bgTarget: CustomTarget<Drawable>? = null
    init {
        this.ctx = context
        val contentView = LayoutInflater.from(context).inflate(R.layout.free_vip_pop_layout, null)
        height = WindowManager.LayoutParams.MATCH_PARENT
        width = WindowManager.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable())
        setContentView(contentView)
        contentView.findViewById<ImageView>(R.id.close_ib)!!
            .setOnClickListener { onCloseClicked() }
        contentView.findViewById<TextView>(R.id.just_enter_tv)!!
            .setOnClickListener { onEnterClicked() }
        // The load starts during construction rather than in show, so the image may arrive before
        // or after the popup appears.
        bgTarget = Glide.with(ctx)
            .load(imgUrl)
            .into(object : CustomTarget<Drawable>() {
                // Glide calls this when the target is cleared, for example from onDismissed. The
                // placeholder, which may be null, replaces the loaded drawable so the view stops
                // using a resource Glide may recycle.
                override fun onLoadCleared(placeholder: Drawable?) {
                    contentView.findViewById<ViewGroup>(R.id.free_vip_pop_bg)!!.background = placeholder
                }

                override fun onResourceReady(resource: Drawable, transition: ImageTransition<in Drawable>?) {
                    // Views may only be touched on the main thread. A callback arriving on any
                    // other thread is therefore posted to the main looper instead of being applied
                    // directly.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        contentView.findViewById<ViewGroup>(R.id.free_vip_pop_bg)!!.background = resource
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            contentView.findViewById<ViewGroup>(R.id.free_vip_pop_bg)!!.background = resource
                        }
                    }
                }

            })
        setOnWindowDismissListener { onDismissed(contentView) }
    }
    override fun getClassName(): String {
        return "FreeVipPopupWindow"
    }

    private fun onCloseClicked() {
        reportCardResult(2)
        dismiss()
    }

    private fun onEnterClicked() {
        dismiss()
    }


    override fun show(activity: Activity?, gravity: Int) {
        super.show(activity, gravity)
        LePlayLog.i(className, "show")
        setWindowAlpha(0.6f)
        reportCardShown()
    }

    private fun setWindowAlpha(f: Float) {
        // The context must be an Activity here, or the cast throws.
        val window = ctx as Activity
        val layoutParams = window.window.attributes
        layoutParams.alpha = f
        window.window.attributes = layoutParams
    }

    private fun onDismissed(contentView: View) {
        bgTarget?.let { Glide.with(ctx).clear(it) }
        setWindowAlpha(1.0f)
    }


    /**
     * Both reports send a one-element JSON array as a string, such as [{"card_type":"36"}], under
     * page home_page and card vip_card. The result report adds card_result_type, giving
     * [{"card_type":"36","card_result_type":2}] when the close button is used.
     */
    private fun reportCardShown() {
        val array = JSONArray()
        val data = JSONObject()
        data.put("card_type", "36")
        array.put(data)
        DataReportBaseHelper.getInstance().pageCardEvent("home_page", "vip_card", array.toString())
    }

    private fun reportCardResult(resultType:Int) {
        val array = JSONArray()
        val data = JSONObject()
        data.put("card_type", "36")
        data.put("card_result_type", resultType)
        array.put(data)
        DataReportBaseHelper.getInstance().pageCardEventResult("home_page", "vip_card", array.toString())
    }
}
