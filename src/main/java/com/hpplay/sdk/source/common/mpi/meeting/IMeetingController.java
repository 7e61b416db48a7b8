/*
 * Declares the meeting contract. It covers initSDK with an Application and a client type, joining
 * and leaving, publishing and playing streams by id, and local preview. It also sets room extra
 * info, sends messages and switches camera, microphone and speaker. Further groups handle video
 * config, whiteboards with their own init, and screen mirroring by pin. Events reach an
 * IMeetingEventCallback, whiteboard results reach an IWhiteBoardManagerListener, and room extra
 * info results reach their own callback.
 */
package com.hpplay.sdk.source.common.mpi.meeting;

import android.app.Application;
import android.view.View;

import com.hpplay.sdk.source.common.mpi.meeting.bean.CreateWhiteBoardBean;
import com.hpplay.sdk.source.common.mpi.meeting.bean.DestroyWhiteBoardBean;
import com.hpplay.sdk.source.common.mpi.meeting.bean.GetWhiteBoardBean;
import com.hpplay.sdk.source.common.mpi.meeting.bean.JoinMeetingParams;
import com.hpplay.sdk.source.common.mpi.meeting.bean.MeetingExtraInfoBean;
import com.hpplay.sdk.source.common.mpi.meeting.bean.SendMeetingMsgBean;
import com.hpplay.sdk.source.common.mpi.meeting.bean.VideoConfigBean;
import com.hpplay.sdk.source.common.mpi.meeting.callback.IMeetingEventCallback;
import com.hpplay.sdk.source.common.mpi.meeting.callback.ISetRoomExtraInfoCallback;
import com.hpplay.sdk.source.common.mpi.meeting.callback.IWhiteBoardManagerListener;

public interface IMeetingController {

    /**
     * Values for the clientType argument of initSDK.
     */
    public static final int CLIENT_TYPE_SOURCE = 0;
    public static final int CLIENT_TYPE_SINK = 1;

    /**
     * Same values as Constant.STREAM_TYPE_MAIN and STREAM_TYPE_AUX.
     */
    public static final int STREAM_TYPE_MAIN = 0;   //主流
    public static final int STREAM_TYPE_AUX = 1;    //辅流

    /**
     * Same numbers as Constant.VALID_CALL and INVALID_CALL.
     */
    public static final int CALLBACK_OK = 0;
    public static final int CALLBACK_FAIL = -1;

    void initSDK(Application application, int clientType);

    void unInit();

    void joinMeeting(JoinMeetingParams joinMeetingParams);

    void leaveMeeting(String exitReason);

    void setMeetingEventCallback(IMeetingEventCallback callback);

    void startPublishingStream(String streamId, int viewType);

    void stopPublishingStream(int viewType);

    /**
     * graphicsDevice here and viewObj in startPreview are typed Object, so each implementation
     * decides which render targets it accepts.
     */
    void startPlayStream(String streamId, Object graphicsDevice);

    void stopPlayStream(String streamId);

    void startPreview(Object viewObj, int streamType);

    void stopPreview(int streamType);

    void muteAllPlayStreamAudio(boolean muted);

    /**
     * Room extra info can be set from a bean or, in the next overload, from raw bytes; both report
     * through the same callback type.
     */
    void setRoomExtraInfo(MeetingExtraInfoBean roomExtraInfoBean,
            ISetRoomExtraInfoCallback callback);

    void setRoomExtraInfo(byte[] attrBytes, ISetRoomExtraInfoCallback callback);

    void setSendAudioSwitch(boolean on);

    int setMeetingMsg(SendMeetingMsgBean sendMeetingMsgBean);

    void enableCamera(boolean enable);

    void openSpeaker(boolean open);

    void openMicrophone(boolean open);

    void useFrontCamera(boolean enable);

    void setAudioRouteToSpeaker(boolean route);

    void setVideoConfig(VideoConfigBean videoConfigBean);

    void initWhiteBoardSDK(Application application);

    void unInitWhiteBoardSDK();

    void createWhiteboardView(CreateWhiteBoardBean createWhiteBoardBean);

    void destroyWhiteboardView(DestroyWhiteBoardBean destroyWhiteBoardBean);

    void getWhiteboardViewList(GetWhiteBoardBean getWhiteBoardBean);

    void setWhiteBoardManagerListener(IWhiteBoardManagerListener iWhiteBoardListener);

    void setDrawColor(int color);

    void clearDraw(View view);

    void undoDraw(View view);

    void redoDraw(View view);

    boolean startMirror(String pin);

    /**
     * Adds a hasAudio flag; the one-argument form leaves the audio choice to the implementation.
     */
    boolean startMirror(String pin, boolean hasAudio);

    boolean stopMirror();

    void mirrorSharePause();

    void mirrorShareResume();
}
