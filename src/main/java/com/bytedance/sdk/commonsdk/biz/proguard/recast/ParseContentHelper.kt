/*
 * Reads the JSON held in an entity's "apps" parameter into a NewHotPlayDataBean. It passes seven
 * app fields through StringUtils.decodeName into a fresh bean. That bean is stored as the entity's
 * dataObject.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.recast

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.GsonUtil
import com.hpplay.common.util.StringUtils
import com.hpplay.common.util.UrlUtils
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean

object ParseContentHelper {
    const val TAG = "ParseContentHelper"


    fun parseContent(entity: UrlUtils.UrlEntity) {
        try {
            val apps = entity.params["apps"]
            val mediaPlayData: NewHotPlayDataBean = GsonUtil.fromJson(apps, NewHotPlayDataBean::class.java)
            val bean: NewHotPlayDataBean = decodeBean(mediaPlayData)
            entity.dataObject = bean
        } catch (e: java.lang.Exception) {
            // Any exception from parsing or decoding is only logged and not rethrown, so the
            // entity keeps its previous dataObject.
            LePlayLog.w(TAG, e)
        }
    }

    // Builds a new bean holding the decoded app fields of the source bean.
    private fun decodeBean(source: NewHotPlayDataBean): NewHotPlayDataBean {
        // Fields not copied below keep whatever defaults a new NewHotPlayDataBean has.
        val bean = NewHotPlayDataBean()
        bean.appName = StringUtils.decodeName(source.appName)
        bean.appId = StringUtils.decodeName(source.appId)
        bean.androidPackage = StringUtils.decodeName(source.androidPackage)
        bean.androidAppLink = StringUtils.decodeName(source.androidAppLink)
        bean.officialWebsiteAddress = StringUtils.decodeName(source.officialWebsiteAddress)
        bean.androidScheme = StringUtils.decodeName(source.androidScheme)
        bean.androidOtherScheme = StringUtils.decodeName(source.androidOtherScheme)
        return bean
    }
}
