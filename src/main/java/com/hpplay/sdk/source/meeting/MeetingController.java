/*
 * Wraps one meeting implementation, loaded at runtime through ModuleLinker, that covers RTC
 * streaming, mirroring, camera and audio, whiteboard drawing and room extra info. The private
 * constructor picks the module key from Utils.getRtcServerProvider() when getInstance first
 * creates the singleton. changeController can later swap in the module for another type. Every
 * interface method forwards to the current delegate if one was loaded, and otherwise does nothing
 * or returns a fixed failure value. This class keeps no copy of callbacks, listeners or settings,
 * so nothing set on one delegate carries over when changeController replaces it.
 */
package com.hpplay.sdk.source.meeting;

import android.app.Application;
import android.view.View;

import com.hpplay.component.modulelinker.api.ModuleLinker;
import com.hpplay.sdk.source.common.mpi.meeting.IMeetingController;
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
import com.hpplay.sdk.source.common.utils.Utils;
import com.hpplay.sdk.source.log.SourceLog;

public class MeetingController implements IMeetingController {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile MeetingController sInstance;
    private static final String TAG = "MeetingController";

    /**
     * Current delegate. It is null when the constructor's load threw, and then every call below is
     * a no-op until changeController loads one.
     */
    private IMeetingController mMeetingController;

    private MeetingController() {
        int rtcServerProvider = Utils.getRtcServerProvider();
        SourceLog.i(TAG, "new MeetingController RtcServerProvider: " + rtcServerProvider);
        try {
            // Types 2 and 3 each select their own module; every other value, including 0 and
            // negatives, falls back to the third key, so an unknown provider still attempts a
            // load.
            if (rtcServerProvider == 2) {
                mMeetingController = (IMeetingController) ModuleLinker.getInstance().loadModule("2D66136BC02FF369B7CDD9034B92E8BF");
            } else if (rtcServerProvider == 3) {
                mMeetingController = (IMeetingController) ModuleLinker.getInstance().loadModule("FCA4E358469ACBBE9636562BC6176030");
            } else {
                mMeetingController = (IMeetingController) ModuleLinker.getInstance().loadModule("2CDBD8123F2CB8183A0BB390CB364DD6");
            }
        } catch (Exception e) {
            // A failure is only logged; mMeetingController stays null and getInstance still
            // returns the instance.
            SourceLog.w(TAG, e);
        }
    }

    /**
     * The unsynchronized read avoids locking once the instance exists. The second check inside the
     * lock keeps two threads that both saw null from each running the constructor and loading a
     * module twice.
     */
    public static MeetingController getInstance() {
        if (sInstance == null) {
            synchronized (MeetingController.class) {
                if (sInstance == null) {
                    sInstance = new MeetingController();
                }
            }
        }
        return sInstance;
    }

    /**
     * Uses the same mapping as the constructor; for example, rtcType 5 loads the fallback module.
     * If loading throws, the assignment never happens and the previous delegate stays in use. The
     * old delegate gets no unInit call here. Callbacks and listeners must be set again on the new
     * one, since this class holds no copy of them.
     */
    public void changeController(int rtcType) {
        SourceLog.online(TAG, "changeController RtcType:" + rtcType);
        try {
            if (rtcType == 2) {
                mMeetingController = (IMeetingController) ModuleLinker.getInstance().loadModule("2D66136BC02FF369B7CDD9034B92E8BF");
            } else if (rtcType == 3) {
                mMeetingController = (IMeetingController) ModuleLinker.getInstance().loadModule("FCA4E358469ACBBE9636562BC6176030");
            } else {
                mMeetingController = (IMeetingController) ModuleLinker.getInstance().loadModule("2CDBD8123F2CB8183A0BB390CB364DD6");
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
    }


    /**
     * clearDraw, redoDraw and undoDraw act on the whiteboard view passed in; the view is handed to
     * the delegate unchanged.
     */
    @Override
    public void clearDraw(View whiteboardView) {
        if (mMeetingController != null) {
            mMeetingController.clearDraw(whiteboardView);
        }
    }

    @Override
    public void createWhiteboardView(CreateWhiteBoardBean createWhiteBoardBean) {
        if (mMeetingController != null) {
            mMeetingController.createWhiteboardView(createWhiteBoardBean);
        }
    }

    @Override
    public void destroyWhiteboardView(DestroyWhiteBoardBean destroyWhiteBoardBean) {
        if (mMeetingController != null) {
            mMeetingController.destroyWhiteboardView(destroyWhiteBoardBean);
        }
    }

    @Override
    public void enableCamera(boolean enable) {
        if (mMeetingController != null) {
            mMeetingController.enableCamera(enable);
        }
    }

    @Override
    public void getWhiteboardViewList(GetWhiteBoardBean getWhiteBoardBean) {
        if (mMeetingController != null) {
            mMeetingController.getWhiteboardViewList(getWhiteBoardBean);
        }
    }

    /**
     * Reaches only the delegate that is current at call time; a delegate swapped in later by
     * changeController has not received this call through this class.
     */
    @Override
    public void initSDK(Application application, int rtcAppId) {
        if (mMeetingController != null) {
            mMeetingController.initSDK(application, rtcAppId);
        }
    }

    @Override
    public void initWhiteBoardSDK(Application application) {
        if (mMeetingController != null) {
            mMeetingController.initWhiteBoardSDK(application);
        }
    }

    @Override
    public void joinMeeting(JoinMeetingParams joinMeetingParams) {
        if (mMeetingController != null) {
            mMeetingController.joinMeeting(joinMeetingParams);
        }
    }

    @Override
    public void leaveMeeting(String token) {
        if (mMeetingController != null) {
            mMeetingController.leaveMeeting(token);
        }
    }

    @Override
    public void mirrorSharePause() {
        if (mMeetingController != null) {
            mMeetingController.mirrorSharePause();
        }
    }

    @Override
    public void mirrorShareResume() {
        if (mMeetingController != null) {
            mMeetingController.mirrorShareResume();
        }
    }

    @Override
    public void muteAllPlayStreamAudio(boolean muted) {
        if (mMeetingController != null) {
            mMeetingController.muteAllPlayStreamAudio(muted);
        }
    }

    @Override
    public void openMicrophone(boolean enable) {
        if (mMeetingController != null) {
            mMeetingController.openMicrophone(enable);
        }
    }

    @Override
    public void openSpeaker(boolean enable) {
        if (mMeetingController != null) {
            mMeetingController.openSpeaker(enable);
        }
    }

    @Override
    public void redoDraw(View whiteboardView) {
        if (mMeetingController != null) {
            mMeetingController.redoDraw(whiteboardView);
        }
    }

    @Override
    public void setAudioRouteToSpeaker(boolean defaultToSpeaker) {
        if (mMeetingController != null) {
            mMeetingController.setAudioRouteToSpeaker(defaultToSpeaker);
        }
    }

    @Override
    public void setDrawColor(int penColor) {
        if (mMeetingController != null) {
            mMeetingController.setDrawColor(penColor);
        }
    }

    /**
     * Not stored: the callback goes only to the current delegate, and with no delegate it is
     * silently dropped.
     */
    @Override
    public void setMeetingEventCallback(IMeetingEventCallback meetingEventCallback) {
        if (mMeetingController != null) {
            mMeetingController.setMeetingEventCallback(meetingEventCallback);
        }
    }

    @Override
    public int setMeetingMsg(SendMeetingMsgBean sendMeetingMsgBean) {
        // -1 is returned when no delegate is loaded, and that is the same value a delegate could
        // return itself, so the two cases look alike to the caller.
        int code = -1;
        if (mMeetingController != null) {
            code = mMeetingController.setMeetingMsg(sendMeetingMsgBean);
        }
        return code;
    }

    @Override
    public void setSendAudioSwitch(boolean onOff) {
        if (mMeetingController != null) {
            mMeetingController.setSendAudioSwitch(onOff);
        }
    }

    @Override
    public void setVideoConfig(VideoConfigBean videoConfig) {
        if (mMeetingController != null) {
            mMeetingController.setVideoConfig(videoConfig);
        }
    }

    /**
     * Like the meeting event callback, the listener is forwarded but not kept, so a delegate
     * loaded later never sees it.
     */
    @Override
    public void setWhiteBoardManagerListener(IWhiteBoardManagerListener listener) {
        if (mMeetingController != null) {
            mMeetingController.setWhiteBoardManagerListener(listener);
        }
    }

    @Override
    public boolean startMirror(String channelId) {
        // Goes through this class's two-argument overload with relay set to false, so that
        // overload's null check and false result apply here too.
        return startMirror(channelId, false);
    }

    @Override
    public void startPlayStream(String sourcePublishStreamId, Object surface) {
        if (mMeetingController != null) {
            mMeetingController.startPlayStream(sourcePublishStreamId, surface);
        }
    }

    @Override
    public void startPreview(Object surface, int cameraType) {
        if (mMeetingController != null) {
            mMeetingController.startPreview(surface, cameraType);
        }
    }

    @Override
    public void startPublishingStream(String streamId, int publishMode) {
        if (mMeetingController != null) {
            mMeetingController.startPublishingStream(streamId, publishMode);
        }
    }

    @Override
    public boolean stopMirror() {
        // Returns false when no delegate is loaded, otherwise whatever the delegate reports.
        if (mMeetingController != null) {
            return mMeetingController.stopMirror();
        }
        return false;
    }

    @Override
    public void stopPlayStream(String sourcePublishStreamId) {
        if (mMeetingController != null) {
            mMeetingController.stopPlayStream(sourcePublishStreamId);
        }
    }

    @Override
    public void stopPreview(int cameraType) {
        if (mMeetingController != null) {
            mMeetingController.stopPreview(cameraType);
        }
    }

    @Override
    public void stopPublishingStream(int publishMode) {
        if (mMeetingController != null) {
            mMeetingController.stopPublishingStream(publishMode);
        }
    }

    @Override
    public void unInit() {
        // Forwards only; the delegate reference is kept, so later calls still reach the same
        // module.
        if (mMeetingController != null) {
            mMeetingController.unInit();
        }
    }

    @Override
    public void unInitWhiteBoardSDK() {
        if (mMeetingController != null) {
            mMeetingController.unInitWhiteBoardSDK();
        }
    }

    @Override
    public void undoDraw(View whiteboardView) {
        if (mMeetingController != null) {
            mMeetingController.undoDraw(whiteboardView);
        }
    }

    @Override
    public void useFrontCamera(boolean enable) {
        if (mMeetingController != null) {
            mMeetingController.useFrontCamera(enable);
        }
    }

    @Override
    public boolean startMirror(String channelId, boolean relay) {
        // Without a delegate this returns false, the same as a failed start reported by a
        // delegate.
        if (mMeetingController != null) {
            return mMeetingController.startMirror(channelId, relay);
        }
        return false;
    }

    @Override
    public void setRoomExtraInfo(MeetingExtraInfoBean meetingExtraInfoBean, ISetRoomExtraInfoCallback setRoomExtraInfoCallback) {
        // Without a delegate the callback is never invoked, so a caller waiting on it gets no
        // answer.
        if (mMeetingController != null) {
            mMeetingController.setRoomExtraInfo(meetingExtraInfoBean, setRoomExtraInfoCallback);
        }
    }

    @Override
    public void setRoomExtraInfo(byte[] extraInfo, ISetRoomExtraInfoCallback setRoomExtraInfoCallback) {
        // Byte-array form of the call above; the bytes and the callback go to the delegate
        // unchanged, with the same no-callback outcome when none is loaded.
        if (mMeetingController != null) {
            mMeetingController.setRoomExtraInfo(extraInfo, setRoomExtraInfoCallback);
        }
    }

}
