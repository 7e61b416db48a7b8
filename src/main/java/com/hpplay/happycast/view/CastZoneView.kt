/*
 * CastZoneView is a FrameLayout that shows the screen-mirroring controls (start text, then stop,
 * pause and resume buttons) and keeps them in step with the SDKManager singleton's player
 * callbacks. A start click is handed to the host's MirrorCallback. SDK action 101 shows the
 * "starting" state with a 10-second timeout. The player listener's onStart switches to the casting
 * UI, starts the periodic checks and asks for the member mirror right. onStop and onError lead to
 * stopCast or stopMirror. lastStopType, stopped and showing live in the companion, so every
 * instance shares them, and lastStopType must be set before stopMirror runs.
 */
package com.hpplay.happycast.view

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bytedance.sdk.commonsdk.biz.proguard.dialog.DialogUtils2
import com.bytedance.sdk.commonsdk.biz.proguard.capture.GuideUtil
import com.hpplay.advertisement.RewardAdManager
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.activityevent.PageController
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.listeners.LelinkPlayerListenerImpl
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.ReCastManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.CloudMirrorForbidCheckUtil
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.MirrorEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.service.BluetoothSinkService
import com.hpplay.helper.CastRecordHelper
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.generateFunctionSessionId
import com.hpplay.helper.MirrorHelper
import com.hpplay.member.dialog.guard.MemberGuardDialog
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.sdk.source.bean.CastBean
import com.hpplay.view.floatingview.FloatViewType
import com.hpplay.view.floatingview.OutAppFloatViewManager
import com.hpplay.view.utils.DialogUtils
import com.hpplay.waterrabbit.control.MemberRightController
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.LimitCastHelper
import com.hpplay.waterrabbit.helper.WRStatusManager
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog

import java.text.MessageFormat

import org.json.JSONArray
import org.json.JSONObject

/**
 * 投屏控制区域的UI
 *
 */
class CastZoneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * These view fields are filled once by initViews from cast_cast_layout, so they stay null only
     * if the layout lacks an id; every use goes through a safe call.
     */
    private var cloudMirrorIv: ImageView? = null
    private var castScreenTv: TextView? = null
    private var castStopBtn: ViewGroup? = null
    private var castPauseBtn: ViewGroup? = null
    private var castResumeBtn: ViewGroup? = null
    /**
     * The row holding stop, pause and resume; setCastState shows either it or castScreenTv, never
     * both.
     */
    private var castScreenIngLl: LinearLayout? = null
    /**
     * Limits showVoiceTip to one try per view instance, even on versions where no toast is
     * actually shown.
     */
    private var mIsToastShow = false
    /**
     * Written at each fresh mirror start in onStart; repeat onStart calls for a resumed mirror
     * return before reaching it.
     */
    private var mStartMirrorTime: Long = 0
    private var confirmDialog: ConfirmDialog? = null
    private var memberGuardDialog: MemberGuardDialog? = null
    /**
     * True from SDK action 101 until the start timeout, onStop, or any setCastState call whose tag
     * is not 2; while it is true, onStartMirrorClick drops clicks.
     */
    private var mirrorStarting = false
    private var callback: MirrorCallback? = null
    private var stateCallback: StateCallback? = null
    /**
     * Set while the guard dialog holds a paused mirror; onGuardDialogDismiss and onMirrorAllowed
     * act only while it is true and clear it.
     */
    private var suspended = false
    /**
     * Set by the host and called with 1 on MirrorEvent state 1; returning true consumes the event
     * before any casting check or start.
     */
    private var checkCastingAction: ((Int) -> Boolean)? = null
    /**
     * Remembers that the call check itself paused a playing mirror, so only that pause is undone
     * when the call ends.
     */
    private var pausedForCall = false
    /**
     * The what codes 1 and 2 must differ, because the handler callback picks its action by what
     * alone.
     */
    private val msgCheckCalling = 1
    private val checkIntervalMs = 2000
    private var msgStartTimeout = 2
    /**
     * Runs on the main looper, so both the 2-second call check and the start timeout touch views
     * on the UI thread. Returning false lets Handler.handleMessage run as well. Messages that
     * carry a Runnable, such as the Wi-Fi checker or the delayed error stop, skip this callback
     * because Handler runs their Runnable instead.
     */
    val messageHandler = Handler(Looper.getMainLooper()) {
        if (it.what == msgCheckCalling) {
            scheduleCallCheck()
        } else if (it.what == msgStartTimeout) {
            onStartTimeout()
        }
        false
    }

    /**
     * This view posts MirrorEvent 2 and 3 itself, but the when below acts only on states 1 and 4,
     * so its own posts change nothing here.
     */
    @LeboSubscribe
    fun onMirrorEvent(event: MirrorEvent) {
        when (event.mirrorState) {
            1 -> {
                // Gives the host the first say; state 1 is dropped when the host's action returns
                // true.
                if (checkCastingAction?.invoke(1) == true) return
                // If a cast is already running, the casting page opens instead of starting a
                // second mirror.
                if (SDKManager.getInstance().isCastScreening(TAG)) {
                    PageController.gotoCastingPage(true)
                    return
                }
                onStartMirrorClick()
            }

            4 -> {
                // State 4 stops the current playback, and starts the mirror once that stop has run.
                SDKManager.getInstance().stopPlay(0) { onStartMirrorClick() }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Events reach onMirrorEvent only while the view is attached, because the registration is
        // tied to the window.
        LeboEvent.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        // Unregistered before super so no event arrives during teardown.
        LeboEvent.getDefault().unRegister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Created on the first cloud-mirror start, and onMirrorStarted creates it only while it is
     * null, so a second onStart never starts a second check; stopMirror stops it and sets it back
     * to null.
     */
    private var forbidCheckUtil: CloudMirrorForbidCheckUtil? = null
    /**
     * Sends one card item, for example [{"card_type":"115"}], as the home card display event;
     * getResource calls it after the tutorial dialog shows.
     */
    private fun reportHomeCard() {
        val jsonArray = JSONArray()
        val jsonObject = JSONObject().apply {
            put("card_type", "115")
        }
        jsonArray.put(jsonObject)
        DataReportBaseHelper.getInstance()
            .pageCardEvent("home_page", "home_card", jsonArray.toString())
    }

    /**
     * Same card as reportHomeCard plus a result; resultType 1 sends
     * [{"card_type":"115","card_result_type":1}].
     */
    fun reportHomeCardResult(resultType: Int) {
        val jsonArray = JSONArray()
        val jsonObject = JSONObject().apply {
            put("card_type", "115")
            put("card_result_type", resultType)
        }
        jsonArray.put(jsonObject)
        DataReportBaseHelper.getInstance().pageCardEventResult(
            "home_page",
            "home_card", jsonArray.toString()
        )
    }

    /**
     * The listener may be called off the UI thread, so each callback hops to it through the view's
     * context, which must be an Activity or the cast throws. onStop pauses a cloud mirror and
     * disables both buttons so the user cannot resume; onStart enables them again and resumes.
     */
    private fun startForbidCheck() {
        forbidCheckUtil = CloudMirrorForbidCheckUtil()
        forbidCheckUtil?.startCloudMirrorForbidCheck(context,
            object : CloudMirrorForbidCheckUtil.CloudMirrorForbidListener {
                override fun onStart() {
                    (context as Activity).runOnUiThread {
                        LePlayLog.i(TAG, "startCloudMirrorForbidCheck++++onStart")
                        if (SDKManager.getInstance().isCloudMirror) {
                            castResumeBtn?.isEnabled = true
                            castPauseBtn?.isEnabled = true
                            showPauseButton()
                            SDKManager.getInstance().resumePlay()
                        }
                    }
                }

                override fun onStop() {
                    (context as Activity).runOnUiThread {
                        LePlayLog.i(TAG, "startCloudMirrorForbidCheck++++onStop")
                        if (SDKManager.getInstance().isCloudMirror) {
                            castResumeBtn?.isEnabled = false
                            castPauseBtn?.isEnabled = false
                            showResumeButton()
                            SDKManager.getInstance().pausePlay()
                        }
                    }
                }
            })
    }

    /**
     * Posts the next check before running this one, so the check repeats every 2000 ms until
     * msgCheckCalling is removed, either by stopMirror or by removeCallbacksAndMessages(null).
     */
    private fun scheduleCallCheck() {
        messageHandler.sendEmptyMessageDelayed(msgCheckCalling, checkIntervalMs.toLong())
        onCallingChanged(Utils.isTelephonyCalling(context as Activity))
    }

    private fun scheduleWifiCheck() {
        // Posted as a Runnable 5000 ms ahead; onPause and onMirrorStarted remove it by reference.
        messageHandler.postDelayed(wifiSignalChecker, 5000)
    }

    /**
     * For example, type 23 gives [{"cast_button_type":23}]; if building fails, the exception is
     * logged and an empty string goes to the report.
     */
    private fun buildCastButtonJson(type: Int): String {
        return try {
            val jsonArray = JSONArray()
            val jsonObject = JSONObject()
            jsonObject.put("cast_button_type", type)
            jsonArray.put(jsonObject)
            jsonArray.toString()
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
            ""
        }
    }

    private fun initViews(context: Context) {
        // inflate attaches the layout to this view, so lookups and click wiring happen once, at
        // construction. All four clickable views route to onClick.
        inflate(context, R.layout.cast_cast_layout, this).apply {
            castScreenIngLl = rootView.findViewById(R.id.cast_screen_ing_ll)
            cloudMirrorIv = rootView.findViewById(R.id.cloud_mirror_iv)
            castScreenTv = rootView.findViewById(R.id.cast_screen_tv)
            castStopBtn = rootView.findViewById(R.id.cast_stop_btn)
            castPauseBtn = rootView.findViewById(R.id.cast_pause_btn)
            castResumeBtn = rootView.findViewById(R.id.cast_resume_btn)
            castPauseBtn?.setOnClickListener(this@CastZoneView)
            castResumeBtn?.setOnClickListener(this@CastZoneView)
            castScreenTv?.setOnClickListener(this@CastZoneView)
            castStopBtn?.setOnClickListener(this@CastZoneView)
        }

        // Only SDK action 101 matters here; it marks the start as in progress before the player's
        // onStart arrives.
        SDKManager.getInstance().addActionListener { action ->
            if (action == 101) {
                onMirrorStarting()
            }
        }
        // playerListener must already be set when initViews runs; it is, because its initializer
        // sits above the init block.
        SDKManager.getInstance().setPlayerListener(playerListener)
    }

    private fun showVoiceTip() {
        if (mIsToastShow) return
        // On MIUI and VIVO the method returns before setting mIsToastShow, so each later start
        // checks again and still shows nothing.
        if (Utils.isMIUI() || Utils.isVIVO()) return
        // The toast shows only up to Android Q: on API 29 it shows, on API 30 no toast appears,
        // yet the flag is still set.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            ToastUtils.toastMessage(R.string.cast_screen_voice_tip)
        }
        mIsToastShow = true
    }

    /**
     * 开始投屏中，10秒内未收到Start回调则恢复按钮文案
     */
    private fun onMirrorStarting() {
        // Removing first means a repeated action 101 restarts the 10-second window instead of
        // leaving an older timeout to fire early.
        messageHandler.removeMessages(msgStartTimeout)
        messageHandler.sendEmptyMessageDelayed(msgStartTimeout, 10000)
        mirrorStarting = true
        castScreenTv?.text = Utils.getContext().getString(R.string.share_ing)
    }

    /**
     * Fires only if neither onStart nor onError removed msgStartTimeout within 10 s; it restores
     * the start text but stops nothing in the SDK.
     */
    private fun onStartTimeout() {
        LePlayLog.online(TAG, "mirror_event: call sdk start time out")
        mirrorStarting = false
        castScreenTv?.text = Utils.getContext().getString(R.string.start_share)
    }

    /**
     * Pauses the stream and shows resume, without telling forbidCheckUtil, unlike onPauseClick.
     */
    private fun pauseWithResumeUi() {
        showResumeButton()
        SDKManager.getInstance().pausePlay()
    }

    /**
     * Runs every 2 s for cloud mirrors only. During a call, each run clicks pause and disables
     * both buttons. When the call ends, the mirror resumes only if pausedForCall was set.
     */
    private fun onCallingChanged(isCalling: Boolean) {
        if (SDKManager.getInstance().isCloudMirror) {
            if (isCalling) {
                // The pause button is visible only while playing, so a mirror the user had already
                // paused is not resumed after the call.
                if (castPauseBtn?.visibility == VISIBLE) pausedForCall = true
                // performClick goes through onClick and onPauseClick, so the pause still depends
                // on Utils.isFastClick().
                castPauseBtn?.performClick()
                castResumeBtn?.isEnabled = false
                castPauseBtn?.isEnabled = false
            } else {
                if (pausedForCall) {
                    castResumeBtn?.isEnabled = true
                    castPauseBtn?.isEnabled = true
                    // Re-enabling comes first so the resume button is usable again; the click then
                    // goes through onResumeClick.
                    castResumeBtn?.performClick()
                    pausedForCall = false
                }
            }
        }
    }

    /**
     * The context must be a FragmentActivity; otherwise the cast throws inside the try and only a
     * log line results. The dialog is also kept in confirmDialog.
     */
    fun showConfirmDialog(
        message: String,
        submitBtn: String? = context.getString(R.string.confirm_use)
    ): Unit? {
        return try {
            ConfirmDialog(
                (context as FragmentActivity),
                message,
                null,
                submitBtn,
                context.getString(R.string.cancel),
                DisconnectConfirmListener(
                    message,
                    this
                )
            ).also { confirmDialog = it }.show()
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * lastStopType is read here and again in setCastState, so callers set it first, as stopCast
     * does.
     */
    private fun stopMirror() {
        LePlayLog.online(TAG, "mirror_event:call sdk stop mirror")
        if (SDKManager.getInstance().isCloudMirror) {
            // Only cloud mirrors pass a reason: stop type 0 sends 1000, types 3 and 4 send 1006,
            // and any other value, such as 1 from stopCast(1), sends 0.
            val type = when (lastStopType) {
                0 -> 1000
                3, 4 -> 1006
                else -> 0
            }
            SDKManager.getInstance().stopPlay(type)
            // Ends the 2-second call-check loop; it is only ever started for cloud mirrors.
            messageHandler.removeMessages(msgCheckCalling)
            forbidCheckUtil?.stopTask()
            forbidCheckUtil = null
        } else {
            SDKManager.getInstance().stopPlay()
        }
        BluetoothSinkService.stopSinkService(context)
        OutAppFloatViewManager.dismissFloatWindow(FloatViewType.FLOAT_TYPE_MIRROR)
        // Tag 11 resets the UI; setCastState reads lastStopType again to decide the ReCastManager
        // argument.
        setCastState(false, 11)
        callback?.onMirrorStop()
        // Clears every pending item on the handler: the call check, the start timeout, the Wi-Fi
        // checker and a delayed error stop. A stop therefore leaves nothing queued.
        messageHandler.removeCallbacksAndMessages(null)
        SDKManager.getInstance().setStartingMirror(false)
        SDKManager.getInstance().isCloudMirror = false
        CastModel.afterJumpMirrorScreenPage = true
        LimitCastHelper.getInstance().reset()
        // Companion state, so hasStopped() reports it across all instances until setStop changes
        // it.
        stopped = true
        RewardAdManager.getInstance().setMirrorAudioPaused(false)
    }
    /**
     * Resets the UI and stops playback only; the callback, float window, Bluetooth service and
     * companion flags set by stopMirror stay untouched.
     */
    private fun stopMirrorSilently() {
        setCastState(false, 15)
        SDKManager.getInstance().stopPlay()
    }

    /**
     * 获取投屏教程并弹窗
     */
    private fun getResource() {
        // Called after screen-capture permission is refused (error 211002). The dialog uses the
        // current Activity from ActivityLifecycle rather than this view's context.
        CommonDataSource.getInstance().getAppResource(
            "mirror_tutorial",
            "pupo",
            object : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
                override fun onSuccess(appReSourceSingleDataBean: AppReSourceSingleDataBean?) {
                    try {
                        //直接弹窗
                        val currentActivity = ActivityLifecycle.getInstance().currentActivity
                        // A null or unsuccessful response shows nothing and reports nothing;
                        // exceptions while building the dialog are only logged.
                        if (appReSourceSingleDataBean != null && appReSourceSingleDataBean.success) {
                            val data = appReSourceSingleDataBean.data
                            ConfirmDialog(
                                currentActivity,
                                data?.title,
                                data?.richText,
                                "再次投屏",
                                context.getString(R.string.cancel),
                                MirrorConfirmListener(this@CastZoneView, currentActivity)
                            ).show()
                            //首页卡片显示上报
                            reportHomeCard()
                        }
                    } catch (e: Exception) {
                        LePlayLog.w(TAG, e)
                    }
                }

                override fun onFail(msg: String) {
                    LePlayLog.w(TAG, msg)
                }
            })
    }

    /**
     * 根据是否在投屏更新界面状态
     */
    fun setCastState(isCasting: Boolean, from: Int) {
        (context as Activity).runOnUiThread {
            // Posted to the UI thread, so it runs at once when already there and later otherwise;
            // it reads lastStopType when it runs, not when it is called.
            LePlayLog.online(
                TAG,
                "changeCastStateUi isCasting:" + isCasting + " tag:" + from + " currentStopType:" + lastStopType
            )
            // Tag 2 keeps the "sharing" text and the starting flag; every tag used in this class
            // resets them.
            if (from != 2) {
                mirrorStarting = false
                castScreenTv?.text = Utils.getContext().getString(R.string.start_share)
            }
            if (isCasting) {
                // -1 marks a running cast, so a later stop without a stop type set gets false from
                // the check below.
                lastStopType = -1
                //投屏中
                castScreenTv?.visibility = GONE
                castScreenIngLl?.visibility = VISIBLE
                cloudMirrorIv?.visibility =
                    if (SDKManager.getInstance().isCloudMirror) VISIBLE else GONE
            } else {
                val currentStopType: Int = lastStopType
                // Types 0, 1, 2 and 4 pass true; 3, -1 or any other value pass false.
                ReCastManager.stopCastScreen(
                    currentStopType == 0
                            || currentStopType == 2
                            || currentStopType == 1
                            || currentStopType == 4
                )
                //停止投屏
                castScreenTv?.visibility = VISIBLE
                castScreenIngLl?.visibility = GONE
                cloudMirrorIv?.visibility = GONE
                // Clearing the SDK starting flag makes the next onStart count as a fresh start.
                SDKManager.getInstance().setStartingMirror(false)
            }
        }
    }

    fun setMirrorCallback(mirrorCallback: MirrorCallback) {
        callback = mirrorCallback
    }

    fun setCheckCastingAction(action: (Int) -> Boolean) {
        checkCastingAction = action
    }

    /** The host's start of a mirror goes the way of a click on the start button. */
    fun startMirror() {
        onStartMirrorClick()
    }

    /** A time-limited mirror right: the host counts the trial time down. */
    fun onTrialCheck() {
        callback?.onTrialCheck()
    }

    /**
     * The host ends the running mirror (control event 3, another cast taking over, a lost TV) as
     * [stopCast] with that stop type: 2 opens no stopped page.
     */
    fun setCastType(type: Int) {
        // A running cast goes through stopCast; otherwise only the UI resets, with tag 17, and
        // lastStopType stays as it was.
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            stopCast(type)
        } else {
            setCastState(false, 17)
        }
    }

    /** The mirror runs: pause button, and the cloud forbid and Wi-Fi checks. */
    fun onMirrorStarted() {
        showPauseButton()
        // Two onStart calls for one mirror create the check only once, because the field is null
        // only before the first.
        if (SDKManager.getInstance().isCloudMirror && forbidCheckUtil == null) {
            startForbidCheck()
        }
        // Removing first keeps a restart from queueing two checkers.
        messageHandler.removeCallbacks(wifiSignalChecker)
        scheduleWifiCheck()
    }

    /** The page shows: the zone follows the SDK's casting state. */
    fun onResume() {
        // Tag 3 resets the start text even if a start is pending, so a running start timeout then
        // just rewrites the same text.
        setCastState(SDKManager.getInstance().isCastScreening(TAG), 3)
    }

    /** The page hides: the weak Wi-Fi toast stops. */
    fun onPause() {
        messageHandler.removeCallbacks(wifiSignalChecker)
    }

    fun onStartMirrorClick() {
        LePlayLog.online(TAG, "mirror_event: start mirror click")
        // Both flags are reset before the guard checks, so they are cleared even when the click is
        // then dropped.
        RewardAdManager.getInstance().setMirrorAudioPaused(false)
        SDKManager.getInstance().setStartingMirror(false)
        if (mirrorStarting) {
            LePlayLog.online(TAG, "mirror_event: starting...")
            return
        }
        // While the SDK reconnects, a dialog shows and no start is requested.
        if (SDKManager.getInstance().isReconnecting) {
            LePlayLog.online(TAG, "mirror_event: reconnecting...")
            DialogUtils.showReconnectDialog()
            return
        }
        // The actual start is up to the host; the SDK then reports action 101 and onStart back to
        // this view.
        callback?.onCastScreen()
        // 软件投屏投屏入口点击触发
        generateFunctionSessionId("mirror")
    }

    /** The mirror right's guard dialog: MirrorGuardCallback creates it once and keeps it here. */
    fun getDialog(): MemberGuardDialog? = memberGuardDialog

    /**
     * Stored only; showing and dismissing the dialog are handled elsewhere.
     */
    fun setDialog(dialog: MemberGuardDialog?) {
        memberGuardDialog = dialog
    }

    /** While the guard dialog asks for the mirror right, the mirror waits, paused. */
    fun beforeShowGuardDialog() {
        // Order matters: suspended must be true before the pause, so a later dismiss or allow sees
        // it.
        markSuspended()
        pauseWithResumeUi()
    }

    /** Closed while the mirror still waits for the right: the paused mirror ends. */
    fun onGuardDialogDismiss() {
        // If onMirrorAllowed ran first, suspended is already false, so the dismiss leaves the
        // mirror running.
        if (suspended) {
            clearSuspended()
            stopMirrorSilently()
        }
    }

    /** The right is there: a mirror paused for the guard goes on. */
    fun onMirrorAllowed() {
        // Does nothing unless beforeShowGuardDialog set suspended, so a mirror the user paused is
        // not resumed here.
        if (suspended) {
            clearSuspended()
            showPauseButton()
            SDKManager.getInstance().resumePlay()
        }
    }

    fun clearSuspended() {
        suspended = false
    }

    fun onPauseClick() {
        // Acts only when Utils.isFastClick() returns true, and the call-check path inherits the
        // same condition.
        if (Utils.isFastClick()) {
            showResumeButton()
            // Tells the forbid check about the pause, which pauseWithResumeUi does not.
            forbidCheckUtil?.setPauseMirror(true)
            SDKManager.getInstance().pausePlay()
            LePlayLog.online(TAG, "mirror_event: pause mirror click")
        }
    }

    fun markSuspended() {
        suspended = true
    }

    fun onResumeClick() {
        if (Utils.isFastClick()) {
            showPauseButton()
            forbidCheckUtil?.setPauseMirror(false)
            SDKManager.getInstance().resumePlay()
            LePlayLog.online(TAG, "mirror_event: resume mirror click")
        }
    }

    /**
     * Reports button type 23, then asks for confirmation; the stop itself is left to the dialog's
     * listener.
     */
    fun onStopClick() {
        DataReportHelper.castButtonClickEvent(
            "cast_page",
            buildCastButtonJson(23)
        )
        LePlayLog.online(TAG, "mirror_event: stop mirror click")
        val subTitle = context.getString(R.string.confirm_stop_cast_screen)
        showConfirmDialog(subTitle)
    }

    /**
     * Each button swap also reports to stateCallback, so the host follows the state without
     * polling.
     */
    fun showResumeButton() {
        castPauseBtn?.visibility = GONE
        castResumeBtn?.visibility = VISIBLE
        stateCallback?.onStateChanged(StateCallback.STATE_PAUSED)
    }

    fun showPauseButton() {
        castPauseBtn?.visibility = VISIBLE
        castResumeBtn?.visibility = GONE
        stateCallback?.onStateChanged(StateCallback.STATE_PLAYING)
    }

    /**
     * lastStopType is stored before stopMirror because stopMirror and setCastState read it.
     * Type 1 also broadcasts MirrorEvent(3) and STATE_STOPPED, and every type except 2 opens the
     * stopped-meeting page.
     */
    fun stopCast(stopType: Int) {
        LePlayLog.online(TAG, "mirror_event:stopCast:$stopType")
        // The shared lastStopType is written here, so stopMirror and the setCastState it triggers
        // both see this stop's type.
        lastStopType = stopType
        stopMirror()
        // Only type 1, the path used when the SDK or TV ends the mirror, posts MirrorEvent 3 and
        // STATE_STOPPED.
        if (stopType == 1) {
            LeboEvent.getDefault().post(MirrorEvent(3))
            stateCallback?.onStateChanged(StateCallback.STATE_STOPPED)
        }
        // showing is shared and this class only ever sets it true, so the stopped page opens at
        // most once until something else resets the flag.
        if (stopType != 2 && !showing) {
            showing = true
            val bundle = Bundle()
            bundle.putString("business", "mirror")
            ARouterUtils.navigation("/app/StoppedMeetingActivity", bundle)
        }
    }

    override fun onClick(v: View) {
        // Ids outside the four wired views fall to the empty branch.
        when (v.id) {
            R.id.cast_stop_btn -> onStopClick()
            R.id.cast_pause_btn -> onPauseClick()
            R.id.cast_resume_btn -> onResumeClick()
            R.id.cast_screen_tv -> onStartMirrorClick()
            else -> {}
        }
    }

    fun setStateCallback(callback: StateCallback) {
        stateCallback = callback
    }

    /**
     * Declared above the init block because Kotlin runs property initializers and init blocks in
     * order; initViews needs this field already set when it hands it to the SDK.
     */
    private val playerListener: LelinkPlayerListenerImpl =
        object : LelinkPlayerListenerImpl("CastZoneView") {
            override fun onStart(bean: CastBean) {
                LePlayLog.online(TAG, "mirror_event:success")
                CastRecordHelper.recordCast(SDKManager.getInstance().connectedUid)
                // 如果url不是空则表示是推送
                if (!TextUtils.isEmpty(bean.url) && !MirrorHelper.isMirrorModeVideo()) {
                    LePlayLog.online(TAG, "非镜像投屏开始:" + bean.url)
                    return
                }
                // The start arrived, so the 10-second timeout is cancelled.
                messageHandler.removeMessages(msgStartTimeout)
                // The SDK starting flag is true after a first onStart until a stop or a new click
                // clears it, so a second onStart, for example after resume, only refreshes the UI
                // with tag 16.
                if (SDKManager.getInstance().isStartingMirror()) {
                    LePlayLog.i(TAG, "onStart,resume mirror,ignore")
                    setCastState(true, 16)
                    return
                }
                SDKManager.getInstance().setStartingMirror(true)
                mStartMirrorTime = System.currentTimeMillis()
                (context as Activity).runOnUiThread {
                    setCastState(true, 8)
                    // Shows pause, starts the forbid check and posts the Wi-Fi check; the host
                    // receives STATE_PLAYING here and again a few lines below.
                    onMirrorStarted()
                    showVoiceTip()
                    // ReCastManager is told of the start only when WRStatusManager reports no
                    // meeting.
                    if (!WRStatusManager.mInstance.meetingExist) {
                        ReCastManager.startCastScreen()
                    }
                    LeboEvent.getDefault().post(MirrorEvent(2))
                    stateCallback?.onStateChanged(StateCallback.STATE_PLAYING)
                    //检查镜像权益
                    val isCloudMirror = SDKManager.getInstance().isCloudMirror
                    // The guard callback receives this view and uses its dialog and suspend
                    // methods.
                    MemberRightController.mInstance.checkMirrorRight(
                        isCloudMirror,
                        callBack = MirrorGuardCallback(this@CastZoneView, context, isCloudMirror)
                    )
                    if (isCloudMirror) {
                        // 云投屏，定时检测是否在通话中
                        messageHandler.removeCallbacksAndMessages(null)
                        messageHandler.sendEmptyMessageDelayed(
                            msgCheckCalling,
                            checkIntervalMs.toLong()
                        )
                        scheduleWifiCheck()
                    }
                }
            }

            override fun onStop(bean: CastBean?) {
                // Cancels only the delayed error stop, whose obj is ERROR_MSG, so a stop arriving
                // within 200 ms of an unknown error is not handled twice.
                messageHandler.removeCallbacksAndMessages(ERROR_MSG)
                SDKManager.getInstance().setCastAction(SDKManager.getInstance().UNCAST)
                if (!TextUtils.isEmpty(bean?.url) && !MirrorHelper.isMirrorModeVideo()) {
                    LePlayLog.online(TAG, "推送结束")
                    return
                }
                // Push stops returned above, so only mirror stops clear the starting flags.
                SDKManager.getInstance().setStartingMirror(false)
                mirrorStarting = false
                LePlayLog.i(TAG, "投屏结束")
                // A stop the app asked for ends here, so the stopped page and STATE_STOPPED come
                // only from stops the app did not start.
                if (SDKManager.getInstance().isStopBySelf()) {
                    LePlayLog.i(TAG, "stopBySelf")
                    return
                }
                (context as Activity).runOnUiThread {
                    // stopCast(1) sends cloud stop reason 0, passes true to ReCastManager, posts
                    // MirrorEvent 3 and may open the stopped page.
                    stopCast(1)
                }
            }

            override fun onError(bean: CastBean?, what: Int, extra: Int) {
                LePlayLog.online(TAG, "onError,what: $what extra: $extra")
                try {
                    // Any error clears the SDK starting flag and the start timeout before the case
                    // is chosen.
                    SDKManager.getInstance().setStartingMirror(false)
                    messageHandler.removeMessages(msgStartTimeout)
                    // Cases are chosen by extra alone; what is only logged or passed on to the
                    // error dialog.
                    when (extra) {
                        211002 -> {
                            LePlayLog.w(TAG, "用户拒绝录屏权限")
                            (context as Activity).runOnUiThread {
                                // Tag 12 resets the UI; the tutorial dialog is fetched after that.
                                setCastState(false, 12)
                                getResource()
                            }
                        }

                        211011, 211013 -> {
                            LePlayLog.w(TAG, "镜像失败=$extra")
                            LePlayLog.online(TAG, "mirror_event:failed reason:$extra")
                            (context as Activity).runOnUiThread {
                                // Appends the code to the message, for example mirror_fail
                                // formatted with "(211011)".
                                ToastUtils.toastMessage(
                                    MessageFormat.format(
                                        Utils.getContext()
                                            .getString(R.string.mirror_fail), "($extra)"
                                    )
                                )
                                // These codes end the mirror with stopMirror, so no stopped page
                                // opens and no MirrorEvent 3 is posted, unlike stopCast(1).
                                stopMirror()
                            }
                        }

                        211030 -> {
                            LePlayLog.w(TAG, "镜像被抢断")
                            (context as Activity).runOnUiThread {
                                ToastUtils.toastMessage(R.string.cast_diconnect)
                                // 211030 and 211031 both toast cast_diconnect and end through
                                // stopCast(1).
                                stopCast(1)
                            }
                        }

                        211031 -> {
                            LePlayLog.w(TAG, "接收端主动退出")
                            (context as Activity).runOnUiThread {
                                ToastUtils.toastMessage(R.string.cast_diconnect)
                                stopCast(1)
                            }
                        }

                        211033 -> {
                            LePlayLog.w(TAG, "投屏达到上限，镜像被限制")
                            (context as Activity).runOnUiThread { stopMirror() }
                        }

                        211036 -> {
                            (context as Activity).runOnUiThread {
                                // The no-argument Handler uses the current thread's looper, which
                                // is the main one inside runOnUiThread; the stop and the guide
                                // come 500 ms later.
                                Handler().postDelayed(
                                    {
                                        LePlayLog.online(TAG, "mirror_event:stop and close quiche")
                                        // Turns the quiche preference off before stopping.
                                        SpUtils.putBoolean("quiche", false)
                                        stopMirror()
                                        GuideUtil.getInstance().showAutoManageGuide(
                                            ActivityLifecycle.getInstance().getCurrentActivity(),
                                            context.getString(R.string.cast_interrupt),
                                            context.getString(
                                                R.string.allow_background_run_guide
                                            ),
                                            Utils.getContext().resources.getString(R.string.close),
                                            Utils.getContext().resources.getString(R.string.go_open)
                                        )
                                    },
                                    500
                                )
                            }
                        }

                        211042 -> {
                            LePlayLog.w(TAG, "reject mirror by sink")
                            (context as Activity).runOnUiThread {
                                DialogUtils.showAlertDialog(
                                    ActivityLifecycle.getInstance().getCurrentActivity(),
                                    Utils.getContext().getString(R.string.tip),
                                    Utils.getContext().getString(R.string.your_cast_has_been_tv_rejected),
                                    Utils.getContext().getString(R.string.confirm),
                                    null
                                )
                                // After the alert, stopCast(1) runs, so the host also gets
                                // STATE_STOPPED and the stopped page may open.
                                stopCast(1)
                            }
                        }

                        211043 -> {
                            (context as Activity).runOnUiThread {
                                DialogUtils.showAlertDialog(
                                    ActivityLifecycle.getInstance().getCurrentActivity(),
                                    Utils.getContext().getString(R.string.tip),
                                    Utils.getContext().getString(R.string.tv_version_low),
                                    Utils.getContext().getString(R.string.confirm),
                                    null
                                )
                                // For 211043, 213006 and 2110589, the alert shows and stopMirror
                                // runs, without the stopped page.
                                stopMirror()
                            }
                        }

                        213006 -> {
                            //违规提示
                            (context as Activity).runOnUiThread {
                                DialogUtils.showAlertDialog(
                                    ActivityLifecycle.getInstance().getCurrentActivity(),
                                    Utils.getContext().getString(R.string.tip),
                                    Utils.getContext().getString(R.string.illegal_content),
                                    Utils.getContext().getString(R.string.i_know),
                                    null
                                )
                                stopMirror()
                            }
                        }

                        2110589 -> {
                            //公共场所警告
                            (context as Activity).runOnUiThread {
                                DialogUtils.showAlertDialog(
                                    ActivityLifecycle.getInstance().getCurrentActivity(),
                                    Utils.getContext().getString(R.string.tip),
                                    Utils.getContext().getString(R.string.tv_in_public_env),
                                    Utils.getContext().getString(R.string.i_know),
                                    null
                                )
                                stopMirror()
                            }
                        }

                        else -> {
                            //120105118 我这里做个特殊判断，这个错误码为编码器回调Stop接口推流结束。这里推流停止之后需要做状态更新图标
                            if (bean?.errorInfo?.contains("120105118") == true) {
                                // This errorInfo match goes through stopCast(0): a cloud mirror
                                // stops with reason 1000 and the stopped page may open. It runs on
                                // the listener's thread, not through runOnUiThread.
                                LePlayLog.online(TAG, "编码器回调Stop结束镜像")
                                stopCast(0)
                                return
                            }
                            LePlayLog.w(TAG, "镜像失败,未知原因=$what $extra")
                            LePlayLog.online(TAG, "mirror_event:failed reason:$what $extra")
                            // Every other error turns the quiche preference off before the delayed
                            // stop.
                            SpUtils.putBoolean("quiche", false)
                            LePlayLog.online(TAG, "mirror_event:stop and close quiche")
                            // A Message with a Runnable runs that Runnable on the main looper
                            // instead of the handler callback; the 200 ms delay lets onStop cancel
                            // it through the ERROR_MSG token.
                            val message = Message.obtain(messageHandler, Runnable {
                                stopMirror()
                                // The connect-error dialog is skipped when SDKManager reports
                                // isFirPlay.
                                if (!SDKManager.getInstance().isFirPlay) {
                                    DialogUtils2.handleConnectError(
                                        ActivityLifecycle.getInstance().currentActivity,
                                        null,
                                        3,
                                        what,
                                        extra,
                                        null
                                    )
                                }
                            })
                            message.obj = ERROR_MSG
                            messageHandler.sendMessageDelayed(message, 200)
                        }
                    }
                } catch (e: Exception) {
                    LePlayLog.w(TAG, e)
                }
            }

            // Position and volume updates are not used by this view.
            override fun onPositionUpdate(bean: CastBean?, position: Long, duration: Long) {}
            override fun onVolumeChanged(bean: CastBean?, percent: Float) {}
        }

    init {
        // Runs after every property declared above it, including messageHandler and
        // playerListener, but before wifiSignalChecker below.
        initViews(context)
    }

    /**
     * Initialized after init, so it may only be used by code that runs later, such as
     * onMirrorStarted, onStart and onPause.
     */
    private val wifiSignalChecker = WifiSignalChecker(context, this)

    /**
     * Receives STATE_PLAYING from showPauseButton and onStart, STATE_PAUSED from showResumeButton,
     * and STATE_STOPPED only from stopCast(1).
     */
    interface StateCallback {
        fun onStateChanged(state: Int)

        companion object {
            const val STATE_PLAYING = 0
            const val STATE_PAUSED = 1
            const val STATE_STOPPED = 2
        }
    }

    /**
     * onCastScreen must start the mirror; onMirrorStop is called from every stopMirror.
     */
    interface MirrorCallback {
        fun onCastScreen()
        fun onTrialCheck()
        fun onMirrorStop()
    }

    companion object {
        private const val TAG = "CastZoneView"
        private const val ERROR_MSG = "errorMsg"
        /**
         * Shared by all instances: stopMirror sets it true, and setStop can change it.
         */
        private var stopped = false
        /**
         * Starts at 0, so a stop before any setStopType or cast counts as type 0. Its values are
         * -1 while casting, and 0 to 4 from stopCast, setCastType or setStopType.
         */
        private var lastStopType = 0
        /** Whether the stopped page is open, so a second stop does not open it again. */
        var showing = false

        fun getCurrentStopType(): Int {
            return lastStopType
        }

        fun hasStopped(): Boolean {
            return stopped
        }

        /**
         * Lets outside code choose the reason that the next stopMirror and setCastState will read.
         */
        fun setStopType(type: Int) {
            lastStopType = type
        }

        fun setStop(stopped: Boolean) {
            // The parameter shadows the property, so the companion's field is named explicitly.
            Companion.stopped = stopped
        }

        /**
         * These match the stop types handled in stopCast: 1 posts MirrorEvent 3 and 2 opens no
         * stopped page.
         */
        const val STOP_TYPE_0 = 0
        const val STOP_TYPE_1 = 1
        const val STOP_TYPE_2 = 2
    }
}
