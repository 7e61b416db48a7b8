/*
 * Starts casting a web link. startWebCast hands castWebContent to the verification helper as the
 * action to run after login. castWebContent stores the link and cast settings in the meeting
 * controller and content holders, fires loginCallback, and then opens the discussion-creation
 * screen. The file also provides a TV capability check and builds the Intent for the web-cast
 * guide page.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast3

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.hpplay.common.AppUrl
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.happycast.activitys.H5Activity
import com.hpplay.helper.CheckTvSupportFucHelper
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.waterrabbit.activity.CreateDiscussActivity
import com.hpplay.waterrabbit.control.CastContentData
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.control.MeetingController
import com.hpplay.waterrabbit.helper.setRoomName
import org.json.JSONObject

/**
 * Web 投屏桥接层。
 *
 * 负责网址投屏主流程、登录后回调以及构造投屏引导页 Intent。
 */
object WebCastBridge {

  private const val TAG = "WebCastBridge"

  /**
   * This is a shared, mutable hook set from outside. If set, it runs once per castWebContent call,
   * just before the activity starts.
   */
  var loginCallback: (() -> Unit)? = null

  fun startWebCast(activity: Activity, content: String) {
    if (content.isEmpty()) return
    // Only the first 80 characters of the link are logged.
    LePlayLog.online(TAG, "castUrl: ${content.take(80)}")

    VerificationHelperFactory.getInstance().setILogin(
      { castWebContent(activity, content) }, activity)
  }

  fun castWebContent(activity: Activity, content: String) {
    if (content.isEmpty()) return
    // The current clipboard text is saved under a preference key before the cast state is changed.
    SpUtils.putString("clipboard_content", Utils.getClipboardContent())
    // All controller and content fields are set before startActivity, so the opened screen reads
    // this cast's values.
    MeetingController.mInstance.setCastType(3)
    MeetingController.mInstance.spaceType = 4
    CastContentData.INSTANCE.setWebLink(content)
    setRoomName("网页投屏")
    MeetingController.mInstance.setCode(null) { }
    MeetingController.mInstance.setFileParam(DiscussTools.INSTANCE.generateUrlParams(content))
    loginCallback?.invoke()
    activity.startActivity(Intent(activity, CreateDiscussActivity::class.java)
      .putExtra("from", "chatui"))
  }

  /**
   * 判断当前 TV 是否支持网页投屏。
   *
   * 对于不支持的 TV，返回 false 并输出日志。
   */
  fun isWebCastSupported(): Boolean {
    // The result is simply the negation of the helper's unsupported flag.
    if (CheckTvSupportFucHelper.isUnSupportCastWeb()) {
      LePlayLog.i(TAG, "checkSupport: TV 不支持 WR，拦截网址投屏")
      return false
    }
    return true
  }

  /**
   * The guide page receives spaceType 4 in a JSON string, the same value that castWebContent sets
   * on the controller.
   */
  fun buildCastGuideIntent(ctx: Context): Intent {
    return Intent(ctx, H5Activity::class.java)
      .putExtra("h5title", ctx.getString(R.string.cast_web))
      .putExtra("h5url", AppUrl.H5_CAST_WEB_GUIDE_URL + "?type=21&source=1")
      .putExtra("type", 6)
      .putExtra("function", JSONObject()
        .put("spaceType", 4).toString())
  }
}
