/*
 * Shows a full-screen waiting popup with an animated progress bar and a background image fetched
 * from the server, and keeps at most one instance in the companion object. show records whether
 * the popup is for creating or joining, builds the window and displays it centered on the
 * activity's decor view. The constructor reads that flag, so it must be set before construction.
 * The progress bar is also kept in the companion, so setFinish can push it to 100 and hidden can
 * dismiss the window and clear both references. Construction starts an animator that moves the bar
 * from 50 to 99.
 */
package com.hpplay.waterrabbit.view.popupwindow

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.PopupWindow
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.sdk.commonsdk.biz.proguard.target.ImageTarget
import com.bytedance.sdk.commonsdk.biz.proguard.transition.ImageTransition
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.Utils
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.view.PictureProgressBar

class WaitingPopupWindow(context: Context?, content: String?) : PopupWindow(context) {

    companion object {
        private const val TAG = "WaitingPopupWindow"
        /**
         * show replaces this reference with a new window unless the current one is still showing.
         */
        var mWaitingPopupWindow: WaitingPopupWindow? = null
        /**
         * Set by the constructor and read by setFinish and the animator; once hidden clears it,
         * both of those do nothing.
         */
        var mPictureProgressBar: PictureProgressBar? = null
        /**
         * Read by the constructor to choose the background resource code, so it must be assigned
         * before a window is built.
         */
        var isCreateMeeting = false
        /**
         * Dismisses only if the window is showing, but clears both references either way, so the
         * next show always builds a fresh window.
         */
        fun hidden() {
            Logger.i(TAG, "hidden")
            mWaitingPopupWindow?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            mWaitingPopupWindow = null
            mPictureProgressBar = null
        }

        fun setFinish() {
            // Does nothing when no bar is held, for example after hidden or before any show.
            mPictureProgressBar?.progress = 100
        }

        fun show(activity: Activity, content: String?, isCreMeeting : Boolean) {
            Logger.i(TAG, "show")
            // Assigned before the showing check, so a call that returns early still changes the
            // flag used by the next window built.
            isCreateMeeting = isCreMeeting
            try {
                // A second show while one is visible is ignored, and the existing content text
                // stays.
                if (mWaitingPopupWindow?.isShowing == true) {
                    return
                }
                mWaitingPopupWindow = WaitingPopupWindow(activity, content)
                mWaitingPopupWindow?.apply {
                    // If the activity is finishing, the window is stored in the companion but
                    // never displayed; the page-view report below still fires.
                    if (!activity.isFinishing) {
                        showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
                    }
                }
                DataReportHelper.castPageViewEvent(3)
            } catch (e: Exception) {
                LePlayLog.w(TAG, e)
            }
        }
    }

    /**
     * 63 entries handed to the progress bar as drawable ids: frames 00 to 58 in order, with frame
     * 22 listed five times in a row.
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
        R.drawable.logo_mtion_58
    )

    init {
        // MATCH_PARENT in both directions covers the whole activity window.
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = false
        // With clipping disabled, the popup may extend past the screen bounds.
        isClippingEnabled = false
        isFocusable = true
        setBackgroundDrawable(BitmapDrawable())
        val contentView = LayoutInflater.from(context).inflate(R.layout.waiting_pop_window, null, false)
        val tvWaitContent = contentView.findViewById<TextView>(R.id.tv_wait_content)!!
        tvWaitContent.text = content
        // Both branches look up the same view, and only the resource code sent to loadBg differs.
        if (isCreateMeeting) {
            val viewGroup = contentView.findViewById<ViewGroup>(R.id.bg_wait)!!
            loadBg("app-establish-background", viewGroup)
        } else {
            val viewGroup = contentView.findViewById<ViewGroup>(R.id.bg_wait)!!
            loadBg("app-join-background", viewGroup)
        }

        // Stored in the companion so setFinish and hidden can reach it; it starts at 50 to match
        // the animator's start value.
        mPictureProgressBar = contentView.findViewById(R.id.progress_bar)
        mPictureProgressBar?.drawableIds = frame
        mPictureProgressBar?.progress = 50

        val progressTv = contentView.findViewById<TextView>(R.id.progress_tv)!!

        // Each progress change, from the animator or from setFinish, is mirrored as a percent
        // label; for example 74 becomes "74%".
        mPictureProgressBar?.setOnProgressChangeListener(object : PictureProgressBar.OnProgressChangeListener {
            override fun onOnProgressFinish() {
            }

            @SuppressLint("SetTextI18n")
            override fun onOnProgressChange(progress: Int) {
                progressTv.text = "$progress%"
            }

        })

        // Linear from 50 to 99 over 3000 ms: at 1500 ms the value is 74.5, which toInt truncates
        // to 74. It stops at 99, so only setFinish reaches 100.
        val valueAnimator = ValueAnimator.ofFloat(50f, 99f)
        valueAnimator.duration = 3000
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener {
            val currentValue = it.animatedValue as Float
            // Goes through the companion field, so after hidden sets it to null the remaining
            // updates change nothing.
            mPictureProgressBar?.progress = currentValue.toInt()
        }

        valueAnimator.start()
        this.contentView = contentView
    }

    /**
     * Requests the app resource list asynchronously from CommonDataSource. For every entry whose
     * code equals the requested code, it loads that entry's image with Glide and sets it as the
     * background of viewGroup. On failure or null data, the layout's own background stays.
     */
    private fun loadBg(code: String, viewGroup: ViewGroup) {
        CommonDataSource.getInstance().getAppResource(code,
            object : AbstractDataSource.HttpCallBack<AppReSourceDataBean?>() {
                override fun onSuccess(result: AppReSourceDataBean?) {
                    if (result != null && result.data != null) {
                        val iterator = result.data!!.iterator()
                        while (iterator.hasNext()) {
                            val resource = iterator.next()
                            // Matching uses exact string equality, and each match starts its own
                            // image load.
                            if (code == resource.code) {
                                // Uses the application context from Utils, so the load is not
                                // bound to the activity's lifecycle and may complete after the
                                // popup has been dismissed.
                                Glide.with(Utils.getContext())
                                    .asDrawable()
                                    .load(resource.image)
                                    .into(object : ImageTarget<Drawable>() {
                                        override fun onResourceReady(
                                            resource1: Drawable,
                                            transition: ImageTransition<in Drawable>?
                                        ) {
                                            viewGroup.setBackgroundDrawable(resource1)
                                        }
                                    })
                            }
                        }
                    }
                }

                override fun onFail(msg: String) {
                    LePlayLog.i(TAG, msg)
                }
            })
    }
}
