/*
 * Loads the tip image once the single-resource request answers. A null entity, null data or empty
 * image URL changes nothing. A URL ending in ".gif" in any letter case goes to loadGif, and any
 * other URL goes to loadImageNormal. A failure only logs.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup2

import android.text.TextUtils
import android.widget.ImageView
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.helper.Glide4Helper
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.datasource.AbstractDataSource
import java.util.Locale

class GuideTipImageCallback(
    private val imageView: ImageView,
    private val popup: GuideInstallTvPopupWindow
) :
    AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean?>() {

    override fun onSuccess(entity: AppReSourceSingleDataBean?) {
        val url = entity?.data?.image
        if (!TextUtils.isEmpty(url)) {
            // For example, "Tip.GIF" lowercases to "tip.gif" and is loaded as a GIF. The elvis
            // operator only satisfies the compiler, since isEmpty has already excluded null.
            if ((url?:"").lowercase(Locale.getDefault()).endsWith(".gif")) {
                Glide4Helper.getInstance().loadGif(imageView, url)
            } else {
                Glide4Helper.getInstance().loadImageNormal(imageView, url)
            }
        }
    }

    override fun onFail(msg: String) {
        LePlayLog.i(popup.popupTag, "getResource onFail:$msg")

    }
}
