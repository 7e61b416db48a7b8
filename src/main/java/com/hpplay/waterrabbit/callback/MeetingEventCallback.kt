/*
 * Forwards each meeting SDK event it handles to every listener in list, in list order. Some events
 * get extra work first: the init result is reported through DataReportHelper, zero capture sound
 * levels are dropped, and remote sound levels are also turned into per-stream remote device-state
 * updates. Only the mirror start/stop, publisher-state and message handlers catch listener
 * exceptions; in the other handlers a throwing listener stops delivery to the listeners after it.
 * Network-status and player-state events are not forwarded. The class is open, so a subclass can
 * override single events.
 */
package com.hpplay.waterrabbit.callback

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.sdk.source.common.mpi.meeting.bean.MeetingExtraInfoBean
import com.hpplay.sdk.source.common.mpi.meeting.bean.PublishStreamQuality
import com.hpplay.sdk.source.common.mpi.meeting.bean.ReceiveMeetingMsgBean
import com.hpplay.sdk.source.common.mpi.meeting.bean.StreamBean
import com.hpplay.sdk.source.common.mpi.meeting.bean.UserInfoBean
import com.hpplay.sdk.source.common.mpi.meeting.callback.IMeetingEventCallback
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.utils.Logger
import java.util.concurrent.CopyOnWriteArrayList

open class MeetingEventCallback : IMeetingEventCallback {
    /**
     * Listeners are kept in a CopyOnWriteArrayList, so each loop walks a snapshot: a listener
     * added or removed during a dispatch only takes part from the next event on.
     */
    var list = CopyOnWriteArrayList<IMeetingEventCallback>(ArrayList())

    companion object{
        private const val TAG = "MeetingEventCallback"
    }

    override fun initSDKCallBack(result: Int, msg: String) {
        // Only result 0 counts as success; any other value is reported with status = 0 before
        // listeners see the raw result.
        if (result == 0) {
            DataReportHelper.initEvent(2)
        } else {
            DataReportHelper.initEvent(2, status = 0)
        }
        for (cb in list) {
            cb.initSDKCallBack(result, msg)
        }
    }

    override fun joinMeetingCallBack(result: Int, msg: String?) {
        Logger.i(TAG, "joinMeetingCallBack result=$result msg=$msg")

        for (cb in list) {
            cb.joinMeetingCallBack(result, msg)
        }
    }

    override fun logoutMeetingCallBack(result: Int, msg: String?) {
        Logger.i(TAG, "logoutMeetingCallBack result=$result msg=$msg")
        for (cb in list) {
            cb.logoutMeetingCallBack(result, msg)
        }
    }

    override fun onCapturedSoundLevelUpdate(value: Float) {
        // A zero level never reaches listeners, so silence produces no callbacks.
        if (value == 0f) return
        for (cb in list) {
            cb.onCapturedSoundLevelUpdate(value)
        }
    }

    override fun onEchoHowlingState(howling: Boolean) {
        Logger.i(TAG, "onEchoHowlingState $howling")
        for (cb in list) {
            cb.onEchoHowlingState(howling)
        }
    }

    override fun onMirrorStart(type: Int) {
        Logger.i(TAG, "onMirrorStart $type")
        for (cb in list) {
            // The try sits inside the loop, so a listener that throws is logged and the remaining
            // listeners still get the event.
            try {
                cb.onMirrorStart(type)
            } catch (e: Exception) {
                LePlayLog.w(TAG, e)
            }
        }
    }

    override fun onMirrorStop(type: Int) {
        Logger.i(TAG, "onMirrorStop $type")
        for (cb in list) {
            try {
                cb.onMirrorStop(type)
            } catch (e: Exception) {
                LePlayLog.w(TAG, e)
            }
        }
    }

    /**
     * Network status and player state events stop here and reach no listener.
     */
    override fun onNetworkStatus(userId: String?, state: Int) {
    }

    override fun onPlayerStateUpdate(streamID: String?, status: Int) {
    }

    override fun onPublisherQualityUpdate(streamID: String?, quality: PublishStreamQuality) {
        for (cb in list) {
            cb.onPublisherQualityUpdate(streamID, quality)
        }
    }

    override fun onPublisherStateUpdate(streamID: String?, status: Int) {
        for (cb in list) {
            try {
                cb.onPublisherStateUpdate(streamID, status)
            } catch (e: Exception) {
                LePlayLog.w(TAG, e)
            }
        }
    }

    override fun onRemoteDeviceStateUpdate(deviceType: Int, streamID: String?, state: Int) {
        Logger.i(TAG, "onRemoteDeviceStateUpdate deviceType=$deviceType streamID=$streamID state=$state")
        for (cb in list) {
            cb.onRemoteDeviceStateUpdate(deviceType, streamID, state)
        }
    }

    override fun onRemoteSoundLevelUpdate(hashMap: HashMap<String, Float>?) {
        LePlayLog.i(TAG, "onRemoteSoundLevelUpdate:$hashMap")
        // A null or empty map returns before any listener is called.
        if (hashMap == null || hashMap.size < 1) return
        for (cb in list) {
            cb.onRemoteSoundLevelUpdate(hashMap)
            // After each listener gets the whole map, every non-zero entry is also sent to it as a
            // remote device update of type 1, keyed by the map key. Example: {"a": 7.5, "b": 0.0}
            // gives state 3 for "a" and nothing for "b".
            for ((key, value) in hashMap) {
                if (value == 0f) {
                    continue
                }
                val state = getSoundLevel(value)
                cb.onRemoteDeviceStateUpdate(1, key, state)
            }
        }
    }

    override fun onRoomExtraInfoUpdate(data: ByteArray?) {
        for (cb in list) {
            cb.onRoomExtraInfoUpdate(data)
        }
    }

    override fun onRoomExtraInfoUpdate(meetingExtraInfoBean: MeetingExtraInfoBean) {
        Logger.i(TAG, "onRoomExtraInfoUpdate meetingExtraInfoBean=$meetingExtraInfoBean")
        for (cb in list) {
            cb.onRoomExtraInfoUpdate(meetingExtraInfoBean)
        }
    }

    override fun onRoomStreamUpdate(updateType: Int, streamList: ArrayList<StreamBean>?) {
        Logger.i(TAG, "onRoomStreamUpdate updateType=$updateType streamList=${streamList?.size.toString()}")
        for (cb in list) {
            cb.onRoomStreamUpdate(updateType, streamList)
        }
    }

    override fun onRoomUserUpdate(updateType: Int, userList: ArrayList<UserInfoBean>?) {
        Logger.i(TAG, "onRoomUserUpdate updateType=$updateType userList=${userList?.toString()}")
        for (cb in list) {
            cb.onRoomUserUpdate(updateType, userList)
        }
    }

    override fun onSoundQuality(leavel: Int, streamID: String?) {
        for (cb in list) {
            cb.onSoundQuality(leavel, streamID)
        }
    }

    override fun receiveMeetingMsg(messages: ArrayList<ReceiveMeetingMsgBean>?) {
        Logger.i(TAG, "receiveMeetingMsg")
        // The try wraps the whole loop, so one throwing listener skips all the listeners after it.
        try {
            for (cb in list) {
                cb.receiveMeetingMsg(messages)
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * A value strictly above 5 maps to 3, anything else to 2: 5.0 gives 2 and 5.1 gives 3.
     */
    private fun getSoundLevel(value: Float): Int {
        return if (value > 5) {
            3
        } else {
            2
        }
    }
}
