/*
 * Shows a short-lived banner in the cast space layout when a meeting event arrives (join, leave,
 * file upload, mute changes, speaking, becoming host) and hides it three seconds later. Callers
 * pass events to addMsg. isFullScreen turns events off and hides the banner. release cancels any
 * pending work. A main-looper handler runs the hide timer, and mLastMsg holds the event now on
 * screen, so a repeat from the same user and type only restarts the timer and does not redraw.
 */
package com.hpplay.waterrabbit.control

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.hpplay.helper.Glide4Helper
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.MeetingMsgShowBean
import com.hpplay.waterrabbit.databinding.FragmentCastSpaceBinding
import com.hpplay.waterrabbit.utils.Logger
import java.util.Locale

class CastSpaceMsgShowController(
    private val mContext: FragmentActivity,
    private val mBinding: FragmentCastSpaceBinding
) {
    /**
     * While true, addMsg and showMsg drop every event. It is set only through
     * isFullScreen(Boolean).
     */
    private var isFullScreen: Boolean = false
    /**
     * Cleared when the hide message fires, so the same event arriving after the banner is gone is
     * drawn again.
     */
    private var mLastMsg: MeetingMsgShowBean? = null
    val TAG = "CastSpaceMsgShowController"

    val MSG_WHTA = 1
    /**
     * Runs on the main thread. On MSG_WHTA it hides the banner and forgets the last event.
     */
    private var mHandler = Handler(Looper.getMainLooper(), Handler.Callback {
        if (it.what == MSG_WHTA) {
            mBinding.meetingMsgRl.visibility = View.GONE
            mLastMsg = null
        }
        return@Callback false
    })

    fun addMsg(bean: MeetingMsgShowBean) {
        if (isFullScreen) {
            Logger.i(TAG, "addMsg\uff0cignore")
            return
        }
        showMsg(bean)
    }

    fun isFullScreen(isFullScreen: Boolean) {
        Logger.i(TAG, "isFullScreen:$isFullScreen")
        this.isFullScreen = isFullScreen
        // Leaving full screen does not bring the banner back; only the next event shows it.
        if (isFullScreen) {
            mBinding.meetingMsgRl.visibility = View.GONE
        }
    }

    private fun showMsg(bean: MeetingMsgShowBean) {
        if (isFullScreen) {
            Logger.i(TAG, "showMsg,ignore 1")
            return
        }
        if (TextUtils.isEmpty(bean.userName)) {
            Logger.w(TAG, "showMsg,ignore 2")
            return
        }
        if (mLastMsg != null) {
            // Same user and type as the message on screen: only extend its display time
            if (mLastMsg!!.userName != null && mLastMsg!!.userName == bean.userName && mLastMsg!!.type == bean.type) {
                mHandler.removeMessages(MSG_WHTA)
                // Each repeat moves the hide to 3000 ms after the latest event, so a steady stream
                // of the same event keeps the banner up.
                mHandler.sendEmptyMessageDelayed(MSG_WHTA, 3000)
                Logger.i(TAG, "showMsg,ignore ,$bean")
                return
            }
        }
        Logger.i(TAG, "showMsg,$bean")
        // The match ignores case, so a userId such as "CLOUD_x" is skipped too. Because mLastMsg
        // is assigned only after this check, such users never become the last message.
        if (!TextUtils.isEmpty(bean.userId) && bean.userId!!.lowercase(Locale.getDefault()).contains("cloud_")) {
            Logger.i(TAG, "showMsg,ignore 3 ,$bean")
            return
        }
        mLastMsg = bean
        // Names longer than four characters are cut with an ellipsis, for example "abcdefg"
        // becomes "abcd...", while "abcd" stays as it is.
        val userName = if (bean.userName!!.length > 4) {
            "${bean.userName?.substring(0, 4)}..."
        } else {
            bean.userName
        }

        // runOnUiThread runs the block at once on the UI thread and posts it from any other
        // thread. mLastMsg is already set, so a repeat that arrives before the block runs is
        // caught by the check above.
        mContext.runOnUiThread {
            // Cancels the hide left from the previous event, so the new event gets a full three
            // seconds.
            mHandler.removeMessages(MSG_WHTA)
            mBinding.meetingMsgRl.visibility = View.VISIBLE
            // For a type outside 0 to 6, the banner still appears with the text and icon left from
            // before.
            when (bean.type) {
                0 -> {
                    mBinding.micTipIv.visibility = View.GONE
                    mBinding.userTipTv.text =
                        userName + " " + mContext.getString(R.string.meeting_msg_show_join)
                    mBinding.userIconIv.background = mContext.getDrawable(R.drawable.meeting_msg_bg)
                }

                1 -> {
                    mBinding.micTipIv.visibility = View.GONE
                    mBinding.userTipTv.text =
                        userName + " " + mContext.getString(R.string.meeting_msg_show_logout)
                    mBinding.userIconIv.background = mContext.getDrawable(R.drawable.meeting_msg_bg)
                }

                2 -> {
                    mBinding.micTipIv.visibility = View.GONE
                    mBinding.userIconIv.setImageResource(R.drawable.meeting_msg_bg)
                    mBinding.userTipTv.text =
                        userName + " " + mContext.getString(R.string.meeting_msg_show_upload_file)

                }

                3 -> {
                    mBinding.micTipIv.visibility = View.GONE
                    mBinding.userTipTv.text =
                        userName + " " + mContext.getString(R.string.meeting_msg_show_all_mute)
                    mBinding.userIconIv.background = mContext.getDrawable(R.drawable.meeting_msg_bg)
                }

                4 -> {
                    mBinding.micTipIv.visibility = View.GONE
                    mBinding.userTipTv.text =
                        userName + " " + mContext.getString(R.string.meeting_msg_show_all_cancel_mute)
                    mBinding.userIconIv.background = mContext.getDrawable(R.drawable.meeting_msg_bg)
                }

                5 -> {
                    mBinding.micTipIv.visibility = View.VISIBLE
                    mBinding.userTipTv.text =
                        userName + " " + mContext.getString(R.string.meeting_msg_show_is_speaking)
                    // Only type 5 shows the mic indicator and loads the user's avatar from
                    // userIconUrl.
                    Glide4Helper.getInstance().loadRoundImage(
                        0, mBinding.userIconIv, bean.userIconUrl
                    )
                }

                6 -> {
                    mBinding.micTipIv.visibility = View.GONE
                    mBinding.userTipTv.text =
                        userName + " " + mContext.getString(R.string.meeting_msg_show_become_host)
                    mBinding.userIconIv.background = mContext.getDrawable(R.drawable.meeting_msg_bg)
                }

            }

            mHandler.sendEmptyMessageDelayed(MSG_WHTA, 3000)
        }
    }

    fun release() {
        Logger.i(TAG, "release")
        // Hides the banner and removes every pending message, so no hide fires after release.
        mHandler.let {
            mBinding.meetingMsgRl.visibility = View.GONE
            it.removeCallbacksAndMessages(null)
        }
    }
}
