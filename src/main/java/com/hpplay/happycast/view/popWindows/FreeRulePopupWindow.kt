/*
 * Shows a full-screen popup with the free mode rules, closed by its OK button. During construction
 * it requests the app resource keyed free_mode_pop_up / rule from CommonDataSource. If the reply
 * carries code "rule" and non-empty rich text, that HTML is rendered into rule_tv; otherwise the
 * layout's own text stays. The dismiss listener resets the host activity's alpha to 1, so the
 * context must be an Activity.
 */
package com.hpplay.happycast.view.popWindows

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.R
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource

class FreeRulePopupWindow(context: Context) : PopupWindow() {
    private var mContext = context
    val TAG = "FreeRulePopupWindow"

    init {
        val view: View = LayoutInflater.from(context).inflate(R.layout.free_rule_pop_layout, null)
        this.height = WindowManager.LayoutParams.MATCH_PARENT
        this.width = WindowManager.LayoutParams.MATCH_PARENT
        this.isOutsideTouchable = true
        this.isFocusable = true
        this.setBackgroundDrawable(ColorDrawable())
        view.findViewById<TextView>(R.id.ok_tv)!!.setOnClickListener {
            dismiss()
        }
        this.contentView = view
        // The request is sent right after contentView is set; the reply may arrive later and
        // updates this same TextView in place.
        val ruleText = view.findViewById<TextView>(R.id.rule_tv)!!
        getResource(ruleText)
        setOnDismissListener { backgroundAlpha(1f) }
    }

    /**
     * 修改窗口中activity的透明度
     */
    fun backgroundAlpha(alpha: Float) {
        val lp: WindowManager.LayoutParams = (mContext as Activity).window.attributes
        lp.alpha = alpha
        (mContext as Activity).window.attributes = lp
    }

    private fun getResource(textView: TextView) {
        CommonDataSource.getInstance().getAppResource(
            "free_mode_pop_up", "rule",
            object : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
                override fun onSuccess(t: AppReSourceSingleDataBean?) {
                    // A null response or null data gives a null code, which fails the "rule"
                    // check, so the text is left unchanged.
                    val resourceKey = t?.data?.code
                    if ("rule" == resourceKey) {
                        // For example, code "rule" with richText "<p>Rule</p>" shows the parsed,
                        // styled text, while code "rule" with null or empty richText keeps the
                        // current text.
                        if (!TextUtils.isEmpty(t?.data?.richText)) {
                            textView.text = Html.fromHtml(t?.data?.richText)
                        }
                    }
                }

                // A failure is only logged; the text view keeps its layout text.
                override fun onFail(msg: String) {
                    LePlayLog.i(TAG, "getResource onFail:$msg")
                }

            }
        )
    }


}
