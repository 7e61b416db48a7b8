/*
 * Starts a cloud mirror in two stages. First, play checks for a receiver and logs a new
 * ReflectiveCloudMirrorController in to the receiver's room, with this device's mac as user and
 * the play session as stream. Only after that does it ask the shared CaptureBridge to capture in
 * cloud mode, with this bridge as sink. From then on the capture drives the bridge: onCaptureStart
 * reports prepared, and sendVideoData and sendAudioData forward the encoded output to the
 * controller. play, RoomListener, the send methods and release share mCloudMirror and
 * mRoomMirrorStarted, and both onFail and stop end in release.
 */
package com.hpplay.sdk.source.protocol;

import android.content.Context;

import com.hpplay.sdk.source.api.ICloudMirrorPlayListener;
import com.hpplay.sdk.source.bean.OutParameter;
import com.hpplay.sdk.source.bean.StopInfo;
import com.hpplay.sdk.source.common.global.Constant;
import com.hpplay.sdk.source.common.store.Preference;
import com.hpplay.sdk.source.common.store.Session;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.mirror.cloudmirror.CloudMirrorController;
import com.hpplay.sdk.source.mirror.cloudmirror.CloudMirrorEventListener;
import com.hpplay.sdk.source.mirror.cloudmirror.CloudMirrorLoginParams;
import com.hpplay.sdk.source.mirror.cloudmirror.ReflectiveCloudMirrorController;
import com.hpplay.sdk.source.mirror.connection.MirrorClient;
import com.hpplay.sdk.source.mirror.connection.MirrorConnection;
import com.hpplay.sdk.source.push.PublicCastClient;

import java.nio.ByteBuffer;

/**
 * Mirroring to a receiver outside the phone's network: the bridge logs in to the cloud mirror room
 * of the receiver (its uid), starts the capture in cloud mode and publishes the capture's frames
 * and sound to the room. Once the capture is published there, the SDK's cloud mirror listener is
 * told that the cloud mirror started, and when it ends, that it stopped.
 */
public class CloudMirrorBridge extends AbsBridge {
    private static final String TAG = "CloudMirrorBridge";
    /**
     * Capture mode of a cloud mirror in CaptureBridge.
     */
    private static final int CAPTURE_MODE = 4;
    /**
     * The fixed cloud stream is 1072x608 at 30 frames per second and 2097152 bits per second. That
     * bit rate is 2 × 1024 × 1024, on the same binary scale LelinkMirrorBridge.bitrate uses.
     */
    private static final int WIDTH = 1072;
    private static final int HEIGHT = 608;
    private static final int FPS = 30;
    private static final int BITRATE = 2097152;
    /**
     * Non-null from the start of play until release; the send methods and stop read it to tell
     * whether a mirror is live.
     */
    private CloudMirrorController mCloudMirror;
    /**
     * Only RoomListener sets it, when it reports the start, and release clears it, so
     * onCloudMirrorStop follows only a reported onCloudMirrorStart.
     */
    private boolean mRoomMirrorStarted;

    public CloudMirrorBridge(Context context, OutParameter parameter) {
        super(context, parameter);
    }

    @Override
    public void play(String url) {
        // Nothing has been created yet here, so onFail's release has no controller to stop and
        // only error 211000/211001 is reported.
        if (mPlayInfo == null || mPlayInfo.serviceInfo == null) {
            onFail("no receiver");
            return;
        }
        if (mLoadingListener != null) {
            mLoadingListener.onLoading(this, mPlayInfo);
        }
        mCloudMirror = new ReflectiveCloudMirrorController();
        mCloudMirror.initSource(mContext);
        CloudMirrorLoginParams params = new CloudMirrorLoginParams();
        // The room is named by the receiver's uid and the stream by the play session. The frame
        // rate given here equals the FPS the capture is later started with.
        params.roomId = mPlayInfo.serviceInfo.getUid();
        params.userId = Session.getInstance().getMac();
        params.streamId = mPlayInfo.session;
        params.fps = FPS;
        // The listener keeps these params so its start report can name the room and stream this
        // login used.
        mCloudMirror.addCloudMirrorListener(new RoomListener(params));
        // A failed login releases the new controller and reports the error before any capture is
        // started.
        if (!mCloudMirror.login(params)) {
            onFail("cloud mirror login failed");
            return;
        }
        CaptureBridge capture = CaptureBridge.getInstance();
        capture.setPlayInfo(mPlayInfo);
        // Capture starts only after a successful login. Passing this bridge as sink is what routes
        // the capture's callbacks and encoded data back into onCaptureStart, sendVideoData and
        // sendAudioData.
        capture.onSinkPrepared(CAPTURE_MODE, this, WIDTH, HEIGHT, FPS, BITRATE, "video/avc", -1);
    }

    /**
     * The back end's publish state (event 2): 1 once the capture is published into the room.
     */
    private class RoomListener implements CloudMirrorEventListener {
        private final CloudMirrorLoginParams mParams;

        RoomListener(CloudMirrorLoginParams params) {
            mParams = params;
        }

        @Override
        public void onEventCallback(int what, Object... extra) {
            ICloudMirrorPlayListener listener = PublicCastClient.getInstance().getCloudMirrorPlayListener();
            // Only an Integer 1 in the first extra counts as a publish, since
            // Integer.valueOf(1).equals matches only an Integer. For example, what 2 with extra
            // {1} is a publish, while what 2 with extra {"1"} or an empty extra is not.
            boolean published = what == 2 && extra.length > 0 && Integer.valueOf(1).equals(extra[0]);
            // The start is reported once per play and never after release has nulled the
            // controller. With no listener the flag stays false, so a later publish event can
            // still report once a listener is set.
            if (!published || mRoomMirrorStarted || mCloudMirror == null || listener == null) {
                return;
            }
            mRoomMirrorStarted = true;
            // this source is a phone; the pol is the RTC back end's mirror type (ZEGO)
            listener.onCloudMirrorStart(true, Preference.getInstance().get(Constant.KEY_USERNAME), mParams.roomId,
                    Session.getInstance().getUID(), mPlayInfo.session, mParams.streamId, CloudMirrorController.MIRROR_TYPE_ZEGO);
        }
    }

    private void onFail(String msg) {
        SourceLog.w(TAG, msg);
        // Release comes before the error report, so the listener finds the controller already
        // stopped and any reported cloud mirror already reported stopped.
        release();
        if (mErrorListener != null) {
            mErrorListener.onError(this, 211000, 211001, msg);
        }
    }

    @Override
    public void onCaptureStart(int modeCode) {
        super.onCaptureStart(modeCode);
        // Prepared is reported only while isCallPrepared is still false, however often the capture
        // starts.
        if (!isCallPrepared && mPreparedListener != null) {
            isCallPrepared = true;
            mPreparedListener.onPrepared(this);
        }
    }

    @Override
    public void sendVideoData(ByteBuffer data, int flag, int pts, int offset, long size) {
        // Read once into a local so that a release on another thread, which nulls the field,
        // cannot make the checked value null before it is used.
        CloudMirrorController cloudMirror = mCloudMirror;
        if (cloudMirror != null) {
            // Codec configuration frames are flagged 1 and all others 0. The length sent is what
            // remains after the buffer's position, not the offset argument.
            int type = MirrorClient.frameType(data) == MirrorConnection.TYPE_CODEC ? 1 : 0;
            cloudMirror.sendVideoData(data, data.remaining(), type, size);
        }
    }

    @Override
    public void sendAudioData(byte[] data, int offset, int length) {
        CloudMirrorController cloudMirror = mCloudMirror;
        if (cloudMirror != null) {
            // Each audio chunk is stamped with the wall-clock time of this call, in milliseconds.
            cloudMirror.sendAudio(data, offset, System.currentTimeMillis(), length);
        }
    }

    @Override
    public void pause(String url) {
        CaptureBridge.getInstance().userPause();
        if (mStateChangeListener != null) {
            mStateChangeListener.onStateChanged(this, 4);
        }
    }

    @Override
    public void resume(String url) {
        CaptureBridge.getInstance().resumeEncode();
        // A key frame is asked for after encoding resumes, so the resumed stream starts from a
        // frame that needs no earlier frame to decode.
        CaptureBridge.getInstance().requestKeyFrame();
        if (mStateChangeListener != null) {
            mStateChangeListener.onStateChanged(this, 3);
        }
    }

    @Override
    public void stop(String url) {
        stop(url, 0);
    }

    @Override
    public void stop(String url, int reason) {
        // Taken before release nulls the controller, so a stop after onFail, or a second stop,
        // reports no onStop.
        boolean wasPlaying = mCloudMirror != null;
        release();
        if (wasPlaying && mStopListener != null) {
            StopInfo info = new StopInfo();
            info.type = reason;
            mStopListener.onStop(this, info);
        }
    }

    @Override
    public void seekTo(int seekTime) {
        SourceLog.i(TAG, "no seek in a mirror");
    }

    @Override
    public void release() {
        CloudMirrorController cloudMirror = mCloudMirror;
        // Cleared before stopping, so the send methods drop the controller at once and a repeated
        // release does nothing to it.
        mCloudMirror = null;
        if (cloudMirror != null) {
            cloudMirror.stop();
            cloudMirror.release();
        }
        ICloudMirrorPlayListener listener = PublicCastClient.getInstance().getCloudMirrorPlayListener();
        if (mRoomMirrorStarted && listener != null) {
            listener.onCloudMirrorStop();
        }
        mRoomMirrorStarted = false;
        // The shared capture is released under this bridge's hashCode, the same key
        // LelinkMirrorBridge uses for its own capture.
        CaptureBridge.getInstance().release(hashCode());
        super.release();
    }
}
