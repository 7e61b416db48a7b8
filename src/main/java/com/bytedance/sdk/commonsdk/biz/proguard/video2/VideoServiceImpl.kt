/*
 * Implements VideoService as a singleton whose initialized flag lives in the companion object and
 * is cleared by release. startCast turns a JSON payload into a QuarkPanBean kept in pendingBean.
 * It then routes by isVipType to castProduct or castProgram, passing the stored user_id and user
 * type "5". While not initialized, each cast method runs checkAccess and calls itself again if the
 * check reports true.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.video2

import android.annotation.SuppressLint
import android.text.TextUtils
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.waterrabbit.bean.QuarkPanBean
import com.hpplay.waterrabbit.model.AppConst
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject

class VideoServiceImpl : VideoService {

    companion object {
        const val TAG = "VideoServiceImpl"
        val instance: VideoServiceImpl = VideoServiceImpl()
        var initialized = false
        var baseUrl = if (AppConst.isDebug()) {
            "https://test01-h5.castapp.example/webapps/h5/movies/#/onlineDrama"
        } else {
            "https://h5.castapp.example/webapps/h5/movies/#/onlineDrama"
        }
    }

    /**
     * Set by the latest startCast; each call overwrites it.
     */
    private var pendingBean: QuarkPanBean? = null

    override fun isInitialized(): Boolean = initialized

    override fun castProgram(uid: String, utype: String, programCode: String) {
        if (!initialized) {
            // Retry once access has been granted
            checkAccess(uid, utype) { result ->
                if (result) {
                    castProgram(uid, utype, programCode)
                }
            }
        }
    }

    // No-op: the callback is never invoked
    override fun checkAccess(
        uid: String,
        utype: String,
        callback: (Boolean) -> Unit
    ) {}

    override fun castProduct(uid: String, utype: String, productCode: String, programCode: String) {
        LePlayLog.i(TAG, "getVideoUrl uid=$uid utype:$utype productCode:$productCode programCode:$programCode")
        if (!initialized) {
            // Retry once access has been granted
            checkAccess(uid, utype) { result ->
                if (result) {
                    castProduct(uid, utype, productCode, programCode)
                }
            }
        }
    }

    override fun release() {
        initialized = false
        LePlayLog.i(TAG, "uninit")
    }

    @SuppressLint("SimpleDateFormat")
    fun startCast(jsonObject: JSONObject) {
        LePlayLog.i(TAG, "startCast:$jsonObject")
        // Without a "url" object nothing is built or cast.
        val data = jsonObject.optJSONObject("url") ?: return
        val productID = data.optString("productCode")
        val programID = data.optString("episodeCode")
        val isVipType = data.optInt("isVipType")
        val bean = QuarkPanBean()
        bean.title = data.optString("title")
        val seqNo = data.optString("videoNo")
        if (!TextUtils.isEmpty(seqNo)) {
            // Example: title "Drama" with videoNo "3" becomes "Drama 第3集"; a missing videoNo
            // leaves the title as is.
            bean.title = "${bean.title} 第${seqNo}集"
        }
        val iconUrl = data.optString("posterVertical")
        bean.iconUrl = iconUrl
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val time = data.optLong("time")
        // time holds seconds, so it is multiplied into milliseconds; formatting uses the default
        // time zone.
        bean.content = format.format(Date(time * 1_000L))
        pendingBean = bean
        // Any value other than 1, including a missing field read as 0, takes the program path with
        // only the episode code.
        if (isVipType == 1) {
            castProduct(SpUtils.getString("user_id", ""), "5", productID, programID)
        } else {
            castProgram(SpUtils.getString("user_id", ""), "5", programID)
        }
    }

    private fun extractResolution(desc: String): String? {
        val regex = ".*?(\\d+P).*?".toRegex()
        // Returns the first digits followed by an uppercase P, for example "HD 1080P" gives
        // "1080P"; returns null if there is none.
        return regex.find(desc)?.groupValues?.get(1)
    }
}
