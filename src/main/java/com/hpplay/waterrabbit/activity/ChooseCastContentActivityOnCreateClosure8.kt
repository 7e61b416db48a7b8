/*
 * Click handler for the mirror share card: it reports the click, then routes to
 * /app/ScreenCastActivity with justStart set to true in the bundle.
 */
package com.hpplay.waterrabbit.activity

import android.os.Bundle
import android.view.View

import com.hpplay.arouter.ARouterUtils
import com.hpplay.waterrabbit.helper.DataReportHelper

/**
 * 镜像投屏的分享卡片的点击响应
 */
internal object ChooseCastContentActivityOnCreateClosure8 : View.OnClickListener {

    override fun onClick(v: View?) {
        DataReportHelper.buttonClickEvent("share_content", "shared_mirror_card")
        val bundle = Bundle()
        bundle.putBoolean("justStart",true)
        ARouterUtils.navigation("/app/ScreenCastActivity", bundle)
    }
}
