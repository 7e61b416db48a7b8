/*
 * Restores an earlier cast session from a saved ReCastInfo by choosing a restore path from its
 * castType string. The screen, album and net-disk paths go through connectAndCast. If the saved
 * device is already the connected one, the action runs at once. Otherwise a ConnectListener is
 * registered with ObserverManager, a connection is started, and the action runs on the main thread
 * when the matching session connects. Album restores parse the saved media and check permission
 * and that each local file still exists, then either cast it or offer a reselect-or-cancel dialog.
 * Screen-share and document restores check whether a room is still alive.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.recast

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.manager.ReCastInfo
import com.hpplay.common.manager.ReCastManager
import com.hpplay.common.manager.ReCastPhotoInfo
import com.hpplay.common.manager.RoomStatusCallback
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.GsonUtil
import com.hpplay.common.util.NetWorkUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.event.ReCastMeetingEvent
import com.hpplay.happycast.fragment.CastFragment
import com.hpplay.happycast.share.RoomStateManager
import com.hpplay.helper.PermissionChecker
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.bean.MeetingStatusInfo
import com.hpplay.waterrabbit.bean.QuarkPanBean
import com.hpplay.waterrabbit.control.MeetingRetryController
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.utils.NetDiskUtil
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import java.io.File

/**
 * Holds no state apart from the log tag, so each restore path stands alone and reports its outcome
 * only through toasts, callbacks, events or navigation.
 */
class ReCastHelper {

    private val logTag = "ReCastHelper"

    fun reCast(reCastInfo: ReCastInfo, castFragment: CastFragment) {
        // A detached fragment has no activity, so the restore is dropped without a log or a toast.
        val activity = castFragment.activity ?: return
        LePlayLog.i(logTag, "reCast:${GsonUtil.toJson(reCastInfo)}")
        // The dispatch is handed over as a lambda with the activity and runs only when the
        // verification helper invokes it; a castType not listed below does nothing.
        VerificationHelperFactory.getInstance().setILogin({
            when (reCastInfo.castType) {
                "screen" -> reCastScreen(reCastInfo, castFragment)
                "share_screen" -> restoreScreenShare(reCastInfo, castFragment)
                "album" -> reCastPhotos(activity, reCastInfo)
                "movie" -> restoreThirdAppVideoCast(reCastInfo)
                "document" -> restoreCloudDesktop(reCastInfo, castFragment)
                "netdisk" -> reCastNetDisk(activity, reCastInfo)
                else -> {}
            }
        }, activity)
    }

    // 网盘文件
    private fun reCastNetDisk(activity: Activity, reCastInfo: ReCastInfo) {
        LePlayLog.i(logTag, "reCastNetDisk")
        // A malformed castFiles string is logged and then treated like an empty list, which ends
        // the restore with no message to the user.
        connectAndCast(activity, reCastInfo) {
            var list: ArrayList<QuarkPanBean>? = null
            try {
                list =
                    GsonUtil.fromJson(reCastInfo.castFiles, object : TypeToken<ArrayList<QuarkPanBean>>() {}.type)
            } catch (e: Exception) {
                LePlayLog.w(logTag, e)
            }
            if (list.isNullOrEmpty()) {
                return@connectAndCast
            }
            NetDiskUtil.toCastControlPage(reCastInfo.resType, reCastInfo.castFilePosition, list, 1)
        }
    }

    // 图片、视频
    private fun reCastPhotos(activity: Activity, reCastInfo: ReCastInfo) {
        LePlayLog.i(logTag, "reCastPhotos")
        // The activity must be a FragmentActivity here, because the cast is unchecked.
        connectAndCast(activity, reCastInfo) {
            startCastPhotosActivity(
                activity as FragmentActivity,
                reCastInfo,
                ReCastPhotoPickCallback(activity, reCastInfo),
                ReCastGalleryPickCallback(activity),
                CancelPhotosAction(reCastInfo)
            )
        }
    }

    // 投屏
    private fun reCastScreen(reCastInfo: ReCastInfo, castFragment: CastFragment) {
        LePlayLog.i(logTag, "reCastScreen")
        // The context is used only for the network check, so the application context is enough.
        connectAndCast(Utils.getContext(), reCastInfo) {
            castFragment.castToTv()
        }
    }

    private fun connectAndCast(context: Context, reCastInfo: ReCastInfo, action: () -> Unit) {
        LePlayLog.i(logTag, "connectAndCast")
        // With no network, a toast is shown and the action never runs, not even for an already
        // connected device.
        if (!NetWorkUtils.isConnected(context.applicationContext)) {
            ToastUtils.toastMessage(com.hpplay.dongle.R.string.net_work_is_unvailable)
            return
        }
        val serviceInfo = reCastInfo.lelinkServiceInfo
        if (serviceInfo == null) {
            LePlayLog.i(logTag, "connectAndCast lelinkServiceInfo is null")
            return
        }
        val currentInfo = SDKManager.getInstance().onConnectServiceInfo
        if (currentInfo != null && currentInfo.getServiceUid() == serviceInfo.getServiceUid()) {
            LePlayLog.i(logTag, "connectAndCast connected")
            action()
            return
        }
        CastModel.setCastType(24)
        val connectListener = object : ConnectListener {
            override fun onConnect(info: LelinkServiceInfo?, what: Int) {
                // Events for other devices are ignored and leave the listener registered; because
                // getEquality treats null as unequal, a saved info without a session ID never
                // matches.
                if (serviceInfo.appConnectSessionID.getEquality(info?.appConnectSessionID)) {
                    LePlayLog.i(logTag, "connectAndCast onConnect")
                    val listener = this
                    // The action and the listener removal run in the same main-thread post, so the
                    // listener is removed only after the action has run.
                    Handler(Looper.getMainLooper()).post {
                        action()
                        ObserverManager.getInstance().remove(listener)
                    }
                }
            }

            override fun onDisConnect(info: LelinkServiceInfo?, what: Int, extra: Int) {
                // A failed connection to the saved device removes that restore entry and refreshes
                // the layout, so the same entry is not offered again.
                if (serviceInfo.appConnectSessionID.getEquality(info?.appConnectSessionID)) {
                    LePlayLog.i(logTag, "connectAndCast onDisConnect")
                    ToastUtils.toastMessage("设备连接失败，请稍后重试")
                    ObserverManager.getInstance().remove(this)
                    ReCastManager.removeAndRefreshReCastLayout(reCastInfo)
                }
            }
        }
        // The listener is added before connect is called, so a callback that arrives quickly is
        // not missed.
        ObserverManager.getInstance().add(connectListener)
        SDKManager.getInstance().connect(serviceInfo, 26)
    }

    // 第三方应用视频恢复
    private fun restoreThirdAppVideoCast(reCastInfo: ReCastInfo) {
        // The saved third-party app info is only logged; the controller page is opened with an
        // empty bundle.
        LePlayLog.i(logTag,"restoreThirdAppVideoCast:${GsonUtil.toJson(reCastInfo.thirdAppInfo)}" )
        val bundle = Bundle()
        ARouterUtils.navigation("/app/VideoPlayControllerActivity", bundle)
    }

    // 云桌面
    private fun restoreCloudDesktop(reCastInfo: ReCastInfo, castFragment: CastFragment) {
        LePlayLog.i(logTag, "restoreCloudDesktop")
        // A missing roomId is sent as an empty string.
        checkRoomStatus(
            reCastInfo.roomId ?: "",
            object : RoomStatusCallback {
                override fun onRoomStatus(isRoomAlive: Boolean, data: Any?) {
                    if (isRoomAlive) {
                        val info = data as? MeetingStatusInfo
                        // If data is not a MeetingStatusInfo, the event is posted with an empty
                        // code.
                        LeboEvent.getDefault().post(ReCastMeetingEvent(info?.code ?: ""))
                    } else {
                        ToastUtils.toastMessage("会议已结束")
                        castFragment.refreshRecastLayout()
                    }
                }

                override fun onFail(code: Int, msg: String?) {
                    // A request failure only shows a toast and leaves the restore layout
                    // unchanged.
                    ToastUtils.toastMessage("请求失败，请稍后重试")
                }
            }
        )
    }

    // 屏幕镜像
    private fun restoreScreenShare(reCastInfo: ReCastInfo, castFragment: CastFragment) {
        LePlayLog.i(logTag, "restoreScreenShare")
        // Screen-share rooms are checked through RoomStateManager instead of checkRoomStatus, and
        // the result is handled by ReCastRoomStatusCallback.
        RoomStateManager.getInstance().checkScreenShareRoomStatus(
            reCastInfo.roomId ?: "",
            ReCastRoomStatusCallback(reCastInfo, castFragment)
        )
    }

    // 检查房间是否存在
    fun checkRoomStatus(roomId: String, callback: RoomStatusCallback) {
        // The parameters go in the query string and the POST has no body. roomId is inserted as
        // given.
        HttpTool.httpPost(
            WrApplication.getApplication().applicationContext,
            "${AppUrl.GET_MEETING_STATUS_BY_ID}?roomId=${roomId}&appId=${ChannelUtil.APP_KEY}",
            null,
            null,
            object : HttpCallBack<MeetingStatusInfo>() {
                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i(logTag, "checkRoomStatus roomId:$roomId failure=$code,$msg")
                    callback.onFail(code, msg)
                }

                override fun onSuccess(result: MeetingStatusInfo?) {
                    LePlayLog.i(
                        logTag, "checkRoomStatus roomId:${roomId} status= ${result?.status},code=${result?.code}"
                    )
                    // A room counts as alive only when a result exists and its status equals
                    // STATUS_MEETING_STARTED; the raw result is passed along even when the room is
                    // not alive.
                    callback.onRoomStatus(
                        result != null &&
                                result.status == MeetingRetryController.mInstance.STATUS_MEETING_STARTED, result
                    )
                }
            }
        )
    }

    fun startCastPhotosActivity(
        activity: FragmentActivity,
        reCastInfo: ReCastInfo,
        castAction: (ArrayList<ReCastPhotoInfo>) -> Unit,
        reselectAction: (ArrayList<ReCastPhotoInfo>?) -> Unit,
        cancelAction: () -> Unit
    ) {
        val medias = try {
            GsonUtil.fromJson<ArrayList<ReCastPhotoInfo>>(
                reCastInfo.castFiles,
                object : TypeToken<ArrayList<ReCastPhotoInfo>>() {}.type
            )
        } catch (e: Exception) {
            LePlayLog.w(logTag, e)
            null
        }
        var canRecast = !medias.isNullOrEmpty()
        if (!canRecast) {
            LePlayLog.i(logTag, "startCastPhotosActivity medias isNullOrEmpty")
        }
        // 1、判断是否有权限
        // 2、判断文件是否存在
        if (canRecast) {
            canRecast = PermissionChecker.checkMediaPermission(activity)
        }
        if (canRecast) {
            for (media in medias.orEmpty()) {
                val path = media.path
                if (path.isNullOrEmpty()) {
                    canRecast = false
                    break
                }
                // Any path starting with http, including https, is treated as remote and not
                // checked.
                if (path.startsWith("http")) {
                    continue
                }
                if (!isMediaFileExists(activity, path)) {
                    canRecast = false
                    break
                }
            }
        }
        if (canRecast) {
            // medias is non-null here, because canRecast stays true only when the list was
            // non-empty.
            castAction(medias!!)
        } else {
            LePlayLog.i(logTag, "startCastPhotosActivity show dialog")
            // The dialog is built through runOnUiThread, so it reaches the UI thread whichever
            // thread called this method.
            activity.runOnUiThread {
                showUnableRecastDialog(activity, reselectAction, medias, cancelAction)
            }
        }
    }

    private fun showUnableRecastDialog(
        activity: FragmentActivity,
        reselectAction: (ArrayList<ReCastPhotoInfo>?) -> Unit,
        medias: ArrayList<ReCastPhotoInfo>?,
        cancelAction: () -> Unit
    ) {
        // OK passes the original, possibly null, media list to reselectAction; Cancel runs
        // cancelAction.
        ConfirmDialog(
            activity,
            activity.getString(com.hpplay.common.R.string.unable_recast_photo_title),
            activity.getString(com.hpplay.common.R.string.unable_recast_photo_content),
            activity.getString(com.hpplay.common.R.string.unable_recast_photo_confirm),
            activity.getString(com.hpplay.dongle.R.string.cancel),
            object : ConfirmDialog.ButtonOnclickListener {
                override fun onCancel() {
                    LePlayLog.i(logTag, "startCastPhotosActivity cancel recast")
                    cancelAction()
                }

                override fun onOk() {
                    reselectAction(medias)
                }
            }).show()
    }

    private fun isMediaFileExists(context: Context, path: String): Boolean {
        return isFileAccessible(context, path)
    }

    private fun LelinkServiceInfo.getServiceUid(): String {
        return uid ?: "$ip$name"
    }

    /**
     * null is never equal to anything, not even another null.
     */
    private fun String?.getEquality(other: String?): Boolean {
        return this != null && this == other
    }

    /**
     * Counts a file as present only if the external Files collection has a row whose DATA column
     * equals the exact absolute path; files not in that index count as missing.
     */
    private fun existsInMediaStore(context: Context, absolutePath: String): Boolean {
        val contentResolver: ContentResolver = context.contentResolver
        val collection = MediaStore.Files.getContentUri("external")
        val projection = arrayOf(MediaStore.Files.FileColumns._ID)
        val selection = "${MediaStore.Files.FileColumns.DATA} = ?"
        val selectionArgs = arrayOf(absolutePath)
        // use closes the cursor; a null cursor falls through and returns false.
        contentResolver.query(collection, projection, selection, selectionArgs, null)?.use { cursor ->
            return cursor.count > 0
        }
        return false
    }

    private fun isFileAccessible(context: Context, filePath: String): Boolean {
        val actualPath = when {
            filePath.startsWith("/") -> filePath
            filePath.startsWith("file://") -> Uri.parse(filePath).path
            else -> null
        }

        if (actualPath.isNullOrEmpty()) {
            // Any other form, such as a content URI, is tested by opening and at once closing an
            // input stream; a null stream or any exception means not accessible.
            return try {
                val uri = Uri.parse(filePath)
                context.contentResolver.openInputStream(uri)?.use { true } ?: false
            } catch (e: Exception) {
                false
            }
        }

        // On Android 10 (Q) and later, existence is judged by the MediaStore index rather than the
        // filesystem; earlier versions require a regular file at that path.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            existsInMediaStore(context, actualPath)
        } else {
            File(actualPath).exists() && File(actualPath).isFile
        }
    }
}

/**
 * Passed as the cancel action for album restores; it removes the saved entry and refreshes the
 * restore layout.
 */
class CancelPhotosAction(private val reCastInfo: ReCastInfo) : () -> Unit {
    override fun invoke() {
        ReCastManager.removeAndRefreshReCastLayout(reCastInfo)
    }
}
