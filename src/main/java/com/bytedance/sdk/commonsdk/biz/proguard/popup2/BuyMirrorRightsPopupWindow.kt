/*
 * Shows a full-screen purchase popup for the mirror flow. Building it inflates the layout, wires
 * the close button and at once requests the "cloud_popuo" resource group.
 * BuyMirrorRightsResourceCallback later fills the texts and image from that answer and makes the
 * VIP button call startPayment and then dismiss. show dims the host Activity's window to alpha
 * 0.6, and the registered dismiss listener sets it back to 1, so the two must stay paired. The
 * scene code sent to the cashier is read from mirror_scene when payment starts, not when the popup
 * is built.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup2

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.hpplay.common.activityevent.PageController
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.R
import com.hpplay.helper.mirror_scene
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.view.popupwindow.BasePopupWindow

class BuyMirrorRightsPopupWindow constructor(private var context: Context) :
    BasePopupWindow() {

    /**
     * Log tag that the resource callback uses when the request fails; it differs from
     * getClassName, which tags the log written by show.
     */
    internal val popupTag = "BuyMirrorResolutionRightsPopupWindow"

    /**
     * @param context  上下文对象
     */
    init {
        //窗口显示布局
        val contentView = LayoutInflater.from(context).inflate(R.layout.buy_speed_rights_pop_layout, null)
        //窗口高度
        this.height = WindowManager.LayoutParams.MATCH_PARENT
        //窗口宽度
        this.width = WindowManager.LayoutParams.MATCH_PARENT
        //窗口动画
        this.animationStyle = R.style.mypopwindow_anim_style
        //用来实现被PopupWindow挡住的部分背景显示为无色或者其它颜色
        this.setBackgroundDrawable(ColorDrawable())
        //关闭按钮点击事件
        contentView.findViewById<ImageButton>(R.id.close_ib)!!.setOnClickListener { v -> onCloseClick(v) }


        val vipTextView = contentView.findViewById<TextView>(R.id.buy_vip_tv)!!
        val titleTextView = contentView.findViewById<TextView>(R.id.buy_rights_title_tv)!!
        val descTextView = contentView.findViewById<TextView>(R.id.buy_rights_desc_tv)!!
        val imageView = contentView.findViewById<ImageView>(R.id.desc_iv)!!
        // The request starts before this.contentView is assigned below; the callback holds the
        // four views themselves, so it does not depend on that order.
        loadVipPopupResource(vipTextView, titleTextView, descTextView, imageView)

        //弹框视图绑定
        this.contentView = contentView
        //设置消失事件
        this.setOnWindowDismissListener { onDismissed() }
    }

    /**
     * 关闭按钮点击事件
     *
     * @param v 被点击的关闭按钮
     */
    private fun onCloseClick(v: View?) {
        //关闭当前窗口
        dismiss()
    }

    /**
     * 窗口消失时的事件
     */
    private fun onDismissed() {
        //设置窗口透明度
        setWindowAlpha(1f)
    }

    /**
     * 确定按钮点击事件
     */
    internal fun startPayment() {
        //跳转到付费页面
        startCashier()
    }

    /**
     * 跳转到付费页面
     */
    private fun startCashier() {
        // Reached from the callback's VIP button click, which dismisses the popup right after, so
        // the dimming is undone as the cashier opens.
        PageController.startCashier(
            "cast_page", getPayScene()
        )

    }


    private fun loadVipPopupResource(vipTextView:TextView, titleTextView:TextView, descTextView:TextView, imageView:ImageView) {
        CommonDataSource.getInstance().getAppResource(
            "cloud_popuo",
            BuyMirrorRightsResourceCallback(
                vipTextView,
                titleTextView,
                descTextView,
                imageView,
                this)
        )
    }

    /**
     * Maps mirror_scene to the cashier's scene code: 4 gives 8001, 5 gives 6001, and any other
     * value, for example 0, gives 3001. It is evaluated on each payment, so a change to
     * mirror_scene after construction still takes effect.
     */
    private fun getPayScene():Int {
        return when(mirror_scene) {
            4 -> {
                8001
            }
            5 -> {
                6001
            }
            else -> {
                3001
            }
        }
    }

    override fun getClassName(): String {
        return "BuyMirrorRightsPopupWindow"
    }

    /**
     * 设置窗口内容的透明度
     *
     * @param alpha 透明度
     */
    fun setWindowAlpha(alpha: Float) {
        // The context is cast to Activity here, so the popup must be constructed with an Activity.
        // The attributes are read, changed and then written back, because the window applies new
        // attributes only when they are assigned.
        val lp = (context as Activity).window.attributes
        lp.alpha = alpha
        (context as Activity).window.attributes = lp
    }

    /**
     * 显示窗口
     *
     * @param activity 所在的Activity
     * @param gravity  窗口位置
     */
    override fun show(activity: Activity?, gravity: Int) {
        super.show(activity, gravity)
        // Dimming follows super.show, so the host window is dimmed only once the popup has been
        // asked to appear.
        LePlayLog.i(getClassName(), "show")
        //设置窗口透明度
        setWindowAlpha(0.6f)
    }

}
