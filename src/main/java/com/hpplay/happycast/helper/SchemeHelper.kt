/*
 * Reads the deep link URI on the launching Activity's intent and acts on its path. For "/deeplink"
 * the page query parameter picks a target. Most pages are posted as a RouterPageEvent whose body
 * is a ChemeEntity serialized to JSON, while webpage starts H5Activity directly. For "/main" the
 * lebotype, code and spaceType parameters are copied back onto the same intent as extras, so code
 * reading those extras must run after handleScheme. A null URI, or an unmatched path or page, does
 * nothing.
 */
package com.hpplay.happycast.helper

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ActivityUtils
import com.hpplay.common.util.GsonUtil
import com.hpplay.event.LeboEvent
import com.hpplay.event.RouterPageEvent
import com.hpplay.happycast.activitys.H5Activity
import com.hpplay.happycast.entity.ChemeEntity

class SchemeHelper {
    companion object {
        const val TAG = "SchemeHelper"
        const val HOME_PAGE = "homepage"
        const val CUSTOM_ONLINE = "custom_online"
        const val HELP_CENTER = "help_center"
        const val FEED_BACK = "feedback"
        const val MEMEBER_CENTER = "member_center"
        const val WEB_PAGE = "webpage"
        const val WEBPAGE = "webpage"
        const val MINE="mine"
        const val XIMA = "xima"
        const val MOVIE = "movie"
        const val CAST = "cast"
        const val ALBUM = "album"

        @JvmStatic
        fun handleScheme(activity: Activity) {
            val scheme = activity.intent.scheme
            val uri = activity.intent.data
            LePlayLog.i(TAG, "handleScheme...scheme = $scheme,uri = $uri")
            uri?.let {
                val path = uri.path
                LePlayLog.i(TAG, "path = $path")
                // The two path checks are separate ifs, but a path can equal only one of the
                // strings, so at most one branch runs per call.
                if ("/deeplink" == path) {
                    val page = uri.getQueryParameter("page")
                    LePlayLog.i(TAG, "page = $page")
                    page?.let {
                        when (page) {
                            HOME_PAGE -> {
                                val tab = uri.getQueryParameter("tab")
                                // A homepage link with a missing or empty tab is dropped.
                                // Otherwise ChemeEntity is built from "1" and the tab, e.g.
                                // tab=mine gives ChemeEntity("1", "mine").
                                if (!TextUtils.isEmpty(tab)) {
                                    var chemeEntity = ChemeEntity("1", tab!!)
                                    LeboEvent.getDefault().post(RouterPageEvent(GsonUtil.toJson(chemeEntity)))
                                }
                            }
                            CUSTOM_ONLINE -> {
                                // Custom online, help center, feedback and member center differ
                                // only in the code passed to ChemeEntity, "2" through "5".
                                val chemeEntity = ChemeEntity("2")
                                LeboEvent.getDefault().post(RouterPageEvent(GsonUtil.toJson(chemeEntity)))
                            }
                            HELP_CENTER -> {
                                val chemeEntity = ChemeEntity("3")
                                LeboEvent.getDefault().post(RouterPageEvent(GsonUtil.toJson(chemeEntity)))
                            }
                            FEED_BACK -> {
                                val chemeEntity = ChemeEntity("4")
                                LeboEvent.getDefault().post(RouterPageEvent(GsonUtil.toJson(chemeEntity)))
                            }
                            MEMEBER_CENTER -> {
                                val chemeEntity = ChemeEntity("5")
                                LeboEvent.getDefault().post(RouterPageEvent(GsonUtil.toJson(chemeEntity)))
                            }
                            WEBPAGE -> {
                                // A missing url or title becomes an empty string, so H5Activity is
                                // still started, with an empty h5url, when no url is given.
                                val webUrl = uri.getQueryParameter("url") ?: ""
                                var title = uri.getQueryParameter("title") ?: ""
                                var bundle = Bundle().apply {
                                    putString("h5title", "$title")
                                    putString("h5url", webUrl)
                                }
                                ActivityUtils.startActivity(activity, H5Activity::class.java, bundle, false)
                            }
                            ALBUM -> {
                            }
                        }
                    }
                }
                if ("/main" == path) {
                    var lebotype = uri.getQueryParameter("lebotype")
                    var code = uri.getQueryParameter("code")
                    var spaceType = uri?.getQueryParameter("spaceType")
                    LePlayLog.i(
                        TAG, "lebotype = $lebotype " +
                                "code=$code spaceType=$spaceType"
                    )
                    // These extras overwrite any earlier values under the same keys, and an absent
                    // parameter is stored as null.
                    activity.intent.putExtra("lebotype", lebotype)
                    activity.intent.putExtra("code", code)
                    activity.intent.putExtra("spaceType", spaceType)
                }
            }
        }
    }
}
