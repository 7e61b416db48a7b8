/*
 * A full-screen popup that writes three numbers from a FreeVipBean as text: free time, inviter
 * count and inviter VIP days. Its enter label passes the optional resource bean to
 * ResourceEventHelper.jumpByEvent, with source home_page and an event string built from the bean's
 * code. With no bean, the tap does nothing and the popup stays open. show dims the host Activity
 * to 0.6 alpha, and the dismiss listener restores 1.0.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup2

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.R
import com.hpplay.helper.ResourceEventHelper
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.view.popupwindow.BasePopupWindow
import com.hpplay.waterrabbit.bean.FreeVipBean

class GetFreeVipInfoPopupWindow (
    context: Context,
    freeVipBean: FreeVipBean,
    data:ResourceDataBaseBean?
) : BasePopupWindow() {

    /**
     * Must be an Activity, since setWindowAlpha casts it.
     */
    private lateinit var ctx: Context
    init {
        this.ctx = context
        val contentView = LayoutInflater.from(context).inflate(R.layout.get_free_vip_info_pop_layout, null)
        this.height = WindowManager.LayoutParams.MATCH_PARENT
        this.width = WindowManager.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable())
        setContentView(contentView)
        contentView.findViewById<ImageView>(R.id.close_ib)!!
            .setOnClickListener { onCloseClicked() }
        contentView.findViewById<TextView>(R.id.freeTimeTv)!!.text = freeVipBean.freeTime.toString()
        contentView.findViewById<TextView>(R.id.shareMemberTv)!!.text = freeVipBean.inviterNum.toString()
        contentView.findViewById<TextView>(R.id.freeVipDayTv)!!.text = freeVipBean.inviterVipDays.toString()
        contentView.findViewById<TextView>(R.id.just_enter_tv)!!.setOnClickListener { onJumpClicked(data) }
        setOnWindowDismissListener { onDismissed() }
    }

    private fun onCloseClicked() {
        dismiss()
    }

    private fun onJumpClicked(data:ResourceDataBaseBean?) {
        if(data != null){
            // For a bean whose code is 12, the event string is h5_fission_activity,12. The popup
            // is not dismissed here, so it stays up unless closed separately.
            ResourceEventHelper.jumpByEvent(data, "home_page", "h5_fission_activity,${data.code}")
        }
    }

    override fun show(activity: Activity?, gravity: Int) {
        super.show(activity, gravity)
        LePlayLog.i(className, "show")
        setWindowAlpha(0.6f)
    }

    private fun setWindowAlpha(f: Float) {
        val window = ctx as Activity
        val layoutParams = window.window.attributes
        layoutParams.alpha = f
        window.window.attributes = layoutParams
    }

    private fun onDismissed() {
        setWindowAlpha(1.0f)
    }

    override fun getClassName(): String {
        return "GetFreeVipInfoPopupWindow"
    }
}
