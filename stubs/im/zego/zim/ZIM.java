/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): one local client that logs in, creates,
 * joins and leaves rooms and sends messages. No service is reached: calls succeed for the logged-in user, rooms
 * hold that user and the members outside the app that entered them in this process (RoomPeer, such as a room's cloud
 * desk), which hear the room's messages and whose own reach the user; results reach the app on the main thread. */
package im.zego.zim;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import im.zego.zim.callback.ZIMEventHandler;
import im.zego.zim.callback.ZIMLogUploadedCallback;
import im.zego.zim.callback.ZIMLoggedInCallback;
import im.zego.zim.callback.ZIMMessageSentCallback;
import im.zego.zim.callback.ZIMRoomCreatedCallback;
import im.zego.zim.callback.ZIMRoomJoinedCallback;
import im.zego.zim.callback.ZIMRoomLeftCallback;
import im.zego.zim.callback.ZIMRoomMemberQueriedCallback;
import im.zego.zim.callback.ZIMRoomOnlineMemberCountQueriedCallback;
import im.zego.zim.callback.ZIMTokenRenewedCallback;
import im.zego.zim.entity.ZIMError;
import im.zego.zim.entity.ZIMLogConfig;
import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.entity.ZIMMessageSendConfig;
import im.zego.zim.entity.ZIMRoomFullInfo;
import im.zego.zim.entity.ZIMRoomInfo;
import im.zego.zim.entity.ZIMRoomMemberQueryConfig;
import im.zego.zim.entity.ZIMUserInfo;
import im.zego.zim.enums.ZIMConnectionEvent;
import im.zego.zim.enums.ZIMConnectionState;
import im.zego.zim.enums.ZIMConversationType;
import im.zego.zim.enums.ZIMErrorCode;
import im.zego.zim.enums.ZIMRoomEvent;
import im.zego.zim.enums.ZIMRoomState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ZIM {
    private static ZIM sInstance;
    private static ZIMLogConfig sLogConfig = new ZIMLogConfig();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final long mAppID;
    private ZIMEventHandler mEventHandler;
    private ZIMUserInfo mUser;
    /**
     * The token is only stored and is never checked or expired, so onTokenWillExpire is never
     * raised, unlike the service, which warns before a token runs out.
     */
    private String mToken;
    private final Map<String, ZIMRoomInfo> mRooms = new HashMap<>();
    private long mLastMessageID;

    /** A member of a room outside this app, reached through the service: it hears the room's messages and when a user of the app is in the room. */
    public interface RoomPeer {
        void onEntered(String roomID, String userID);

        void onMessage(String roomID, ZIMMessage message);
    }

    private static final Map<String, Map<ZIMUserInfo, RoomPeer>> sPeers = new ConcurrentHashMap<>(); // room -> its outside members

    /** The outside member enters the room; a user of the app in it hears that it joined. */
    public static void enterAsPeer(String roomID, ZIMUserInfo user, RoomPeer peer) {
        sPeers.computeIfAbsent(roomID, k -> new ConcurrentHashMap<>()).put(user, peer);
        ZIM client = sInstance;
        if (client != null) {
            client.post(() -> {
                if (client.mRooms.containsKey(roomID)) {
                    client.meetPeers(roomID, java.util.Collections.singletonMap(user, peer));
                }
            });
        }
    }

    /** The outside member's message to the room, which a user of the app in it receives. */
    public static void sendAsPeer(String roomID, String userID, ZIMMessage message) {
        ZIM client = sInstance;
        if (client == null || !client.mRooms.containsKey(roomID)) {
            return;
        }
        ZIMMessage.stamp(message, ++client.mLastMessageID, userID, roomID, ZIMConversationType.ROOM);
        client.post(() -> {
            if (client.mEventHandler != null) {
                client.mEventHandler.onReceiveRoomMessage(client, new ArrayList<>(java.util.Collections.singletonList(message)), roomID);
            }
        });
    }

    private ZIM(long appID) {
        mAppID = appID;
    }

    /**
     * Gives a fixed text here, while the SDK gives the version string of its own build.
     */
    public static String getVersion() {
        return "stand-in";
    }

    /** One client lives at a time; asking again hands back the same client until it is destroyed. */
    public static synchronized ZIM create(long appID, Application application) {
        if (sInstance == null) {
            sInstance = new ZIM(appID);
        }
        return sInstance;
    }

    /**
     * The config is only kept and nothing reads it, so no log file is written, whereas the SDK
     * writes its log under the given path and size.
     */
    public static void setLogConfig(ZIMLogConfig config) {
        sLogConfig = config;
    }

    public void setEventHandler(ZIMEventHandler handler) {
        mEventHandler = handler;
    }

    public void destroy() {
        synchronized (ZIM.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
        mRooms.clear();
        mUser = null;
        mEventHandler = null;
    }

    public void login(ZIMUserInfo userInfo, String token, ZIMLoggedInCallback callback) {
        ZIMErrorCode code = ZIMErrorCode.SUCCESS;
        if (userInfo == null || TextUtils.isEmpty(userInfo.userID)) {
            code = ZIMErrorCode.PARAM_INVALID;
        } else if (mUser != null && !mUser.userID.equals(userInfo.userID)) {
            code = ZIMErrorCode.USER_HAS_ALREADY_LOGGED;
        }
        final ZIMError error = new ZIMError(code, code == ZIMErrorCode.SUCCESS ? "" : "login failed");
        boolean connecting = code == ZIMErrorCode.SUCCESS && mUser == null;
        if (code == ZIMErrorCode.SUCCESS) {
            mUser = userInfo;
            mToken = token;
        }
        post(() -> {
            ZIMEventHandler handler = mEventHandler;
            if (connecting && handler != null) {
                handler.onConnectionStateChanged(this, ZIMConnectionState.CONNECTING, ZIMConnectionEvent.ACTIVE_LOGIN, new JSONObject());
                handler.onConnectionStateChanged(this, ZIMConnectionState.CONNECTED, ZIMConnectionEvent.SUCCESS, new JSONObject());
            }
            if (callback != null) {
                callback.onLoggedIn(error);
            }
        });
    }

    public void logout() {
        mRooms.clear();
        mUser = null;
        mToken = null;
    }

    public void renewToken(String token, ZIMTokenRenewedCallback callback) {
        final ZIMError error = mUser == null ? notLoggedIn() : new ZIMError();
        if (mUser != null) {
            mToken = token;
        }
        if (callback != null) {
            post(() -> callback.onTokenRenewed(token, error));
        }
    }

    public void createRoom(ZIMRoomInfo roomInfo, ZIMRoomCreatedCallback callback) {
        ZIMError error = new ZIMError();
        if (mUser == null) {
            error = notLoggedIn();
        } else if (roomInfo == null || TextUtils.isEmpty(roomInfo.roomID)) {
            error = new ZIMError(ZIMErrorCode.PARAM_INVALID, "room id is empty");
        } else if (mRooms.containsKey(roomInfo.roomID)) {
            error = new ZIMError(ZIMErrorCode.CREATE_EXIST_ROOM, "room exists");
        }
        enterRoom(roomInfo, error, ZIMRoomEvent.ACTIVE_CREATE,
                callback == null ? null : (info, result) -> callback.onRoomCreated(info, result));
    }

    public void joinRoom(String roomID, ZIMRoomJoinedCallback callback) {
        ZIMError error = new ZIMError();
        if (mUser == null) {
            error = notLoggedIn();
        } else if (TextUtils.isEmpty(roomID)) {
            error = new ZIMError(ZIMErrorCode.PARAM_INVALID, "room id is empty");
        } else if (mRooms.containsKey(roomID)) {
            error = new ZIMError(ZIMErrorCode.USER_IS_ALREADY_IN_ROOM, "already in room");
        }
        ZIMRoomInfo roomInfo = new ZIMRoomInfo();
        roomInfo.roomID = roomID == null ? "" : roomID;
        enterRoom(roomInfo, error, ZIMRoomEvent.ACTIVE_ENTER,
                callback == null ? null : (info, result) -> callback.onRoomJoined(info, result));
    }

    private interface RoomResult {
        void onResult(ZIMRoomFullInfo info, ZIMError error);
    }

    private void enterRoom(ZIMRoomInfo roomInfo, ZIMError error, ZIMRoomEvent event, RoomResult callback) {
        final ZIMRoomFullInfo fullInfo = new ZIMRoomFullInfo();
        if (roomInfo != null) {
            fullInfo.baseInfo = roomInfo;
        }
        final boolean entered = error.code == ZIMErrorCode.SUCCESS;
        if (entered) {
            mRooms.put(roomInfo.roomID, roomInfo);
        }
        post(() -> {
            ZIMEventHandler handler = mEventHandler;
            if (entered && handler != null) {
                handler.onRoomStateChanged(this, ZIMRoomState.CONNECTING, event, new JSONObject(), fullInfo.baseInfo.roomID);
                handler.onRoomStateChanged(this, ZIMRoomState.CONNECTED, ZIMRoomEvent.SUCCESS, new JSONObject(), fullInfo.baseInfo.roomID);
            }
            if (callback != null) {
                callback.onResult(fullInfo, error);
            }
            // the room's outside members: the user finds them there, and they hear that the user came
            Map<ZIMUserInfo, RoomPeer> peers = entered ? sPeers.get(fullInfo.baseInfo.roomID) : null;
            if (peers != null && !peers.isEmpty()) {
                meetPeers(fullInfo.baseInfo.roomID, peers);
            }
        });
    }

    /** On the main thread: the user in the room hears that its outside members joined, and they that the user is there. */
    private void meetPeers(String roomID, Map<ZIMUserInfo, RoomPeer> peers) {
        if (mEventHandler != null) {
            mEventHandler.onRoomMemberJoined(this, new ArrayList<>(peers.keySet()), roomID);
        }
        for (RoomPeer peer : peers.values()) {
            peer.onEntered(roomID, mUser.userID);
        }
    }

    public void leaveRoom(String roomID, ZIMRoomLeftCallback callback) {
        final boolean left = roomID != null && mRooms.remove(roomID) != null;
        final ZIMError error = mUser == null ? notLoggedIn()
                : left ? new ZIMError() : new ZIMError(ZIMErrorCode.USER_NOT_IN_ROOM, "not in room");
        post(() -> {
            ZIMEventHandler handler = mEventHandler;
            if (left && handler != null) {
                handler.onRoomStateChanged(this, ZIMRoomState.DISCONNECTED, ZIMRoomEvent.SUCCESS, new JSONObject(), roomID);
            }
            if (callback != null) {
                callback.onRoomLeft(roomID, error);
            }
        });
    }

    /**
     * Lists only the logged-in user, never the room's outside members, with an empty next flag,
     * whereas the service pages through every member of the room.
     */
    public void queryRoomMemberList(String roomID, ZIMRoomMemberQueryConfig config, ZIMRoomMemberQueriedCallback callback) {
        final ArrayList<ZIMUserInfo> members = new ArrayList<>();
        final ZIMError error = roomError(roomID);
        if (error.code == ZIMErrorCode.SUCCESS && (config == null || config.count > 0)) {
            members.add(mUser);
        }
        if (callback != null) {
            post(() -> callback.onRoomMemberQueried(roomID, members, "", error));
        }
    }

    /**
     * The count is fixed at 1 for a room the user is in, outside members not counted, whereas the
     * service counts everyone online in it.
     */
    public void queryRoomOnlineMemberCount(String roomID, ZIMRoomOnlineMemberCountQueriedCallback callback) {
        final ZIMError error = roomError(roomID);
        final int count = error.code == ZIMErrorCode.SUCCESS ? 1 : 0;
        if (callback != null) {
            post(() -> callback.onRoomOnlineMemberCountQueried(roomID, count, error));
        }
    }

    /**
     * The config is ignored, and a message to a conversation other than a room is only stamped and
     * reported as sent, reaching no one, while the SDK delivers it.
     */
    public void sendMessage(ZIMMessage message, String toConversationID, ZIMConversationType conversationType,
                            ZIMMessageSendConfig config, ZIMMessageSentCallback callback) {
        ZIMError error;
        if (message == null || TextUtils.isEmpty(toConversationID)) {
            error = new ZIMError(ZIMErrorCode.PARAM_INVALID, "message or conversation is empty");
        } else if (conversationType == ZIMConversationType.ROOM) {
            error = roomError(toConversationID);
        } else {
            error = mUser == null ? notLoggedIn() : new ZIMError();
        }
        if (error.code == ZIMErrorCode.SUCCESS) {
            ZIMMessage.stamp(message, ++mLastMessageID, mUser.userID, toConversationID, conversationType);
            Map<ZIMUserInfo, RoomPeer> peers = conversationType == ZIMConversationType.ROOM ? sPeers.get(toConversationID) : null;
            if (peers != null) {
                for (RoomPeer peer : peers.values()) {
                    peer.onMessage(toConversationID, message);
                }
            }
        }
        final ZIMError result = error;
        if (callback != null) {
            post(() -> callback.onMessageSent(message, result));
        }
    }

    /**
     * Reports success without uploading anything, unlike the SDK, which uploads its log files.
     */
    public void uploadLog(ZIMLogUploadedCallback callback) {
        if (callback != null) {
            post(() -> callback.onLogUploaded(new ZIMError()));
        }
    }

    private ZIMError roomError(String roomID) {
        if (mUser == null) {
            return notLoggedIn();
        }
        if (roomID == null || !mRooms.containsKey(roomID)) {
            return new ZIMError(ZIMErrorCode.USER_NOT_IN_ROOM, "not in room");
        }
        return new ZIMError();
    }

    private static ZIMError notLoggedIn() {
        return new ZIMError(ZIMErrorCode.USER_NOT_LOGIN, "not logged in");
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
