/*
 * Captures a hot-play entry. When invoked, it passes the entry's package name, scheme, app link
 * and official website address, in that order, to the utility that opens another app.
 */
package com.hpplay.chatui.videocast

import android.content.Context
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean
import com.hpplay.waterrabbit.utils.WRVideoUtils

/**
 * 按热点实体 [bean] 的包名、scheme、AppLink 与官网地址打开第三方 App。
 */
internal class OpenThirdAppAction(
    private val context: Context,
    private val bean: NewHotPlayDataBean,
) : () -> Unit {
    override operator fun invoke() {
        WRVideoUtils.openThirdApp2(
            context,
            bean.androidPackage,
            bean.androidScheme,
            bean.androidAppLink,
            bean.officialWebsiteAddress,
        )
    }
}
