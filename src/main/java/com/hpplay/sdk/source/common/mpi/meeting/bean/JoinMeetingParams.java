package com.hpplay.sdk.source.common.mpi.meeting.bean;

import java.io.Serializable;

/**
 * By default the user joins with the camera off, microphone and speaker on, and no password
 * needed.
 */
public class JoinMeetingParams implements Serializable {

    //云会议id
    public String meetingID;
    //入会凭证
    public String token;
    //用户id
    public String userID;
    //用户自定义昵称
    public String nickName;
    //会议标题
    public String subject;
    //会议密码
    public String password;
    //云信token
    public String yunXinToken;
    //云信IM token
    public String yunXinImToken;
    //云信IM房间id
    public String yunXinImRoomId;
    //是否需要密码
    public boolean needPassword = false;
    //当前开启摄像头状态
    public boolean isCameraOn = false;
    //当前开启麦克风状态
    public boolean isMicrophoneOn = true;
    //当前开启扬声器状态
    public boolean isSpeakerOn = true;
    // 用户加入会议的有效时长单位s，默认值：86400
    public int effectiveTimeInSeconds=86400;
}
