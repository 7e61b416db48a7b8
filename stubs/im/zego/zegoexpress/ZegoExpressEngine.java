/* Stand-in for the ZEGO Express SDK (not the vendor's code): one local engine that logs into a room, publishes
 * and plays streams and keeps the settings the app gives it. No server is reached: a login succeeds on its own,
 * the room holds no other user or stream but a receiver outside the app that entered it in this process (RoomPeer,
 * such as a TV in its cloud mirror room), which an app logging in after it sees as a user and which sees the
 * streams published there,
 * and events reach the app's handler on the main thread. */
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import im.zego.zegoexpress.callback.IZegoApiCalledEventHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoIMSendBarrageMessageCallback;
import im.zego.zegoexpress.callback.IZegoIMSendBroadcastMessageCallback;
import im.zego.zegoexpress.callback.IZegoIMSendCustomCommandCallback;
import im.zego.zegoexpress.callback.IZegoRoomLoginCallback;
import im.zego.zegoexpress.callback.IZegoRoomSetRoomExtraInfoCallback;
import im.zego.zegoexpress.callback.IZegoUploadLogResultCallback;
import im.zego.zegoexpress.constants.ZegoAudioDeviceMode;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoCustomAudioConfig;
import im.zego.zegoexpress.entity.ZegoCustomVideoCaptureConfig;
import im.zego.zegoexpress.entity.ZegoCustomVideoRenderConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoLogConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class ZegoExpressEngine {
    private static final int ERROR_ROOM_ID_INVALID = 1002005;
    private static final int ERROR_USER_IS_LOGGING = 1002001;
    private static final int ERROR_NOT_LOGIN = 1000002;
    private static final int ERROR_STREAM_ID_INVALID = 1003005;
    private static final int ERROR_PUBLISH_NOT_LOGIN = 1003001;

    private static ZegoExpressEngine sEngine;
    private static final Map<String, RoomPeer> sPeers = new ConcurrentHashMap<>(); // room -> the receiver in it
    private static IZegoApiCalledEventHandler sApiCalledHandler;
    private static ZegoLogConfig sLogConfig = new ZegoLogConfig();
    private static ZegoEngineConfig sEngineConfig = new ZegoEngineConfig();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ZegoEngineProfile mProfile;
    private IZegoEventHandler mEventHandler;
    private IZegoCustomVideoCaptureHandler mCaptureHandler;

    private String mRoomID;
    private ZegoUser mUser;
    private ZegoRoomConfig mRoomConfig;
    private final HashMap<String, String> mRoomExtraInfo = new HashMap<>();
    private long mLastMessageID;

    private final Map<ZegoPublishChannel, String> mPublishing = new EnumMap<>(ZegoPublishChannel.class);
    private final Map<String, ZegoCanvas> mPlaying = new HashMap<>();
    private final Map<ZegoPublishChannel, ZegoCanvas> mPreviews = new EnumMap<>(ZegoPublishChannel.class);
    private final Map<ZegoPublishChannel, ZegoVideoConfig> mVideoConfigs = new EnumMap<>(ZegoPublishChannel.class);
    private final Map<ZegoPublishChannel, ZegoAudioConfig> mAudioConfigs = new EnumMap<>(ZegoPublishChannel.class);
    private final Map<ZegoPublishChannel, String> mDummyImagePaths = new EnumMap<>(ZegoPublishChannel.class);
    private final EnumSet<ZegoPublishChannel> mCustomVideoCapture = EnumSet.noneOf(ZegoPublishChannel.class);
    private final EnumSet<ZegoPublishChannel> mCustomAudioIO = EnumSet.noneOf(ZegoPublishChannel.class);
    private ZegoCustomVideoRenderConfig mCustomRenderConfig;

    private boolean mCameraEnabled = true;
    private boolean mFrontCamera = true;
    private boolean mMicrophoneMuted;
    private boolean mSpeakerMuted;
    private boolean mAudioRouteToSpeaker;
    private boolean mAllPlayStreamAudioMuted;
    private boolean mHardwareEncoder;
    private boolean mHardwareDecoder;
    private int mTrafficControlProperty = -1;
    private ZegoAudioDeviceMode mAudioDeviceMode = ZegoAudioDeviceMode.GENERAL;
    private int mSoundLevelInterval;

    private ZegoExpressEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        mProfile = profile;
        mEventHandler = eventHandler;
    }

    /** A receiver outside the app in a room: it sees each stream published there start and stop. */
    public interface RoomPeer {
        void onStreamUpdate(String streamID, boolean published);
    }

    /** The receiver enters the room under its id; it stays there until it leaves. */
    public static void enterAsPeer(String roomID, RoomPeer peer) {
        sPeers.put(roomID, peer);
    }

    public static void leaveAsPeer(String roomID) {
        sPeers.remove(roomID);
    }

    /** One engine lives at a time; asking again hands back the same engine. */
    public static synchronized ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        if (profile == null) {
            throw new IllegalArgumentException("profile is null");
        }
        if (sEngine == null) {
            sEngine = new ZegoExpressEngine(profile, eventHandler);
        } else if (eventHandler != null) {
            sEngine.mEventHandler = eventHandler;
        }
        return sEngine;
    }

    /**
     * Returns a fixed text, whereas the ZEGO SDK returns its own version string.
     */
    public static String getVersion() {
        return "stand-in";
    }

    public static void setApiCalledCallback(IZegoApiCalledEventHandler handler) {
        sApiCalledHandler = handler;
    }

    public static void setLogConfig(ZegoLogConfig config) {
        sLogConfig = config;
    }

    public static void setEngineConfig(ZegoEngineConfig config) {
        sEngineConfig = config;
    }

    public void setEventHandler(IZegoEventHandler handler) {
        mEventHandler = handler;
    }

    public void setCustomVideoCaptureHandler(IZegoCustomVideoCaptureHandler handler) {
        mCaptureHandler = handler;
    }

    // ---- room ----

    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config) {
        loginRoom(roomID, user, config, null);
    }

    /**
     * No server is contacted, so a login fails here only on an empty room or user id or a second
     * login; the ZEGO SDK connects to its servers and can also fail on network or authentication
     * errors.
     */
    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config, IZegoRoomLoginCallback callback) {
        int error = 0;
        if (TextUtils.isEmpty(roomID) || user == null || TextUtils.isEmpty(user.userID)) {
            error = ERROR_ROOM_ID_INVALID;
        } else if (mRoomID != null) {
            error = ERROR_USER_IS_LOGGING;
        }
        final int result = error;
        if (result == 0) {
            mRoomID = roomID;
            mUser = user;
            mRoomConfig = config;
        }
        post(() -> {
            IZegoApiCalledEventHandler apiHandler = sApiCalledHandler;
            if (apiHandler != null) {
                apiHandler.onApiCalledResult(result, "loginRoom", result == 0 ? "" : "login failed");
            }
            IZegoEventHandler handler = mEventHandler;
            if (result == 0 && handler != null) {
                handler.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTING, 0, new JSONObject());
                handler.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, new JSONObject());
            }
            if (callback != null) {
                callback.onRoomLoginResult(result, new JSONObject());
            }
            if (result == 0 && handler != null && sPeers.containsKey(roomID)) {
                ArrayList<ZegoUser> peers = new ArrayList<>();
                peers.add(new ZegoUser(roomID, roomID));
                handler.onRoomUserUpdate(roomID, ZegoUpdateType.ADD, peers);
            }
        });
    }

    public void logoutRoom() {
        logoutRoom(mRoomID);
    }

    public void logoutRoom(String roomID) {
        if (mRoomID == null || !mRoomID.equals(roomID)) {
            return;
        }
        for (ZegoPublishChannel channel : new ArrayList<>(mPublishing.keySet())) {
            stopPublishingStream(channel);
        }
        for (String streamID : new ArrayList<>(mPlaying.keySet())) {
            stopPlayingStream(streamID);
        }
        mRoomID = null;
        mUser = null;
        mRoomConfig = null;
        mRoomExtraInfo.clear();
        post(() -> {
            IZegoEventHandler handler = mEventHandler;
            if (handler != null) {
                handler.onRoomStateUpdate(roomID, ZegoRoomState.DISCONNECTED, 0, new JSONObject());
            }
        });
    }

    /**
     * Only stores the value locally, whereas the ZEGO SDK sends it to the room's other users, who
     * receive onRoomExtraInfoUpdate.
     */
    public void setRoomExtraInfo(String roomID, String key, String value, IZegoRoomSetRoomExtraInfoCallback callback) {
        final int result = isCurrentRoom(roomID) ? 0 : ERROR_NOT_LOGIN;
        if (result == 0) {
            mRoomExtraInfo.put(key, value);
        }
        if (callback != null) {
            post(() -> callback.onRoomSetRoomExtraInfoResult(result));
        }
    }

    /**
     * Only reports a result and a locally counted message id; nothing is delivered, whereas the
     * ZEGO SDK sends the message to the room's other users.
     */
    public void sendBroadcastMessage(String roomID, String message, IZegoIMSendBroadcastMessageCallback callback) {
        final int result = isCurrentRoom(roomID) ? 0 : ERROR_NOT_LOGIN;
        final long messageID = result == 0 ? ++mLastMessageID : 0;
        if (callback != null) {
            post(() -> callback.onIMSendBroadcastMessageResult(result, messageID));
        }
    }

    public void sendBarrageMessage(String roomID, String message, IZegoIMSendBarrageMessageCallback callback) {
        final int result = isCurrentRoom(roomID) ? 0 : ERROR_NOT_LOGIN;
        final String messageID = result == 0 ? String.valueOf(++mLastMessageID) : "";
        if (callback != null) {
            post(() -> callback.onIMSendBarrageMessageResult(result, messageID));
        }
    }

    /**
     * Only reports a result; the command reaches nobody, whereas the ZEGO SDK delivers it to the
     * listed users through onIMRecvCustomCommand.
     */
    public void sendCustomCommand(String roomID, String command, ArrayList<ZegoUser> toUserList, IZegoIMSendCustomCommandCallback callback) {
        final int result = isCurrentRoom(roomID) ? 0 : ERROR_NOT_LOGIN;
        if (callback != null) {
            post(() -> callback.onIMSendCustomCommandResult(result));
        }
    }

    // ---- publishing and playing ----

    public void startPublishingStream(String streamID, ZegoPublishChannel channel) {
        final int result;
        if (TextUtils.isEmpty(streamID)) {
            result = ERROR_STREAM_ID_INVALID;
        } else if (mRoomID == null) {
            result = ERROR_PUBLISH_NOT_LOGIN;
        } else {
            result = 0;
            mPublishing.put(channel, streamID);
            RoomPeer peer = sPeers.get(mRoomID);
            if (peer != null) {
                peer.onStreamUpdate(streamID, true);
            }
        }
        final boolean customCapture = mCustomVideoCapture.contains(channel);
        post(() -> {
            IZegoEventHandler handler = mEventHandler;
            if (handler != null) {
                if (result == 0) {
                    handler.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISH_REQUESTING, 0, new JSONObject());
                    handler.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject());
                } else {
                    handler.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, result, new JSONObject());
                }
            }
            IZegoCustomVideoCaptureHandler captureHandler = mCaptureHandler;
            if (result == 0 && customCapture && captureHandler != null) {
                captureHandler.onStart(channel);
            }
        });
    }

    public void stopPublishingStream(ZegoPublishChannel channel) {
        String streamID = mPublishing.remove(channel);
        if (streamID == null) {
            return;
        }
        RoomPeer peer = mRoomID == null ? null : sPeers.get(mRoomID);
        if (peer != null) {
            peer.onStreamUpdate(streamID, false);
        }
        final boolean customCapture = mCustomVideoCapture.contains(channel);
        post(() -> {
            IZegoEventHandler handler = mEventHandler;
            if (handler != null) {
                handler.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, 0, new JSONObject());
            }
            IZegoCustomVideoCaptureHandler captureHandler = mCaptureHandler;
            if (customCapture && captureHandler != null) {
                captureHandler.onStop(channel);
            }
        });
    }

    public void startPlayingStream(String streamID) {
        startPlayingStream(streamID, null);
    }

    /** No other user publishes here, so a played stream stays requested and never starts playing. */
    public void startPlayingStream(String streamID, ZegoCanvas canvas) {
        if (TextUtils.isEmpty(streamID)) {
            return;
        }
        mPlaying.put(streamID, canvas);
        post(() -> {
            IZegoEventHandler handler = mEventHandler;
            if (handler != null) {
                handler.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAY_REQUESTING, 0, new JSONObject());
            }
        });
    }

    public void stopPlayingStream(String streamID) {
        if (!mPlaying.containsKey(streamID)) {
            return;
        }
        mPlaying.remove(streamID);
        post(() -> {
            IZegoEventHandler handler = mEventHandler;
            if (handler != null) {
                handler.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject());
            }
        });
    }

    /**
     * Only records the canvas; nothing is drawn, whereas the ZEGO SDK renders the local camera
     * preview onto the canvas view.
     */
    public void startPreview(ZegoCanvas canvas, ZegoPublishChannel channel) {
        mPreviews.put(channel, canvas);
    }

    public void stopPreview(ZegoPublishChannel channel) {
        mPreviews.remove(channel);
    }

    public void setVideoConfig(ZegoVideoConfig config, ZegoPublishChannel channel) {
        mVideoConfigs.put(channel, config);
    }

    public void setAudioConfig(ZegoAudioConfig config) {
        setAudioConfig(config, ZegoPublishChannel.MAIN);
    }

    public void setAudioConfig(ZegoAudioConfig config, ZegoPublishChannel channel) {
        mAudioConfigs.put(channel, config);
    }

    public void enableCustomVideoCapture(boolean enable, ZegoCustomVideoCaptureConfig config, ZegoPublishChannel channel) {
        if (enable) {
            mCustomVideoCapture.add(channel);
        } else {
            mCustomVideoCapture.remove(channel);
        }
    }

    public void enableCustomAudioIO(boolean enable, ZegoCustomAudioConfig config, ZegoPublishChannel channel) {
        if (enable) {
            mCustomAudioIO.add(channel);
        } else {
            mCustomAudioIO.remove(channel);
        }
    }

    public void enableCustomVideoRender(boolean enable, ZegoCustomVideoRenderConfig config) {
        mCustomRenderConfig = enable ? config : null;
    }

    /** Frames go to the stream's watchers; with nobody else in the room, they go nowhere. */
    public void sendCustomVideoCaptureRawData(ByteBuffer data, int dataLength, ZegoVideoFrameParam params,
                                              long referenceTimeMillisecond, ZegoPublishChannel channel) {
    }

    /**
     * The body is empty, so the PCM data is dropped, whereas the ZEGO SDK encodes it and publishes
     * it on the channel.
     */
    public void sendCustomAudioCapturePCMData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param,
                                              ZegoPublishChannel channel) {
    }

    public void setDummyCaptureImagePath(String filePath, ZegoPublishChannel channel) {
        mDummyImagePaths.put(channel, filePath);
    }

    public void enableTrafficControl(boolean enable, int property) {
        enableTrafficControl(enable, property, ZegoPublishChannel.MAIN);
    }

    /**
     * The channel argument is ignored and one property is kept for all channels, whereas the ZEGO
     * SDK applies traffic control per channel.
     */
    public void enableTrafficControl(boolean enable, int property, ZegoPublishChannel channel) {
        mTrafficControlProperty = enable ? property : -1;
    }

    // ---- devices ----

    public void enableCamera(boolean enable) {
        // This and the device setters below only record a flag, whereas the ZEGO SDK switches the
        // camera, microphone, speaker, audio route or codec.
        mCameraEnabled = enable;
    }

    public void useFrontCamera(boolean enable) {
        mFrontCamera = enable;
    }

    public void muteMicrophone(boolean mute) {
        mMicrophoneMuted = mute;
    }

    public void muteSpeaker(boolean mute) {
        mSpeakerMuted = mute;
    }

    public void setAudioRouteToSpeaker(boolean defaultToSpeaker) {
        mAudioRouteToSpeaker = defaultToSpeaker;
    }

    public void muteAllPlayStreamAudio(boolean mute) {
        mAllPlayStreamAudioMuted = mute;
    }

    public void setAudioDeviceMode(ZegoAudioDeviceMode mode) {
        mAudioDeviceMode = mode;
    }

    public void enableHardwareEncoder(boolean enable) {
        mHardwareEncoder = enable;
    }

    public void enableHardwareDecoder(boolean enable) {
        mHardwareDecoder = enable;
    }

    public void startSoundLevelMonitor() {
        startSoundLevelMonitor(100);
    }

    public void startSoundLevelMonitor(int millisecond) {
        // Only records the interval and never raises a callback, whereas the ZEGO SDK calls
        // onCapturedSoundLevelUpdate and onRemoteSoundLevelUpdate at this interval.
        mSoundLevelInterval = millisecond;
    }

    public void stopSoundLevelMonitor() {
        mSoundLevelInterval = 0;
    }

    public void uploadLog(IZegoUploadLogResultCallback callback) {
        // Reports success at once without uploading anything, whereas the ZEGO SDK uploads its log
        // files.
        if (callback != null) {
            post(() -> callback.onUploadLogResult(0));
        }
    }

    private boolean isCurrentRoom(String roomID) {
        return mRoomID != null && mRoomID.equals(roomID);
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
