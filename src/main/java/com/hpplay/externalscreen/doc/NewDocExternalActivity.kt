/*
 * Shows a document on a cast extension screen through a DocExternalScreen that renders into
 * mirrorView, and converts touches between local view coordinates and the cast resolution in both
 * directions. Touches from this device pass through dispatchTouchEvent and are converted forward.
 * Touches from the receiving end arrive through the SDK listener and are converted back. Player
 * callbacks are queued on a main-looper Handler, and a stop, an error, cast state 13 or a positive
 * guard check all end in stopCastAndFinish. onCreate must assign documentExternalScreen before any
 * touch or toolbar callback runs, because every path here uses it.
 */
package com.hpplay.externalscreen.doc

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.hpplay.common.listeners.ControllerKeyEventListener
import com.hpplay.common.listeners.LelinkPlayerListenerImpl
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.SpUtils
import com.hpplay.event.CastEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.externalscreen.R
import com.hpplay.externalscreen.databinding.ActivityNewDocExternalBinding
import com.hpplay.sdk.source.bean.CastBean
import com.bytedance.sdk.commonsdk.biz.proguard.doc2.DocExternalScreen

/**
 * 文档扩展屏页面
 */
class NewDocExternalActivity : AppCompatActivity() {

    private lateinit var mBinding: ActivityNewDocExternalBinding
    private var controller: DocExternalToolbar? = null
    private lateinit var documentExternalScreen: DocExternalScreen
    private var filePath: String? = null
    /**
     * Horizontal margin on each side of mirrorView, set by observeLayout. While it stays 0, touch
     * conversion applies no horizontal shift.
     */
    var offsetWidth = 0
    /**
     * Cast resolution used for touch scaling. It starts at 1920x1080, onCreate lowers it to
     * 1280x720 for remote casts, and onInfo updates it.
     */
    private var videoWidth = 1920
    private var videoHeight = 1080
    private var resolution: String? = "1920*1080"

    /**
     * Message codes 1, 2 and 3. handleMessage acts only on stop and error.
     */
    private val startMsg = 0x01
    private val stopMsg = startMsg + 0x01
    private val errorMsg = stopMsg + 0x01

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val motionEvent = convertTouchEvent(ev, false)
        documentExternalScreen.dispatchTouchEvent(motionEvent)
        return super.dispatchTouchEvent(ev)
    }

    // 将触摸坐标换算到投屏分辨率下的坐标
    private fun convertTouchEvent(ev: MotionEvent, isFromSource: Boolean): MotionEvent {
        // Maps a local touch into cast-resolution coordinates, or a sink touch back into view
        // coordinates. Local touches subtract offsetWidth and
        // sink touches add it. For example, with offset 320, width 1920 and videoWidth 1920, a
        // local x of 1280 becomes 960.
        var x: Float
        // Only x takes offsetWidth, because observeLayout narrows the view horizontally only. In
        // the reverse direction, a sink x of 960 with videoWidth 1920, view width 1920 and offset
        // 320 becomes 1280.
        LePlayLog.i(TAG, "xxx=${ev.x}" + "offsetWidth =${offsetWidth}")
        val pointerCount = ev.pointerCount
        val pointerCoords = arrayOfNulls<MotionEvent.PointerCoords>(pointerCount)
        val pointerProperties = arrayOfNulls<MotionEvent.PointerProperties>(pointerCount)
        for (i in 0 until pointerCount) {
            x = if (!isFromSource) {
                (ev.getX(i) - offsetWidth) / mBinding.mirrorView.width * videoWidth
            } else {
                ev.getX(i) / videoWidth * mBinding.mirrorView.width + offsetWidth
            }
            val y: Float = if (!isFromSource) {
                ev.getY(i) / mBinding.mirrorView.height * videoHeight
            } else {
                ev.getY(i) / videoHeight * mBinding.mirrorView.height
            }
            // Pointer ids are copied so multi-touch gestures keep their pointer tracking. Every
            // pointer is reported as a finger, whatever the source device was.
            val pp = MotionEvent.PointerProperties()
            pp.id = ev.getPointerId(i)
            pp.toolType = MotionEvent.TOOL_TYPE_FINGER
            ev.getPointerCoords(i, MotionEvent.PointerCoords())
            pointerProperties[i] = pp
            val ppc = MotionEvent.PointerCoords()
            ppc.x = x
            ppc.y = y
            pointerCoords[i] = ppc
        }
        // Builds a new event with metaState and buttonState 0, precision 1 and a touchscreen
        // source. The original event's time, action and pointer count are copied unchanged.
        val motionEvent = MotionEvent.obtain(
            ev.downTime,
            ev.eventTime,
            ev.action,
            ev.pointerCount,
            pointerProperties,
            pointerCoords,
            0,
            0,
            1F,
            1F,
            8,
            0,
            InputDevice.SOURCE_TOUCHSCREEN,
            MotionEvent.BUTTON_SECONDARY
        )
        return motionEvent
    }

    private fun hideSystemUi() {
        val attr = window.attributes
        // The attributes are assigned back to the window, because changing the copy alone has no
        // effect.
        attr.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        window.attributes = attr
    }

    /**
     * The callback returns false, so Handler.handleMessage also runs after handleMessage here.
     */
    private val handler = Handler(Looper.getMainLooper()) {
        handleMessage(it)
    }

    private fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            stopMsg, errorMsg -> {
                stopCastAndFinish()
            }
        }
        return false
    }

    private fun attachMirrorView() {
        documentExternalScreen.setSecondMirrorView2(mBinding.mirrorView)
        documentExternalScreen.start()
    }

    private fun registerControllerListeners() {
        // Remote-control arrows mirror the toolbar's previous/next callback: left and up call
        // resetLayout, and right and down call resumeLayout.
        SDKManager.getInstance()
            .setControlKeyEventListener(object : ControllerKeyEventListener {
                override fun leftEvent() {
                    documentExternalScreen.resetLayout()
                }

                override fun upEvent() {
                    documentExternalScreen.resetLayout()
                }

                override fun rightEvent() {
                    documentExternalScreen.resumeLayout()
                }

                override fun downEvent() {
                    documentExternalScreen.resumeLayout()
                }

                override fun okEvent() {}

                override fun backEvent() {

                }

                override fun menuEvent() {


                }
            })
        // videoWidth and videoHeight are passed as Int values at registration time. Later changes
        // from onInfo are therefore not re-sent to the SDK by this code.
        SDKManager.getInstance().setControlTouchEventListener(
            videoWidth,
            videoHeight
        ) { x ->

            dispatchSinkTouch(x)
        }
    }

    private fun dispatchSinkTouch(x: MotionEvent) {
        LePlayLog.w(TAG, "MotionEvent x=${x.x} y=${x.y}")
        // The sink event is already in cast coordinates, so the document screen gets it
        // unconverted.
        documentExternalScreen.dispatchTouchEvent(x)
        val motionEvent = convertTouchEvent(x, true)
        // Dispatching to the root view, rather than to the activity, skips the overridden
        // dispatchTouchEvent. This keeps the back-converted event from being converted forward a
        // second time.
        mBinding.root.dispatchTouchEvent(motionEvent)
    }

    /**
     * Rebuilds the document screen on the UI thread, because createDocScreen constructs a
     * view-backed object.
     */
    private fun resetLayout() {
        LePlayLog.i(TAG, "resetLayout++++${isLocalWifi}")
        runOnUiThread {
            createDocScreen()
        }
    }

    private fun createDocScreen() {
        // Replaces documentExternalScreen with a new instance, reopened on the current filePath at
        // the displayMode page.
        documentExternalScreen = DocExternalScreen(this, R.layout.extra_doc_layout)
        documentExternalScreen.openFile(filePath)
        documentExternalScreen.setCurrentPage(displayMode)
        documentExternalScreen.start()
    }

    private fun observeLayout() {
        mBinding.mirrorView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so the sizing runs only once per
                // registration.
                mBinding.mirrorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val screenWidth = mBinding.mirrorView.width
                val screenHeight = mBinding.mirrorView.height
                val layoutParam = mBinding.mirrorView.layoutParams as RelativeLayout.LayoutParams
                // Fits a 16:9 area to the view height and centres it. For example, a 2400x1080
                // view gives 1080/9*16 = 1920 wide with a 240 margin. The division truncates
                // first, so a height of 1000 gives 111*16 = 1776.
                val realWidth = screenHeight / 9 * 16
                layoutParam.width = realWidth
                layoutParam.height = screenHeight
                offsetWidth = (screenWidth - realWidth) / 2
                mBinding.mirrorView.layoutParams = layoutParam
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated and set as content before super.onCreate.
        mBinding = ActivityNewDocExternalBinding.inflate(layoutInflater)
        SDKManager.getInstance().switchExpansionScreen(false)
        setContentView(mBinding.root)
        hideSystemUi()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        // Registration lets onCastEvent receive CastEvent posts. It is undone in onDestroy.
        LeboEvent.getDefault().register(this)
        filePath = intent.getStringExtra("filePath")
        // When no connection info is present, isLocalWifi keeps its earlier companion value, which
        // may come from a previous instance.
        if (SDKManager.getInstance().onConnectServiceInfo != null) {
            isLocalWifi = SDKManager.getInstance().onConnectServiceInfo.isLocalWifi
        }
        //远程投屏
        if (!isLocalWifi) {
            videoWidth = 1280
            videoHeight = 720
            resolution = "1280*720"
        }
        documentExternalScreen = DocExternalScreen(this, R.layout.extra_doc_layout).apply {
            isDoc = true
        }
        controller = DocExternalToolbar(mBinding).apply {
            setLaserCallback {
                documentExternalScreen.setLayoutToggled(it)
            }
            setGraffitiBoxCallback {
                documentExternalScreen.setLayoutChecked(it)
            }
            setGraffitiToolCallback { index, colorHex ->
                documentExternalScreen.updateLayoutColor(index, colorHex)
            }
            // Choosing a file resets the shared displayMode to 1 before opening it.
            setItemFileCallback { item, _ ->
                filePath = item.path
                displayMode = 1
                documentExternalScreen.openFile(filePath)
                documentExternalScreen.setCurrentPage(displayMode)
            }
            setPreAndNextCallback {
                if (it) {
                    documentExternalScreen.resetLayout()
                } else {
                    documentExternalScreen.resumeLayout()
                }
            }
            // This returns RESULT_OK and does not stop playback, which lets the caller tell it
            // apart from stopCastAndFinish.
            setLaunchMeetingCallback {
                setResult(RESULT_OK)
                finish()
            }
        }
        documentExternalScreen.openFile(filePath)
        documentExternalScreen.setCurrentPage(displayMode)
        registerControllerListeners()
        // The mirror view is attached after 500 ms. onDestroy removes pending callbacks, so
        // finishing sooner cancels the attach.
        handler.postDelayed({
            attachMirrorView()
        }, 500)
        // When a cast is already running, the guard check starts here. Otherwise it starts in the
        // player's onStart callback.
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            mBinding.vipGuardContainer.startCheck { isEnable ->
                if (isEnable) {
                    stopCastAndFinish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown undoes each registration made in onCreate and onStart, then cancels queued
        // messages before releasing the document screen.
        SDKManager.getInstance().removeListener(playerListener)
        mBinding.vipGuardContainer.recycle()
        LeboEvent.getDefault().unRegister(this)
        unregisterInputListeners()
        handler.removeCallbacksAndMessages(null)
        documentExternalScreen.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        LePlayLog.i(TAG, "keyCode=$keyCode")
        // Back finishes without stopPlay and without the needFinish extra, so the result stays
        // RESULT_CANCELED with no data.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        LePlayLog.i(TAG, "onStart=======")
        // The listener is set on every start but removed only in onDestroy.
        SDKManager.getInstance().setPlayerListener(playerListener)
    }

    private val playerListener = object : LelinkPlayerListenerImpl(TAG) {

        override fun onError(
            cast: CastBean,
            what: Int, extra: Int
        ) {
            // The error codes travel in obj as a two-element array, in the order what, extra.
            val message = Message().apply {
                this.what = errorMsg
                this.obj = intArrayOf(what, extra)
            }
            handler.sendMessage(message)
        }

        override fun onInfo(cast: CastBean, type: Int, extra: String?) {
            // Repeated reports of the same resolution are ignored. Extra must be in "W*H" form. A
            // null value or non-numeric parts are ignored.
            if (resolution.equals(extra)) {
                return
            }
            // For example, "1280*720" yields width 1280 and height 720. An input of "1280" or
            // "a*b" returns before any field changes.
            val split = extra?.split("*") ?: return
            val width = split.getOrNull(0)?.toIntOrNull() ?: return
            val height = split.getOrNull(1)?.toIntOrNull() ?: return
            resolution = extra
            LePlayLog.i(TAG, "onInfo changed+++++++++++++:$type to $extra")
            videoWidth = width
            videoHeight = height
            LePlayLog.online(TAG, "onInfo changed+++++++++width=$videoWidth height=$videoHeight")
        }

        override fun onStart(cast: CastBean) {
            LePlayLog.i(TAG, "onStart.....")
            // handleMessage has no branch for startMsg, so the work this callback does is the
            // guard check below.
            handler.sendEmptyMessage(startMsg)
            mBinding.vipGuardContainer.startCheck { isEnable ->
                if (isEnable) {
                    stopCastAndFinish()
                }
            }
        }

        override fun onStop(cast: CastBean) {
            // Routing through the handler makes stopCastAndFinish run on the main thread.
            handler.sendEmptyMessage(stopMsg)
        }

    }

    override fun onStop() {
        LePlayLog.i(TAG, "onStop=======")
        super.onStop()
    }

    @LeboSubscribe
    fun onCastEvent(castEvent: CastEvent?) {
        castEvent?.let {
            when (it.castState) {
                // A null event, or any other state, is ignored.
                13 -> {
                    stopCastAndFinish()
                }
                else -> {}
            }
        }
    }

    /**
     * Stops playback and returns RESULT_CANCELED with needFinish set to true. The toolbar, the
     * guard checks, the player callbacks and cast events all share this exit path.
     */
    fun stopCastAndFinish() {
        SDKManager.getInstance().stopPlay()
        val intent = Intent()
        intent.putExtra("needFinish", true)
        setResult(RESULT_CANCELED, intent)
        finish()
    }


    private fun checkVipState() {
        // A user counts as VIP only when the stored int is exactly 1. The value defaults to 0 when
        // absent.
        val isVip = SpUtils.getInt("is_vip", 0) == 1
        LePlayLog.i(TAG, "当前用户是否vip=$isVip")
        if (isVip) {
            return
        }
        SpUtils.getBoolean("enterprise_auth", false)
    }


    private fun unregisterInputListeners() {
        // This is the counterpart of the touch and key listeners set in
        // registerControllerListeners.
        SDKManager.getInstance().unRegisterTouchEvent();
        SDKManager.getInstance().unRegisterSinkKeyEvent();
    }


    companion object {
        /**
         * Companion fields are shared by all instances and outlive a single activity. displayMode
         * is the page passed to setCurrentPage.
         */
        var isLocalWifi: Boolean = true
        var displayMode: Int = 1
        private const val TAG = "NewDocExternalActivity"
    }


}
