/*
 * Shows a full-screen guide popup for the app named by packageName, offering a button that
 * launches that app. The package name is matched against the FilePickerOptions package names to
 * pick an image code and a label; the label fills the button text, and the code selects the guide
 * image. The image arrives asynchronously from a remote resource list and is loaded through
 * Glide4Helper, so the popup can appear before its image. Dismissal restores the host window's
 * alpha to 1.0.
 */
package com.hpplay.waterrabbit.view.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import com.zenbetro.filepicker.FilePickerOptions
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.helper.Glide4Helper
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.waterrabbit.R

class GuideDocPopupWindow(context: Context, packageName: String) : PopupWindow(){
    private var mContext: Context

    init {
        mContext = context
        val contentView: View = LayoutInflater.from(context).inflate(R.layout.guide_doc_pop_layout, null)
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = R.style.mypopwindow_anim_style
        setBackgroundDrawable(ColorDrawable())

        val closeBtn = contentView.findViewById<ImageButton>(R.id.close_ib)!!
        closeBtn.setOnClickListener {
            dismiss()
        }

        val roundIV = contentView.findViewById<ImageView>(R.id.round_iv)

        val btnOk = contentView.findViewById<Button>(R.id.btn_ok)!!
        // The first value is the resource code that loadGuideImage() matches, and the second is
        // the label placed in the button text. Package names matching no branch fall to else.
        val (header,tipHead) = when(packageName){
            FilePickerOptions.getInstance().wechatPackage->{"weixin" to "微信"}
            FilePickerOptions.getInstance().qqPackage->{"qq" to "QQ"}
            FilePickerOptions.getInstance().dingTalkPackage->{"dingding" to "钉钉"}
            FilePickerOptions.getInstance().feishuPackage->{"feishu" to "飞书"}
            else->{"" to ""}
        }
        // When there is no launch intent for the package, for example because the app is not
        // installed, the click does nothing and the popup stays open.
        btnOk.setOnClickListener {
            val launchIntentForPackage = context.packageManager.getLaunchIntentForPackage(packageName)
            launchIntentForPackage?.let { context.startActivity(it) }
        }
        // The label is substituted into the go_to_doc_app string through String.format.
        btnOk.text = String.format(context.getString(R.string.go_to_doc_app),tipHead)
        loadGuideImage(header,roundIV)

        setContentView(contentView)
        setOnDismissListener { backgroundAlpha(1.0f) }
    }

    /**
     * Fetches the resource list for one fixed source code on every construction. On success, each
     * entry whose code equals the given code is loaded into the view; on failure the message is
     * only logged and the view keeps its layout content.
     */
    private fun loadGuideImage(code: String?, imageView:ImageView?) {
        val sourceCode = "app_android_content_guide"
        CommonDataSource.getInstance().getAppResource(sourceCode, object : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
            override fun onFail(msg: String) {
                LePlayLog.i("GuideDocPopupWindow", msg)
            }

            override fun onSuccess(appReSourceDataBean: AppReSourceDataBean?) {
                if (appReSourceDataBean != null) {
                    appReSourceDataBean.data?.forEach {
                        if (code==it.code){
                            Glide4Helper.getInstance()
                                .loadImageNormal(imageView,it.image)
                        }
                    }
                }
            }
        })
    }

    /**
     * Same alpha reset as in ExitPopupWindow; it throws ClassCastException if the context given to
     * the constructor is not an Activity.
     */
    fun backgroundAlpha(bgAlpha: Float) {
        val lp = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha
        (mContext as Activity).window.attributes = lp
    }

}
