/*
 * Click handler for the app share card: it reports the click and routes to
 * /app/ThirdAppCastActivity with no bundle, unlike the mirror card.
 */
package com.hpplay.waterrabbit.activity

import android.view.View

import com.hpplay.arouter.ARouterUtils
import com.hpplay.waterrabbit.helper.DataReportHelper

/**
 * 应用投屏的分享卡片的点击响应
 */
internal object ChooseCastContentActivityOnCreateClosure9 : View.OnClickListener {

    override fun onClick(v: View?) {
        DataReportHelper.buttonClickEvent("share_content", "shared_app_card")
        ARouterUtils.navigation("/app/ThirdAppCastActivity")
    }
}
