/*
 * Keeps the room a user last joined in shared preferences and, after a drop, polls the meeting
 * status endpoint to decide whether to rejoin that room or forget it. init must run first: it
 * stores the activity, desk view, view model and space type, and caches the room id under a
 * per-user key that getRoomId reads back. checkRoomStatus rejoins automatically through
 * retryJoinMeeting and reconnect. restartCheckRoomStatus instead asks the user through a confirm
 * dialog. Delayed retries and the desk join are posted to a main-looper handler, and release
 * resets the session fields.
 */
package com.hpplay.waterrabbit.control

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.sdk.source.common.mpi.meeting.bean.JoinMeetingParams
import com.hpplay.view.windowmanager.IWindow
import com.hpplay.view.windowmanager.WindowTaskManager
import com.hpplay.view.windowmanager.WindowType
import com.hpplay.view.windowmanager.WindowWrapper
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.bean.MeetingStatusInfo
import com.hpplay.waterrabbit.bean.RoomInfoBean
import com.hpplay.waterrabbit.callback.MeetingRetryCallback
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.getLeave_after_ept
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.getDeskMeetingId
import com.hpplay.waterrabbit.helper.getMeetingId
import com.hpplay.waterrabbit.helper.getUid
import com.hpplay.waterrabbit.helper.getUseName
import com.hpplay.waterrabbit.helper.getUserId
import com.hpplay.waterrabbit.helper.getYunXinImRoomId
import com.hpplay.waterrabbit.helper.getYunXinImToken
import com.hpplay.waterrabbit.helper.getYunXinToken
import com.hpplay.waterrabbit.helper.getZgToken
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import com.hpplay.waterrabbit.viewmodel.CreateDiscussViewModel
import java.util.concurrent.atomic.AtomicBoolean

class MeetingRetryController private constructor() : BaseContentController() {

    companion object {
        /**
         * Created on first access under a lock, so every caller shares one controller along with
         * its counters and flags.
         */
        val mInstance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            return@lazy MeetingRetryController()
        }
    }

    val TAG = "MeetingRetryController"

    private var mActivity: Activity? = null

    val KEY_ROOM_ID_LOCAL_CACHE = "roomid_cache"
    /**
     * Set while a status request is in flight so that overlapping checkRoomStatus calls return
     * early. Both callbacks clear it before posting anything, otherwise the posted retry would hit
     * the guard and stop.
     */
    var isChecking = AtomicBoolean(false)

    /**
     * Selects the delay in retryJoinMeeting and advances once per attempt; clearRetryCount and
     * release set it back to 0.
     */
    var retryCount = 0
    /**
     * Plays the same role as retryCount, but for failed status requests in checkRoomStatus.
     */
    var checkRoomStatusCount = 0

    val STATUS_MEETING_STARTED = 1

    private var mViewModel: CreateDiscussViewModel? = null
    private var mDeskView: View? = null
    private var mSpaceType: Int = 0

    var isReconnectDesk = false
    /**
     * Bound to the main looper, so every posted retry and the delayed desk join run on the UI
     * thread.
     */
    var handler: Handler = Handler(Looper.getMainLooper())

    fun init(
        roomId: String,
        spaceType: Int,
        activity: Activity,
        deskView: View?,
        viewModel: CreateDiscussViewModel
    ) {
        LePlayLog.i(TAG, "init $roomId, key=${getKey()}")
        mViewModel = viewModel
        mDeskView = deskView
        mActivity = activity
        mSpaceType = spaceType
        // Stored under one fixed key rather than the per-user key, and read back by
        // restartCheckRoomStatus to skip space type 1.
        SpUtils.putInt("spaceType", spaceType)
        // For user id 42 this writes under "42_roomid_cache", so each user keeps a separate cached
        // room; getRoomId returns "" when nothing is stored.
        SpUtils.putString(getKey(), roomId)
    }

    /**
     * Passes only the first meeting in the list to callback, and passes null on a failed request,
     * a null list or an empty list.
     */
    fun checkMeetingByUser(callback: (info: RoomInfoBean?) -> Unit) {
        HttpTool.httpGet(
            WrApplication.application,
            AppUrl.CHECK_MEETING_BY_USER,
            null,
            null,
            object : HttpCallBack<List<RoomInfoBean?>?>() {
                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i(TAG, "checkMeetingByUser failure=$code,$msg")
                    callback.invoke(null)
                }

                override fun onSuccess(list: List<RoomInfoBean?>?) {
                    LePlayLog.i(TAG, "checkMeetingByUser success=${list?.size}")
                    if (list != null && list.isNotEmpty()) {
                        callback.invoke(list[0])
                    } else {
                        callback.invoke(null)
                    }
                }
            }
        )
    }

    fun clearRetryCount() {
        retryCount = 0
    }

    /**
     * Clears the session references and reconnect flags and resets retryCount; the cached room id
     * and the view model stay in place.
     */
    fun release() {
        isReconnecting = false
        mDeskView = null
        mActivity = null
        mSpaceType = 0
        isReconnectDesk = false
        clearRetryCount()
    }

    fun removeRoomId() {
        // Writes an empty string rather than deleting the key; getRoomId and both status checks
        // treat that as no room.
        SpUtils.putString(getKey(), "")
    }

    /**
     * Before the guard, each call stops any active screen share and leaves the IM room, and this
     * includes the retries the method posts itself. The tag is only logged.
     */
    fun checkRoomStatus(tag: Int) {
        if (DiscussTools.INSTANCE.isScreenShare) {
            DiscussTools.INSTANCE.stopScreenCaptureWhenConnect()
            LePlayLog.i(TAG, "checkRoomStatus stop screen share ...")
        }
        LelinkHelper.getInstance().leaveImRoom(2)
        LePlayLog.i(TAG, "checkRoomStatus++++tag $tag")
        if (TextUtils.isEmpty(getRoomId()) || isChecking.get()) {
            LePlayLog.i(TAG, "room id ${getRoomId()} is checking ${isChecking.get()} ")
            return
        }
        isReconnecting = true
        isChecking.set(true)

        HttpTool.httpPost(
            WrApplication.application.applicationContext,
            AppUrl.GET_MEETING_STATUS_BY_ID + "?roomId=" + getRoomId() + "&appId=" + ChannelUtil.APP_KEY,
            null,
            null,
            object : HttpCallBack<MeetingStatusInfo?>() {
                override fun onFailure(code: Int, msg: String?) {
                    isChecking.set(false)
                    LePlayLog.i(TAG, "getMeetingStatusByID failure=$code,$msg")
                    // Retry with a growing delay; the counter wraps after the fourth attempt
                    var delay = 0L
                    // Counts 0, 1, 2 and 3 give delays of 0, 2000, 4000 and 0 ms, and the fifth
                    // failure starts the cycle again at 0 ms, so failures keep retrying.
                    when (checkRoomStatusCount) {
                        1 -> {
                            delay = 2000
                        }
                        2 -> {
                            delay = 4000
                        }
                    }
                    checkRoomStatusCount++
                    if (checkRoomStatusCount > 3) {
                        checkRoomStatusCount = 0
                    }
                    handler.postDelayed(
                        {
                            checkRoomStatus(1)
                        }, delay
                    )
                }

                override fun onSuccess(result: MeetingStatusInfo?) {
                    isChecking.set(false)
                    LePlayLog.i(TAG, "getMeetingStatusByID status= ${result?.status},code=${result?.code}")
                    // Only status 1 leads to a rejoin, using the meeting code from the response.
                    // Any other status or a null body clears isReconnecting and the cached room.
                    if (result != null && result.status == STATUS_MEETING_STARTED) {
                        retryJoinMeeting(result.code)
                    } else {
                        LePlayLog.i(TAG, "the meeting is dismiss")
                        isReconnecting = false
                        removeRoomId()
                    }
                }
            })

    }

    /**
     * Unlike checkRoomStatus, a failed request here is only logged and not retried, and nothing is
     * rejoined until the user confirms.
     */
    fun restartCheckRoomStatus(activity: FragmentActivity, retryCallback: MeetingRetryCallback) {
        val roomId = getRoomId()
        if (TextUtils.isEmpty(roomId)) {
            LePlayLog.i(TAG, "room id is null")
            return
        }
        val spaceType = SpUtils.getInt("spaceType", 0)
        // The leave event is reported before the space type check, so it is sent even when the
        // method stops at space type 1.
        DataReportHelper.castEvent("cast_leave_after", null, null, 0, null, null, null, getLeave_after_ept(), null, null, null, roomId, spaceType)
        if (spaceType == 1) {
            LePlayLog.i(TAG, "space type is 1")
            return
        }
        HttpTool.httpPost(
            WrApplication.application,
            AppUrl.GET_MEETING_STATUS_BY_ID + "?roomId=" + roomId + "&appId=" + ChannelUtil.APP_KEY,
            null,
            null,
            object : HttpCallBack<MeetingStatusInfo?>() {
                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i(TAG, "getRoomInfoByRoomId failure=$code,$msg")
                }

                override fun onSuccess(result: MeetingStatusInfo?) {
                    LePlayLog.i(TAG, "getRoomInfoByRoomId status= ${result?.status}")
                    if (result != null && result.status == STATUS_MEETING_STARTED) {
                        try {
                            // OK passes the meeting code to retryCallback.onJoined; cancel does
                            // nothing, and the cached room stays in place.
                            val window: IWindow = ConfirmDialog(
                                activity,
                                Utils.getContext().getString(R.string.confirm_rejoin_room),
                                null,
                                Utils.getContext().getString(R.string.confirm_use),
                                Utils.getContext().getString(R.string.cancel),
                                object : ConfirmDialog.ButtonOnclickListener {
                                    override fun onOk() {
                                        retryCallback.onJoined(result.code)
                                    }

                                    override fun onCancel() {}
                                }
                            )
                            val windowWrapper = WindowWrapper.Builder()
                                .priority(7)
                                .windowType(WindowType.DIALOG)
                                .window(window)
                                .setWindowName(window.className)
                                .setCanShow(true)
                                .build()
                            WindowTaskManager.getInstance().addWindow(windowWrapper)
                            WindowTaskManager.getInstance()
                                .showTarget(activity, Gravity.CENTER, windowWrapper)
                        } catch (e: Exception) {
                            LePlayLog.w(TAG, e)
                        }
                    } else {
                        LePlayLog.i(TAG, "the meeting is dismiss")
                        removeRoomId()
                    }
                }
            })
    }

    /**
     * Joins with the camera off. The microphone is on only when micOn is true, and the speaker is
     * on unless speakerState is 0, so a null view model gives mic off and speaker on. The ids and
     * tokens come from the helper getters.
     */
    override fun joinAfter(status: Int) {
        LePlayLog.i(TAG, "joinAfter")
        DiscussTools.INSTANCE.joinMeeting(JoinMeetingParams().apply {
            this.isCameraOn = false
            this.isMicrophoneOn = mViewModel?.micOn?.value == true
            this.isSpeakerOn = mViewModel?.speakerState?.value != 0
            this.meetingID = getMeetingId()
            this.userID = getUid()
            this.nickName = getUseName()
            this.token = getZgToken()
            this.yunXinToken = getYunXinToken()
            this.yunXinImToken = getYunXinImToken()
            this.yunXinImRoomId = getYunXinImRoomId()
        })
        // The desk join starts 500 ms after the meeting join and is skipped when there is no desk
        // meeting id.
        handler.postDelayed({
            getDeskMeetingId()?.let {
                joinDesk(it)
            }
        }, 500)
    }


    private fun retryJoinMeeting(meetingId: String) {
        // Reconnect with a growing delay; the counter wraps after the fourth attempt
        var delay = 0L
        // Follows the same cycle as the status retry: counts 0 to 3 wait 0, 2000, 4000 and 0 ms
        // before reconnect runs.
        when (retryCount) {
            1 -> {
                delay = 2000
            }
            2 -> {
                delay = 4000
            }
        }
        retryCount++
        if (retryCount > 3) {
            retryCount = 0
        }
        handler.postDelayed({
            reconnect(meetingId)
        }, delay)
    }

    private fun joinDesk(deskMeetingId: String) {
        // Does nothing unless init supplied a desk view; otherwise it sets isReconnectDesk before
        // joining the desk.
        mDeskView?.let {
            isReconnectDesk = true
            LelinkHelper.getInstance().joinDesk(it, mActivity, deskMeetingId)
        }
    }

    private fun getRoomId(): String {
        return SpUtils.getString(getKey(), "")
    }

    private fun getKey() = "${getUserId()}_$KEY_ROOM_ID_LOCAL_CACHE"
}
