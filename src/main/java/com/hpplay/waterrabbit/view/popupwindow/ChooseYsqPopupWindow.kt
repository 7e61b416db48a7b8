/*
 * Shows a full-screen popup for choosing the audio output mode and marks the current mode, read
 * from the shared ysqState value, with a visible icon. Picking a mode writes the new value to
 * ysqState, tells the registered callback, switches audio through LelinkHelper and then closes the
 * popup. Layout, touch handling and click listeners are all wired in init, and any dismissal
 * restores the host window's alpha to 1.
 */
package com.hpplay.waterrabbit.view.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.ysqState

/**
 * The context must be an Activity, because backgroundAlpha casts it when the popup is dismissed.
 */
class ChooseYsqPopupWindow(context: Context) : PopupWindow() {

    private val mContext = context
    /**
     * Stays null until setYsqStatePopupWindowCallback is called; clicks still change state and
     * audio but notify nobody.
     */
    private var mYsqStatePopupWindowCallback: YsqStatePopupWindowCallback? = null

    companion object {
        const val TAG = "ChooseYsqPopupWindow"
    }

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.set_ysq_pop_layout, null)
        height = RelativeLayout.LayoutParams.MATCH_PARENT;
        width = RelativeLayout.LayoutParams.MATCH_PARENT;
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = R.style.mypopwindow_anim_style
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.translucent_1A)))
        val btnMute = contentView.findViewById<RelativeLayout>(R.id.btn_mute)!!
        val btnEarphone = contentView.findViewById<RelativeLayout>(R.id.btn_earphone)!!
        val btnYsq = contentView.findViewById<RelativeLayout>(R.id.btn_ysq)!!
        val ysqIv = contentView.findViewById<ImageView>(R.id.ysq_iv)!!
        val earphoneIv = contentView.findViewById<ImageView>(R.id.earphone_iv)!!
        val muteIv = contentView.findViewById<ImageView>(R.id.mute_iv)!!
        // 0 = mute, 1 = earphone, 2 = speaker
        when (ysqState) {
            0 -> {
                muteIv.visibility = View.VISIBLE
            }
            1 -> {
                earphoneIv.visibility = View.VISIBLE
            }
            2 -> {
                ysqIv.visibility = View.VISIBLE
            }
        }
        btnMute.setOnClickListener {
            ysqState = 0
            mYsqStatePopupWindowCallback?.onCallback(ysqState)
            LelinkHelper.getInstance().openSpeaker(false)
            dismiss()
        }
        // Earphone mode keeps sound on but routes it away from the speaker, so both LelinkHelper
        // calls are needed.
        btnEarphone.setOnClickListener {
            ysqState = 1
            mYsqStatePopupWindowCallback?.onCallback(ysqState)
            LelinkHelper.getInstance().openSpeaker(true)
            LelinkHelper.getInstance().setAudioRouteToSpeaker(false)
            dismiss()
        }
        // Speaker mode turns sound on and routes it to the speaker before updating ysqState and
        // notifying.
        btnYsq.setOnClickListener {
            LelinkHelper.getInstance().openSpeaker(true)
            LelinkHelper.getInstance().setAudioRouteToSpeaker(true)
            ysqState = 2
            mYsqStatePopupWindowCallback?.onCallback(ysqState)
            dismiss()
        }
        // Every touch on the mask is consumed, but only ACTION_DOWN dismisses, so one tap closes
        // the popup once rather than on each move event.
        contentView.findViewById<View>(R.id.vMask)?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                dismiss()
            }
            true
        }
        setOnDismissListener {
            backgroundAlpha(1f)
        }
        setContentView(contentView)
    }

    /**
     * Reads the window attributes, changes alpha and assigns them back, because the new alpha only
     * takes effect once they are set on the window again; a non-Activity context throws
     * ClassCastException.
     */
    fun backgroundAlpha(bgAlpha: Float) {
        val lp = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        (mContext as Activity).window.attributes = lp
    }

    fun setYsqStatePopupWindowCallback(ysqStatePopupWindowCallback: YsqStatePopupWindowCallback) {
        mYsqStatePopupWindowCallback = ysqStatePopupWindowCallback
    }

    interface YsqStatePopupWindowCallback {
        fun onCallback(state: Int)
    }
}
