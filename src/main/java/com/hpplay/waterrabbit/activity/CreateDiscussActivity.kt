/*
 * Hosts a single DeskFragment in a ViewPager and keeps the window's system bars, margins and
 * screen orientation in step with the device's rotation. onCreate inflates the binding, restores
 * or creates the fragment, and starts an OrientationEventListener. That listener and the
 * setRequestedOrientation override share userRequestOrientation to decide when sensor readings may
 * rotate the screen. onConfigurationChanged then switches the bar flags and the fullScreen field,
 * which the insets listener reads. Activity results, permission callbacks and WechatFileEvent
 * posts are routed to DiscussTools, and clipboard URLs are offered for casting on resume.
 */
package com.hpplay.waterrabbit.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.zenbetro.filepicker.adapter.FragmentPagerAdapter
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.StringUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.WechatFileEvent
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.base.BaseMvvmActivity
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.control.MeetingController
import com.hpplay.waterrabbit.control.MsgBufferController
import com.hpplay.waterrabbit.databinding.ActivityCreateDiscussBinding
import com.hpplay.waterrabbit.fragment.DeskFragment
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.space_type
import com.hpplay.waterrabbit.helper.roomId
import com.hpplay.waterrabbit.helper.allSpeaking
import com.hpplay.waterrabbit.helper.meetingId
import com.hpplay.waterrabbit.helper.uid
import com.hpplay.waterrabbit.helper.useName
import com.hpplay.waterrabbit.helper.meetingName
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.SystemHelper
import com.hpplay.waterrabbit.helper.WRStatusManager
import com.hpplay.waterrabbit.utils.CommonUtil
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.view.desk.MeetingFloatView
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import com.hpplay.waterrabbit.viewmodel.CreateDiscussViewModel

import org.json.JSONArray
import org.json.JSONObject

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements EasyPermissions.PermissionCallbacks so that onRequestPermissionsResult can forward
 * results back into onPermissionsGranted and onPermissionsDenied.
 */
class CreateDiscussActivity : BaseMvvmActivity<CreateDiscussViewModel>(), EasyPermissions.PermissionCallbacks {

    companion object {
        const val TAG = "CreateDiscussActivity"
        const val KEY_FROM = "from"
        const val FROM_CHAT_UI = "chatui"
        const val KEY_BECOME_HOST = "become_host"
        /**
         * Sentinel for "no pending orientation request"; it is a value no ActivityInfo
         * screen-orientation constant uses, so it cannot be mistaken for a real request.
         */
        const val ORIENTATION_UNSET = -100
    }

    private var roomName: String? = null
    private var deskFragment: DeskFragment? = null
    private lateinit var mBinding: ActivityCreateDiscussBinding
    /**
     * Read once from the "castType" intent extra in onCreate; -1 when the extra is absent.
     */
    var castType: Int = -1
    private var isUnRegister = false
    private var mOrientationEventListener: OrientationEventListener? = null
    /**
     * Holds the last value passed to setRequestedOrientation, including values set by the sensor
     * listener itself; the listener resets it to ORIENTATION_UNSET once the device reaches a
     * matching zone.
     */
    private var userRequestOrientation = ORIENTATION_UNSET
    /**
     * While false, the orientation listener ignores every reading and leaves the current
     * orientation untouched.
     */
    var canOrientationChange = true

    /**
     * quitFullScreen keeps the LAYOUT_FULLSCREEN and LAYOUT_HIDE_NAVIGATION flags, so content
     * still draws behind visible bars; the insets listener pushes rtcContainer clear of them in
     * portrait and removes the margins in landscape.
     */
    private fun adapterFullScreen() {
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.rtcContainer) { v, insets ->
            val layoutParams = v.layoutParams as LinearLayout.LayoutParams
            //全屏要设置0间距，退到竖屏需要设置上下的偏移值
            layoutParams.topMargin = if (fullScreen) 0 else insets.systemWindowInsetTop
            layoutParams.bottomMargin = if (fullScreen) 0 else insets.systemWindowInsetBottom
            Logger.i(
                TAG,
                "setOnApplyWindowInsetsListener :${insets.systemWindowInsetTop} / ${insets.systemWindowInsetBottom} / $fullScreen"
            )
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
        // In IMMERSIVE (non-sticky) mode a swipe brings the bars back and clears
        // SYSTEM_UI_FLAG_FULLSCREEN; when the view model is still in full screen, the flags are
        // reapplied after 3000 ms, re-checking the state in case the user rotated back to portrait
        // meanwhile.
        window.decorView.setOnSystemUiVisibilityChangeListener {
            //竖排模式下全屏进程关闭后 隐藏导航栏
            if (it and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                if (viewModel.fullScreen.value == true) {
                    mBinding.rtcContainer.postDelayed(
                        {
                            if (viewModel.fullScreen.value == true) {
                                setFullScreen()
                            }
                        },
                        3000
                    )
                }
            }
        }
    }

    /**
     * Runs only when getIsMeeting() is not false, so a null value still proceeds; any exception
     * inside the posted block is logged rather than propagated.
     */
    private fun checkClipboard() {
        if (viewModel.getIsMeeting().value == false) {
            LePlayLog.i(TAG, "checkClipboard is not meeting")
            return
        }
        // Deferred to the decor view's message queue so the clipboard is read after the current
        // resume pass has finished.
        window.decorView.post {
            try {
                val clipboardContent = Utils.getClipboardContent()
                if (TextUtils.isEmpty(clipboardContent)) {
                    Logger.i(TAG, "checkClipboard is empty")
                    return@post
                }
                Logger.i(TAG, "checkClipboard=$clipboardContent")
                // 如果是会议屏幕分享链接，不弹出投屏提示
                if (clipboardContent.contains("meetingId=") &&
                    clipboardContent.contains("from=leboApp") &&
                    clipboardContent.contains("source=copyUrl")) {
                    Logger.i(TAG, "checkClipboard: suppressed meeting share link")
                    return@post
                }
                // The last prompted text is stored under "clipboard_content", so the same link
                // prompts only once; e.g. copying a URL, dismissing, and resuming again shows
                // nothing until the clipboard changes. The value is saved before the dialog shows,
                // so it counts as handled whichever button is pressed.
                val clipboardContentTemp = SpUtils.getString("clipboard_content", "")
                if (clipboardContent != clipboardContentTemp && StringUtils.isContainsUrl(
                        clipboardContent
                    )
                ) {
                    SpUtils.putString("clipboard_content", clipboardContent)
                    ConfirmDialog(
                        activity = this@CreateDiscussActivity,
                        title = getString(R.string.clipboard_web_link),
                        content = null,
                        okBtnText = getString(R.string.just_cast),
                        cancelBtnText = getString(R.string.cancel),
                        mButtonOnclickListener = object : ConfirmDialog.ButtonOnclickListener {
                            override fun onOk() {
                                LePlayLog.i(TAG, "checkClipboard: cast link $clipboardContent")
                            }

                            override fun onCancel() {
                                LePlayLog.i(TAG, "checkClipboard: cancel cast link")
                            }
                        }
                    ).show()
                    DataReportHelper.cardPageViewEvent(
                        "cast_page", "cast_card", "41", roomId, space_type
                    )
                }
            } catch (e: Exception) {
                LePlayLog.w(TAG, e)
            }
        }
    }

    /**
     * Written only by onConfigurationChanged and read by the insets listener; true while the
     * configuration is landscape.
     */
    private var fullScreen = false

    private var hasUploaded = false

    /**
     * Only called from onNewIntent, so a notification extra on the launching intent is not
     * reported.
     */
    private fun handleNotificationClick(intent: Intent?) {
        if (intent?.getBooleanExtra("FROM_NOTIFICATION", false) == true) {
            reportPageViewCardResult()
        }
    }


    /**
     * Needs mBinding, so it must run after setContentView; it registers this activity on
     * LeboEvent, and finish or onDestroy unregisters it.
     */
    private fun initPage() {
        roomName = intent?.getStringExtra("roomName")
        meetingName = roomName
        LeboEvent.getDefault().register(this)
        DiscussTools.INSTANCE.init(this, viewModel)
        MeetingFloatView.viewModel = viewModel
        // Mute-all is on exactly when allSpeaking equals 0.
        viewModel.setAllMute(allSpeaking == 0)
        Logger.i(TAG, "initPage,setAllMute: ${allSpeaking == 0}")
        val list = mutableListOf<Fragment>()
        SpUtils.putString("meeting_log_id", meetingId)
        // deskFragment may already hold the instance restored from saved state in onCreate;
        // reusing it avoids adding a second DeskFragment to the fragment manager.
        if (deskFragment == null) {
            deskFragment = DeskFragment.newInstance(uid, useName)
        }
        deskFragment?.let {
            list.add(it)
        }
        SystemHelper.startForegroundService(this)
        val adapter = FragmentPagerAdapter(supportFragmentManager, list)
        mBinding.viewPager.adapter = adapter
        // With the single fragment this evaluates to 0; ViewPager raises values below 1 to 1.
        mBinding.viewPager.offscreenPageLimit = list.size - 1
        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Shows the bars again with dark status-bar icons while keeping the layout extended behind
     * them.
     */
    private fun quitFullScreen() {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }

    private fun reportPageViewCardResult() {
        val cardArray = JSONArray()
        val cardItem = JSONObject()
        cardItem.put("card_type", "171")
        cardItem.put("content_type", 9)
        cardArray.put(cardItem)
        DataReportBaseHelper.getInstance()
            .pageCardEventResult("external_card", cardArray.toString())
    }

    /**
     * Hides the status and navigation bars; IMMERSIVE lets them return on a swipe, which the
     * visibility listener in adapterFullScreen then handles.
     */
    private fun setFullScreen() {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }

    /**
     * Confirming hands desk control to the current uid through the fragment; nothing happens if
     * deskFragment is null.
     */
    private fun showBecomeHostDialog() {
        ConfirmDialog(
            activity = this,
            title = "是否成为主持人",
            content = "只有主持人可控制内容,\n所有人都会看到您的操作",
            okBtnText = "成为主持人",
            cancelBtnText = getString(R.string.cancel),
            mButtonOnclickListener = object : ConfirmDialog.ButtonOnclickListener {
                override fun onOk() {
                    deskFragment?.changeDeskControl(true, uid, true)
                }

                override fun onCancel() {
                    LePlayLog.i(TAG, "on Cancel become host")
                }
            }
        ).show()
    }

    /**
     * Zones in degrees: portrait is 340–20 and 160–200, reverse landscape 70–110, landscape
     * 250–290; readings in the gaps between zones change nothing, so the screen does not flip back
     * and forth near a boundary.
     */
    private fun watchOrientationChange() {
        mOrientationEventListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                if (!canOrientationChange) {
                    LePlayLog.i(TAG, "onOrientationChanged: ignore")
                    return
                }
                // Rotation follows the sensor only when the system auto-rotate setting is 1.
                val rotate = Settings.System.getInt(
                    contentResolver,
                    Settings.System.ACCELEROMETER_ROTATION
                )
                LePlayLog.i(TAG, "onOrientationChanged:$orientation accelerometer_rotation:$rotate")
                if (rotate != 1) {
                    return
                }

                // 屏幕的角度方向为-1时，跳转不生效
                if (orientation == -1) {
                    // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported for example
                    // when the device lies flat.
                    return
                }

                // A portrait request (such as the one onKeyDown makes from landscape) stays locked
                // until the device is physically held in a portrait zone; e.g. still holding it at
                // 270° keeps portrait, reaching 0° clears the lock.
                if (userRequestOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT &&
                    (orientation >= 340 || orientation <= 20 || (160 <= orientation && orientation < 201))
                ) {
                    userRequestOrientation = ORIENTATION_UNSET
                }

                // Any non-portrait request, including the listener's own landscape switch, clears
                // once a reading lands in either landscape zone; e.g. LANDSCAPE set at 270° and a
                // reading of 90° clears it, and the code below then switches to REVERSE_LANDSCAPE.
                if (userRequestOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    if ((70 <= orientation && orientation < 111) || (250 <= orientation && orientation < 291)) {
                        userRequestOrientation = ORIENTATION_UNSET
                    }
                }

                // A request still pending means the device has not reached a matching zone yet, so
                // the sensor must not override it.
                if (userRequestOrientation != ORIENTATION_UNSET) {
                    return
                }

                // Each assignment goes through setRequestedOrientation and records the new value
                // in userRequestOrientation, which the checks above clear on a later reading.
                if (orientation >= 340 || orientation <= 20 || (160 <= orientation && orientation < 201)) {
                    // 竖屏
                    if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                } else if (70 <= orientation && orientation < 111) {
                    // 横屏
                    if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    }
                } else if (250 <= orientation && orientation < 291) {
                    // 横屏
                    if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                }
            }
        }.apply {
            enable()
        }
    }

    /**
     * Only reads the launch flags from the current intent and logs them.
     */
    private fun wxActive() {
        val isMirror = intent.getBooleanExtra("mirroring", false)
        val isCastApp = intent.getBooleanExtra("castApp", false)
        val isTvList = intent.getBooleanExtra("tvList", false)
        LePlayLog.i(
            TAG,
            "active:isMirror=$isMirror isCastApp $isCastApp isInRoom=${intent.getBooleanExtra("wrMeeting", false)} isTvList=$isTvList"
        )
    }

    /**
     * Touches are swallowed entirely until the DeskFragment is attached, since the checks below
     * reach into its binding.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (deskFragment?.isAdded != true) {
            return true
        }
        // A finger lifted outside the tool view container closes the fragment's extension view;
        // the event is still dispatched normally afterwards.
        if (ev?.action == MotionEvent.ACTION_UP) {
            if (!CommonUtil.isTouchPointInView(
                    deskFragment?.mBinding?.toolView?.container,
                    ev.rawX.toInt(),
                    ev.rawY.toInt()
                )
            ) {
                deskFragment?.hiddenExtView()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Unregistering here and setting isUnRegister lets onDestroy skip a second unregister call.
     */
    override fun finish() {
        super.finish()
        isUnRegister = true
        LeboEvent.getDefault().unRegister(this@CreateDiscussActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.i(TAG, "onActivityResult requestCode $requestCode")
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 2011 carries a scanned string in "result", which is handed to the view model as
                // a URL.
                2011 -> {
                    val result = data?.getStringExtra("result")
                    Logger.i(TAG, "qr result:$result")
                    result?.let { viewModel.processUrl(it, TAG) }
                }

                else -> {
                    // Files picked from the user's own list are cast directly, with an upload of
                    // the document first when "extra_local_inside" is set.
                    if (data?.getBooleanExtra("mineFile", false) == true) {
                        if (data.getBooleanExtra("extra_local_inside", false)) {
                            DiscussTools.INSTANCE.startUploadDoc()
                        }
                        DiscussTools.INSTANCE.castMineFile(data)
                    } else {
                        // For request 100 the "chooseFile" value picks the action: 6 starts
                        // mirroring, 3 uploads as code 300 and 5 as code 200; e.g. chooseFile 3
                        // calls uploadCastRes(300, ...).
                        if (requestCode == 100) {
                            if (data?.getIntExtra("chooseFile", -1) == 6) {
                                deskFragment?.startMirror()
                                return
                            }
                            if (data?.getIntExtra("chooseFile", -1) == 3) {
                                DiscussTools.INSTANCE
                                    .uploadCastRes(300, data, this)
                                return
                            }
                            if (data?.getIntExtra("chooseFile", -1) == 5) {
                                DiscussTools.INSTANCE
                                    .uploadCastRes(200, data, this)
                                return
                            }
                        }
                        // Any other request code, or request 100 with another chooseFile value, is
                        // passed to uploadCastRes unchanged.
                        DiscussTools.INSTANCE.uploadCastRes(requestCode, data, this)
                    }
                }
            }
        }
    }

    override fun useDart(): Boolean {
        return true
    }

    /**
     * Event-bus handler: wraps the chosen chat files in an Intent under "extra_result_selection"
     * and uploads them with code 500, the same path activity results use.
     */
    @LeboSubscribe
    fun onChooseWxChatFile(wechatFileEvent: WechatFileEvent) {
        val data = Intent()
        data.putParcelableArrayListExtra("extra_result_selection", wechatFileEvent.list)
        DiscussTools.INSTANCE
            .uploadCastRes(500, data, this)
    }

    /**
     * Orientation changes reach this method, so fullScreen and the bar flags are updated here, and
     * the view model is told the new state.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.i(TAG, "onConfigurationChanged=${newConfig.orientation}")
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreen = true
            setFullScreen()
            viewModel.setFullScreen(true)
        } else { //Configuration.ORIENTATION_PORTRAIT
            fullScreen = false
            quitFullScreen()
            viewModel.setFullScreen(false)
        }
    }

    /**
     * meetingId is cleared and the LelinkHelper desk state reset before initPage stores meetingId
     * as "meeting_log_id".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        meetingId = ""
        LelinkHelper.getInstance().mDeskFileData.clear()
        LelinkHelper.getInstance()
            .isMirrorInDesk = false
        // Restores the fragment saved by onSaveInstanceState under the same key, so initPage does
        // not create a duplicate.
        deskFragment = savedInstanceState?.let {
            supportFragmentManager.getFragment(it, "deskFragment")
        } as DeskFragment?
        LePlayLog.i(TAG, "onCreate====$deskFragment")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //隐藏状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        //更改导航栏颜色背景
        StatusBarUtil.setNavigationBarColor(this, Color.WHITE, true)
        // mBinding is lateinit; both adapterFullScreen and initPage below read it, so it must be
        // inflated first.
        mBinding = ActivityCreateDiscussBinding.inflate(
            layoutInflater
        )
        setContentView(mBinding.root)
        castType = intent.getIntExtra("castType", -1)
        if (intent.getStringExtra(KEY_FROM) == FROM_CHAT_UI) {
            MeetingController.mInstance.launchedFromChatUi = true
        }
        adapterFullScreen()
        initPage()
        if (!WRStatusManager.mInstance.meetingIsExist()) {
            MsgBufferController.get().register(this)
        }
        // The previous "pre_meeting_id" is logged before being overwritten with the current
        // meetingId.
        LePlayLog.i(TAG, "preMeetingId: ${SpUtils.getString("pre_meeting_id", "")}")
        LePlayLog.i(TAG, "meetingId: $meetingId")
        SpUtils.putString("pre_meeting_id", meetingId)
        LelinkHelper.getInstance().isInMeetingDesk = true
        watchOrientationChange()
    }

    /**
     * Mirrors the condition used in onCreate to register MsgBufferController, then stops the
     * orientation listener started there.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!WRStatusManager.mInstance.meetingIsExist()) {
            MsgBufferController.get().unRegister()
        }
        LelinkHelper.getInstance().isInMeetingDesk = false
        // Skipped when finish already unregistered this activity.
        if (!isUnRegister) {
            LeboEvent.getDefault().unRegister(this@CreateDiscussActivity)
        }
        mOrientationEventListener?.disable()
    }

    /**
     * Only SCREEN_ORIENTATION_LANDSCAPE is handled, not reverse landscape; the portrait request
     * then locks out the sensor until the device is held in a portrait zone.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_BACK &&
            requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        ) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Always false and super is not called, so this override does not mark any key as handled.
        return false
    }

    /**
     * A joinShareScreen intent is refused before setIntent, so getIntent keeps the previous intent
     * and none of the handling below runs.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getStringExtra("lebotype") == "joinShareScreen") {
            LePlayLog.i(TAG, "onNewIntent: block joinShareScreen while meeting")
            ToastUtils.toastMessage("当前正在【多人投屏】中，请先结束投屏")
            return
        }
        setIntent(intent)
        val from = intent.getStringExtra(KEY_FROM)
        if (from == FROM_CHAT_UI) {
            MeetingController.mInstance.launchedFromChatUi = true
        }
        wxActive()
        handleNotificationClick(intent)

        // 处理成为主持人标记
        if (intent.getBooleanExtra(KEY_BECOME_HOST, false)) {
            showBecomeHostDialog()
        }
    }

    /**
     * Desk audio is muted while paused; onResume unmutes it unless a screen share is running.
     */
    override fun onPause() {
        super.onPause()
        LelinkHelper.getInstance().setDeskMute(true)
    }

    /**
     * Request 5000 still calls startMirror after a denial; requests 125 and 5000 then offer the
     * app settings screen.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        LePlayLog.i(TAG, "onPermissionsDenied:$perms")
        if (requestCode == 5000) {
            DiscussTools.INSTANCE.startMirror(this)
        }
        if (requestCode == 125 || requestCode == 5000) {
            AppSettingsDialog.Builder(this)
                .setTitle("权限被拒绝")
                .setRationale("使用此功能必须开启权限")
                .setNegativeButton("取消")
                .setPositiveButton("开启")
                .build().show()
        }
    }

    /**
     * 125 toggles the microphone and 5000 starts mirroring; other request codes are only logged.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        Logger.i(TAG, "onPermissionsGranted requestCode: $requestCode")
        when (requestCode) {
            125 -> DiscussTools.INSTANCE.toggleMic(this)
            5000 -> DiscussTools.INSTANCE.startMirror(this)
        }
    }

    /**
     * EasyPermissions turns the raw result into calls to onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Logger.i(TAG, "onRequestPermissionsResult")
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        checkClipboard()

        // Leaves desk audio muted while DiscussTools reports a screen share.
        if (!DiscussTools.INSTANCE.isScreenShare) {
            LelinkHelper.getInstance().setDeskMute(false)
        }
    }

    /**
     * Saved under "deskFragment", the key onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        deskFragment?.let {
            supportFragmentManager.putFragment(outState, "deskFragment", it)
        }
    }

    /**
     * Every caller, including the sensor listener and onKeyDown, passes through here, so
     * userRequestOrientation always holds the last requested value.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        LePlayLog.i(TAG, "setRequestedOrientation:$requestedOrientation")
        userRequestOrientation = requestedOrientation
        super.setRequestedOrientation(requestedOrientation)
    }
}
