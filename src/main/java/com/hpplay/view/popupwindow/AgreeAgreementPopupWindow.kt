/*
 * Full-width agreement popup: the agree button dismisses it and then calls the registered
 * callback, while each agreement link opens an in-app H5 page through the same router route,
 * passing a title and a URL in a Bundle. The privacy and user agreement URLs come from the
 * constructor and default to AgreementUrlHelper, while the young-user and third-party-list URLs
 * are always read from AgreementUrlHelper.
 */
package com.hpplay.view.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.R
import com.hpplay.common.util.Utils
import com.hpplay.helper.AgreementUrlHelper

class AgreeAgreementPopupWindow(
    private val mContext: Context,
    showUserAgreement: Boolean? = true,
    privacyAgreementUrl: String? = AgreementUrlHelper.instance.privacyAgreementUrl,
    userAgreementUrl: String? = AgreementUrlHelper.instance.userAgreementUrl,
) : PopupWindow() {
    private var mAgreeAgreementPopupWindowCallback: AgreeAgreementPopupWindowCallback? = null

    /**
     * Dims or restores the whole host window by setting its alpha; mContext must be an Activity,
     * or the cast throws ClassCastException. Within this class only the dismiss listener in init
     * calls it, passing 1.0 to restore full opacity.
     */
    fun backgroundAlpha(bgAlpha: Float) {
        val lp = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha
        mContext.window.attributes = lp
    }

    init {
        val contentView: View = LayoutInflater.from(mContext).inflate(R.layout.agreenment_pop_layout, null)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0x00000000))
        setContentView(contentView)

        // Only an explicit false hides the policy_rl block and restores window alpha on dismiss;
        // true or null keep the block and set no dismiss listener.
        if (showUserAgreement == false) {
            contentView.findViewById<ViewGroup>(R.id.policy_rl)?.visibility = View.GONE
            setOnDismissListener { backgroundAlpha(1.0f) }
        }
        // Dismisses before calling back, so the popup is already closing when the callback runs;
        // with no callback set, the tap only dismisses.
        contentView.findViewById<View>(R.id.btn_agree)?.setOnClickListener {
            dismiss()
            if (mAgreeAgreementPopupWindowCallback != null) {
                mAgreeAgreementPopupWindowCallback!!.onCallback()
            }
        }
        contentView.findViewById<TextView>(R.id.policy_click_tv)?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("h5title", Utils.getContext().resources.getString(R.string.policy_text))
            // If privacyAgreementUrl is null, a null h5url is put into the Bundle.
            bundle.putString("h5url", privacyAgreementUrl)
            ARouterUtils.navigation("/app/HelpH5Activity", bundle)
        }
        contentView.findViewById<TextView>(R.id.user_agreement_tv)?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("h5title", Utils.getContext().getString(R.string.user_agreement))
            bundle.putString("h5url", userAgreementUrl)
            ARouterUtils.navigation("/app/HelpH5Activity", bundle)
        }
        contentView.findViewById<TextView>(R.id.young_agreement_tv)?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("h5title", Utils.getContext().getString(R.string.young_agreement))
            bundle.putString("h5url", AgreementUrlHelper.instance.youngAgreementUrl)
            ARouterUtils.navigation("/app/HelpH5Activity", bundle)
        }
        contentView.findViewById<TextView>(R.id.third_share_info_tv)?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("h5title", "《第三方信息共享清单》")
            bundle.putString("h5url", AgreementUrlHelper.instance.thirdInfoListUrl)
            ARouterUtils.navigation("/app/HelpH5Activity", bundle)
        }
    }

    fun setAgreeAgreementPopupWindowCallback(callback: AgreeAgreementPopupWindowCallback) {
        mAgreeAgreementPopupWindowCallback = callback
    }

    interface AgreeAgreementPopupWindowCallback {
        fun onCallback()

    }
}
