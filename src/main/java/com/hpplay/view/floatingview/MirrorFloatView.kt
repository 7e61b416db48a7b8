/*
 * A floating control panel that lets the user open the casting page, pause or resume mirroring,
 * stop mirroring, and start or stop a screen recording while a cast is running. A caller-supplied
 * touch listener is attached to the buttons, and onViewClick routes each button to its action,
 * which posts an event or calls SDKManager and then reports a result code. Recording and pause
 * state live in SDKManager. The view re-reads that state when it attaches, on every recorder
 * callback, and once a second from timeRunnable. Attaching registers the recorder listener, and
 * detaching removes it and cancels the ticking runnable.
 */
package com.hpplay.view.floatingview

import android.Manifest
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.hpplay.common.R
import com.hpplay.common.activityevent.PageController
import com.hpplay.common.asyncmanager.AsyncManager
import com.hpplay.common.databinding.FloatMirrorViewBinding
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ScreenRecordUtil
import com.hpplay.event.CastEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.MirrorStateControlEvent
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.MirrorHelper
import com.hpplay.sdk.source.api.IScreenRecorderListener
import com.hpplay.view.utils.dp
import com.hpplay.view.utils.roundCorner
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MirrorFloatView : FrameLayout, IFloatView {
    private val TAG = "MirrorFloatView"

    /**
     * Assigned in init, which every constructor calls before any other member touches it.
     */
    private lateinit var binding: FloatMirrorViewBinding


    /**
     * Recording is offered only while a cast is running, it is not a cloud mirror, and the
     * receiver platform string equals "tv". init and refreshRecordViewState both use this to show
     * or hide the record controls.
     */
    private fun canRecordScreen(): Boolean {
        return SDKManager.getInstance().isCastScreening(TAG)
                && !SDKManager.getInstance().isCloudMirror && "tv" == SDKManager.getInstance().rcvPlatform
    }

    /**
     * Only API 23 to 28 actually queries WRITE_EXTERNAL_STORAGE. On Q and later, and below M where
     * runtime permissions don't exist, it returns true without checking.
     */
    private fun hasStoragePermission(): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        return sdkInt >= Build.VERSION_CODES.Q || (sdkInt < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED)
    }


    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * The layout is inflated with attachToParent false and then added explicitly, so its root
     * becomes this view's child. Record-button visibility set here is recomputed along with
     * vgRecord on every attach.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        binding = FloatMirrorViewBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        binding.root.roundCorner(12.dp, false)
        if (!canRecordScreen()) {
            binding.ivRecordScreen.visibility = View.GONE
        } else {
            binding.ivRecordScreen.visibility = View.VISIBLE
        }
    }

    /**
     * The same listener goes on all five controls, matching the five views onViewClick dispatches
     * on.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun setTouchListener(listener: View.OnTouchListener) {
        binding.ivOpenApp.setOnTouchListener(listener)
        binding.ivPauseMirror.setOnTouchListener(listener)
        binding.ivStopMirror.setOnTouchListener(listener)
        binding.vgRecord.setOnTouchListener(listener)
        binding.ivRecordScreen.setOnTouchListener(listener)
    }

    /**
     * Dispatch is by view identity. ivRecordScreen and vgRecord both toggle recording, and any
     * other view is ignored.
     */
    override fun onViewClick(view: View) {
        if (view == binding.ivOpenApp) {
            onOpenAppClicked()
        } else if (view == binding.ivPauseMirror) {
            onPauseClicked()
        } else if (view == binding.ivStopMirror) {
            onStopClicked()
        } else if (view == binding.ivRecordScreen || view == binding.vgRecord) {
            onRecordClicked()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LePlayLog.i(TAG, "onAttachedToWindow")
        SDKManager.getInstance().addScreenRecorderListener(screenRecorderListener)
        refreshRecordViewState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LePlayLog.i(TAG, "onDetachedFromWindow")
        SDKManager.getInstance().removeScreenRecorderListener(screenRecorderListener)
        handler.removeCallbacks(timeRunnable)
    }

    private fun onOpenAppClicked() {
        LePlayLog.i(TAG, "onOpenAppClicked")
        PageController.gotoCastingPage()
        reportViewResultEvent(106)
    }

    /**
     * The stop event is posted before MirrorHelper is released, then result 101 is reported.
     */
    private fun onStopClicked() {
        LePlayLog.i(TAG, "onStopClicked")
        LeboEvent.getDefault().post(CastEvent(13))
        MirrorHelper.release()
        reportViewResultEvent(101)
    }

    /**
     * Does nothing when no cast is running. The branch follows the SDK pause flag: when paused it
     * clears afterJumpMirrorScreenPage and posts control event 2, otherwise it posts 1. The icon
     * refresh that follows shows whatever isMirrorPause holds at that moment.
     */
    private fun onPauseClicked() {
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            if (SDKManager.getInstance().isMirrorPause) {
                LePlayLog.i(TAG, "onPauseClicked resume mirror")
                CastModel.afterJumpMirrorScreenPage = false
                LeboEvent.getDefault().post(MirrorStateControlEvent(2))
                reportViewResultEvent(103)
            } else {
                LePlayLog.i(TAG, "onPauseClicked pause mirror")
                LeboEvent.getDefault().post(MirrorStateControlEvent(1))
                reportViewResultEvent(102)
            }
            refreshPlayPauseViewState()
        }
    }

    /**
     * The branch follows the SDK recording flag rather than the current icon, so the command
     * matches the recorder's real state.
     */
    private fun onRecordClicked() {
        LePlayLog.i(TAG, "onRecordClicked")
        if (SDKManager.getInstance().isScreenRecording) {
            stopScreenRecord()
            reportViewResultEvent(105)
        } else {
            startScreenRecord()
            reportViewResultEvent(104)
        }

    }

    /**
     * Shows the play icon while paused and the pause icon while running. With no active cast, the
     * icon is left as it is.
     */
    private fun refreshPlayPauseViewState() {
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            if (SDKManager.getInstance().isMirrorPause) {
                binding.ivPauseMirror.setImageResource(R.drawable.ic_float_play)
            } else {
                binding.ivPauseMirror.setImageResource(R.drawable.ic_float_pause)
            }
        }
    }

    /**
     * Rebuilds the record UI from SDK state. If recording isn't allowed, both controls are hidden.
     * While recording, the timer group is shown, the duration is written at once, the stop icon is
     * used and the ticker is restarted. Removing it before posting keeps only one copy queued.
     */
    private fun refreshRecordViewState() {
        refreshPlayPauseViewState()
        val visible = canRecordScreen()
        if (!visible) {
            binding.vgRecord.visibility = View.GONE
            binding.ivRecordScreen.visibility = View.GONE
        } else {
            binding.ivRecordScreen.visibility = View.VISIBLE
            if (SDKManager.getInstance().isScreenRecording) {
                binding.vgRecord.visibility = View.VISIBLE
                updateRecordDuration()
                binding.ivRecordScreen.setImageResource(R.drawable.ic_float_record_stop)
                handler.removeCallbacks(timeRunnable)
                handler.post(timeRunnable)
            } else {
                binding.vgRecord.visibility = View.GONE
                binding.ivRecordScreen.setImageResource(R.drawable.ic_float_record)
            }
        }

    }

    /**
     * Reschedules itself every 1000 ms only while recording is active. Once recording ends it
     * stops posting, so the loop ends on its own.
     */
    private val timeRunnable: Runnable = object : Runnable {
        override fun run() {
            if (SDKManager.getInstance().isScreenRecording) {
                updateRecordDuration()
                handler.removeCallbacks(this)
                handler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Every callback posts its UI work to the main-looper handler before touching views. Start,
     * stop and error re-enable the record button that startScreenRecord disabled; pause and resume
     * only refresh.
     */
    private val screenRecorderListener: IScreenRecorderListener = object : IScreenRecorderListener {
        override fun onStartRecord(path: String, trackCount: Int) {
            LePlayLog.i(TAG, "record:onStartRecord")
            handler.post {
                binding.ivRecordScreen.isEnabled = true
                refreshRecordViewState()
            }
        }

        override fun onStopRecord(path: String) {
            LePlayLog.i(TAG, "record:onStopRecord")
            handler.post {
                binding.ivRecordScreen.isEnabled = true
                refreshRecordViewState()
            }
        }

        override fun onError(errorCode: Int, errorMsg: String?) {
            LePlayLog.e(TAG, "record:onError:code$errorCode msg:$errorMsg")
            handler.post {
                binding.ivRecordScreen.isEnabled = true
                refreshRecordViewState()
            }
        }

        override fun onPauseRecord(path: String) {
            LePlayLog.i(TAG, "record:onPauseRecord")
            handler.post { refreshRecordViewState() }
        }

        override fun onResumeRecord(path: String) {
            LePlayLog.i(TAG, "record:onResumeRecord")
            handler.post { refreshRecordViewState() }
        }
    }

    /**
     * Reports one JSON object, holding card_type 172 and the given result code inside an array,
     * under "cast_page"/"external_card". A JSONException is logged and that report is dropped.
     */
    private fun reportViewResultEvent(resultType: Int) {
        try {
            val result = JSONArray()
            val jsonObject = JSONObject()
            jsonObject.put("card_type", 172)
            jsonObject.put("card_result_type", resultType)
            result.put(jsonObject)
            DataReportBaseHelper.getInstance()
                .pageCardEventResult(
                    "cast_page",
                    "external_card",
                    result.toString()
                )
        } catch (e: JSONException) {
            LePlayLog.w(TAG,e)
        }

    }

    /**
     * Runs from timeRunnable and refreshRecordViewState, and does nothing unless recording.
     */
    private fun updateRecordDuration() {
        if (SDKManager.getInstance().isScreenRecording) {
            val duration = SDKManager.getInstance().screenRecordDuration
            binding.tvRecordTime.text = ScreenRecordUtil.generateTime(duration).toString()
            // From one hour on (3,600,000 ms), the placeholder text is set to the hour-length
            // pattern.
            if (duration >= 60L * 60L * 1000) {
                binding.tvRecordTimePlaceHolder.text = "0:00:00"
            }
            if (duration > 0) {
                // Free space is checked only when the whole-second count is a multiple of 20. For
                // example, 40,500 ms gives curSec 40 and a check, while 41,000 ms gives 41 and
                // none.
                val curSec = duration / 1000
                if (curSec % 20 == 0L) {
                    LePlayLog.i(TAG, "updateRecordDuration: $curSec")
                    // Below 300 MiB (314,572,800 bytes) free, a toast is shown and recording is
                    // stopped.
                    if (Environment.getExternalStorageDirectory()
                            .freeSpace < 300 * 1024 * 1024
                    ) {
                        OutAppFloatViewManager.showWindowToast("\u50a8\u5b58\u7a7a\u95f4\u4e0d\u8db3\uff0c\u5f55\u5236\u4e2d\u6b62")
                        stopScreenRecord()
                    }
                }
            }
        }
    }

    /**
     * Checks run in order: storage permission, mirror not paused, at least 300 MiB free, a
     * non-empty save path, and deletion of any existing file at that path. Any failure shows a
     * toast and returns before the button is disabled.
     */
    private fun startScreenRecord() {
        LePlayLog.i(TAG, "record:click to start")
        if (!hasStoragePermission()) {
            OutAppFloatViewManager.showWindowToast("\u8bf7\u5148\u6253\u5f00\u6587\u4ef6\u5b58\u50a8\u6743\u9650")
            return
        }
        if (SDKManager.getInstance()
                .isCastScreening(TAG) && SDKManager.getInstance().isMirrorPause
        ) {
            OutAppFloatViewManager.showWindowToast("\u955c\u50cf\u6682\u505c\u4e2d\uff0c\u8bf7\u5148\u6062\u590d\u955c\u50cf")
            return
        }
        if (Environment.getExternalStorageDirectory().freeSpace < 300 * 1024 * 1024) {
            OutAppFloatViewManager.showWindowToast("\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3")
            return
        }
        val path = ScreenRecordUtil.getScreenRecordSavePath()
        if (path.isEmpty()) {
            OutAppFloatViewManager.showWindowToast("\u5b58\u50a8\u76ee\u5f55\u4e0d\u53ef\u7528")
            return
        }
        val file = File(path)
        if (file.exists()) {
            if (!file.delete()) {
                OutAppFloatViewManager.showWindowToast("\u65e0\u6cd5\u5220\u9664\u6587\u4ef6\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
                return
            }
        }
        // The button stays disabled until onStartRecord, onStopRecord or onError re-enables it, so
        // repeated taps can't start a second recording meanwhile.
        binding.ivRecordScreen.isEnabled = false
        // The SDK start call is handed to the "APP" async manager under the name "startRec", with
        // the path captured above.
        AsyncManager.getInstance("APP").exeRunnable("startRec", {
            LePlayLog.i(TAG, "startScreenRecord")
            SDKManager.getInstance().startScreenRecord(path)
        }, null)

        // A subtle alpha pulse on the record button, going 1 to 0.95 to 1 over 5000 ms.
        val objectAnimator =
            ObjectAnimator.ofFloat(
                binding.ivRecordScreen,
                "alpha",
                1f,
                0.95f,
                1f
            )
        objectAnimator.duration = 5000L
        objectAnimator.start()
    }

    /**
     * The stop call also goes through the async manager, and any exception is logged and
     * swallowed. The UI changes only when the recorder later reports onStopRecord or onError.
     */
    private fun stopScreenRecord() {
        LePlayLog.i(TAG, "record:click to stop")
        AsyncManager.getInstance("APP").exeRunnable("saveRec", {
            try {
                SDKManager.getInstance().stopScreenRecord()
            } catch (e: Exception) {
                LePlayLog.w(TAG,e)
            }
        }, null)
    }

    /**
     * Kotlin runs property initializers before each secondary constructor body, so handler exists
     * before init or any attach callback uses it, even though it is declared last.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
}
