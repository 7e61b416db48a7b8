/*
 * Gathers the meeting page's actions into one process-wide object. The page calls init with its
 * view model, and the other methods read that model, post events over LeboEvent and call
 * LelinkHelper and HttpTool. Picked files flow from uploadCastRes through checkReplace into
 * CastContentData; startUploadDoc or startUploadFile then upload them on background threads,
 * posting DeskFileBean events as each upload starts, progresses, finishes or fails. Stored files
 * reach the cloud desk as JSON built by createNotifyCloudDeskJson and routed by file type in
 * openDocWithType. releaseMeeting undoes init's state, cancels running uploads and leaves the RTC
 * room.
 */
package com.hpplay.waterrabbit.control

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.event.LeboEvent
import com.hpplay.event.MeetingJoinedEvent
import com.hpplay.event.ShareLinkBean
import com.hpplay.sdk.source.common.mpi.meeting.bean.JoinMeetingParams
import com.hpplay.view.popupwindow.PermissionInfoWindow
import com.hpplay.view.utils.DialogUtils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.activity.FilePreviewActivity
import com.hpplay.waterrabbit.activity.WpsFileActivity
import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.bean.ProgressBean
import com.hpplay.waterrabbit.bean.fileType
import com.hpplay.waterrabbit.bean.isDoc
import com.hpplay.waterrabbit.bean.isETagPreview
import com.hpplay.waterrabbit.bean.isImage
import com.hpplay.waterrabbit.bean.isPDF
import com.hpplay.waterrabbit.bean.isVideo
import com.hpplay.waterrabbit.bean.isWeb
import com.hpplay.waterrabbit.event.MeetingEvent
import com.hpplay.waterrabbit.event.WechatFileEvent
import com.hpplay.waterrabbit.fragment.DeskFragment
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.WRStatusManager
import com.hpplay.waterrabbit.helper.auxStreamID
import com.hpplay.waterrabbit.helper.getUid
import com.hpplay.waterrabbit.helper.getUseName
import com.hpplay.waterrabbit.helper.getMeetingId
import com.hpplay.waterrabbit.helper.isOpenMic
import com.hpplay.waterrabbit.helper.openDocAtCloudDesk
import com.hpplay.waterrabbit.helper.openImageAtCloudDesk
import com.hpplay.waterrabbit.helper.openVideoAtCloudDesk
import com.hpplay.waterrabbit.helper.openWebAtCloudDesk
import com.hpplay.waterrabbit.helper.ysqState
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.http.alioss.OSSHelper
import com.hpplay.waterrabbit.http.alioss.OSSUtils
import com.hpplay.waterrabbit.utils.CommonUtil
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.utils.TimerUtil
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import com.hpplay.waterrabbit.view.dialog.ConfirmJoinRoomPinCodeDialog
import com.hpplay.waterrabbit.view.dialog.InputEditDialog
import com.hpplay.waterrabbit.view.dialog.InputPinCodeDialog
import com.hpplay.waterrabbit.view.popupwindow.ChooseCloudDeskPopupWindow
import com.hpplay.waterrabbit.view.popupwindow.ChooseCloudRaitypePopupWindow
import com.hpplay.waterrabbit.view.popupwindow.ChooseYsqPopupWindow
import com.hpplay.waterrabbit.view.popupwindow.ReplaceGuidePopupWindow
import com.hpplay.waterrabbit.viewmodel.CreateDiscussViewModel
import com.hpplay.waterrabbit.vm.observeState
import com.zenbetro.filepicker.model.EssFile
import io.github.belvirel.rxhttp.util.Md5Util
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject
import pub.devrel.easypermissions.EasyPermissions
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The meeting desk's tools: picking and uploading what is cast, opening it on the cloud desk,
 * the microphone, speaker and screen share of this member, the meeting timer and the TV code
 * dialogs. One instance serves the whole process (INSTANCE); init binds it to the meeting page.
 */
class DiscussTools {

    companion object {
        private const val TAG = "DiscussTools"

        /** Request code of the document picker; the photo picker answers under 200. */
        const val REQUEST_PICK_DOC = 100
        /**
         * CastSpaceDeskActivity maps a chooseFile of 5 under request 100 onto this code.
         */
        const val REQUEST_PICK_PHOTO = 200
        /**
         * These answers carry ShareLinkBean links rather than files, so uploadCastRes opens them
         * on the desk directly instead of uploading.
         */
        const val REQUEST_WX_FILE = 500
        const val REQUEST_MIC_PERMISSION = 125
        const val REQUEST_MIRROR_PERMISSION = 5000

        /**
         * Exposed to Java as instance(); getINSTANCE below returns the same object. The lazy
         * holder builds it once, under a lock, through DiscussToolsFactory, so state held here
         * outlives any single page.
         */
        @get:JvmName("instance")
        val INSTANCE: DiscussTools by lazy(LazyThreadSafetyMode.SYNCHRONIZED, DiscussToolsFactory())

        fun getINSTANCE(): DiscussTools = INSTANCE
    }

    /** Page type sent with every report of the meeting page: 1 portrait, 2 landscape. */
    var castPageType: Int = 1

    /**
     * Set by init and cleared by releaseMeeting. While it is null, switchToMeeting, changeRoomName
     * and doReplace return at once, and view model updates elsewhere are skipped.
     */
    var viewModel: CreateDiscussViewModel? = null
    var deskFragment: DeskFragment? = null
    var timeText: TextView? = null

    /** Milliseconds the meeting has run; the limit timer adds a second each tick. */
    var countTimer: Long = 0
    /**
     * Replaced on each startLimitTimer after the old one is cancelled, so at most one runs;
     * releaseMeeting cancels it.
     */
    private var limitTimer: LimitCountDownTimer? = null

    /** Ids of the uploads still running; callbacks of ids not in it are dropped. */
    val uploadingFiles: MutableList<String> = CopyOnWriteArrayList()
    var uploadFileStartTime: Long = 0
    var generateUrlStartTime: Long = 0

    /**
     * The Java getter is renamed to isScreenShareValue so it does not clash with the
     * isScreenShare() function below. The setter is private, so only init, startMirror and
     * stopScreenCapture change it.
     */
    @get:JvmName("isScreenShareValue")
    var isScreenShare: Boolean = false
        private set
    private var isInMeeting = false
    /**
     * Starts from the global isOpenMic flag and is reset from the view model's micOn by init.
     * toggleMic reads it to choose between open and close.
     */
    private var micStatus = isOpenMic

    fun isScreenShare(): Boolean = isScreenShare

    /**
     * Resets the per-meeting state so a new page does not inherit the last meeting's share flag,
     * elapsed time or upload ids. The timer, timeText and deskFragment stay as they are until
     * startLimitTimer or setTimerView replace them.
     */
    fun init(activity: FragmentActivity, viewModel: CreateDiscussViewModel) {
        this.viewModel = viewModel
        isScreenShare = false
        countTimer = 0
        uploadingFiles.clear()
        micStatus = viewModel.micOn.value == true
        Logger.i(TAG, "init ${activity.javaClass.simpleName}")
    }

    /** The RTC join's result: the app's meeting state, and the home's meeting card told of the join. */
    fun setIsInMeeting(inMeeting: Boolean) {
        isInMeeting = inMeeting
        WRStatusManager.mInstance.setMeetingStatus(inMeeting, 1)
        // The join event is posted only on true; leaving posts nothing.
        if (inMeeting) LeboEvent.getDefault().post(MeetingJoinedEvent())
    }

    /** Ends this member's part of the meeting: timer, screen share, uploads and the RTC room. */
    fun releaseMeeting(meetingId: String?) {
        LePlayLog.i(TAG, "releaseMeeting $meetingId")
        // The timer is cancelled before timeText is cleared below, so no tick is left writing to
        // the old view.
        limitTimer?.cancel()
        limitTimer = null
        countTimer = 0
        // Capture is stopped only when running; stopScreenCapture also tells the view model, which
        // is dropped below.
        if (isScreenShare) {
            stopScreenCapture()
        }
        // Iterates a copy-on-write snapshot, so upload threads changing the list meanwhile do not
        // break the loop.
        for (id in uploadingFiles) {
            OSSHelper.cancelMultipartUpload(id)
        }
        uploadingFiles.clear()
        isInMeeting = false
        timeText = null
        deskFragment = null
        viewModel = null
        // The RTC room is left last, after the local state is cleared.
        LelinkHelper.instance.releaseMeeting(meetingId)
    }

    fun joinMeeting(params: JoinMeetingParams) {
        LelinkHelper.instance.joinMeeting(params)
        // Marks the member as in the meeting right after asking to join, without waiting for
        // setIsInMeeting to report the result.
        isInMeeting = true
    }

    // ---------------------------------------------------------------- timer

    /**
     * Starts counting the meeting's time from its creation, both given as "yyyy-MM-dd HH:mm:ss"
     * (or as milliseconds); a time that does not parse counts from zero.
     */
    fun startLimitTimer(sysTime: String?, createTime: String?) {
        val now = parseTime(sysTime)
        val start = parseTime(createTime)
        // Elapsed time is the server's now minus the creation time. For example, sysTime 10:05:00
        // and createTime 10:00:00 on the same day give 300000 ms. A missing or unparsable time, or
        // a creation time not before now, gives 0.
        countTimer = if (now > 0 && start > 0 && now > start) now - start else 0
        limitTimer?.cancel()
        // A countdown of Long.MAX_VALUE milliseconds never ends in practice, so the timer keeps
        // ticking until it is cancelled.
        limitTimer = LimitCountDownTimer(Long.MAX_VALUE, this).also { it.start() }
    }

    private fun parseTime(time: String?): Long {
        if (TextUtils.isEmpty(time)) return 0
        // A purely numeric string is taken as milliseconds before the date pattern is tried; for
        // example "1500" returns 1500.
        time!!.toLongOrNull()?.let { return it }
        return try {
            // SimpleDateFormat uses the device's default time zone; both times go through the same
            // pattern, so the zone cancels out in the difference.
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time)?.time ?: 0
        } catch (e: Exception) {
            0
        }
    }

    /** The time view the timer writes to; the fragment is told of each tick. */
    fun setTimerView(textView: TextView?, fragment: DeskFragment?) {
        timeText = textView
        // A null fragment keeps the one set before, while a null view clears timeText.
        if (fragment != null) {
            deskFragment = fragment
        }
        // Writes the current count at once, so the view does not stay empty until the next tick.
        textView?.text = TimerUtil.generateTime(countTimer)
    }

    // ---------------------------------------------------------------- microphone and speaker

    fun checkOpenMic(): Boolean {
        val context = com.hpplay.common.util.Utils.getContext()
        // Checks only the RECORD_AUDIO grant, against the application context, so it does not
        // depend on the caller.
        return EasyPermissions.hasPermissions(context, Manifest.permission.RECORD_AUDIO)
    }

    fun canToggleMic(): Boolean = checkOpenMic() && !LelinkHelper.instance.isStartMirroring.not().and(false)

    fun requestPermission(activity: Activity, permission: String, requestCode: Int, rationale: String) {
        // EasyPermissions delivers the answer to the activity under requestCode; nothing here
        // waits for it.
        EasyPermissions.requestPermissions(activity, rationale, requestCode, permission)
    }

    /** Turns the microphone over, asking for the permission first (answer under 125). */
    fun toggleMic(activity: Activity) {
        if (!checkOpenMic()) {
            // Without the grant this call only asks, and the toggle is not retried afterwards; the
            // user taps again once access is granted.
            requestPermission(
                activity, Manifest.permission.RECORD_AUDIO, REQUEST_MIC_PERMISSION,
                activity.getString(R.string.open_mic_permission)
            )
            return
        }
        if (micStatus) closeMic() else openMic()
    }

    fun openMic() {
        // Local state changes first, then the RTC stream, then the server; closeMic keeps the same
        // order.
        setMicStatus(true)
        LelinkHelper.instance.openMic(true)
        changeMicStatus(true)
    }

    fun closeMic() {
        setMicStatus(false)
        LelinkHelper.instance.openMic(false)
        changeMicStatus(false)
    }

    fun setMicStatus(open: Boolean) {
        // Keeps three copies in step: this object's micStatus, the global isOpenMic and the view
        // model's micOn.
        micStatus = open
        isOpenMic = open
        viewModel?.setMicOn(open)
    }

    /** Tells the room server this member's microphone state. */
    fun changeMicStatus(isOpen: Boolean) {
        postMemberStatus("micStatus", if (isOpen) 1 else 0, ChangeMicStatusCallback(isOpen))
    }

    /** Tells the room server the speaker state: 1 earpiece, 2 speaker, 3 headset; 0 mutes. */
    fun changeSpeakerStatus(status: Int) {
        // The global ysqState is set before the request goes out.
        ysqState = status
        postMemberStatus("speakerStatus", status, ChangeSpeakerStatusCallback(status))
    }

    /**
     * Sends the room code, the uid and one status key. For example, key micStatus with value 1
     * posts code, uid and micStatus=1 to MEMBER_INFO_STATUS_URL.
     */
    private fun <T> postMemberStatus(key: String, value: Int, callBack: com.hpplay.waterrabbit.http.HttpCallBack<T>) {
        val params = HashMap<String, Any?>()
        params["code"] = getMeetingId()
        params["uid"] = getUid()
        params[key] = value
        HttpTool.httpPost(com.hpplay.common.util.Utils.getContext(), AppUrl.MEMBER_INFO_STATUS_URL, params, null, callBack)
    }

    fun showYsqStateWindow(activity: Activity, callback: ChooseYsqPopupWindow.YsqStatePopupWindowCallback) {
        val window = ChooseYsqPopupWindow(activity)
        window.setYsqStatePopupWindowCallback(callback)
        // Each of these bottom sheets dims the page to half alpha and is anchored to the decor
        // view. The callback is set before showing, so the first choice reaches it.
        window.backgroundAlpha(0.5f)
        window.showAtLocation(activity.window.decorView, android.view.Gravity.BOTTOM, 0, 0)
    }

    fun showCloudDeskWindow(activity: Activity, callback: ChooseCloudDeskPopupWindow.CloudDeskPopupWindowCallback) {
        val window = ChooseCloudDeskPopupWindow(activity)
        window.setCloudDeskPopupWindowCallback(callback)
        window.backgroundAlpha(0.5f)
        window.showAtLocation(activity.window.decorView, android.view.Gravity.BOTTOM, 0, 0)
    }

    fun showCloudTRaiTypeWindow(activity: Activity, callback: ChooseCloudRaitypePopupWindow.CloudRaitypePopupWindowCallback) {
        val window = ChooseCloudRaitypePopupWindow(activity)
        window.setCloudRaitypePopupWindowCallback(callback)
        window.backgroundAlpha(0.5f)
        window.showAtLocation(activity.window.decorView, android.view.Gravity.BOTTOM, 0, 0)
    }

    // ---------------------------------------------------------------- screen share

    /** Shares this phone's screen into the meeting (the permission answers under 5000). */
    fun startMirror(activity: Activity) {
        LePlayLog.i(TAG, "startMirror")
        // The flag and the view model are set right after asking LelinkHelper to capture, without
        // checking a result.
        LelinkHelper.instance.startCapture(activity, auxStreamID)
        isScreenShare = true
        viewModel?.setScreenCapture(true)
    }

    fun stopScreenCapture() {
        LePlayLog.i(TAG, "stopScreenCapture")
        LelinkHelper.instance.stopCapture()
        isScreenShare = false
        viewModel?.setScreenCapture(false)
    }

    /** Stops the share because the connection dropped; the page offers it again once back. */
    fun stopScreenCaptureWhenConnect() {
        stopScreenCapture()
        // The view model is flagged after the stop, so the page can tell this stop apart from one
        // the user made.
        viewModel?.setReconnectStopCapture(true)
    }

    fun rotateScreen(activity: Activity) {
        // Flips between the two fixed orientations; any requested orientation other than landscape
        // counts as portrait and turns to landscape. castPageType follows, becoming 2 once
        // landscape and 1 once portrait.
        val landscape = activity.requestedOrientation == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        activity.requestedOrientation = if (landscape) {
            android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        castPageType = if (landscape) 1 else 2
        // Full screen is on exactly when the new orientation is landscape.
        viewModel?.setFullScreen(!landscape)
    }

    // ---------------------------------------------------------------- TV codes

    /** Asks for a TV's code and sends the TV this room (IM 1006). */
    fun castToTV(activity: FragmentActivity) {
        // Both handlers are attached before show and built fresh for each dialog; toggleCastScreen
        // below passes shared handler objects instead.
        InputPinCodeDialog(activity, activity.getString(R.string.input_cast_code)).apply {
            handleCallback(CastToTvHandler())
            handleRoomId(TvInMeetingCallback())
        }.show()
    }

    fun toggleCastScreen(activity: FragmentActivity) {
        InputPinCodeDialog(activity, activity.getString(R.string.input_cast_code)).apply {
            handleCallback(CastScreenToggleHandler)
            handleRoomId(InMeetingToastHandler)
        }.show()
    }

    /** Adds a TV by its code and turns the cast into a meeting first. */
    fun addTVAndSwitchToMeeting(activity: FragmentActivity) {
        InputPinCodeDialog(activity, activity.getString(R.string.input_cast_code)).apply {
            setIsJoinMeeting(true)
            // switchToMeeting is called before the code is handed to the TV handler. Its request
            // is observed asynchronously, so the TV step does not wait for its answer.
            handleCallback { code ->
                switchToMeeting(activity, "addTV")
                CastToTvHandler().invoke(code)
            }
            handleRoomId(AddTvMeetingCallback())
        }.show()
    }

    /** Asks for the TV room's code; callback(true) when it is roomId. */
    fun confirmJoinTvRoom(activity: FragmentActivity, roomId: String?, callback: ((Boolean) -> Unit)?): ConfirmJoinRoomPinCodeDialog {
        val dialog = ConfirmJoinRoomPinCodeDialog(activity, activity.getString(R.string.input_cast_code))
        // The listener holds roomId and the callback for the check; the dialog is returned so the
        // caller can dismiss it.
        dialog.callback = ConfirmJoinTvRoomCallback(roomId, callback)
        dialog.show()
        return dialog
    }

    /** Turns the quick cast into a meeting; from names who asked ("addMember", "addTV"). */
    fun switchToMeeting(activity: Activity, from: String) {
        // Does nothing once releaseMeeting has dropped the view model.
        val vm = viewModel ?: return
        LePlayLog.i(TAG, "switchToMeeting from $from")
        DataReportHelper.turnToMeetingActBefore()
        DialogUtils.showWaitingDialog(activity, "")
        val params = HashMap<String, Any>()
        params["code"] = getMeetingId()
        params["uid"] = getUid()
        // The activity is cast to LifecycleOwner so observeState can tie the answer to it.
        vm.switchToMeeting(params).observeState(activity as LifecycleOwner) {
            onSuccess(SwitchToMeetingSuccessHandler(this@DiscussTools, "已切换为会议投屏", activity))
            onFailure(SwitchToMeetingFailureHandler)
        }
    }

    /** Names the room after its host once it has become a meeting. */
    fun changeRoomName(activity: Activity) {
        val vm = viewModel ?: return
        val params = HashMap<String, String>()
        params["code"] = getMeetingId()
        // The new name is the user's name with a fixed suffix appended.
        params["name"] = getUseName() + "的会议"
        params["uid"] = getUid()
        vm.updateRoomInfo(params).observeState(activity as LifecycleOwner, ChangeRoomNameHandler)
    }

    // ---------------------------------------------------------------- pickers

    fun pickPhoto(
        activity: Activity,
        isShowVideo: Boolean = true,
        imagePaths: ArrayList<String>? = null,
        autoCastPosition: Int = -1,
        isCastByMeeting: Boolean = false,
        fromMeeting: Boolean = false,
        maxCount: Int = 9,
        from: Int = 0
    ) {
        // Either meeting flag makes the picker act as in a meeting, and a null path list becomes
        // an empty one.
        val action = PickPhotoAction(
            isShowVideo, maxCount, imagePaths ?: ArrayList(), isCastByMeeting || fromMeeting,
            from, activity, autoCastPosition
        )
        // Only a FragmentActivity can run the permission flow; any other activity opens the picker
        // straight away.
        if (activity is FragmentActivity) {
            requestMediaPermission(activity, action)
        } else {
            action.invoke()
        }
    }

    fun pickPhoto(activity: Activity, isShowVideo: Boolean, from: Int, maxCount: Int) {
        // Overload for Java callers: no preset paths, no auto cast and not from a meeting.
        pickPhoto(activity, isShowVideo, null, maxCount = maxCount, from = from)
    }

    private fun requestMediaPermission(activity: FragmentActivity, action: () -> Unit) {
        // When access is already granted, the action runs at once and no tips window is created.
        if (com.hpplay.helper.PermissionChecker.checkMediaPermission(activity)) {
            action.invoke()
            return
        }
        val perms = com.hpplay.helper.PermissionChecker.getMediaPermissions()
        // The holder gives the onStart tips action and the result handler one shared window
        // reference.
        val windowRef = Ref.ObjectRef<PermissionInfoWindow?>()
        com.hpplay.helper.PermissionHelper.with(activity)
            .permission(*perms)
            .onStart { MediaPermissionTipsAction(windowRef, activity, perms).invoke() }
            .onFinish(MediaPermissionResultHandler(activity, action, windowRef, null))
            .start()
    }

    /** Picks documents from the phone (style 0) or from chat apps (style 1), answered under 100. */
    fun pickDoc(activity: Activity, style: Int? = 0, maxCount: Int? = 9) {
        // Style 1 goes to the chat-app picker, and pickThirdAppDoc runs its own permission checks.
        if (style == 1) {
            chooseWxFile(activity, maxCount ?: 9)
            return
        }
        val action = PickFileAction(activity, maxCount)
        // From Android 11 on, reading arbitrary files needs all-files access, which the user
        // grants in system settings. The dialog's listener carries the action on from there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            ConfirmDialog(
                activity, activity.getString(R.string.tip), "选择文件需要授予所有文件管理权限",
                null, null, PickFilePermissionConfirmListener(activity, action)
            ).show()
            return
        }
        // On older versions, or once all-files access is held, plain read access is requested
        // before the picker opens.
        if (activity is FragmentActivity) {
            com.hpplay.helper.PermissionHelper.with(activity)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .onFinish(PickFilePermissionResultHandler(action))
                .start()
        } else {
            action.invoke()
        }
    }

    /** Documents of another app's folder (WeChat, QQ, ...), titled with its package name. */
    fun pickThirdAppDoc(activity: Activity, packageName: String) {
        val action = ThirdAppDocFileAction(activity, packageName)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            ConfirmDialog(
                activity, activity.getString(R.string.tip), "选择文件需要授予所有文件管理权限",
                null, null, ThirdAppDocConfirmListener(activity, action)
            ).show()
            return
        }
        if (activity is FragmentActivity) {
            com.hpplay.helper.PermissionHelper.with(activity)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .onFinish(PickThirdAppDocHandler(action))
                .start()
        } else {
            action.invoke()
        }
    }

    fun chooseLocalFile(activity: Activity) {
        pickDoc(activity, 0)
    }

    fun chooseWxFile(activity: Activity, maxCount: Int = 9) {
        pickThirdAppDoc(activity, "com.tencent.mm")
    }

    fun castFile(activity: Activity) {
        // Opens the cloud-file list with isNeedSetResult true, so it answers the calling activity.
        startWpsActivityForResult(activity, true)
    }

    /** The user's cloud files; the choice comes back under 100 with "mineFile". */
    fun startWpsActivityForResult(activity: Activity, isNeedSetResult: Boolean, from: Int = 0) {
        val intent = Intent(activity, WpsFileActivity::class.java)
        intent.putExtra("isNeedSetResult", isNeedSetResult)
        intent.putExtra("from", from)
        // Shares request code 100 with the document picker; CastSpaceDeskActivity tells the two
        // apart by the mineFile extra.
        activity.startActivityForResult(intent, REQUEST_PICK_DOC)
    }

    /** Asks for a web address and opens it on the cloud desk. */
    fun jumpToCastWebH5Page(activity: Activity, from: Int = 1, type: Int = 0) {
        showLinkInput(activity, activity.getString(R.string.input_url_address), from)
    }

    /** Asks for an online document's link and opens it on the cloud desk. */
    fun jumpToCastOnlineDocH5Page(activity: Activity, from: Int = 1) {
        showLinkInput(activity, activity.getString(R.string.input_url_address), from)
    }

    private fun showLinkInput(activity: Activity, hint: String, from: Int) {
        val dialog = InputEditDialog(activity, R.style.Dialog_Common, hint)
        dialog.setmOnTextSendListener { msg ->
            val link = if (msg.length > 1500) msg.substring(0, 1500) else msg
            LePlayLog.i(TAG, "cast link from $from")
            // In a meeting, or with a room code known, the link opens on the desk now; otherwise
            // it is only stored in CastContentData.
            if (isInMeeting || !TextUtils.isEmpty(getMeetingId())) {
                startOpenWeb(link)
            } else {
                CastContentData.INSTANCE.setWebLink(link)
            }
        }
        dialog.setCancelable(true)
        dialog.show()
    }

    // ---------------------------------------------------------------- casting what was picked

    /** Hands a picker's answer on: documents (100, 300, 500) or photos and videos (200). */
    fun uploadCastRes(requestCode: Int, data: Intent?, activity: Activity) {
        // A picker that returns no data does nothing. A missing list under the expected key also
        // returns before any replace prompt.
        if (data == null) return
        when (requestCode) {
            REQUEST_PICK_PHOTO -> {
                val paths = data.getStringArrayListExtra("selectItems") ?: return
                checkReplace(activity) {
                    // The intent's list is copied before being stored, so startUploadFile's
                    // clearing empties the copy and not the intent's own list.
                    CastContentData.INSTANCE.imagePaths = ArrayList(paths)
                    startUploadFile()
                }
            }
            REQUEST_WX_FILE -> {
                val links = data.getParcelableArrayListExtra<ShareLinkBean>("extra_result_selection") ?: return
                checkReplace(activity) {
                    for (link in links) {
                        openDocWithType(link)
                    }
                }
            }
            else -> {
                // Any other code, such as 100 or 300, is read as picked EssFile items and uploaded
                // as documents.
                val files = data.getParcelableArrayListExtra<EssFile>("extra_result_selection") ?: return
                checkReplace(activity) {
                    CastContentData.INSTANCE.essFileList = ArrayList(files)
                    startUploadDoc()
                }
            }
        }
    }

    /** Files chosen from "my files" are already stored: they open on the desk by their links. */
    fun castMineFile(data: Intent?) {
        val links = data?.getParcelableArrayListExtra<ShareLinkBean>("extra_result_selection") ?: return
        for (link in links) {
            openDocWithType(link)
        }
        // Event 19 is the same one startOpenWeb posts after opening a link on the desk.
        LeboEvent.getDefault().post(MeetingEvent(19))
    }

    /**
     * A quick cast shows one thing at a time: when the desk already holds files the user is asked
     * to replace them (unless told not to ask again).
     */
    private fun checkReplace(activity: Activity, nextAction: () -> Unit) {
        val isMeeting = viewModel?.getIsMeeting()?.value == true
        // A meeting keeps many files, and an empty desk has nothing to replace, so both cases skip
        // the prompt.
        if (isMeeting || LelinkHelper.instance.mDeskFileData.isEmpty()) {
            nextAction()
            return
        }
        // Only the creator or a manager may clear the desk, and the guide window is told which
        // case applies.
        val canDoReplace = LelinkHelper.instance.mIsCreator || viewModel?.getIsManager()?.value == true
        // The saved "do not ask again" choice skips the prompt only for members who may replace.
        // For example, a plain member with the flag set still sees the window.
        if (SpUtils.getBoolean("replaceGuideNotTip", false) && canDoReplace) {
            DataReportHelper.replaceFileEventBefore(2)
            doReplace(activity, nextAction)
            return
        }
        val window = ReplaceGuidePopupWindow(activity, canDoReplace)
        window.callback = ReplaceGuideCallback(canDoReplace, this, activity, nextAction)
        window.showAtLocation(activity.window.decorView, android.view.Gravity.CENTER, 0, 0)
    }

    /** Clears the desk's files, then runs nextAction. */
    fun doReplace(activity: Activity, nextAction: (() -> Unit)?) {
        val vm = viewModel ?: return
        val params = HashMap<String, Any>()
        params["code"] = getMeetingId()
        params["uid"] = getUid()
        // The delete is observed through the activity's lifecycle, and nextAction is handed to
        // DoReplaceHandler instead of running here.
        vm.delDeskFileByCode(params).observeState(activity as LifecycleOwner, DoReplaceHandler(nextAction))
    }

    /** Uploads the documents that CastContentData holds. */
    fun startUploadDoc() {
        val files = CastContentData.INSTANCE.essFileList ?: return
        // Loops over a copy and then clears the held list, so each picked file uploads once even
        // if this is called twice. Null entries, and entries without a file, are skipped.
        for (essFile in ArrayList<EssFile?>(files)) {
            essFile?.file?.let { uploadDocFile(it) }
        }
        files.clear()
    }

    /** Uploads the photos and videos that CastContentData holds. */
    fun startUploadFile() {
        val paths = CastContentData.INSTANCE.imagePaths ?: return
        // Uses the same copy-then-clear order as startUploadDoc, so each path uploads once.
        for (path in ArrayList(paths)) {
            path?.let { uploadFile(File(it)) }
        }
        paths.clear()
    }

    fun startOpenWeb(link: String?) {
        // An empty link sends no desk message, event or report.
        if (TextUtils.isEmpty(link)) return
        openWebAtCloudDesk(generateUrlParams(link!!))
        LeboEvent.getDefault().post(MeetingEvent(19))
        // The report carries the link's MD5 along with the link itself.
        DataReportHelper.castWebLinkEvent(Md5Util.getMD5(link), link)
    }

    fun uploadDocFile(file: File) {
        // The start event goes out on the calling thread before the upload thread begins, so the
        // desk first lists the file at 0 of 100.
        val bean = notifyUploadStart(file)
        uploadFileStartTime = System.currentTimeMillis()
        Thread {
            // Documents upload with SECURITY_TYPE_FILE, while uploadFile uses SECURITY_TYPE_LEBO.
            // The callback is keyed by the same id the start event carried.
            OSSHelper.multipartUpload(
                file.name, file.absolutePath, bean.id, bean.fileMd5, OSSHelper.SECURITY_TYPE_FILE,
                DocUploadCallback(bean.id ?: "", file, this)
            )
        }.start()
    }

    fun uploadFile(file: File) {
        val bean = notifyUploadStart(file)
        uploadFileStartTime = System.currentTimeMillis()
        // Worked out before the thread starts and passed to the callback along with the file.
        val video = isVideo(bean.fileType)
        Thread {
            OSSHelper.multipartUpload(
                file.name, file.absolutePath, bean.id, bean.fileMd5, OSSHelper.SECURITY_TYPE_LEBO,
                FileUploadCallback(bean.id ?: "", video, file, this)
            )
        }.start()
    }

    private fun notifyUploadStart(file: File): DeskFileBean {
        // The id hashes the path together with the current time, so picking the same file twice
        // gives two uploads with distinct ids; fileMd5 is taken from the file itself.
        val id = Md5Util.getMD5(file.absolutePath + System.currentTimeMillis())
        val bean = DeskFileBean()
        bean.fileMd5 = Md5Util.getMD5(file)
        bean.id = id
        bean.fileId = id
        bean.fileName = file.name
        bean.localUrl = file.absolutePath
        bean.type = 1
        bean.fileType = fileType(file.name)
        bean.progressBean = ProgressBean(id, 0, 100)
        // The id is registered before the event is posted, so a callback that fires early still
        // finds it.
        uploadingFiles.add(id)
        LeboEvent.getDefault().post(bean)
        return bean
    }

    fun notifyUploading(id: String, currentSize: Long, totalSize: Long) {
        val bean = DeskFileBean()
        bean.id = id
        bean.type = 2
        val progressBean = ProgressBean(id, currentSize.toInt(), totalSize.toInt())
        // A full percentage is posted as 99 of 100, so only notifyUploaded shows 100. For example,
        // 5000 of 5000 bytes posts 99.
        if (progressBean.percent == 100) {
            progressBean.progress = 99
            progressBean.total = 100
        }
        bean.progressBean = progressBean
        LeboEvent.getDefault().post(bean)
    }

    fun notifyUploaded(id: String) {
        val bean = DeskFileBean()
        bean.id = id
        bean.type = 3
        bean.progressBean = ProgressBean(id, 100, 100)
        LeboEvent.getDefault().post(bean)
    }

    fun notifyUploadFailed(id: String) {
        val bean = DeskFileBean()
        bean.id = id
        bean.type = 4
        // The failure is marked in the progress as -1 of 1, alongside type 4.
        bean.progressBean = ProgressBean(id, -1, 1)
        LeboEvent.getDefault().post(bean)
    }

    // ---------------------------------------------------------------- the cloud desk's messages

    /** The message that opens a stored file on the cloud desk. */
    fun createNotifyCloudDeskJson(url: String?, fId: String?, fileName: String?, eTag: String?): String {
        val json = JSONObject()
        json.put("url", url)
        json.put("fId", fId)
        json.put("fName", fileName)
        // etag is added only when present. With org.json, putting a null value leaves the key out,
        // so a null url, fId or fName is also absent.
        if (eTag != null) json.put("etag", eTag)
        return json.toString()
    }

    /** The same for an image or a video, with the phone's own copy for a quick local show. */
    fun createNotifyCloudDeskJson(
        url: String?, fId: String?, fileName: String?, localPath: String?, isImage: Boolean, eTag: String?
    ): String {
        val json = JSONObject(createNotifyCloudDeskJson(url, fId, fileName, eTag))
        json.put("localUrl", localPath)
        // fType is 6 for an image and 7 for a video.
        json.put("fType", if (isImage) 6 else 7)
        return json.toString()
    }

    /** A web page as the room's first content (fileParam of createRoom). */
    fun generateUrlParams(url: String): String {
        val json = JSONObject()
        json.put("url", url)
        // fId hashes the url together with the current time, so the same page opened twice gets
        // two ids.
        json.put("fId", Md5Util.getMD5(url + System.currentTimeMillis()))
        json.put("fName", url)
        return json.toString()
    }

    /** Stored files as the room's first contents (fileParam of createRoom). */
    fun generateFileParams(links: List<ShareLinkBean>?): String {
        val array = JSONArray()
        // A null list gives the empty JSON array "[]".
        links?.forEach {
            val json = JSONObject(createNotifyCloudDeskJson(it.url, it.id, it.name, it.etag))
            json.put("type", it.type)
            array.put(json)
        }
        return array.toString()
    }

    /** Opens a stored file on the desk the way its type needs. */
    fun openDocWithType(bean: ShareLinkBean?) {
        if (bean == null) return
        val type = fileType(bean.name)
        // The order decides the route. Images and videos match first; then a PDF, or any file
        // without an etag, opens as a plain document. isDoc therefore only sees files that have an
        // etag, which the !! below relies on; for example, a document with an etag asks for an
        // editor link, and the same document without one opens directly.
        when {
            isImage(type) -> openImageAtCloudDesk(createNotifyCloudDeskJson(bean.url, bean.id, bean.name, bean.etag))
            isVideo(type) -> openVideoAtCloudDesk(createNotifyCloudDeskJson(bean.url, bean.id, bean.name, bean.etag))
            isPDF(type) || TextUtils.isEmpty(bean.etag) ->
                openDocAtCloudDesk(createNotifyCloudDeskJson(bean.url, bean.id, bean.name, bean.etag))
            isDoc(type) -> getWpsUrl(bean.id ?: "", 0L, bean.url, bean.name ?: "", OSSUtils.getSuffixName(bean.name), 0, bean.etag!!)
            // Web files open from their url as a page, with an empty url when none is set.
            isWeb(type) -> openWebAtCloudDesk(generateUrlParams(bean.url ?: ""))
            else -> openDocAtCloudDesk(createNotifyCloudDeskJson(bean.url, bean.id, bean.name, bean.etag))
        }
    }

    /** Asks the server for the document's editor link, then opens it on the desk. */
    fun getWpsUrl(
        fId: String, length: Long, originUrl: String?, orgname: String, fileSuffix: String?, type: Int, eTag: String
    ) {
        generateUrlStartTime = System.currentTimeMillis()
        val params = HashMap<String, Any?>()
        params["fileid"] = fId
        params["length"] = length
        params["etag"] = eTag
        params["orgname"] = orgname
        params["fileSuffix"] = fileSuffix
        params["type"] = type
        // The callback carries the id, name and etag that openWpsUrl needs to build the desk
        // message.
        HttpTool.httpPost(
            com.hpplay.common.util.Utils.getContext(), AppUrl.SAVE_FILE_TO_WPS, params, TAG,
            WpsUrlCallback(fId, this, orgname, eTag)
        )
    }

    fun openWpsUrl(url: String, fId: String, orgname: String, eTag: String) {
        openDocAtCloudDesk(createNotifyCloudDeskJson(url, fId, orgname, eTag))
    }

    // ---------------------------------------------------------------- preview on the phone

    fun previewFile(context: Context, bean: DeskFileBean) {
        // The server is asked first only for types that preview by etag, and only when an etag is
        // present; the etag goes in the query string and no body is sent.
        if (isETagPreview(bean.fileType) && !TextUtils.isEmpty(bean.etag)) {
            HttpTool.httpPost(
                context, AppUrl.URL_ETAG_URL + "eTags=" + bean.etag, null, TAG,
                PreviewFileCallback(bean, this, context)
            )
        } else {
            toH5Page(bean.fileUrl, bean.fileType, bean.parseUrl, bean.fileName, context)
        }
    }

    fun playVideo(url: String, context: Context) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse(url), "video/*")
        // NEW_TASK lets a non-activity context start the player.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.toastMessage(R.string.meeting_file_open_fail)
        }
    }

    /** Documents show their parsed page when there is one, everything else its own link. */
    fun toH5Page(url: String?, fileType: String?, parseUrl: String?, fileName: String?, context: Context) {
        // For example, a document with a parse page opens that page, while a document without one,
        // or an image, opens fileUrl; if the chosen link is empty, a toast shows instead.
        val link = if (isDoc(fileType) && !TextUtils.isEmpty(parseUrl)) parseUrl else url
        if (TextUtils.isEmpty(link)) {
            ToastUtils.toastMessage(R.string.meeting_file_open_fail)
            return
        }
        val intent = Intent(context, FilePreviewActivity::class.java)
        intent.putExtra("url", link)
        intent.putExtra("fName", fileName)
        // Only a non-activity context needs NEW_TASK to start an activity.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
