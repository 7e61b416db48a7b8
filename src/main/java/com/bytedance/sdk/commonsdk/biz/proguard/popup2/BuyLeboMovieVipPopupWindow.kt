/*
 * A full-screen VIP purchase popup. Its layout is inflated in the constructor, where the close
 * button is wired to dismiss and the buy label to the cashier page. show() dims the host
 * Activity's window to 0.6 alpha. The dismiss listener set in init restores 1.0, so the screen
 * returns to full opacity however the popup closes.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup2

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView

import com.hpplay.common.activityevent.PageController
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.R
import com.hpplay.view.popupwindow.BasePopupWindow

open class BuyLeboMovieVipPopupWindow(
    context: Context
) : BasePopupWindow() {

    /**
     * Kept so setWindowAlpha can cast it to Activity. The constructor's context must therefore be
     * an Activity, or the cast throws ClassCastException.
     */
    private lateinit var ctx: Context
    private val popupName = "BuyLeboMovieVipPopupWindow"

    init {
        this.ctx = context
        val contentView = LayoutInflater.from(context).inflate(R.layout.buy_lebo_movie_vip_pop_layout, null)
        this.height = WindowManager.LayoutParams.MATCH_PARENT
        this.width = WindowManager.LayoutParams.MATCH_PARENT
        this.animationStyle = R.style.mypopwindow_anim_style
        setBackgroundDrawable(ColorDrawable())
        contentView.findViewById<ImageButton>(R.id.close_ib)!!.setOnClickListener { onCloseClicked() }
        contentView.findViewById<TextView>(R.id.buy_vip_tv)!!.setOnClickListener { onBuyClicked() }
        setContentView(contentView)
        setOnWindowDismissListener { onDismissed() }
    }

    private fun onCloseClicked() {
        dismiss()
    }

    private fun onBuyClicked() {
        openCashier()
    }

    override fun show(activity: Activity?, gravity: Int) {
        super.show(activity, gravity)
        LePlayLog.i(className, "show")
        setWindowAlpha(0.6f)
    }

    /**
     * 设置窗口透明度
     */
    fun setWindowAlpha(f: Float) {
        // The attributes are read, changed and then assigned back, because editing the returned
        // object alone is not applied to the window until it is set again.
        val window = ctx as Activity
        val layoutParams = window.window.attributes
        layoutParams.alpha = f
        window.window.attributes = layoutParams
    }

    private fun onDismissed() {
        setWindowAlpha(1.0f)
    }

    private fun openCashier() {
        PageController.startCashier("cast_page", 6006)
    }
    override fun getClassName(): String {
        return popupName
    }
}
