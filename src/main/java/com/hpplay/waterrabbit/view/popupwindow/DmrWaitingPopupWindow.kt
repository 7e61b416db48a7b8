/*
 * Shows a full-screen, single-instance waiting popup whose picture progress bar is driven from 0
 * to 100 by a two-second animation, with a text label showing the percentage. State is shared
 * through the companion object: show() creates and stores the window and its callback, the
 * window's init stores its progress bar, and setFinish() and hidden() act on whatever is stored.
 * When the bar reports that it has finished, the popup hides itself and then calls
 * Callback.over(). The dismiss listener stops the animation and clears the shared fields, but only
 * for the window that is currently stored.
 */
package com.hpplay.waterrabbit.view.popupwindow

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.PopupWindow
import android.widget.TextView
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.view.PictureProgressBar

class DmrWaitingPopupWindow(context: Context?) : PopupWindow(context) {
    /**
     * Drawable ids handed to the progress bar as its frames, 63 entries in all; logo_mtion_22 is
     * listed five times in a row.
     */
    val frame = intArrayOf(
        R.drawable.logo_mtion_00,
        R.drawable.logo_mtion_01,
        R.drawable.logo_mtion_02,
        R.drawable.logo_mtion_03,
        R.drawable.logo_mtion_04,
        R.drawable.logo_mtion_05,
        R.drawable.logo_mtion_06,
        R.drawable.logo_mtion_07,
        R.drawable.logo_mtion_08,
        R.drawable.logo_mtion_09,
        R.drawable.logo_mtion_10,
        R.drawable.logo_mtion_11,
        R.drawable.logo_mtion_12,
        R.drawable.logo_mtion_13,
        R.drawable.logo_mtion_14,
        R.drawable.logo_mtion_15,
        R.drawable.logo_mtion_16,
        R.drawable.logo_mtion_17,
        R.drawable.logo_mtion_18,
        R.drawable.logo_mtion_19,
        R.drawable.logo_mtion_20,
        R.drawable.logo_mtion_21,
        R.drawable.logo_mtion_22,
        R.drawable.logo_mtion_22,
        R.drawable.logo_mtion_22,
        R.drawable.logo_mtion_22,
        R.drawable.logo_mtion_22,
        R.drawable.logo_mtion_23,
        R.drawable.logo_mtion_24,
        R.drawable.logo_mtion_25,
        R.drawable.logo_mtion_26,
        R.drawable.logo_mtion_27,
        R.drawable.logo_mtion_28,
        R.drawable.logo_mtion_29,
        R.drawable.logo_mtion_30,
        R.drawable.logo_mtion_31,
        R.drawable.logo_mtion_32,
        R.drawable.logo_mtion_33,
        R.drawable.logo_mtion_34,
        R.drawable.logo_mtion_35,
        R.drawable.logo_mtion_36,
        R.drawable.logo_mtion_37,
        R.drawable.logo_mtion_38,
        R.drawable.logo_mtion_39,
        R.drawable.logo_mtion_40,
        R.drawable.logo_mtion_41,
        R.drawable.logo_mtion_42,
        R.drawable.logo_mtion_43,
        R.drawable.logo_mtion_44,
        R.drawable.logo_mtion_45,
        R.drawable.logo_mtion_46,
        R.drawable.logo_mtion_47,
        R.drawable.logo_mtion_48,
        R.drawable.logo_mtion_49,
        R.drawable.logo_mtion_50,
        R.drawable.logo_mtion_51,
        R.drawable.logo_mtion_52,
        R.drawable.logo_mtion_53,
        R.drawable.logo_mtion_54,
        R.drawable.logo_mtion_55,
        R.drawable.logo_mtion_56,
        R.drawable.logo_mtion_57,
        R.drawable.logo_mtion_58,
    )

    companion object {
        private const val TAG = "DmrWaitingPopupWindow"
        // The one window that show() checks and hidden() dismisses; it is set to null by that same
        // window's dismiss listener.
        var mWaitingPopupWindow: DmrWaitingPopupWindow? = null
        // Set by show() and read once, in the finish handler.
        private var mCallback:Callback? = null
        // Points at the bar of the most recently built window, so setFinish() can reach it from
        // outside the instance.
        var mPictureProgressBar: PictureProgressBar? = null
        // Does nothing when no window is stored or it is not showing; dismiss() runs the dismiss
        // listener set in init, which clears the shared fields.
        fun hidden() {
            Logger.i(TAG, "hidden")
            if (mWaitingPopupWindow != null && mWaitingPopupWindow!!.isShowing) {
                mWaitingPopupWindow!!.dismiss()
            }
        }

        // Jumps the bar straight to 100 without waiting for the animation; it does nothing when no
        // bar is stored.
        fun setFinish(){
            mPictureProgressBar?.progress = 100
        }

        // The callback is replaced before the showing check, so a second call while a window is up
        // returns early but makes the running window report to the newer callback.
        fun show(activity: Activity,callback: Callback) {
            mCallback = callback
            Logger.i(TAG, "show")
            try {
                if (mWaitingPopupWindow != null && mWaitingPopupWindow!!.isShowing) {
                    return
                }
                mWaitingPopupWindow = DmrWaitingPopupWindow(activity)
                // When the activity is finishing, the window is still built (its animation starts
                // in init) and stored, but never shown, so isShowing stays false and a later
                // show() replaces it.
                if (!activity.isFinishing) {
                    mWaitingPopupWindow!!.showAtLocation(
                        activity.window.decorView,
                        Gravity.CENTER,
                        0,
                        0
                    )
                }
            } catch (e: Exception) {
                // Exceptions from building or showing the window are logged and not rethrown.
                LePlayLog.w(TAG, e)
            }
        }

        // over() runs after the popup has been dismissed, once the bar reports finish.
        interface Callback{
            fun over()
        }
    }

    init {
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = false // 点击窗口外不消失
        isClippingEnabled = false // 让PopupWindow全屏显示
        isFocusable = true // 设置可聚焦
        setBackgroundDrawable(BitmapDrawable())// 设置背景
        val inflater = LayoutInflater.from(context)
        val popupView = inflater.inflate(R.layout.dmr_waiting_pop_window, null, false)
        // Writes the companion field, so building a second window overwrites this reference even
        // while an older window is still showing.
        mPictureProgressBar = popupView.findViewById<View>(R.id.progress_bar) as PictureProgressBar?
        mPictureProgressBar?.drawableIds = frame
        mPictureProgressBar?.progress = 0
        val tv = popupView.findViewById<TextView>(R.id.progress_tv)!!
        mPictureProgressBar?.setOnProgressChangeListener(object :
            PictureProgressBar.OnProgressChangeListener {
            // For example, progress 37 makes the label read "37%".
            override fun onOnProgressChange(progress: Int) {
                tv.text = "${progress}%"

            }

            // The callback is copied first because hidden() dismisses the window, and the dismiss
            // listener sets mCallback to null; reading it after hidden() would find nothing to
            // call.
            override fun onOnProgressFinish() {
                val callback = mCallback
                hidden()
                callback?.over()
            }
        })
        // Runs linearly from 0 to 100 over 2000 ms, so at 1000 ms the bar is at 50; toInt()
        // truncates, so a value of 99.6 sets 99.
        val valueAnimator = ValueAnimator.ofFloat(0f, 100f)
        valueAnimator.duration = 2000 //设置时长
        valueAnimator.interpolator = LinearInterpolator() //设置插值器
        valueAnimator.addUpdateListener { valueAnimator ->
            mPictureProgressBar?.progress = (valueAnimator.animatedValue as Float).toInt()
        }
        valueAnimator.start()
        // Cancelling stops further writes to the bar. The identity check keeps the dismissal of an
        // older instance from clearing the state of a newer one that show() has since stored.
        setOnDismissListener {
            valueAnimator.cancel()
            if (mWaitingPopupWindow === this@DmrWaitingPopupWindow) {
                mWaitingPopupWindow = null
                mPictureProgressBar = null
                mCallback = null
            }
        }
        contentView = popupView
    }


}
