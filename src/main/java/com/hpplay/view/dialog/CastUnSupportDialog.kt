/*
 * Shows a dialog telling the user that casting is not supported, with a title, an image taken from
 * a remote resource config and an optional confirm button. onCreate starts the resource request,
 * sets the layout and then runs initView, which binds the views, wires the clicks and reports a
 * card view. When the request answers, onConfigLoaded may start casting a video, sets the confirm
 * button's visibility and loads the image. The confirm click and the button's visibility together
 * decide which result dismiss reports.
 */
package com.hpplay.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.hpplay.common.R
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.ModuleFunHelper
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.Utils
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.Glide4Helper
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.view.floatingview.SystemUtils
import com.hpplay.view.utils.roundCorner
import java.util.Locale
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONObject

class CastUnSupportDialog constructor(private val activity: Activity, private val title: String) :
    Dialog(activity, R.style.Dialog) {
    private var ivImage: ImageView? = null
    private var tvConfirm: TextView? = null

    /**
     * Stays 0 unless the confirm button is clicked, which sets it to 1; dismiss reads it to choose
     * the reported result.
     */
    private var dismissType = 0

    internal val TAG = "CastUnSupportDialog"

    /**
     * Picks a resource group and code, requests that resource, and retries once with the code
     * "other" when the request fails or returns a different code. For example, a LeLink device
     * with appId 123 that supports post-roll asks for group "apk_market_later_ad" with code "123".
     * If the answer carries code "other" instead, the fallback request runs.
     */
    private fun getResource() {
        // (是否支持片尾广告, 资源分组, 资源编码)
        val supportAndKeys = if (SDKManager.getInstance().isLeLink) {
            val info = SDKManager.getInstance().onConnectServiceInfo
            val uid = info?.uid
            val appId = SDKManager.getInstance().onConnectServiceInfo?.appId?.toString() ?: ""
            if (ModuleFunHelper.checkSDKDeviceSupportPostRoll(uid, appId)) {
                Triple(true, "apk_market_later_ad", appId)
            } else if (ModuleFunHelper.checkSDKDeviceSupportJumpAppStore(uid, appId)) {
                Triple(false, "apk_market_app_store", appId)
            } else {
                Triple(false, "apk_market_usb", appId)
            }
        } else {
            Triple(false, "apk_market_app_store", "other")
        }
        val isSupportPostRoll: Boolean = supportAndKeys.first
        val resGroup: String = supportAndKeys.second
        val resCode: String = supportAndKeys.third
        // 按资源编码获取失败时，改用通用编码再取一次
        val failBackAction = {
            CommonDataSource.getInstance().getAppResource(resGroup,
                "other",
                object : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean?>() {
                    // The fallback only logs its failure and makes no further attempt, so the
                    // dialog keeps its layout without a loaded image.
                    override fun onFail(msg: String) {
                        LePlayLog.w(TAG, "getVideoResource onFail:$msg")
                    }

                    override fun onSuccess(data: AppReSourceSingleDataBean?) {
                        // Unlike the first request, the fallback result is used without checking
                        // its code.
                        data?.data?.let {
                            onConfigLoaded(it, isSupportPostRoll)
                        }
                    }
                })
        }
        CommonDataSource.getInstance().getAppResource(
            resGroup,
            resCode,
            object : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean?>() {
                override fun onFail(msg: String) {
                    LePlayLog.w(TAG, "getVideoResource onFail:$msg")
                    failBackAction()
                }

                override fun onSuccess(data: AppReSourceSingleDataBean?) {
                    val resourceData = data?.data
                    // A missing body or a code other than the one requested counts as a miss and
                    // triggers the fallback.
                    if (resourceData != null && resourceData.code == resCode) {
                        onConfigLoaded(resourceData, isSupportPostRoll)
                    } else {
                        failBackAction()
                    }
                }
            })
    }

    private fun initView(view: View?) {
        view?.findViewById<TextView>(R.id.tvTitle)?.text = title
        tvConfirm = view?.findViewById(R.id.tvConfirm)
        ivImage = view?.findViewById(R.id.ivImage)
        // The corner radius is 8dp, converted to pixels for the current density.
        tvConfirm?.roundCorner(Utils.dip2px(context, 8f))

        val listener = View.OnClickListener { v ->
            when (v.id) {
                R.id.ivClose -> {
                    dismiss()
                }

                R.id.tvConfirm -> {
                    dismissType = 1
                    dismiss()
                }
            }
        }
        view?.findViewById<View>(R.id.ivClose)?.setOnClickListener(listener)
        tvConfirm?.setOnClickListener(listener)
        val uid: String? = SDKManager.getInstance().onConnectServiceInfo?.uid
        val appId = SDKManager.getInstance().onConnectServiceInfo?.appId?.toString() ?: ""

        // This uses the same post-roll check as getResource to set the button's visibility before
        // the resource arrives. onConfigLoaded sets the visibility again from the flag computed
        // there.
        if (ModuleFunHelper.checkSDKDeviceSupportPostRoll(
                uid,
                appId
            )
        ) {
            tvConfirm?.visibility = View.GONE
        } else {
            tvConfirm?.visibility = View.VISIBLE
        }
        reportPageViewCard()
    }

    /**
     * On post-roll support it passes the resource's descInfo to startCastVideo when present and
     * hides the confirm button. Otherwise it shows the button. In both cases it loads the image.
     */
    internal fun onConfigLoaded(data: ResourceDataBaseBean, isSupportPostRoll: Boolean) {
        if (isSupportPostRoll) {
            //投屏视频
            data.descInfo?.let {
                SDKManager.getInstance().startCastVideo(it, 0)
            }
            tvConfirm?.visibility = View.GONE
        } else {
            tvConfirm?.visibility = View.VISIBLE
        }
        val url = data.image ?: ""
        // The extension check ignores case, so "banner.GIF" also takes the GIF loader. A null
        // image becomes "" and goes to the normal loader.
        if (url.lowercase(Locale.getDefault()).endsWith(".gif")) {
            Glide4Helper.getInstance().loadGif(ivImage, data.image)
        } else {
            Glide4Helper.getInstance().loadImageNormal(ivImage, data.image)
        }
    }

    /**
     * Reports one card entry with card_type "130" under the "home_page" / "home_card" page. Any
     * exception is logged and not rethrown.
     */
    private fun reportPageViewCard() {
        try {
            val jsonArray = JSONArray()
            val jsonObject = JSONObject()
            jsonObject.put(
                "card_type",
                "130"
            )
            jsonArray.put(jsonObject)
            DataReportBaseHelper.getInstance()
                .pageCardEvent("home_page", "home_card", jsonArray.toString())
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    private fun reportPageViewCardResult(resultType: Int) {
        try {
            val jsonArray = JSONArray()
            val jsonObject = JSONObject()
            jsonObject.put(
                "card_type",
                "130"
            )
            // Result 1 means the dialog was closed by the confirm button. Result 2 means it was
            // closed another way while the button was visible.
            jsonObject.put("card_result_type", resultType)
            jsonArray.put(jsonObject)
            DataReportBaseHelper.getInstance()
                .pageCardEventResult("home_page", "home_card", jsonArray.toString())
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    override fun dismiss() {
        // Nothing is reported once the dialog is hidden or the activity is finishing or destroyed.
        // Nothing is dismissed once the dialog is hidden or the activity is destroyed.
        if (isShowing && !activity.isDestroyed) {
            if (!activity.isFinishing) {
                //1 点击确认按钮关闭
                if (dismissType == 1) {
                    reportPageViewCardResult(1)
                } else if (tvConfirm?.visibility == View.VISIBLE) {
                    //2 确认按钮可见时以其他方式关闭
                    reportPageViewCardResult(2)
                }
            }
            // The dialog is still dismissed while the activity is finishing; only the report is
            // skipped.
            super.dismiss()
        }
    }

    override fun onContentChanged() {
        super.onContentChanged()
        val window = window
        val lp = window?.attributes
        // The width is the smaller of 418dp and the screen width minus 48dp. On a 360dp-wide
        // screen this gives 312dp, and the height wraps the content.
        lp?.width =
            min(Utils.dip2px(activity, 418f), SystemUtils.getScreenWidth(activity) - Utils.dip2px(activity, 48f))
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A tap outside cancels the dialog, which ends in dismiss, so it reports result 2 when the
        // confirm button is visible.
        setCanceledOnTouchOutside(true)
        // The request starts before the layout is set. This is the order onConfigLoaded's view
        // updates depend on, and they only take effect once initView has bound tvConfirm and
        // ivImage.
        getResource()
        setContentView(R.layout.dialog_cast_unsupport)
        initView(window?.decorView)
    }
}
