/*
 * One screen handles both creating and joining a meeting, chosen by an integer intent extra read
 * in initData: 0 means join, and any other value (or null) means create. initData relies on
 * initView having already looked up the views, because the mode setup writes labels, length
 * filters and input type into them. The activity watches its own EditText, and afterTextChanged
 * checks each edit before switching the enter button's look and clickability through
 * setCanClickButton. A click checks emptiness and the network again, then posts a
 * CreateMeetingEvent with the mode, the mic choice and the entered text. Page view and leave
 * reports use 1 for create and 2 for join.
 */
package com.hpplay.waterrabbit.activity

import android.Manifest
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.hpplay.cls.plugin.network_diagnosis.NetDiagnosisManager
import com.hpplay.common.base.BaseActivity
import com.hpplay.common.util.NetWorkUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.event.CreateMeetingEvent
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.setRoomName
import com.hpplay.waterrabbit.utils.CommonUtil
import com.hpplay.waterrabbit.utils.Logger
import pub.devrel.easypermissions.EasyPermissions

class JoinMeetingActivity : BaseActivity(), TextWatcher {
    val TAG = "JoinMeetingActivity"
    var mTitleTv: TextView? = null
    var mMeetingCodeTv: TextView? = null
    var mEnterMeetingBt: Button? = null
    var mBackIv: ImageView? = null
    var mMeetingCodeEt: EditText? = null
    var mMicIv: ImageView? = null
    var mMicRl: RelativeLayout? = null
    /**
     * Starts at 0 (join) until initData replaces it. It becomes null only when intent is null, and
     * every branch in this class treats null as create.
     */
    var mMeetingType: Int? = 0
    /**
     * Becomes true only when the mic icon is tapped while RECORD_AUDIO is already granted. The
     * click handler copies it into the posted event.
     */
    var isOpenMic = false

    override fun getLayoutId(): Int {
        return R.layout.activity_join_meeting
    }

    override fun initView() {
        Logger.i(TAG, "initView")
        mTitleTv = findViewById(R.id.title_tv)
        mEnterMeetingBt = findViewById(R.id.enter_meeting_bt)
        mBackIv = findViewById(R.id.back_ib)
        mMeetingCodeTv = findViewById(R.id.meeting_code_tv)
        mMeetingCodeEt = findViewById(R.id.meeting_code_et)
        mMicIv = findViewById(R.id.open_mic_iv)
        mMicRl = findViewById(R.id.mic_rl)
    }

    override fun initData() {
        val intent = intent
        mMeetingType =
            intent?.getIntExtra("extra_key_meeting_type", 0)
        Logger.i(TAG, "initData,mMeetingType:$mMeetingType")
        // mMeetingType=0 is join, any other value is create
        if (mMeetingType == null || mMeetingType != 0) {
            createMeeting()
            DataReportHelper.castPageViewEvent(1)
        } else {
            joinMeeting()
            DataReportHelper.castPageViewEvent(2)
        }
        // When the mic row is hidden, isOpenMic cannot be toggled and stays false for the event.
        if (!DiscussTools.INSTANCE.checkOpenMic()) {
            mMicRl?.visibility = View.GONE
        }
        // The button starts gray and not clickable. Only afterTextChanged turns it blue once the
        // text passes validation.
        mEnterMeetingBt?.setBackgroundResource(R.drawable.rect_gray_blue_btn_round_8)
        mEnterMeetingBt?.isClickable = false
    }

    override fun setListener() {
        mEnterMeetingBt?.setOnClickListener(View.OnClickListener {
            // The text is trimmed, so input made only of spaces counts as empty and shows the
            // mode-specific "not empty" toast.
            val code = mMeetingCodeEt?.text?.toString()?.trim()
            if (TextUtils.isEmpty(code)){
                if (mMeetingType == null || mMeetingType != 0) {
                    ToastUtils.toastMessage(getString(R.string.meeting_meeting_name_not_empty))
                }else{
                    ToastUtils.toastMessage(getString(R.string.meeting_meeting_code_not_empty))
                }
                return@OnClickListener
            }
            if (!NetWorkUtils.isAvailable(this@JoinMeetingActivity)) {
                Logger.w(TAG, "network error,click ignore")
                ToastUtils.toastMessage(R.string.no_network_web_ex)
                return@OnClickListener
            }
            val event = CreateMeetingEvent(mMeetingType, isOpenMic)
            event.activity = this@JoinMeetingActivity
            // In create mode the name goes through setRoomName and not onto the event. In join
            // mode the code is carried on event.meetingCode.
            if (mMeetingType == null || mMeetingType != 0) {
                if (code != null) {
                    setRoomName(code)
                }
            } else {
                event.meetingCode = code
            }
            // The event is posted with the activity attached. This screen does no further work
            // after posting.
            LeboEvent.getDefault().post(event)
        })
        mBackIv?.setOnClickListener(View.OnClickListener { finish() })
        mMicIv?.setOnClickListener(View.OnClickListener {
            if (isOpenMic) {
                isOpenMic = false
                mMicIv?.setBackgroundResource(R.drawable.mic_not_select)
            } else {
                // If the permission is missing, it is requested with request code 125 and the
                // handler returns without changing isOpenMic. The user must tap again after
                // granting to turn the mic on.
                if (!EasyPermissions.hasPermissions(
                        this@JoinMeetingActivity,
                        android.Manifest.permission.RECORD_AUDIO
                    )
                ) {
                    DiscussTools.INSTANCE.requestPermission(
                        this@JoinMeetingActivity, Manifest.permission.RECORD_AUDIO,
                        125,
                        Utils.getContext().getString(R.string.open_mic_permission)
                    )
                    return@OnClickListener
                }
                isOpenMic = true
                mMicIv?.setBackgroundResource(R.drawable.mic_select)
            }
        })
        mMeetingCodeEt?.addTextChangedListener(this)
    }

    override fun widgetClick(v: View?) {}
    override fun onDestroy() {
        super.onDestroy()
        if (mMeetingType == null || mMeetingType != 0) {
            DataReportHelper.castPageLeaveEvent(1)
        } else {
            DataReportHelper.castPageLeaveEvent(2)
        }
    }

    override fun onResume() {
        super.onResume()
        val activity = this
        // Each onResume schedules a ping on the main looper 500 ms later, so returning to the
        // screen repeatedly starts a new ping each time.
        Handler(Looper.getMainLooper()).postDelayed({
            NetDiagnosisManager.getInstance().startPingOnPoint(activity, null)
        }, 500)
    }

    private fun createMeeting() {
        Logger.i(TAG, "createMeeting")
        mTitleTv?.setText(getString(R.string.meeting_create_meeting))
        mEnterMeetingBt?.setText(getString(R.string.meeting_create_meeting))
        mMeetingCodeTv?.setText(getString(R.string.meeting_meeting_name))
        // In create mode the name is capped at 10 characters and keeps the field's default input
        // type.
        mMeetingCodeEt?.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(10))
        mMeetingCodeEt?.hint = getString(R.string.meeting_input_meeting_name_hint)
        mMicIv?.setBackgroundResource(R.drawable.mic_not_select)
    }

    private fun joinMeeting() {
        Logger.i(TAG, "joinMeeting")
        mTitleTv?.setText(getString(R.string.meeting_join_meeting))
        mEnterMeetingBt?.setText(getString(R.string.meeting_join_meeting))
        mMeetingCodeTv?.setText(getString(R.string.meeting_meeting_code))
        mMeetingCodeEt?.hint = getString(R.string.meeting_input_meeting_code_hint)
        // In join mode the field is capped at 8 characters and uses a numeric input type.
        // afterTextChanged checks both limits again.
        mMeetingCodeEt?.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(8))
        mMeetingCodeEt?.inputType = InputType.TYPE_CLASS_NUMBER
        mMicIv?.setBackgroundResource(R.drawable.mic_not_select)
    }

    /**
     * This method keeps the background and clickability in step, so the look of the button matches
     * whether it responds.
     */
    private fun setCanClickButton(isEnableClick: Boolean) {
        Logger.i(TAG, "setClickButton,isEnableClick:$isEnableClick")
        if (isEnableClick) {
            mEnterMeetingBt?.setBackgroundResource(R.drawable.rect_blue_btn_round_8)
        } else {
            mEnterMeetingBt?.setBackgroundResource(R.drawable.rect_gray_blue_btn_round_8)
        }
        mEnterMeetingBt?.isClickable = isEnableClick
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        Logger.i(TAG, "beforeTextChanged")
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        Logger.i(TAG, "onTextChanged")
    }

    override fun afterTextChanged(s: Editable?) {
        Logger.i(TAG, "afterTextChanged,size:" + s?.length + " value:" + s)
        // Clearing the field always disables the button. This branch also keeps the empty string
        // away from the checks below.
        if (s?.length == 0) {
            setCanClickButton(false)
        } else {
            if (mMeetingType == null || mMeetingType != 0) {
                // In create mode the text is rejected when it is longer than 10 characters or when
                // CommonUtil.isValidMeetingName fails. Each rejection shows its own toast and
                // disables the button.
                if (s?.length!! > 10) {
                    ToastUtils.toastMessage(getString(R.string.meeting_meeting_name_error_tip))
                    setCanClickButton(false)
                    return
                } else if (!CommonUtil.isValidMeetingName(s.toString())) {
                    ToastUtils.toastMessage(getString(R.string.meeting_input_meeting_name_toast))
                    setCanClickButton(false)
                    return
                }
            } else {
                // In join mode the text passes when it has fewer than 9 characters and all of them
                // are digits. For example, "12345678" passes, while "12a" or a 9-digit string
                // shows the code error toast.
                if (s?.length!! < 9 && TextUtils.isDigitsOnly(s.toString())
                ) {
                    //ok
                } else {
                    ToastUtils.toastMessage(getString(R.string.meeting_meeting_code_error_tip))
                    setCanClickButton(false)
                    return
                }
            }
            // This line is reached only after the checks for the current mode pass, so any edit
            // that makes the text invalid disables the button again.
            setCanClickButton(true)
        }
    }
}
