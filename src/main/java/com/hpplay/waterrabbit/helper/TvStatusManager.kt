/*
 * Asks the connected TV whether it is in a meeting by sending an IM pass message of type 1006, and
 * turns the answer into a single callback result. The answer can be a type-1007 reply, a send
 * failure, a timeout or a disconnect. checkTvInMeeting and onConnected start a check, and
 * event-bus subscriptions, registered on the first check that passes the uid and support tests,
 * deliver the replies. A main-looper handler runs a 10-second timeout and can show a loading
 * dialog after 500 ms. Every outcome ends in setTvIsInMeeting, which clears the checking flag,
 * hides the dialog and hands the result to the stored callback once before dropping it.
 */
package com.hpplay.waterrabbit.helper

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.PassMsgEvent
import com.hpplay.event.PassMsgSendFailEvent
import com.hpplay.view.utils.DialogUtils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.RoomInfoBean
import com.hpplay.waterrabbit.bean.TvStateBean
import com.hpplay.waterrabbit.control.MeetingController
import com.hpplay.waterrabbit.http.HttpCallBack

class TvStatusManager {
    val TAG = "TvStatusManager"
    private var mLoadingDialog: Dialog? = null
    private val mHandler: Handler
    private var mMeetingId: String? = null
    private var mRoomId: String? = null
    private var isRegister = false
    private var mCallBack: TvStatusCallback? = null
    /**
     * True while a 1006 request is awaiting its answer; it stops a second request from being sent
     * until setTvIsInMeeting clears it.
     */
    @Volatile
    private var mChecking = false
    @Volatile
    var mTvInMeeting = false
    @Volatile
    var mTvBusy = false
    var receiverUuid: String? = null
    var meetingMode: Int? = 0

    interface TvStatusCallback {
        fun inMeeting(tvStateBean: TvStateBean?)
    }

    /**
     * Any pending timeout is removed first, so only one timer runs; after 10000 ms the handler
     * reports a null result with tag 1.
     */
    private fun addTimeout() {
        mHandler.removeMessages(TIME_OUT_WHAT)
        mHandler.sendEmptyMessageDelayed(TIME_OUT_WHAT, TIME_OUT)
    }

    private fun removeTimeout() {
        mHandler.removeMessages(TIME_OUT_WHAT)
    }

    /**
     * The default uid is read when the call is made. The tag numbers passed to setTvIsInMeeting (2
     * empty uid, 3 unsupported) only appear in the log.
     */
    private fun checkTvStatus(
        uid: String? = SDKManager.getInstance().getConnectedUid(),
        showLoading: Boolean = false
    ) {
        LePlayLog.i(TAG, "checkTvStatus+++++++$uid")
        if (TextUtils.isEmpty(uid)) {
            LePlayLog.i(TAG, "uid must be not null")
            setTvIsInMeeting(null, 2)
            return
        }
        if (!LelinkHelper.getInstance().isSupportWr()) {
            LePlayLog.i(TAG, "unSupport wr,cant not checkTvStatus")
            setTvIsInMeeting(null, 3)
            return
        }
        if (!isRegister) {
            LeboEvent.getDefault().register(this)
            isRegister = true
        }
        // The dialog is scheduled before the mChecking test, so a repeated call during a check can
        // still show it. It appears only if no result arrives within 500 ms, because
        // setTvIsInMeeting removes the pending message.
        if (showLoading) {
            mHandler.removeMessages(SHOW_LOADING_WHAT)
            mHandler.sendEmptyMessageDelayed(SHOW_LOADING_WHAT, 500)
        }
        if (mChecking) {
            LePlayLog.i(TAG, "checking, ignore")
            return
        }
        // Set before sending, so a call made before the answer arrives returns at the check above
        // instead of sending a second request.
        mChecking = true
        addTimeout()
        LelinkHelper.getInstance().sendIMMsg(
            1006,
            uid,
            MeetingController.mInstance.spaceType
        )
    }

    val meetingId: String? get() = mMeetingId

    /**
     * The callback is stored before the check starts. A second call while a check is pending
     * replaces the first callback, and only the latest one receives the result.
     */
    fun checkTvInMeeting(showLoading: Boolean = true, callBack: TvStatusCallback) {
        LePlayLog.i(TAG, "checkTvInMeeting, showLoading:$showLoading")
        mCallBack = callBack
        checkTvStatus(showLoading = showLoading)
    }

    fun onConnected() {
        LePlayLog.i(TAG, "onConnected+++++++start check...")
        checkTvStatus()
    }

    fun onDisConnected() {
        LePlayLog.i(TAG, "onDisConnected+++++++")
        setTvIsInMeeting(null, 4)
    }

    /**
     * A null bean means no usable answer: timeout, send failure, disconnect, empty uid or no
     * support. In that case the state is reset, receiverUuid is cleared and meetingMode goes back
     * to 0. The tag is only logged.
     */
    private fun setTvIsInMeeting(tvStateBean: TvStateBean?, tag: Int) {
        LePlayLog.i(
            TAG,
            "setTvIsInMeeting:" + tvStateBean?.isInMeeting + " tag:" + tag
        )
        mChecking = false
        hideLoadingDialog()
        if (tvStateBean == null) {
            mTvInMeeting = false
            if (mCallBack != null) {
                mCallBack!!.inMeeting(null)
            }
            mCallBack = null
            receiverUuid = null
            meetingMode = 0
        } else {
            mTvInMeeting = tvStateBean.isInMeeting
            if (mTvInMeeting) {
                // Without quick cast, the callback waits for the room-info lookup so that
                // spaceType can be copied from the RoomInfoBean. It is called on both success and
                // failure. Beans built in onEvent with isInMeeting true always have a non-empty
                // meetingId.
                if (!tvStateBean.isSupportQuickCast) {
                    val meetingId = tvStateBean.meetingId
                    if (meetingId != null) {
                        MeetingController.mInstance
                            .checkCodeByRoomInfo(
                                meetingId,
                                object : HttpCallBack<RoomInfoBean>() {
                                    override fun onFailure(code: Int, msg: String?) {
                                        LePlayLog.i(TAG, "checkCodeByRoomInfo failure")
                                        if (mCallBack != null) {
                                            mCallBack!!.inMeeting(tvStateBean)
                                        }
                                        mCallBack = null
                                    }

                                    override fun onSuccess(result: RoomInfoBean?) {
                                        if (result != null) {
                                            tvStateBean.spaceType = result.spaceType
                                        }
                                        if (mCallBack != null) {
                                            mCallBack!!.inMeeting(tvStateBean)
                                        }
                                        mCallBack = null
                                    }
                                })
                    }
                } else {
                    if (mCallBack != null) {
                        mCallBack!!.inMeeting(tvStateBean)
                    }
                    mCallBack = null
                }
            } else {
                if (mCallBack != null) {
                    mCallBack!!.inMeeting(tvStateBean)
                }
                mCallBack = null
                // When the TV is not in a meeting, the controller's code is cleared with a no-op
                // completion.
                MeetingController.mInstance.setCode(null) { }
            }
        }
    }

    @LeboSubscribe
    fun onEvent(msgEvent: PassMsgEvent) {
        LePlayLog.i(TAG, "check tv status pass msg=" + msgEvent.data)
        val passDataObject = msgEvent.data
        if (passDataObject != null) {
            // Only type-1007 replies end a check. The timeout is removed first so the handler
            // cannot report a second, null result afterwards.
            if (passDataObject.passtype == 1007) {
                removeTimeout()
                mTvBusy = checkTvIsBusy(passDataObject.tvCastType)
                mRoomId = passDataObject.roomID.toString()
                mMeetingId = passDataObject.meetingID
                val uid = SDKManager.getInstance().getConnectedUid()
                receiverUuid = passDataObject.receiverUuid
                meetingMode = passDataObject.meetingMode
                LePlayLog.i(
                    TAG,
                    "tv uid=" + uid + " state=" + passDataObject.state +
                            " space state=" + passDataObject.spaceState + " roomId=" + mRoomId +
                            " meetingId=" + mMeetingId + " meetingMode:" + meetingMode + " isLogin=" + passDataObject.isLogin
                )
                // The TV counts as in a meeting only when state is 1 and meetingID is non-empty;
                // for example, state 1 with meetingID "" gives false. The third argument is true
                // when spaceArr is non-empty. Tag 0 marks a real reply.
                setTvIsInMeeting(
                    TvStateBean(
                        passDataObject.state == 1 && !TextUtils.isEmpty(
                            passDataObject.meetingID
                        ),
                        passDataObject.spaceType,
                        !TextUtils.isEmpty(passDataObject.spaceArr),
                        passDataObject.meetingID,
                        passDataObject.isLogin == 1
                    ), 0
                )
            }
        }
    }

    @LeboSubscribe
    fun onSendFailEvent(msgEvent: PassMsgSendFailEvent) {
        // Only a failed send of cmd 48 with pass type 1006, which is the status request, ends the
        // check, with tag 5.
        if (msgEvent.cmd == 48 && msgEvent.passType == 1006) {
            removeTimeout()
            setTvIsInMeeting(null, 5)
        }
    }

    /**
     * Any earlier dialog is dismissed first. No dialog is shown when there is no current activity.
     */
    private fun showLoadingDialog() {
        hideLoadingDialog()
        val activity = ActivityLifecycle.getInstance().getCurrentActivity()
        if (activity != null) {
            mLoadingDialog = DialogUtils.showWaitingDialog(activity, R.string.checking_tv)
        }
    }

    /**
     * Removing SHOW_LOADING_WHAT here means a result that arrives before 500 ms stops the dialog
     * from ever appearing. Exceptions from dismiss are swallowed.
     */
    private fun hideLoadingDialog() {
        try {
            mHandler.removeMessages(SHOW_LOADING_WHAT)
            if (mLoadingDialog != null) {
                mLoadingDialog!!.dismiss()
            }
            mLoadingDialog = null
        } catch (e: Exception) {
        }
    }

    /**
     * Cast types during which the TV counts as busy.
     */
    fun checkTvIsBusy(tvCastType: Int): Boolean {
        // For example, tvCastType 3 or 8 gives true, while 1 or 6 gives false.
        return tvCastType == 2
                || tvCastType == 3
                || tvCastType == 4
                || tvCastType == 5
                || tvCastType == 8
    }

    companion object {
        const val TIME_OUT_WHAT = 100
        const val SHOW_LOADING_WHAT = 101
        const val TIME_OUT: Long = 10000
        /**
         * One shared instance, created on first access under a lock.
         */
        val mInstance: TvStatusManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TvStatusManager()
        }
    }

    init {
        // The main looper makes the timeout and the dialog run on the UI thread. Returning false
        // lets Handler.handleMessage run after this callback.
        mHandler = Handler(Looper.getMainLooper(), Handler.Callback { msg: Message ->
            when (msg.what) {
                TIME_OUT_WHAT -> {
                    LePlayLog.i(TAG, "get tv status time out!!")
                    setTvIsInMeeting(null, 1)
                }
                SHOW_LOADING_WHAT -> {
                    showLoadingDialog()
                }
            }
            false
        })
    }
}
