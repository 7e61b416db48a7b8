/*
 * Routes a tap on a hot-play card to the matching third-party app, and may first start the
 * phone-side renderer under a bridge name so that app's cast can reach the connected TV.
 * hotDetailPage is the entry point: it opens the app at once when direct publishing or already
 * casting, and otherwise may check the TV's meeting state before handing off to goToDetailPage.
 * goToDetailPage chooses between the DMR open type and the default path, which can show a
 * cast-guide dialog and push a guide video through pushGuide before opening the app. openThirdApp2
 * and startByScheme decide whether the app is launched by scheme, package, app link or website.
 */
package com.hpplay.waterrabbit.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.DmrUtil
import com.hpplay.common.util.MethodUtils
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.helper.CheckTvSupportFucHelper
import com.hpplay.helper.generateFunctionSessionId
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean
import com.hpplay.waterrabbit.bean.TvStateBean
import com.hpplay.waterrabbit.helper.SystemHelper
import com.hpplay.waterrabbit.helper.TvStatusManager
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.view.dialog.BridgeCastGuideDialog
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import kotlin.jvm.JvmStatic

object WRVideoUtils {
    val TAG = "WRVideoUtils"

    @JvmStatic
    fun bridgeDmrName(): String {
        // Combines the saved "service_name" preference with the connected device's name; every
        // path that starts the renderer uses this name, and the guide dialog shows it too.
        val customName = PreferenceUtils.getInstance().get("service_name")
        return DmrUtil.getInstance().genDeviceName(customName, SDKManager.getInstance().connectedName)
    }

    /** Starts the phone's bridge renderer (DMR) under the bridge name, so the opened app's cast reaches the TV. */
    @JvmStatic
    fun startDmr() = DmrUtil.start()


    internal fun goToDetailPage(data: NewHotPlayDataBean, currentActivity: Activity) {
        // DMR-type cards need a non-empty package that is installed on the phone; a missing
        // package only logs, and an app that is not installed shows a notice dialog.
        if (OPEN_TYPE_DMR == data.openType) {
            if (data.androidPackage.isNullOrEmpty()) {
                LePlayLog.i(TAG, "package is null+++")
                return
            }
            val hasInstallApp: Boolean

            // The non-null assertion relies on the early return above for a null or empty package.
            hasInstallApp = MethodUtils.checkInstallByPackageName(Utils.getContext(), data.androidPackage!!)

            if (hasInstallApp) {
                val dmrName = bridgeDmrName()
                DmrUtil.getInstance().start(dmrName)
                SystemHelper.startForegroundService(Utils.getContext())
                openThirdApp2(
                    currentActivity, data.androidPackage, data.androidScheme, data.androidAppLink,
                    data.officialWebsiteAddress
                )
            } else {
                // This branch casts currentActivity to FragmentActivity without a check, so it
                // requires a FragmentActivity; the guide-dialog branch below uses a safe cast
                // instead.
                ConfirmDialog(
                    currentActivity as FragmentActivity,
                    currentActivity.getString(R.string.no_install_third_app),
                    null,
                    currentActivity.getString(R.string.i_know),
                    "", null
                ).show()
            }
        } else {
            // The renderer and guide path runs only when the receiver platform is not "pc" and
            // isFirPlay is false; otherwise the app opens directly with no renderer.
            if (SDKManager.getInstance().rcvPlatform != "pc"
                && !SDKManager.getInstance().isFirPlay
            ) {
                val dmrName = WRVideoUtils.bridgeDmrName()

                DmrUtil.getInstance().start(dmrName)
                SystemHelper.startForegroundService(Utils.getContext())
                // Bundles the guide-video push and the app launch, so the same steps run either
                // immediately or after the dialog is clicked.
                val skipAction: () -> Unit = {
                    pushGuide(data)
                    openThirdApp2(
                        currentActivity, data.androidPackage, data.androidScheme,
                        data.androidAppLink,
                        data.officialWebsiteAddress
                    )
                }
                //展示投屏引导弹窗
                if (SpUtils.getBoolean("bridge_cast_guide", true)
                    && SDKManager.getInstance().onConnectServiceInfo != null
                ) {
                    // The dialog appears only when the "bridge_cast_guide" preference is true (its
                    // default) and a TV is connected; a null config or empty image falls back to
                    // skipAction.
                    BridgeCastGuideDialog.getConfigData(
                        data.appId
                    ) { config ->
                        if (config == null || config.image.isNullOrEmpty()) {
                            skipAction.invoke()
                            return@getConfigData
                        }
                        (currentActivity as? FragmentActivity)?.let { activity ->
                            BridgeCastGuideDialog.show(
                                activity, data.appName, data.appId, dmrName,
                                config.image, config.icon, View.OnClickListener {
                                    // If currentActivity is not a FragmentActivity, neither the
                                    // dialog nor skipAction runs, so nothing opens.
                                    skipAction.invoke()
                                }
                            )
                        }
                    }
                } else
                    skipAction.invoke()
            } else {
                openThirdApp2(
                    currentActivity, data.androidPackage, data.androidScheme,
                    data.androidAppLink, data.officialWebsiteAddress
                )
            }
        }
    }


    /**
     * A non-null onConnectServiceInfo counts as connected, which is the same test the guide-dialog
     * condition uses.
     */
    private fun isConnected(): Boolean {
        return SDKManager.getInstance().onConnectServiceInfo != null
    }

    /**
     * Sends the cast URL as the "url" form parameter, with the stored token appended as the
     * lebo-token query; both outcomes are only logged.
     */
    private fun reportCast(castUrl: String) {
        val token = SpUtils.getString("token", "")
        val url = AppUrl.RECORD_MY_CAST + "?lebo-token=" + token
        val params = HashMap<String, String>()
        params["url"] = castUrl
        HttpTool.httpPost(WrApplication.application, url, params, null, object : HttpCallBack<Void>() {
            override fun onFailure(code: Int, msg: String?) {
                LePlayLog.w(TAG, "reportCast onFailure,code: $code,msg: $msg")
            }

            override fun onSuccess(t: Void?) {
                LePlayLog.i(TAG, "reportCast onSuccess")
            }
        })
    }

    /**
     * An empty scheme is logged and ignored. Any exception from parsing or launching, such as no
     * activity able to handle the URI, is logged instead of thrown.
     */
    private fun startByScheme(context: Context, scheme: String?) {
        if (TextUtils.isEmpty(scheme)) {
            LePlayLog.i(TAG, "startByScheme ignore:$scheme")
            return
        }
        try {
            var uri = Uri.parse(scheme)
            //兼容特殊的渠道商不同的scheme
            if (Utils.isMIUI() && scheme != null && scheme.startsWith("market://")) {
                uri = Uri.parse("https://app.mi.com/details")
                    .buildUpon()
                    .appendQueryParameter("id", uri.getQueryParameter("id"))
                    .build()
            }
            LePlayLog.i(TAG, "startByScheme:$scheme}")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK is required when startActivity is called from a non-Activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            LePlayLog.w(TAG, "startByScheme error:" + e.message + " ," + scheme)
        }
    }

    fun hotDetailPage(data: NewHotPlayDataBean, currentActivity: Activity) {
        // generate id for function
        generateFunctionSessionId("card")
        // When direct publishing or already casting, the app opens first and the renderer starts
        // afterwards, with no meeting check and no guide.
        if (SDKManager.getInstance().isDirectPublish
            || SDKManager.getInstance()
                .isCastScreening(TAG)
        ) {
            openThirdApp2(
                currentActivity, data.androidPackage, data.androidScheme, data.androidAppLink,
                data.officialWebsiteAddress
            )
            val dmrName = bridgeDmrName()
            DmrUtil.getInstance().start(dmrName)
            return
        }


        if (CheckTvSupportFucHelper.isSupportWr()) {
            // For a TV in a meeting, spaceType 0 blocks with a toast, and spaceType 4 proceeds
            // only if quick cast is supported; any other spaceType while in a meeting does
            // nothing. A null state or no meeting proceeds.
            TvStatusManager.mInstance.checkTvInMeeting(true, object : TvStatusManager.TvStatusCallback {
                override fun inMeeting(tvStateBean: TvStateBean?) {
                    if (tvStateBean != null && tvStateBean.isInMeeting) {
                        if (tvStateBean.spaceType == 0) {
                            //电视正在会议中，不可投送
                            ToastUtils.toastMessage(R.string.current_tv_is_in_meeting)
                        } else if (tvStateBean.spaceType == 4) {
                            if (tvStateBean.isSupportQuickCast) {
                                //可投送
                                goToDetailPage(data, currentActivity)
                            } else {
                                //不支持快速投送，不可投送
                                ToastUtils.toastMessage(R.string.current_tv_is_in_meeting)
                            }
                        }
                    } else {
                        goToDetailPage(data, currentActivity)
                    }
                }
            })
        } else {
            goToDetailPage(data, currentActivity)
        }
    }

    /**
     * Fallback order: no package leads to the scheme; a package that is not installed leads to the
     * app link, or the website if the link is empty; an installed package opens via its scheme, or
     * by package when the scheme is empty. Example: package installed, scheme empty, so
     * SystemHelper.openApp is used.
     */
    fun openThirdApp2(
        context: Context,
        packageName: String?,
        scheme: String?,
        androidAppLink: String?,
        officialWebsiteAddress: String?
    ) {
        if (packageName.isNullOrEmpty()) {
            startByScheme(context, scheme)
            return
        }
        val result: Boolean = MethodUtils.checkInstallByPackageName(
            context,
            packageName
        )
        if (!result) {
            if (!TextUtils.isEmpty(androidAppLink)) {
                startByScheme(context, androidAppLink)
                return
            } else {
                startByScheme(context, officialWebsiteAddress)
                return
            }
        }
        if (TextUtils.isEmpty(scheme)) {
            SystemHelper.openApp(context, packageName)
        } else {
            startByScheme(context, scheme)
        }
    }

    fun pushGuide(
        data: NewHotPlayDataBean
    ) {
        // No guide video is pushed while the TV is marked busy.
        if (TvStatusManager.mInstance.mTvBusy) return
        // An empty or null appId is replaced by "99" for the resource lookup.
        val appId = if (!TextUtils.isEmpty(data.appId)) data.appId!! else "99"
        CommonDataSource.getInstance().getAppResource(
            "apkConfigurationFilePhoto",
            appId,
            object : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean?>() {
                override fun onFail(message: String) {
                    LePlayLog.w(TAG, message)
                }

                override fun onSuccess(resourceDataBean: AppReSourceSingleDataBean?) {
                    // The resource's eventBody is used as the video URL and cast from position 0;
                    // a blank value only logs.
                    val url = resourceDataBean?.data?.eventBody
                    if (url.isNullOrBlank()) {
                        LePlayLog.w(TAG, "pushGuide ignore: empty eventBody, appId=$appId")
                        return
                    }
                    SDKManager.getInstance().startCastVideo(url, 0)
                }
            })
    }

    /**
     * Compared against NewHotPlayDataBean.openType to select the DMR branch in goToDetailPage.
     */
    private const val OPEN_TYPE_DMR = "1"
}
