/*
 * Shows a reward tip bar that stays hidden unless two remote checks both succeed. First, the app
 * resource for the fission activity must return a non-empty image. Second, FreeCastModel must
 * report a free-VIP status of 3. When both hold, the bar is shown and the image is loaded. Tapping
 * the image opens an info popup and hides the bar. The close icon and an H5ShowGetFreeTimeEvent
 * delivered over LeboEvent also hide the bar, and nothing in this view shows it again afterwards.
 */
package com.hpplay.happycast.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bytedance.sdk.commonsdk.biz.proguard.cast.FreeCastModel
import com.bytedance.sdk.commonsdk.biz.proguard.popup2.GetFreeVipInfoPopupWindow
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.Utils
import com.hpplay.event.H5ShowGetFreeTimeEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.happycast.R
import com.hpplay.helper.Glide4Helper
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.waterrabbit.bean.FreeVipBean

class GetFreeVipView : FrameLayout, View.OnClickListener {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr) {
        initLayout(context)
        // Registers as soon as it is constructed, before attach, so the H5 event can hide the bar
        // at any time; detaching unregisters and reattaching registers again.
        LeboEvent.getDefault().register(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LeboEvent.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        LeboEvent.getDefault().unRegister(this)
        super.onDetachedFromWindow()
    }

    private fun initLayout(context: Context) {
        // Hidden before inflating, so nothing appears until both remote answers succeed.
        hide()
        inflate(context, R.layout.get_free_vip_layout, this)
        // In the constructor the view has no parent yet, so rootView is this view and the lookup
        // searches the layout just inflated.
        rootView.findViewById<ImageView>(R.id.closeIv)?.setOnClickListener(this)

        // A failed request leaves the bar hidden, because onFail does nothing.
        CommonDataSource.getInstance().getAppResource("h5_fission_activity", "app_homepage_reward_tipbar",
            object : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
                override fun onFail(msg: String) {
                }

                override fun onSuccess(entity: AppReSourceSingleDataBean?) {
                    if (entity != null && !TextUtils.isEmpty(entity.data.image)) {
                        val freeCastModel = FreeCastModel()
                        freeCastModel.fetchFreeVip { freeVipBean ->
                            run {
                                // Any status other than 3 leaves the bar hidden.
                                if (freeVipBean.status == 3) {
                                    show2()
                                    val freeVipTipIv = rootView.findViewById<ImageView>(R.id.freeVipTipIv)
                                    freeVipTipIv?.setOnClickListener {
                                        // The popup receives both the free-VIP answer and the
                                        // resource data, and the bar is hidden right after the
                                        // popup is requested.
                                        showTipDialog(freeVipBean, entity.data)
                                        hide()
                                    }
                                    Glide4Helper.getInstance().loadImageNormal(freeVipTipIv, entity.data.image)
                                }
                            }
                        }
                    }
                }
            })
    }

    private fun hide() {
        visibility = View.GONE
    }

    private fun show2() {
        visibility = View.VISIBLE
    }

    private fun showTipDialog(freeVipBean: FreeVipBean, data: ResourceDataBaseBean) {
        // Requires the view to be created with an Activity context; the cast throws a
        // ClassCastException otherwise.
        val context = context as Activity
        // The popup is shown only when Utils.isLiving accepts the activity; otherwise the tap just
        // hides the bar.
        if (Utils.isLiving(context)) {
            GetFreeVipInfoPopupWindow(context, freeVipBean, data).show(context, Gravity.CENTER)
        }
    }

    @LeboSubscribe
    fun onShowGetFreeTimeEvent(event: H5ShowGetFreeTimeEvent) {
        LePlayLog.i("GetFreeVipView", "onH5ShowGetFreeTimeEvent")
        // Hides the bar whatever state it is in, including after it was shown by the network
        // callbacks.
        hide()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.closeIv) {
            hide()
        }
    }
}
