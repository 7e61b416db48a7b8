/*
 * Asks the TV about its cast state before the caller proceeds, and waits up to TIME_OUT for the
 * answer. checkTvState stores the callback, subscribes to the event bus, arms a timeout and sends
 * the query. A PassMsgEvent of pass type 1007 then leads to one of four outcomes: doNext is
 * called, a confirmation popup is shown, the event is handed on as a Mirror2WREvent, or the check
 * is abandoned. doNext can be reached by the timeout, a not-busy reply or the popup's OK. It
 * clears the timeout, runs the callback, then drops it and unregisters.
 */
package com.hpplay.waterrabbit.helper

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.ActivityLifecycleManager
import com.hpplay.common.util.ToastUtils
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.Mirror2WREvent
import com.hpplay.event.PassMsgEvent
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.view.popupwindow.RacePopupWindow

class RaceHelper {

    companion object {

        private const val TAG = "RaceHelper"

        /**
         * Single shared instance, created on first access under a lock.
         */
        val mInstance: RaceHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RaceHelper()
        }
        const val TIME_OUT = 2000L
        const val TIME_OUT_WHAT = 1000
    }

    private var isRegister = false

    private var racePopupWindow: RacePopupWindow? = null

    /**
     * Only TIME_OUT_WHAT reaches doNext here, so a TV that never answers still lets the caller
     * continue after TIME_OUT.
     */
    private val mHandler = Handler(Looper.getMainLooper()) {
        if (it.what == TIME_OUT_WHAT) {
            LePlayLog.w(TAG, "get tv state time out!!")
            doNext()
        }
        false
    }

    var raceHelperCallBack: RaceHelperCallBack? = null

    fun checkTvState(uid: String, callBack: RaceHelperCallBack) {

        // Overwrites any earlier callback, so a second check started before the first finishes
        // replaces the first caller.
        raceHelperCallBack = callBack

        if (LelinkHelper.getInstance().isSupportWr()) {
            register()
            // The timeout is armed before the query goes out, so the reply handler can always
            // cancel it.
            mHandler.sendEmptyMessageDelayed(TIME_OUT_WHAT, TIME_OUT)
            LelinkHelper.getInstance().sendIMMsg(1006, uid, 2)
        } else {
            // Without that support the TV is not asked and the caller continues at once.
            doNext()
        }
    }

    private fun doNext() {
        mHandler.removeMessages(TIME_OUT_WHAT)
        raceHelperCallBack?.doNext()
        // cancel runs after the callback, so the callback fires once and a late reply or timeout
        // finds it null.
        cancel()
    }

    private fun register() {
        if (!isRegister) {
            LeboEvent.getDefault().register(this)
        }
        isRegister = true
    }

    private fun unRegister() {
        if (isRegister) {
            LeboEvent.getDefault().unRegister(this)
        }
        isRegister = false
    }

    fun cancel() {
        raceHelperCallBack = null
        unRegister()
    }

    @LeboSubscribe
    fun onEvent(msgEvent: PassMsgEvent) {
        val data = msgEvent.data
        if (data == null) {
            return
        }
        // Worked example: tvCastType 6 sets space state 3, is not busy, and goes straight to
        // doNext.
        if (data.passtype == 1007) {

            when(data.tvCastType){
                2, 3, 4 -> {
                    setSpace_state("4")
                }
                5, 6, 7 -> {
                    setSpace_state("3")
                }
                else ->{
                    setSpace_state("5")
                }
            }
            DataReportHelper.castEvent("response_receiver_live_status", 0)

            //判断tv是否在投屏
            if (checkTvIsBusy(data.tvCastType)) {
                // The TV is busy, so the timeout must not continue the flow; only the popup's OK
                // can.
                mHandler.removeMessages(TIME_OUT_WHAT)

                // Type 8 abandons the check without calling the callback, and shows a toast unless
                // spaceType is 3.
                if (data.tvCastType == 8) {
                    //tv端正在进入或已经进入钉钉房间
                    if (data.spaceType != 3) {
                        ToastUtils.toastMessage(R.string.tv_cast_cannot_preempt)
                    }
                    LePlayLog.i(TAG, "tv isDingTalkRooming, spaceType: ${data.spaceType}")
                    cancel()
                    return
                }
                // Busy type 5 is handed to Mirror2WREvent subscribers when useMirror2WR allows it,
                // and the callback and subscription stay in place.
                if (data.tvCastType == 5 && LelinkHelper.getInstance()
                        .useMirror2WR(data.mirrorSwitchSpace)) {
                    //交给Mirror2WREvent处理
                    val mirror2WREvent = Mirror2WREvent()
                    mirror2WREvent.data = data
                    LeboEvent.getDefault().post(mirror2WREvent)
                    return
                }
                showConfirmDoNext()

            } else {
                doNext()
            }
        }
    }

    private fun showConfirmDoNext(){
        // With no current activity, no popup is shown and doNext is not called.
        val topActivity = ActivityLifecycleManager.instance.mCurrentActivity
        if (topActivity != null) {
            // A popup already on screen is kept, so repeated busy replies do not stack windows.
            if(racePopupWindow != null && racePopupWindow!!.isShowing){
               return
            }
            racePopupWindow = RacePopupWindow(topActivity)
            racePopupWindow!!.setCallback(object : RacePopupWindow.RacePopupWindowCallback {
                override fun onOk() {
                    doNext()
                }
            })
            racePopupWindow!!.backgroundAlpha(0.4f)
            racePopupWindow!!.showAtLocation(
                topActivity.window?.decorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0
            )
        }
    }

    private fun checkTvIsBusy(tvCastType: Int): Boolean {
        // Types 2 to 5 and 8 count as busy; 6, 7 and any other value do not.
        return tvCastType == 2 ||
                tvCastType == 3 ||
                tvCastType == 4 ||
                tvCastType == 5 ||
                tvCastType == 8
    }

    /**
     * Implemented by callers to continue once the TV is free, the user confirms, the query times
     * out, or querying is unsupported.
     */
    interface RaceHelperCallBack {

        fun doNext()
    }
}
