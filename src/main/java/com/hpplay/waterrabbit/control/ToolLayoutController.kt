/*
 * Drives the tool bar of the desk screen. It watches the view model's LiveData for full screen,
 * mic, speaker output, all-mute and meeting mode, and mirrors each into button icons, labels and
 * visibility. It also passes mic changes on to DiscussTools. Construction binds the observers
 * first and then the click listeners, with the activity as lifecycle owner. The URL input dialog
 * lives in mInputEditDialog: showInputDialog builds it, while hiddenExtView and a keyboard hide
 * dismiss it. Sent text becomes a JSON payload for openWebAtCloudDesk, followed by an event and a
 * report.
 */
package com.hpplay.waterrabbit.control

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.Display
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.hpplay.event.LeboEvent
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.databinding.FragmentDeskBinding
import com.hpplay.waterrabbit.event.MeetingEvent
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.getDeskControlId
import com.hpplay.waterrabbit.helper.getUid
import com.hpplay.waterrabbit.helper.isOpenMic
import com.hpplay.waterrabbit.helper.openWebAtCloudDesk
import com.hpplay.waterrabbit.helper.setAllSpeaking
import com.hpplay.waterrabbit.helper.setYsqState
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.view.SoftKeyBoardListener
import com.hpplay.waterrabbit.view.dialog.InputEditDialog
import com.hpplay.waterrabbit.view.popupwindow.ChooseYsqPopupWindow
import com.hpplay.waterrabbit.viewmodel.CreateDiscussViewModel
import io.github.belvirel.rxhttp.util.Md5Util
import java.net.URLEncoder
import org.json.JSONObject

/**
 * Holds the activity, which serves as both the LiveData lifecycle owner and the context, plus the
 * screen binding and the shared view model.
 */
class ToolLayoutController(
    internal val activity: FragmentActivity,
    internal val mBinding: FragmentDeskBinding, internal val viewModel: CreateDiscussViewModel
) {
    /**
     * Tag passed to Logger when the all-mute observer skips the host or a manager.
     */
    var TAG = "ToolLayoutController"

    /**
     * Null until the first showInputDialog call, and replaced by a fresh dialog on every later
     * call.
     */
    private var mInputEditDialog: InputEditDialog? = null

    private var isShowFileList = true

    /**
     * Replaced by a new listener each time setEditText runs.
     */
    private var softKeyBoardListener: SoftKeyBoardListener? = null

    /**
     * initToolLayout reads the current isMeeting value once; after that, each isMeeting emission
     * reapplies the menu visibility through the observer.
     */
    init {
        initObserver()
        initToolLayout()
    }

    private fun initObserver() {
        // Entering full screen closes the input dialog and hides the whole tool container. Leaving
        // it only shows the container again and does not reopen the dialog.
        viewModel.fullScreen.observe(activity) {
            if (it) {
                hiddenExtView()
                mBinding.toolView.container.visibility = View.GONE
            } else {
                mBinding.toolView.container.visibility = View.VISIBLE
            }
        }

        viewModel.castStatus.observe(activity) {

        }

        // The mic state is pushed to DiscussTools before the icon changes: icon_mic when on,
        // icon_mic_s when off.
        viewModel.micOn.observe(activity) {
            if (it) {
                DiscussTools.INSTANCE.changeMicStatus(true)
                mBinding.toolView.toolViewOne.micIv.setImageResource(R.drawable.icon_mic)
            } else {
                DiscussTools.INSTANCE.changeMicStatus(false)
                mBinding.toolView.toolViewOne.micIv.setImageResource(R.drawable.icon_mic_s)
            }
        }

        // Speaker codes are 0 mute, 1 earphone and 2 speaker, each with its own icon and label.
        // Any other value is only stored through setYsqState.
        viewModel.speakerState.observe(activity) {
            setYsqState(it)
            if (it == 0) {
                mBinding.toolView.toolViewOne.ysqIv.setImageResource(R.drawable.icon_ysq_s)
                mBinding.toolView.toolViewOne.ysqTv.text = activity.getString(R.string.mute)
            } else if (it == 1) {
                mBinding.toolView.toolViewOne.ysqIv.setImageResource(R.drawable.icon_earphone)
                mBinding.toolView.toolViewOne.ysqTv.text = activity.getString(R.string.ear_phone)
            } else if (it == 2) {
                mBinding.toolView.toolViewOne.ysqIv.setImageResource(R.drawable.icon_ysq)
                mBinding.toolView.toolViewOne.ysqTv.text = activity.getString(R.string.ysq)
            }
        }

        // When all-mute turns on, it records 0, and the host (uid equal to the desk control id) or
        // a manager keeps the mic. Everyone else is closed. When it turns off, it records 1 and
        // puts the mic back to the isOpenMic preference.
        viewModel.isAllMute().observe(activity) {
            if (it) {
                setAllSpeaking(0)
                if (TextUtils.equals(getUid(), getDeskControlId()) || viewModel.isManager.value == true) {
                    Logger.w(TAG, "all mute ignore,is host or manager")
                    return@observe
                }
                DiscussTools.INSTANCE.closeMic()
            } else {
                setAllSpeaking(1)
                if (isOpenMic()) {
                    DiscussTools.INSTANCE.openMic()
                } else {
                    DiscussTools.INSTANCE.closeMic()
                }
            }
        }

        viewModel.isMeeting.observe(activity) {
            if (it) {
                switchToMeetingMenu()
            } else {
                switchToQuickCastMenu()
            }
        }

    }

    private fun initToolLayout() {
        // Mic and speaker buttons show only if checkOpenMic passes and isMeeting is true at
        // construction. A null isMeeting counts as not meeting.
        if (DiscussTools.INSTANCE.checkOpenMic() && viewModel.isMeeting.value == true) {
            mBinding.toolView.toolViewOne.micBtn.visibility = View.VISIBLE
            mBinding.toolView.toolViewOne.ysqBtn.visibility = View.VISIBLE
        } else {
            mBinding.toolView.toolViewOne.micBtn.visibility = View.GONE
            mBinding.toolView.toolViewOne.ysqBtn.visibility = View.GONE
        }

        // Toggling goes through DiscussTools and also closes the input dialog.
        mBinding.toolView.toolViewOne.micBtn.setOnClickListener {
            DiscussTools.INSTANCE.toggleMic(activity)
            hiddenExtView()
        }

        mBinding.toolView.toolViewOne.ysqBtn.setOnClickListener {

            hiddenExtView()

            // Each popup choice is stored in the view model and updates the icon and label. It
            // reaches changeSpeakerStatus in reverse order (0 sends 3, 1 sends 2, 2 sends 1) and
            // reports its own button id.
            DiscussTools.INSTANCE.showYsqStateWindow(
                activity,
                object : ChooseYsqPopupWindow.YsqStatePopupWindowCallback {
                    override fun onCallback(state: Int) {
                        when (state) {
                            0 -> {
                                viewModel.setSpeakerState(state)
                                DiscussTools.INSTANCE.changeSpeakerStatus(3)
                                mBinding.toolView.toolViewOne.ysqIv.setImageResource(R.drawable.icon_ysq_s)
                                mBinding.toolView.toolViewOne.ysqTv.text =
                                    activity.getString(R.string.mute)
                                DataReportHelper.castButtonClickEvent(
                                    "cast_page",
                                    64,
                                )
                            }

                            1 -> {
                                viewModel.setSpeakerState(state)
                                DiscussTools.INSTANCE.changeSpeakerStatus(2)
                                mBinding.toolView.toolViewOne.ysqIv.setImageResource(R.drawable.icon_earphone)
                                mBinding.toolView.toolViewOne.ysqTv.text =
                                    activity.getString(R.string.ear_phone)
                                DataReportHelper.castButtonClickEvent(
                                    "cast_page",
                                    67,
                                )
                            }

                            2 -> {
                                viewModel.setSpeakerState(state)
                                DiscussTools.INSTANCE.changeSpeakerStatus(1)
                                mBinding.toolView.toolViewOne.ysqIv.setImageResource(R.drawable.icon_ysq)
                                mBinding.toolView.toolViewOne.ysqTv.text =
                                    activity.getString(R.string.ysq)
                                DataReportHelper.castButtonClickEvent(
                                    "cast_page",
                                    63,
                                )
                            }
                        }

                    }
                }
            )
        }



        // The landscape back icon only rotates the screen through DiscussTools.
        mBinding.landScreenIvBack.setOnClickListener {
            DiscussTools.INSTANCE.rotateScreen(activity)

        }


    }


    /**
     * Only the keyboard-hide callback acts: it dismisses the input dialog, if one was built, once
     * the soft keyboard closes.
     */
    private fun setEditText(activity: Activity) {
        softKeyBoardListener = SoftKeyBoardListener(activity)
        softKeyBoardListener!!.setListener(object :
            SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            @SuppressLint("SetTextI18n")
            override fun keyBoardShow(height: Int) {

            }

            override fun keyBoardHide(height: Int) {
                if (mInputEditDialog != null) {
                    mInputEditDialog!!.dismiss()
                }
            }
        })
    }


    /**
     * Shows all five tool buttons, the tabs and the host area. The message view is shown only when
     * fullScreen is exactly false, so a null value leaves it as it was.
     */
    private fun switchToMeetingMenu() {
        mBinding.toolView.toolViewOne.ivAdd.visibility = View.VISIBLE
        mBinding.toolView.toolViewOne.micBtn.visibility = View.VISIBLE
        mBinding.toolView.toolViewOne.memberBtn.visibility = View.VISIBLE
        mBinding.toolView.toolViewOne.mirrorBtn.visibility = View.VISIBLE
        mBinding.toolView.toolViewOne.ysqBtn.visibility = View.VISIBLE

        mBinding.deskTabContentLayout.setTabVisibility(View.VISIBLE)
        mBinding.hostRl.visibility = View.VISIBLE

        if (viewModel.fullScreen.value == false) {
            mBinding.meetingMsgView.visibility = View.VISIBLE
        }
        // A literal text, unlike the other labels, which come from string resources.
        mBinding.meetingLeaveBtn.text = "离开"
    }

    /**
     * Hides the meeting-only buttons and keeps ivAdd. The message view's edit dialog is dismissed
     * before the view itself is hidden.
     */
    private fun switchToQuickCastMenu() {
        mBinding.toolView.toolViewOne.ivAdd.visibility = View.VISIBLE
        mBinding.toolView.toolViewOne.micBtn.visibility = View.GONE
        mBinding.toolView.toolViewOne.memberBtn.visibility = View.GONE
        mBinding.toolView.toolViewOne.mirrorBtn.visibility = View.GONE
        mBinding.toolView.toolViewOne.ysqBtn.visibility = View.GONE

        mBinding.deskTabContentLayout.setTabVisibility(View.GONE)
        mBinding.hostRl.visibility = View.GONE

        mBinding.meetingMsgView.dismissEditDialog()
        mBinding.meetingMsgView.visibility = View.GONE

        mBinding.meetingLeaveBtn.text = "结束"
    }

    /**
     * Dismisses the dialog but keeps the reference, so the next showInputDialog call replaces it.
     */
    fun hiddenExtView() {
        if (mInputEditDialog != null) {
            mInputEditDialog!!.dismiss()
        }
    }

    /**
     * The mic follows micOn and defaults to off when micOn is unset. Speaker and speaker routing
     * are forced on regardless of speakerState.
     */
    fun initMic() {
        val micStatus = viewModel.micOn.value ?: false
        LelinkHelper.getInstance().openMic(micStatus)
        LelinkHelper.getInstance().openSpeaker(true)
        LelinkHelper.getInstance().setAudioRouteToSpeaker(true)

    }

    /**
     * Every call builds a new keyboard listener and a new dialog, so the dismiss callbacks always
     * act on the latest dialog.
     */
    fun showInputDialog(activity: Activity) {
        setEditText(activity)
        mInputEditDialog =
            InputEditDialog(activity, R.style.Dialog_Common, activity.getString(R.string.input_url_address))
        mInputEditDialog!!.setmOnTextSendListener { msg ->
            var newMsg = msg
            // Input longer than 1500 characters is cut; for example, a 2000-character entry keeps
            // its first 1500. The cut text is used for url, fName and the hash.
            if (newMsg.length > 1500) {
                newMsg = newMsg.substring(0, 1500)
            }
            val urlInfo = JSONObject()
            urlInfo.put("url", newMsg)
            // The MD5 covers the text plus the current millis, so sending the same URL twice gives
            // two different fId values.
            val fId = Md5Util.getMD5("${newMsg}${System.currentTimeMillis()}")
            urlInfo.put("fId", fId)
            urlInfo.put("fName", newMsg)
            openWebAtCloudDesk(urlInfo.toString())
            // Tells LeboEvent subscribers a web link was pushed, using MeetingEvent code 19.
            LeboEvent.getDefault().post(MeetingEvent(19))
            //上报推送网址
            DataReportHelper.castWebLinkEvent(
                fId,
                URLEncoder.encode(newMsg, "UTF-8")
            )
        }
        // Stretches the dialog to the width of the activity's default display.
        val d: Display = activity.windowManager!!.defaultDisplay
        val p: WindowManager.LayoutParams? = mInputEditDialog?.window?.attributes
        p?.width = d.width
        mInputEditDialog?.window?.attributes = p
        mInputEditDialog?.setCancelable(true)
        mInputEditDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Shows the dialog only if it is not already on screen. Because the dialog was just built,
        // it normally is not.
        if (mInputEditDialog != null && !mInputEditDialog!!.isShowing) {
            mInputEditDialog?.show()
        }
    }
}
