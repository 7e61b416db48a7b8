/*
 * Connects the app to a WPS cloud-document account. WeChat mini programs are used for
 * authorization and file picking, HTTP calls fetch and refresh tokens, and further calls upload
 * files and create share links. All token state lives in SpUtils under shared keys. getAccessToken
 * and refreshToken write those keys, checkAccessToken reads them to decide between refreshing and
 * wiping, and cleanCacheData empties them. Uploads chain through uploadFile, then createEditFile
 * or withEditToken, and end in a single UploadCallBack result. Every network method is
 * asynchronous and returns nothing, so results arrive only through callbacks, the event bus or
 * stored values.
 */
package com.hpplay.waterrabbit.http.wps

import android.content.Context
import android.text.TextUtils
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.MethodUtils
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.GetWpsAccessTokenEvent
import com.hpplay.event.LeboEvent
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.bean.DocFileBean
import com.hpplay.waterrabbit.bean.wps.WpsGetAccessTokenBean
import com.hpplay.waterrabbit.bean.wps.WpsLinkBean
import com.hpplay.waterrabbit.bean.wps.WpsUserBasic
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.http.UploadCallBack
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.utils.PreferenceUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.github.belvirel.rxhttp.RxHttp
import java.io.File
import java.util.HashMap

/**
 * A singleton with no fields beyond TAG, so every method works only from its arguments and the
 * SpUtils keys it reads or writes.
 */
object WpsHelper {

    const val TAG = "WpsHelper"

    /**
     * Fire-and-forget: the sendReq result is ignored and nothing is stored here, so any token
     * exchange must happen later through getAccessToken.
     */
    fun launchMiniProgramWps(context: Context?) {
        val wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        req.userName = "gh_c90b888d5c93"
        req.path =
            "pages/thirdPartyAuth/thirdPartyAuth?appId=YOUR_WPS_APP_ID&scope=access_personal_files,create_personal_files,edit_personal_files,user_basic"
        // In the WeChat SDK, type 0 selects the release build of the mini program.
        req.miniprogramType = 0
        wxApi.sendReq(req)
    }

    /**
     * Sends the stored refresh token, or an empty string if none is stored. On success it replaces
     * both tokens, the lifetime and the creation time, and also refetches the user id.
     */
    fun refreshToken() {
        val mutableMapOf = HashMap<String, Any>()
        mutableMapOf["app_key"] = "YOUR_WPS_APP_KEY"
        val refreshToken = SpUtils.getString("refresh_token_wps", "")
        mutableMapOf["refresh_token"] = refreshToken
        val url = WpsUrl.REFRESH_TOKEN + "?app_id=YOUR_WPS_APP_ID"
        HttpTool.httpPost(
            WrApplication.application.applicationContext, url, mutableMapOf, null,
            object : HttpCallBack<WpsGetAccessTokenBean>() {
                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i("WpsHelper", "getAccessToken onFailure:$code msg=$msg")
                    // Only 401 and 402 wipe authorization. Any other failure keeps the stored
                    // tokens, so a later checkAccessToken can try the refresh again.
                    if (code == 401 || code == 402) {
                        cleanCacheData()
                    }
                }

                override fun onSuccess(result: WpsGetAccessTokenBean?) {
                    LePlayLog.i("WpsHelper", result.toString())
                    // A response without an access token leaves every stored value as it was.
                    if (result?.access_token == null) return
                    // getUserBasic runs in parallel with the puts below, and its only write goes
                    // to a separate key, wps_user_id.
                    getUserBasic(result?.access_token)
                    SpUtils.putString("access_token_wps", result?.access_token)
                    SpUtils.putString("refresh_token_wps", result?.refresh_token)
                    SpUtils.putString("expires_in", result?.expires_in)
                    // Stored in milliseconds. checkAccessToken divides the elapsed time by 1000 so
                    // it can compare it with expires_in, which is in seconds.
                    SpUtils.putLong("access_token_crete_time", System.currentTimeMillis())
                }
            }
        )
    }

    /**
     * Exchanges an authorization code through a GET request with the code in the query string.
     * Success stores the same keys as refreshToken, but without first checking for a missing
     * token.
     */
    fun getAccessToken(code: String) {
        val url =
            WpsUrl.ACCESS_TOKEN + "?code=" + code + "&app_id=YOUR_WPS_APP_ID&app_key=YOUR_WPS_APP_KEY"
        val applicationContext = WrApplication.application.applicationContext
        HttpTool.httpGet(
            applicationContext,
            url,
            null,
            null,
            object : HttpCallBack<WpsGetAccessTokenBean>() {
                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i("WpsHelper", "getAccessToken onFailure:$code msg=$msg")
                    // The event is posted on both failure and success and carries no data, so
                    // listeners must read the stored token to learn the outcome.
                    LeboEvent.getDefault().post(GetWpsAccessTokenEvent())
                }

                override fun onSuccess(result: WpsGetAccessTokenBean?) {
                    LePlayLog.i("WpsHelper", result.toString())
                    getUserBasic(result?.access_token)
                    SpUtils.putString("access_token_wps", result?.access_token)
                    SpUtils.putString("refresh_token_wps", result?.refresh_token)
                    SpUtils.putString("expires_in", result?.expires_in)
                    SpUtils.putLong("access_token_crete_time", System.currentTimeMillis())
                    LeboEvent.getDefault().post(GetWpsAccessTokenEvent())
                }
            }
        )
    }

    /**
     * Saves the account's union_id under wps_user_id. On failure it only logs, so any previously
     * stored id stays in place.
     */
    private fun getUserBasic(accessToken: String?) {
        val url = WpsUrl.GET_USER_BASIC + "?access_token=" + accessToken
        val applicationContext = WrApplication.application.applicationContext
        HttpTool.httpGet(
            applicationContext,
            url,
            null,
            null,
            object : HttpCallBack<WpsUserBasic>() {

                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i("WpsHelper", "getUserBasic onFailure,code:$code,msg:$msg")
                }

                override fun onSuccess(result: WpsUserBasic?) {
                    LePlayLog.i("WpsHelper", "getUserBasic onSuccess:${result?.toString()}")
                    SpUtils.putString("wps_user_id", result?.id?.union_id)
                }
            }
        )
    }

    /**
     * Asks for an external link that carries an edit token for file fid, using the stored access
     * token. fileName is only passed through to the callback, and the last callback argument is
     * always empty.
     */
    fun withEditToken(
        uploadId: String,
        fileName: String,
        fid: String,
        callBack: UploadCallBack,
    ) {
        val url =
            WpsUrl.GET_PERSONAL_FILES + "/$fid/links/with_edit_token?access_token=${
                SpUtils.getString(
                    "access_token_wps",
                    ""
                )
            }"
        val applicationContext = WrApplication.application.applicationContext
        HttpTool.httpGet(
            applicationContext,
            url,
            null,
            null,
            object : HttpCallBack<WithEditTokenBean>() {

                override fun onFailure(code: Int, msg: String?) {
                    // The numeric HTTP code is turned into a string so it fits
                    // UploadCallBack.onFailure.
                    callBack.onFailure(uploadId, code.toString(), msg)
                    LePlayLog.i("WpsHelper", "withEditToken onFailure,code:$code,msg:$msg")
                }

                override fun onSuccess(result: WithEditTokenBean?) {
                    LePlayLog.i("WpsHelper", "withEditToken onSuccess:$result")
                    val url = result?.external_link_with_edit_token
                    LePlayLog.i("WpsHelper", "withEditToken link url:$url")
                    // A null result or an empty link is reported through onFailure.
                    if (!url.isNullOrEmpty()) {
                        callBack.onSuccess(uploadId, fid, url, fileName, "")
                    } else {
                        // An empty code string separates this case from HTTP failures, which
                        // always carry a numeric code.
                        callBack.onFailure(uploadId, "", "withEditToken link is empty")
                    }
                }
            }
        )
    }

    /**
     * Creates a link open to anyone on file fid. With edit permission, the link_url in this
     * response is ignored and a second request, withEditToken, supplies the link instead.
     */
    fun createEditFile(
        uploadId: String,
        fileName: String,
        fid: String,
        editPermission: Boolean? = false,
        callBack: UploadCallBack,
    ) {
        val mutableMapOf = HashMap<String, Any>()
        mutableMapOf["range"] = "anyone"
        // Only true gives "write". Both null and false give "read".
        mutableMapOf["permission"] = if (editPermission == true) "write" else "read"
        val url =
            WpsUrl.CREATE_EDIT_LINK + "/$fid/links?access_token=${
                SpUtils.getString(
                    "access_token_wps",
                    ""
                )
            }"
        val applicationContext = WrApplication.application.applicationContext
        HttpTool.httpPost(
            applicationContext,
            url,
            mutableMapOf,
            null,
            object : HttpCallBack<WpsLinkBean>() {

                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i("WpsHelper", "createEditFile onFailure:$code msg=$msg")
                    callBack.onFailure(uploadId, code.toString(), msg)
                }

                override fun onSuccess(result: WpsLinkBean?) {
                    LePlayLog.i("WpsHelper", result?.link_url)
                    if (editPermission == true) {
                        withEditToken(uploadId, fileName, fid, callBack)
                    } else {
                        // If the response or its link_url is null, neither onSuccess nor onFailure
                        // is invoked.
                        result?.link_url?.let {
                            callBack.onSuccess(uploadId, fid, it, fileName, "")
                        }
                    }
                }
            }
        )
    }

    /**
     * Checks token lifetimes. Example: expires_in "7200" with a token created 6700 s ago gives
     * 7200 − 6700 = 500, which is under 600, so refreshToken starts. A non-numeric stored value
     * would make toLong throw.
     */
    fun checkAccessToken() {
        val expires_in = SpUtils.getString("expires_in", "")
        if (TextUtils.isEmpty(expires_in)) {
            return
        }
        // With no stored time the default 0 makes the elapsed time span the whole epoch, so the
        // remaining time goes negative and a refresh is triggered.
        val oldCreateTime = SpUtils.getLong("access_token_crete_time", 0)
        val nowTime = System.currentTimeMillis()
        val difference = (nowTime - oldCreateTime) / 1000
        LePlayLog.i(
            TAG,
            "access token 有效时间：$expires_in" + "秒 当前已在线时间：${difference} 秒"
        )
        // refreshToken is asynchronous, so the refresh-token check below still sees the values
        // stored before this refresh.
        if (expires_in.toLong() - difference < 600) {
            // 過期時間不足10分鐘，取refresh token更新
            refreshToken()
        }
        // If no refresh-token lifetime is stored, the second check is skipped entirely.
        val expiresIn = SpUtils.getString("refresh_token_expires_in", "")
        if (TextUtils.isEmpty(expiresIn)) {
            return
        }
        val refreshCreateTime = SpUtils.getLong("refresh_token_crete_time", 0)
        val refreshDifference = (System.currentTimeMillis() - refreshCreateTime) / 1000
        LePlayLog.i(
            TAG,
            "refresh token 有效时间：$expiresIn" + "秒 当前已在线时间：${refreshDifference} 秒"
        )
        // Example: a lifetime of 2592000 s with 2520000 s elapsed leaves 72000 s, which is under
        // 86400, so all authorization data is cleared.
        if (expiresIn.toLong() - refreshDifference < 60 * 60 * 24) {
            LePlayLog.i(TAG, "refresh token 已经小于24小时,需要重新授权..")
            // 清掉授權相關數據，重新發起輕應用授權
            cleanCacheData()
        }
    }

    /**
     * Sends file metadata to the app's own backend rather than to WPS. The listener gets null on
     * failure and also when a successful response has no url, so null always means there is no
     * usable URL.
     */
    fun getWpsUrl(
        fId: String?, length: Long?, originUrl: String?, orgname: String?, fileSuffix: String?,
        type: Int?, listener: IGetWpsUrlListener, eTag: String?,
    ) {
        val mutableMapOf = HashMap<String, Any?>()
        mutableMapOf["fileid"] = fId
        mutableMapOf["length"] = length
        // Only one of etag and originUrl is sent: etag wins whenever it is non-empty.
        if (!TextUtils.isEmpty(eTag)) {
            mutableMapOf["etag"] = eTag
        } else {
            mutableMapOf["originUrl"] = originUrl
        }
        mutableMapOf["orgname"] = orgname
        mutableMapOf["fileSuffix"] = fileSuffix
        mutableMapOf["type"] = type
        val applicationContext = WrApplication.application.applicationContext
        HttpTool.httpPost(
            applicationContext, AppUrl.SAVE_FILE_TO_WPS, mutableMapOf, null,
            object : HttpCallBack<DocFileBean>() {
                override fun onFailure(code: Int, msg: String?) {
                    listener.callBackWpsUrl(null)
                    Logger.i(TAG, "getWpsUrl onFailure,code:$code,msg:$msg")
                }

                override fun onSuccess(result: DocFileBean?) {
                    listener.callBackWpsUrl(result?.url)
                    Logger.i(TAG, "getWpsUrl onSuccess")
                }
            }
        )
    }

    /**
     * Uses the same backend endpoint as getWpsUrl with length fixed at 0 and type 1. A response
     * with no url invokes no callback.
     */
    private fun getEditUrl(
        uploadId: String, fileName: String?, fid: String,
        url: String?, callBack: UploadCallBack,
    ) {
        val mutableMapOf = HashMap<String, Any?>()
        mutableMapOf["fileid"] = fid
        mutableMapOf["length"] = 0
        mutableMapOf["originUrl"] = url
        mutableMapOf["orgname"] = fileName
        mutableMapOf["fileSuffix"] = url
        mutableMapOf["type"] = 1
        val applicationContext = WrApplication.application.applicationContext
        HttpTool.httpPost(
            applicationContext, AppUrl.SAVE_FILE_TO_WPS, mutableMapOf, null,
            object : HttpCallBack<DocFileBean>() {
                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i("WpsHelper", "getEditUrl onFailure,code:$code,msg:$msg")
                    callBack.onFailure(uploadId, code.toString(), msg)
                }

                override fun onSuccess(result: DocFileBean?) {
                    LePlayLog.i("WpsHelper", "getEditUrl onSuccess:${result?.url}")
                    result?.url?.let {
                        callBack.onSuccess(uploadId, fid, it, fileName.orEmpty(), "")
                    }
                }
            }
        )
    }

    /**
     * Uploads the file as a multipart request with the stored access token. The returned id
     * becomes fid, which leads to either withEditToken or a read-only createEditFile. That means
     * two or three requests before the callback finally reports success.
     */
    fun uploadFile(
        fileName: String,
        filePath: String,
        uploadId: String,
        editPermission: Boolean? = false,
        callBack: UploadCallBack,
    ) {
        val mutableMapOf = HashMap<String, Any>()
        mutableMapOf["file"] = File(filePath)
        val url =
            WpsUrl.UPLOAD_FILE + "?access_token=${SpUtils.getString("access_token_wps", "")}"
        val applicationContext = WrApplication.application.applicationContext
        RxHttp.getInstance()
            .upload(applicationContext)
            .url(url)
            .params(mutableMapOf)
            .tag(uploadId)
            .enqueue(
                HttpTool.simpleHttpCallback(
                    object : HttpCallBack<UploadBean>() {
                        override fun onProgress(increasedLength: Int, totalLength: Int) {
                            LePlayLog.i(
                                "WpsHelper",
                                "uploadFile progress:increased Length：$increasedLength Total Length：$totalLength"
                            )
                            // Progress values are widened to Long for UploadCallBack.
                            callBack.onProgress(
                                uploadId, increasedLength.toLong(), totalLength.toLong()
                            )
                        }

                        override fun onFailure(code: Int, msg: String?) {
                            LePlayLog.i("WpsHelper", "uploadFile onFailure:$code msg=$msg")
                            callBack.onFailure(uploadId, code.toString(), msg)
                        }

                        override fun onSuccess(result: UploadBean?) {
                            // A missing id becomes "", which is still placed in the path of the
                            // follow-up link request.
                            val fid = result?.id ?: ""
                            LePlayLog.i("WpsHelper", "uploadFile onSuccess:$fid")
                            if (editPermission == true) {
                                withEditToken(uploadId, fileName, fid, callBack)
                            } else {
                                // Passing an explicit false makes createEditFile ask for a "read"
                                // link and return its link_url directly.
                                createEditFile(uploadId, fileName, fid, false, callBack)
                            }
                        }
                    }
                )
            )
    }

    /**
     * uploadFile tags its request with uploadId, so that is the value to pass here to target an
     * upload, despite the parameter name.
     */
    fun cancelUpload(fid: String?) {
        RxHttp.getInstance().cancelRequest(fid)
    }

    /**
     * Empties all six token keys, so checkAccessToken returns early until a new token is stored.
     * wps_user_id is left untouched.
     */
    fun cleanCacheData() {
        LePlayLog.i(TAG, "resetCacheData")
        SpUtils.putString("access_token_wps", "")
        SpUtils.putString("refresh_token_wps", "")
        SpUtils.putString("expires_in", "")
        SpUtils.putLong("access_token_crete_time", 0)
        SpUtils.putString("refresh_token_expires_in", "")
        SpUtils.putLong("refresh_token_crete_time", 0)
    }

    /**
     * True only when the backend preference equals "1" and WeChat is installed, because
     * authorization goes through a WeChat mini program. An unset preference defaults to "0", which
     * gives false.
     */
    fun isSupportWpsPersonal(): Boolean {
        val supportWpsPersonal = PreferenceUtils.getInstance()
            .get("support_wps_personal", "0").equals("1")
        LePlayLog.i(
            TAG, "后台配置，是否支持金山文档个人版=${supportWpsPersonal}"
        )
        val isWeixinAvilible = MethodUtils.isWeixinAvilible(Utils.getContext())
        LePlayLog.i(
            "WpsHelper",
            "是否有安装微信:${isWeixinAvilible},没安装微信不能授权没法主持金山文档个人版"
        )

        var result = false

        if (supportWpsPersonal && isWeixinAvilible) {
            result = true
        }

        LePlayLog.i(TAG, "是否支持金山文档个人版=${result}")

        return result
    }

    /**
     * Opens a file-picking mini program and passes it the stored access token along with the
     * count. A null maxCount is rendered by the string template as "count=null".
     */
    fun chooseWxFile(context: Context?, maxCount: Int? = 9) {
        val wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        req.userName = "gh_05f3ab97f77d"
        req.miniprogramType = 0
        val accessToken = SpUtils.getString("access_token_wps", "")
        req.path =
            "pages/app-upload-files/index?platform=2&" +
                    "event=2&uploadType=1&count=$maxCount&access_token=$accessToken"
        wxApi.sendReq(req)
    }

    /**
     * A single callback used by getWpsUrl, where null stands for either a failure or a response
     * without a URL.
     */
    interface IGetWpsUrlListener {
        fun callBackWpsUrl(url: String?)
    }
}
