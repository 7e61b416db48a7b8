/*
 * Runs the screen-sharing page: it checks the network, builds an RtcRoomController and a
 * MemberController over one view binding, then either joins or creates a room or, when
 * RoomStateManager already holds a valid room, restores the controls from the shared singletons.
 * Mirror start/stop callbacks from MirrorController and recorder callbacks from SDKManager write
 * state into RoomStateManager and switch the layout between its unshared and sharing states.
 * Status images come from a remote resource list keyed by status code and are applied through
 * setStatusByShareStatus. A companion flag plus a REORDER_TO_FRONT launch lets other code bring
 * the live instance forward and show the buy-rights popup 500 ms later.
 */
package com.hpplay.happycast.activitys

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.commonsdk.biz.proguard.screenshare.ConfirmDialog3
import com.hpplay.chatui.friendcast.FriendCastStore
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.ReCastManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.LogoutEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.databinding.LayoutWaitShareScreenBinding
import com.hpplay.happycast.share.MemberController
import com.hpplay.happycast.share.MirrorController
import com.hpplay.happycast.share.RoomStateManager
import com.hpplay.happycast.share.RtcRoomController
import com.hpplay.happycast.share.ScreenShareManager
import com.hpplay.happycast.share.ShareScreenDataReport
import com.hpplay.happycast.share.tools.PermissionTool
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.Glide4Helper
import com.hpplay.helper.PermissionChecker
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.sdk.source.api.IScreenRecorderListener
import com.hpplay.view.popupwindow.PermissionInfoWindow
import com.hpplay.waterrabbit.helper.getUid
import com.hpplay.waterrabbit.helper.SystemHelper
import com.hpplay.waterrabbit.model.AppConst
import org.json.JSONArray
import org.json.JSONObject
import pub.devrel.easypermissions.EasyPermissions
import com.hpplay.happycast.share.dialog.AudioDeviceDialog
import com.hpplay.happycast.share.ResolutionManager
import com.hpplay.happycast.share.dialog.ResolutionDialog
import java.io.File

/**
 * Receives runtime-permission results through EasyPermissions and mirror start/stop events once
 * initScreenShareState registers it with MirrorController.
 */
class WaitShareScreenActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks, MirrorController.MirrorCallBack {
    private val logTag = "WaitShareScreenActivity"
    /**
     * Assigned in onCreate only after the network check passes, so the early-finish path leaves
     * this and memberController uninitialised.
     */
    private lateinit var rtcRoomController: RtcRoomController
    private var uiRefreshPending = false
    /**
     * Main-thread handler used to auto-dismiss the permission info window after 5 seconds.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private lateinit var binding: LayoutWaitShareScreenBinding
    private lateinit var memberController: MemberController

    /**
     * Registered in bindListeners and removed in onDestroy; each callback copies the recording
     * flag into RoomStateManager before refreshing the UI.
     */
    private val screenRecorderListener = object : IScreenRecorderListener {
        override fun onError(errorCode: Int, msg: String) {
            LePlayLog.i(logTag, "onError: $errorCode  $msg")
            RoomStateManager.getInstance().setScreenRecord(false)
            refreshUi()
        }

        override fun onPauseRecord(path: String?) {
            LePlayLog.i(logTag, "onPauseRecord: $path")
        }

        override fun onResumeRecord(path: String?) {
            LePlayLog.i(logTag, "onResumeRecord: $path")
        }

        override fun onStartRecord(path: String?, trackCount: Int) {
            LePlayLog.i(logTag, "onStartRecord: $path track count:$trackCount")
            RoomStateManager.getInstance().setScreenRecord(true)
            refreshUi()
        }

        override fun onStopRecord(path: String?) {
            LePlayLog.i(logTag, "onStopRecord: $path")
            RoomStateManager.getInstance().setScreenRecord(false)
            refreshUi()
            // The toast is posted with runOnUiThread so it works whichever thread delivers this
            // callback.
            runOnUiThread {
                ToastUtils.toastMessage("录制的视频已成功保存到相册")
            }
            if (path != null) {
                // Scanning registers the saved file with the media store; a null path skips the
                // scan, though the toast still shows.
                scanVideoFile(File(path))
            }
        }
    }

    /**
     * Static state shared across instances, so it outlives a single activity object within the
     * process.
     */
    companion object {
        private var showBuyRightsOnCreate = false
        /**
         * Cleared in onDestroy only when it still points at the destroyed object, so an older
         * instance's teardown does not null a newer one.
         */
        private var instance: WaitShareScreenActivity? = null

        val currentInstance: WaitShareScreenActivity?
            get() = instance
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens before the network check, and onDestroy unregisters, so the
        // early-finish path is covered too.
        LeboEvent.getDefault().register(this)
        instance = this
        StatusBarUtil.setStatusTextColor(true, this)
        binding = LayoutWaitShareScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.transparentStatusBar(this, binding.llTitle)
        StatusBarUtil.setNavigationBarColor(this, Color.parseColor("#EFF1F5"), true)

        // With no network the page toasts and closes before any controller exists; later code on
        // that path must not touch the lateinit controllers.
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.toastMessage("网络不可用，请检查网络")
            finish()
            return
        }

        // Controllers must exist before initScreenShareState, which reads the member count and
        // drives room setup, and before bindListeners, whose pause replay calls rtcRoomController.
        rtcRoomController = RtcRoomController(this, binding)
        memberController = MemberController(this)
        memberController.setUpShareBinding(binding)
        initScreenShareState()
        bindListeners()
        loadStatusImages()

        // The flag is consumed and reset here, and the popup is delayed 500 ms after layout setup.
        if (showBuyRightsOnCreate) {
            showBuyRightsOnCreate = false
            Handler(Looper.getMainLooper()).postDelayed({ showBuyRightsPopup() }, 500)
        }
    }

    /**
     * Picks the initial layout from the mirroring flag, then either sets up a new room or restores
     * an existing one from RoomStateManager.
     */
    private fun initScreenShareState() {
        val roomStateManager = RoomStateManager.getInstance()
        val isMirroring = roomStateManager.isMirroring
        LePlayLog.online(logTag, "initScreenShare isMirroring: $isMirroring")

        if (isMirroring) {
            showSharingState()
        } else {
            showUnsharedState()
        }

        // Registers this activity so onMirrorStart and onMirrorStop arrive here.
        MirrorController.getInstance().setMeetingEventCallback(this)
        val stateValid = roomStateManager.isRoomStateValid()
        LePlayLog.online(logTag, "initScreenShare stateValid: $stateValid")

        // No valid room state: a missing or empty "roomCode" extra creates a new room, otherwise
        // that code is joined; both paths end in startShareInRoom.
        if (!stateValid) {
            rtcRoomController.initScreenShare(this)
            val roomCode = intent.getStringExtra("roomCode")
            if (roomCode.isNullOrEmpty()) {
                rtcRoomController.createAndJoinRoom({ roomCode ->
                    startShareInRoom(roomCode)
                })
            } else {
                rtcRoomController.joinRoom(roomCode) {
                    startShareInRoom(roomCode)
                }
            }
        } else {
            // Valid state with a null currentRoomCode restores nothing, leaving only the layout
            // chosen above.
            roomStateManager.currentRoomCode?.let { roomCode ->
                memberController.updateRoomMembers(roomCode)
                rtcRoomController.setCurrentRoomCode(roomCode)
                rtcRoomController.getRoomInfo(roomCode)
                binding.tvResolution.text = ResolutionManager.getInstance().getResolutionLabel()
                // Speaker, mic, audio and resolution controls are rebuilt from ScreenShareManager
                // and ResolutionManager, since this new activity has no state of its own.
                updateSpeakerState(ScreenShareManager.getInstance().getCurrentSpeakerState())
                val micOpen = ScreenShareManager.getInstance().isMicrophoneEnable()
                rtcRoomController.updateMicUI(micOpen)
                val audioOpen = ScreenShareManager.getInstance().isAudioEnable()
                rtcRoomController.updateAudioUI(audioOpen)
                ReCastManager.startShareScreen(roomCode, roomStateManager.currentRoomName, true)
                if (AppConst.isDebug()) {
                    binding.tvTitle.text = "屏幕共享给好友$roomCode"
                }
            }
        }
    }

    /**
     * Shared tail of both create and join: the mic starts off, members and room info load, the
     * share is announced to ReCastManager and the foreground service starts.
     */
    private fun startShareInRoom(roomCode: String) {
        memberController.updateRoomMembers(roomCode)
        rtcRoomController.setDefaultMic(false)
        rtcRoomController.getRoomInfo(roomCode)
        ReCastManager.startShareScreen(roomCode, RoomStateManager.getInstance().currentRoomName, true)
        if (AppConst.isDebug()) {
            binding.tvTitle.text = "屏幕共享给好友$roomCode"
        }
        // The foreground service is started only on this new-room path, not when restoring a valid
        // room.
        SystemHelper.startForegroundService(this)
    }

    private fun bindListeners() {
        SDKManager.getInstance().addScreenRecorderListener(screenRecorderListener)
        binding.ivBack.setOnClickListener { finish() }
        binding.tvQuit.setOnClickListener { showStopShareConfirm() }
        // Fast repeat taps return before anything runs, including the 112 report; otherwise the
        // report is sent whether sharing starts or a permission request begins.
        binding.btnStart.setOnClickListener {
            if (!Utils.isFastClick()) return@setOnClickListener
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)) {
                startShare()
            } else {
                requestRecordAudioPermission()
            }
            ShareScreenDataReport.buttonClickEvent(112)
        }
        binding.btnStop.setOnClickListener {
            rtcRoomController.stopScreenShare()
            ShareScreenDataReport.buttonClickEvent(117)
        }
        bindStatusButtons()
        // Without the mic permission the request uses code 1000, which onPermissionsGranted
        // matches to perform the toggle afterwards.
        binding.llMic.setOnClickListener {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                rtcRoomController.toggleMic()
            } else {
                val openMicPermission = getString(R.string.open_mic_permission)
                PermissionTool.requestPermission(
                    this,
                    Manifest.permission.RECORD_AUDIO,
                    1000,
                    openMicPermission
                )
            }
        }
        binding.llSpeaker.setOnClickListener { showAudioDeviceDialog() }
        binding.llResolution.setOnClickListener { showResolutionDialog() }
        binding.llShareAudio.setOnClickListener { rtcRoomController.toggleAudio() }
    }

    /**
     * Pause and resume swap the two buttons and keep RoomStateManager's pause flag in step, so a
     * later page instance can replay it.
     */
    private fun bindStatusButtons() {
        binding.btnPause.setOnClickListener {
            rtcRoomController.pauseScreenShare()
            binding.btnPause.visibility = View.GONE
            binding.btnResume.visibility = View.VISIBLE
            setStatusByShareStatus("pause_sharing", binding.ivShareStatusDesc)
            RoomStateManager.getInstance().pauseMirror()
            ShareScreenDataReport.buttonClickEvent(115)
        }

        binding.btnResume.setOnClickListener {
            setStatusByShareStatus("sharing", binding.ivShareStatusDesc)
            rtcRoomController.resumeScreenShare()
            binding.btnResume.visibility = View.GONE
            binding.btnPause.visibility = View.VISIBLE
            RoomStateManager.getInstance().resumeMirror()
            ShareScreenDataReport.buttonClickEvent(116)
        }

        // When the stored state is paused, the pause click is replayed to restore the buttons;
        // this also calls pauseScreenShare and sends report 115 again.
        val isMirrorPause = RoomStateManager.getInstance().isMirrorPause
        if (isMirrorPause) {
            binding.btnPause.performClick()
        }
    }

    /**
     * Called only from onNewIntent; a missing intent or a false "FROM_NOTIFICATION" extra reports
     * nothing.
     */
    private fun handleNotificationClick(intent: Intent?) {
        if (intent?.getBooleanExtra("FROM_NOTIFICATION", false) == true) {
            reportPageViewCardResult()
        }
    }

    /**
     * The payload sent is a one-element array, e.g. [{"card_type":"171","content_type":40}], under
     * the "external_card" key.
     */
    private fun reportPageViewCardResult() {
        val ownerCardList = JSONArray()
        val cardBean = JSONObject()
        cardBean.put("card_type", "171")
        cardBean.put("content_type", 40)
        ownerCardList.put(cardBean)
        DataReportBaseHelper.getInstance().pageCardEventResult("external_card", ownerCardList.toString())
    }

    /**
     * Only logout events of type 1 tear down the room; any other type is ignored.
     */
    @LeboSubscribe
    fun onLogoutEvent(event: LogoutEvent) {
        if (event.type == 1) {
            stopShareAndDismissRoom()
        }
    }

    /**
     * Callable from any thread because the body runs through runOnUiThread.
     */
    fun refreshUi() {
        uiRefreshPending = false
        runOnUiThread {
            // Both branches only require the binding to be initialized
            if (RoomStateManager.getInstance().isMirroring && RoomStateManager.getInstance().isRecordScreen) {
                binding
            } else {
                binding
            }
        }
    }

    /**
     * The path is scanned as "video/mp4"; the completion callback only logs.
     */
    fun scanVideoFile(videoFile: File) {
        MediaScannerConnection.scanFile(
            this,
            arrayOf(videoFile.absolutePath),
            arrayOf("video/mp4")
        ) { path, uri ->
            LePlayLog.i(logTag, "onScanCompleted: $path")
        }
    }

    /**
     * Order matters: the room is dismissed and members released before navigating to the stop
     * page.
     */
    private fun stopShareAndDismissRoom() {
        rtcRoomController.stopShareAndDismissRoom(1)
        memberController.release()
        rtcRoomController.gotoStopPage()
    }

    /**
     * The dismissal and report 119 run only from the dialog's confirm action; cancelling does
     * nothing.
     */
    private fun showStopShareConfirm() {
        ConfirmDialog3(this, "温馨提示", "结束屏幕共享后，所有成员都将退出？", "取消", "结束共享") {
            stopShareAndDismissRoom()
            ShareScreenDataReport.buttonClickEvent(119)
        }.show()
    }

    private fun startShare() {
        rtcRoomController.startScreenShare()
    }

    /**
     * On API 23 and above, a top info window is shown while the activity is alive and dismissed
     * after 5 seconds; the system request with code 5000 is made whether or not that window
     * appeared.
     */
    private fun requestRecordAudioPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)) {
                val permissionInfoWindow = PermissionInfoWindow(this, Manifest.permission.RECORD_AUDIO)
                if (Utils.isLiving(this)) {
                    permissionInfoWindow.showAtLocation(window?.decorView, Gravity.TOP, 0, 0)
                    mainHandler.postDelayed({
                        if (permissionInfoWindow.isShowing) {
                            permissionInfoWindow.dismiss()
                        }
                    }, 5000)
                }
            }
            // Request code 5000 is the one onRequestPermissionsResult matches to call startShare.
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 5000)
        }
    }

    /**
     * Records the current uid as the mirroring user before updating the layout on the UI thread.
     */
    override fun onMirrorStart(code: Int) {
        LePlayLog.online(logTag, "onMirrorStart code: $code")
        RoomStateManager.getInstance().setMirroringState(getUid())
        FriendCastStore.onSharingStarted()
        runOnUiThread { showSharingState() }
    }

    override fun onMirrorStop(code: Int) {
        LePlayLog.online(logTag, "onMirrorStop code: $code")
        RoomStateManager.getInstance().clearMirroringState()
        FriendCastStore.onSharingStopped()
        runOnUiThread { showUnsharedState() }
    }

    /**
     * The title gets the viewer count appended only when non-zero, e.g. 3 members gives "…(3)";
     * only the start button stays visible.
     */
    private fun showUnsharedState() {
        if (memberController.getDisplayMemberNumber() == 0) {
            binding.tvShareTitle.text = "以下好友可以观看你共享的屏幕"
        } else {
            binding.tvShareTitle.text = "以下好友可以观看你共享的屏幕(" + memberController.getDisplayMemberNumber() + ")"
        }
        setStatusByShareStatus("unshared", binding.ivShareStatusDesc)
        binding.btnStart.visibility = View.VISIBLE
        binding.btnResume.visibility = View.GONE
        binding.btnPause.visibility = View.GONE
        binding.btnStop.visibility = View.GONE
        refreshUi()
    }

    /**
     * btnResume is left as is here; the pause and resume handlers alone swap it with btnPause.
     */
    private fun showSharingState() {
        if (memberController.getDisplayMemberNumber() == 0) {
            binding.tvShareTitle.text = "以下好友正在观看你共享的屏幕"
        } else {
            binding.tvShareTitle.text = "以下好友正在观看你共享的屏幕(" + memberController.getDisplayMemberNumber() + ")"
        }
        setStatusByShareStatus("sharing", binding.ivShareStatusDesc)
        binding.btnStart.visibility = View.GONE
        binding.btnStop.visibility = View.VISIBLE
        binding.btnPause.visibility = View.VISIBLE
        refreshUi()
    }

    /**
     * Fetches the "app_show_screen" resource list, stores each image URL by its code, then
     * reapplies the current status image.
     */
    private fun loadStatusImages() {
        CommonDataSource.getInstance().getAppResource("app_show_screen", object : AbstractDataSource.HttpCallBack<AppReSourceDataBean?>() {
            override fun onFail(msg: String) {
                LePlayLog.w(logTag, "getResource onFail:$msg")
            }

            override fun onSuccess(appReSourceDataBean: AppReSourceDataBean?) {
                // An empty list returns early; a null bean or null list falls through and
                // reapplies the status with whatever URLs are already stored.
                if (appReSourceDataBean?.data?.isEmpty() == true) {
                    return
                }
                appReSourceDataBean?.data?.forEach {
                    statusImageUrls[it.code] = it.image
                }
                val isMirroring = RoomStateManager.getInstance().isMirroring
                if (isMirroring) {
                    // Only the sharing branch forces the image visible.
                    binding.ivShareStatusDesc.visibility = View.VISIBLE
                    setStatusByShareStatus("sharing", binding.ivShareStatusDesc)
                } else {
                    setStatusByShareStatus("unshared", binding.ivShareStatusDesc)
                }
            }
        })
    }

    /**
     * Declared after the methods but initialised at construction, before onCreate, so the
     * callbacks can use it; a duplicate code keeps the last URL.
     */
    private val statusImageUrls = mutableMapOf<String, String>()

    /**
     * Looks up the URL stored for a status code; a missing or empty URL leaves the image view
     * unchanged.
     */
    private fun setStatusByShareStatus(status: String, imageView: ImageView) {
        val image = statusImageUrls[status]
        LePlayLog.i(logTag, "setStatusByShareStatus:code:$status,url:$image")
        if (!image.isNullOrEmpty()) {
            Glide4Helper.getInstance().loadImageNormal(imageView, image)
        }
    }

    /**
     * The chosen size is stored in ResolutionManager first, so the label read back reflects the
     * new choice.
     */
    private fun showResolutionDialog() {
        ResolutionDialog.show(this) { width, height ->
            ResolutionManager.getInstance().setResolution(width, height)
            binding.tvResolution.text = ResolutionManager.getInstance().getResolutionLabel()
        }
    }

    /**
     * The chosen state is saved to ScreenShareManager and then shown on the speaker control.
     */
    private fun showAudioDeviceDialog() {
        AudioDeviceDialog.show(this) { state ->
            ScreenShareManager.getInstance().setSpeakerState(state)
            updateSpeakerState(state)
        }
    }

    /**
     * States 1, 2 and 3 each set an icon and label; any other value leaves the control unchanged.
     */
    private fun updateSpeakerState(state: Int) {
        when (state) {
            1 -> {
                binding.ivSpeaker.setImageResource(R.drawable.icon_ysq)
                binding.tvSpeaker.text = getString(R.string.ysq)
            }
            2 -> {
                binding.ivSpeaker.setImageResource(R.drawable.icon_earphone)
                binding.tvSpeaker.text = getString(R.string.ear_phone)
            }
            3 -> {
                binding.ivSpeaker.setImageResource(R.drawable.icon_ysq_s)
                binding.tvSpeaker.text = getString(R.string.mute)
            }
        }
    }

    /**
     * Unhooks the recorder listener and event bus registered in onCreate and bindListeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        SDKManager.getInstance().removeScreenRecorderListener(screenRecorderListener)
        LeboEvent.getDefault().unRegister(this)
        uiRefreshPending = false
        if (instance === this) {
            instance = null
        }
        // A pending buy-rights request is dropped only when the page is really finishing, so a
        // recreation still shows it.
        if (isFinishing) {
            showBuyRightsOnCreate = false
        }
    }

    /**
     * EasyPermissions dispatches to onPermissionsGranted or onPermissionsDenied; code 5000 from
     * requestRecordAudioPermission is handled separately here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LePlayLog.i(logTag, "onReqestPermissionsResult=$requestCode")
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
        if (requestCode == 5000) {
            startShare()
        }
    }

    /**
     * A live instance reused by the REORDER_TO_FRONT launch arrives here instead of onCreate, so
     * the flag is checked again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleNotificationClick(intent)
        if (showBuyRightsOnCreate) {
            showBuyRightsOnCreate = false
            Handler(Looper.getMainLooper()).postDelayed({ showBuyRightsPopup() }, 500)
        }
    }

    /**
     * Only the mic request (code 1000) acts on a grant.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == 1000) {
            rtcRoomController.toggleMic()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    /**
     * Static flag plus REORDER_TO_FRONT lets any holder of currentInstance surface this page and
     * trigger the popup.
     */
    fun bringToFrontAndShowBuyRights() {
        LePlayLog.i(logTag, "bringToFrontAndShowBuyRightsWindow")
        // The flag is read in onCreate, or in onNewIntent when REORDER_TO_FRONT reuses a live
        // instance.
        showBuyRightsOnCreate = true
        val intent = Intent(this, WaitShareScreenActivity::class.java)
        // REORDER_TO_FRONT moves an existing instance of this activity to the top of its task
        // instead of creating another.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(intent)
    }

    /**
     * Passes RoomStateManager's closeWaitSecond with the fixed "share_screen_limit_time" tag to
     * the controller's popup.
     */
    private fun showBuyRightsPopup() {
        val shareTypeRules = RoomStateManager.getInstance().closeWaitSecond
        val tag = "share_screen_limit_time"
        rtcRoomController.showBuyRightsPopupWindow(shareTypeRules, tag)
    }

    /**
     * Swaps in the "sharing_verseas" status image, and only while mirroring.
     */
    fun showOverseasStatus() {
        if (RoomStateManager.getInstance().isMirroring) {
            setStatusByShareStatus("sharing_verseas", binding.ivShareStatusDesc)
        }
    }
}
