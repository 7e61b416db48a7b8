package com.hpplay.sdk.source.common.mpi.meeting.callback;

import com.hpplay.sdk.source.common.mpi.meeting.bean.MeetingExtraInfoBean;
import com.hpplay.sdk.source.common.mpi.meeting.bean.PublishStreamQuality;
import com.hpplay.sdk.source.common.mpi.meeting.bean.ReceiveMeetingMsgBean;
import com.hpplay.sdk.source.common.mpi.meeting.bean.StreamBean;
import com.hpplay.sdk.source.common.mpi.meeting.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every method is abstract, so adding one breaks every existing implementation.
 * onRoomExtraInfoUpdate is overloaded for MeetingExtraInfoBean and byte[], so a call with a bare
 * null does not compile.
 */
public interface IMeetingEventCallback {
    /**
     * Values named for SDK initialisation results: 0 means OK and -1 means failure.
     */
    int INIT_STATUS_OK = 0;
    int INIT_STATUS_FAIL = -1;

    /**
     * sdk初始化回调
     */
    void initSDKCallBack(int code, String errMsg);

    /**
     * 用户入会回调
     *
     * @param subject
     */
    void joinMeetingCallBack(int code, String subject);

    /**
     * 用户下会回调
     *
     * @param subject
     */
    void logoutMeetingCallBack(int code, String subject);

    /**
     * 用户列表同步
     *
     * @param data
     */
    void onRoomUserUpdate(int updatetype, ArrayList<UserInfoBean> data);

    /**
     * 音视频流列表同步
     *
     * @param data
     */
    void onRoomStreamUpdate(int updatetype, ArrayList<StreamBean> data);

    /**
     * 房间扩展信息更新
     *
     * @param data
     */
    void onRoomExtraInfoUpdate(MeetingExtraInfoBean data);

    /**
     * 房间扩展信息更新
     *
     * @param data
     */
    void onRoomExtraInfoUpdate(byte[] data);


    /**
     * 远端参会设备上下线状态更新
     *
     * @param stat
     * @param roomID
     * @param micMode
     */
    void onRemoteDeviceStateUpdate(int stat, String roomID, int micMode);

    /**
     * 推流端的网络质量
     *
     * @param roomID
     * @param quality
     */
    void onNetworkStatus(String roomID, int quality);

    /**
     * 用户音量大小回调
     *
     * @param floatMap
     */
    void onRemoteSoundLevelUpdate(HashMap<String, Float> floatMap);

    /**
     * 用户音质信号强度
     *
     * @param quality
     */
    void onSoundQuality(int quality, String userID);

    /**
     * 信道线路质量
     *
     * @param roomID
     * @param quality
     */
    void onPlayerStateUpdate(String roomID, int quality);

    /**
     * 接收到收消息信息
     *
     * @param msgList
     */
    void receiveMeetingMsg(ArrayList<ReceiveMeetingMsgBean> msgList);


    /**
     * 获取采集音量信号强度
     *
     * @param capturedSoundLevel
     */
    void onCapturedSoundLevelUpdate(float capturedSoundLevel);

    /**
     * 屏幕镜像启动回调
     */
    void onMirrorStart(int resultCode);

    /**
     * 屏幕镜像停止回调
     */
    void onMirrorStop(int resultCode);

    /**
     * 回声啸叫状态回调
     */
    void onEchoHowlingState(boolean isHowling);

    /**
     * 回调推流状态的质量信息
     *
     * @param quality
     */
    void onPublisherQualityUpdate(String roomID, PublishStreamQuality quality);

    /**
     * 推流状态返回
     */
    void onPublisherStateUpdate(String roomID, int updateState);
}
