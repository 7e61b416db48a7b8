/*
 * Shows a full-screen tip that asks the user to install an app on the TV, with an image fetched by
 * resource group and code. Construction inflates the layout, wires both the OK and close buttons
 * to dismiss, assigns contentView and only then requests the image through GuideTipImageCallback.
 * Unlike the purchase popups, it extends PopupWindow directly and neither dims the host nor logs
 * on show. showTvInstallTip builds one with a fixed group and code, sets its texts and shows it
 * centered. The text setters rely on the contentView that init assigns.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup2

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.hpplay.happycast.R
import com.hpplay.net.datasource.CommonDataSource

class GuideInstallTvPopupWindow constructor(
    context: Context,
    private val resGroup: String,
    private val resCode: String,
) : PopupWindow() {

    internal val popupTag = "GuideInstallTvPopupWindow"

    /**
     * @param context  上下文对象
     */
    init {
        //窗口显示布局
        val contentView = LayoutInflater.from(context).inflate(R.layout.guide_install_tv_pop_layout, null)
        //窗口高度
        this.height = WindowManager.LayoutParams.MATCH_PARENT
        //窗口宽度
        this.width = WindowManager.LayoutParams.MATCH_PARENT
        //触摸窗口以外的地方,窗口消失
        this.isOutsideTouchable = true
        //拦截返回事件
        this.isFocusable = true
        //用来实现被PopupWindow挡住的部分背景显示为无色或者其它颜色
        this.setBackgroundDrawable(
            ColorDrawable(context.resources.getColor(com.zenbetro.filepicker.R.color.translucent_1A))
        )

        // With clipping off, the window may extend beyond the screen bounds.
        this.isClippingEnabled = false
        //确定按钮点击事件
        contentView.findViewById<TextView>(com.zenbetro.filepicker.R.id.ok_tv)!!.setOnClickListener { v -> onOkClick(v) }
        // These ids come from different R classes. Each must be found in the inflated layout,
        // because otherwise !! throws during construction.
        contentView.findViewById<ImageView>(com.hpplay.dongle.R.id.tips_window_close_iv)!!.setOnClickListener { v -> onCloseClick(v) }
        //弹框视图绑定
        this.contentView = contentView
        val imageView = contentView.findViewById<ImageView>(R.id.tips_window_content_iv)!!
        loadResourceImage(imageView)
    }

    /**
     * 确定按钮点击事件
     *
     * @param v 被点击的确定按钮
     */
    private fun onOkClick(v: View?) {
        //关闭当前窗口
        dismiss()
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
     * Passes both the resGroup and the resCode given to the constructor, unlike the purchase
     * popups, which request by group only.
     */
    private fun loadResourceImage(imageView:ImageView) {
        CommonDataSource.getInstance().getAppResource(
            resGroup,
            resCode,
            GuideTipImageCallback(imageView, this)
        )
    }

    companion object {

        /**
         * 显示电视端安装提示
         */
        fun showTvInstallTip(activity: Activity) {
            val popup = GuideInstallTvPopupWindow(activity, "apk_market_app_store", "other")
            popup.setTitleText("当前设备不支持切换播放模式\n请在电视端安装 最新快映TV版")
            popup.setOkText("我知道了")
            // The texts are set before showing, but the image request started in the constructor
            // may still complete after the popup is visible.
            popup.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)

        }
    }

    /**
     * 设置确定按钮的文字
     */
    fun setOkText(text: String) {
        val okView = contentView?.findViewById<TextView>(com.zenbetro.filepicker.R.id.ok_tv)
        okView?.text = text
    }

    /**
     * 设置标题内容文字
     */
    fun setTitleText(text: String) {
        // Looks up the title view on each call; if contentView or the view is missing, the text is
        // skipped without error.
        val okView = contentView?.findViewById<TextView>(com.hpplay.dongle.R.id.tips_window_title_tv)
        okView?.text = text
    }
}
