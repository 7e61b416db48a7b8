/*
 * Reads the launching Intent of an activity and acts on its data URI according to the URI path.
 * For /deeplink, the page query parameter selects the action. Most pages post a RouterPageEvent
 * carrying a ChemeEntity serialized to JSON, webpage starts H5Activity directly, and album does
 * nothing. For /main, four query parameters are copied onto that same Intent as extras, so code
 * that reads the Intent afterwards finds them. A null URI or any other path is only logged.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.recast

import android.app.Activity
import android.net.Uri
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
        /**
         * Tag for every log line written by handleScheme.
         */
        const val TAG = "SchemeHelper"

        //投屏首页deeplink
        const val HOMEPAGE = "homepage"

        //投屏投屏页面deeplink
        const val CAST = "cast"

        //投屏影视页面deeplink
        const val MOVIE = "movie"

        //投屏喜马拉雅页面deeplink
        const val XIMA = "xima"

        //投屏WebPage页面deeplink
        const val WEBPAGE = "webpage"

        //我的页面deeplink
        const val MINE = "mine"

        //会员中心页面deeplink
        const val MEMBER_CENTER = "member_center"

        //在线客服deeplink
        const val CUSTOM_ONLINE = "custom_online"

        //帮助中心 deeplink
        const val HELP_CENTER = "help_center"

        //反馈
        const val FEEDBACK = "feedback"

        //微页面 deeplink
        const val WEBPAGE_DEEPLINK = "webpage"
        const val ALBUM = "album"
        /**
         * Lets Java callers use SchemeHelper.handleScheme(activity) without going through
         * Companion.
         */
        @JvmStatic
        fun handleScheme(activity: Activity){
            val scheme: String? = activity.getIntent().getScheme()
            val uri: Uri? = activity.getIntent().data
            LePlayLog.i(TAG,"handleScheme...scheme = $scheme,uri = $uri")
            if (uri != null) {
                val path = uri.path
                LePlayLog.i(TAG,"path = $path")
                // The path is compared exactly, so "/deeplink/" or a null path matches neither
                // this check nor the /main check. A path can satisfy at most one of the two.
                if ("/deeplink" == path) {
                    val page = uri.getQueryParameter("page")
                    LePlayLog.i(TAG,"page = $page")
                    // A null page, or a page matching no case, runs no branch and does nothing.
                    when (page) {
                        HOMEPAGE -> {
                            val tab: String? =
                                uri.getQueryParameter("tab")
                            // A missing or empty tab skips posting. For example,
                            // ?page=homepage&tab=mine posts ChemeEntity("1", "mine").
                            if (!TextUtils.isEmpty(tab)) {
                                val chemeEntity = ChemeEntity("1", tab!!)
                                    LeboEvent.getDefault().post(
                                    RouterPageEvent(
                                        GsonUtil.toJson(chemeEntity)
                                    )
                                )
                            }
                        }

                        // This branch and the next three each post a ChemeEntity built only from a
                        // code: custom_online "2", help_center "3", feedback "4", member_center
                        // "5".
                        CUSTOM_ONLINE -> {
                            val chemeEntity = ChemeEntity("2")
                            LeboEvent.getDefault().post(RouterPageEvent(GsonUtil.toJson(chemeEntity)))
                        }

                        HELP_CENTER -> {
                            val chemeEntity2 = ChemeEntity("3")
                            LeboEvent.getDefault().post(RouterPageEvent(GsonUtil.toJson(chemeEntity2)))
                        }

                        FEEDBACK -> {
                            val chemeEntity3 = ChemeEntity("4")
                            LeboEvent.getDefault().post(RouterPageEvent(GsonUtil.toJson(chemeEntity3)))
                        }

                        MEMBER_CENTER -> {
                            val chemeEntity4 = ChemeEntity("5")
                            LeboEvent.getDefault().post(RouterPageEvent(GsonUtil.toJson(chemeEntity4)))
                        }

                        // WEBPAGE_DEEPLINK holds the same value as WEBPAGE, so page=webpage lands
                        // here.
                        WEBPAGE_DEEPLINK -> {
                            var url =
                                uri.getQueryParameter("url")
                            var title =
                                uri.getQueryParameter("title")
                            // A missing title or url becomes "", so H5Activity always receives
                            // both h5title and h5url. For example, ?page=webpage&url=x with no
                            // title yields h5title "".
                            title = title ?: ""
                            url = url ?: ""
                            val bundle3 = Bundle()
                            bundle3.putString("h5title", "" + title)
                            bundle3.putString("h5url", url)
                            ActivityUtils.startActivity(
                                activity,
                                H5Activity::class.java, bundle3, false
                            )
                        }

                        // A page of "album" matches here, and no action is taken.
                        ALBUM -> if (page == "album") {
                        }
                    }
                }
                // These four values are stored even when absent, as null String extras under the
                // same keys.
                if ("/main" == path) {
                    val lebotype = uri.getQueryParameter("lebotype")
                    val code = uri.getQueryParameter("code")
                    var spaceType = uri.getQueryParameter("spaceType")
                    var roomCode = uri.getQueryParameter("roomCode")
                    LePlayLog.i(
                        TAG,
                        "lebotype = $lebotype code=$code spaceType=$spaceType roomCode:$roomCode"
                    )
                    // These writes change the Intent that getIntent() returns from now on, so any
                    // code reading these extras must run after handleScheme.
                    activity.getIntent().putExtra("lebotype", lebotype)
                    activity.getIntent().putExtra("code", code)
                    activity.getIntent().putExtra("spaceType", spaceType)
                    activity.getIntent().putExtra("roomCode", roomCode)
                }
            }
        }
    }

}
