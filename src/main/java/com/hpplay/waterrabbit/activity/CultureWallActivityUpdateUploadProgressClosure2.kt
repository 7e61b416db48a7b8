/*
 * Listener for the WPS URL: it stores the returned URL on the file bean, then submits that bean
 * through createCultureWell.
 */
package com.hpplay.waterrabbit.activity

import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.http.wps.WpsHelper

class CultureWallActivityUpdateUploadProgressClosure2(private val bean: DeskFileBean?,
                                   private val activity: CultureWallActivity
) : WpsHelper.IGetWpsUrlListener {

    override fun callBackWpsUrl(url: String?) {
        // The bean must not be null here, because !! throws on null.
        bean!!.fileUrl = url
        activity.createCultureWell(bean)
    }
}
