/*
 * Wraps a single ZIM client so callers can create or join a room, log in, send room or peer
 * messages, count room members, leave, and tear the client down. create must run first: until it
 * sets the ZIM instance, every other operation logs a warning and returns without calling its
 * callback. The room ID last passed to createRoom or joinRoom is stored in mLastRoomID, and
 * sendRoomMsg, queryRoomOnlineMemberCount and the one-argument leaveRoom all target it implicitly.
 * destroy logs out, releases the client and clears that room ID, after which create is needed
 * again.
 */
package com.hpplay.sdk.source.zego.im;

import android.app.Application;
import android.content.Context;

import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.log.SourceLog;

import im.zego.zim.ZIM;
import im.zego.zim.callback.ZIMEventHandler;
import im.zego.zim.callback.ZIMLogUploadedCallback;
import im.zego.zim.callback.ZIMLoggedInCallback;
import im.zego.zim.callback.ZIMMessageQueriedCallback;
import im.zego.zim.callback.ZIMMessageSentCallback;
import im.zego.zim.callback.ZIMRoomCreatedCallback;
import im.zego.zim.callback.ZIMRoomJoinedCallback;
import im.zego.zim.callback.ZIMRoomLeftCallback;
import im.zego.zim.callback.ZIMRoomOnlineMemberCountQueriedCallback;
import im.zego.zim.entity.ZIMError;
import im.zego.zim.entity.ZIMLogConfig;
import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.entity.ZIMMessageSendConfig;
import im.zego.zim.entity.ZIMRoomInfo;
import im.zego.zim.entity.ZIMTextMessage;
import im.zego.zim.entity.ZIMUserInfo;
import im.zego.zim.enums.ZIMConnectionEvent;
import im.zego.zim.enums.ZIMConnectionState;
import im.zego.zim.enums.ZIMConversationType;
import im.zego.zim.enums.ZIMErrorCode;
import im.zego.zim.enums.ZIMMessagePriority;
import im.zego.zim.enums.ZIMRoomEvent;
import im.zego.zim.enums.ZIMRoomState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class ZegoIMManager {
    private String TAG = "ZegoIMManager";
    private static ZegoIMManager sdkManager;
    public Context context;
    /**
     * The room later room calls act on; it is set by createRoom and joinRoom, left unchanged by
     * the two-argument leaveRoom, and reset to null by destroy.
     */
    public String mLastRoomID;
    /**
     * The ZIM instance is null before create and after destroy, and every public operation checks
     * for that state.
     */
    private ZIM zim;
    /**
     * One user-info object is reused and overwritten on each login rather than built per call.
     */
    private ZIMUserInfo zimUserInfo = new ZIMUserInfo();
    /**
     * The three listener sets are HashSets, so adding the same listener twice keeps one entry and
     * removing an absent one does nothing.
     */
    private Set<OnRoomStateCallback> onRoomStateChangedList = new HashSet<>();
    private Set<OnReceiveRoomMessage> onReceiveRoomMessageList = new HashSet<>();
    private Set<OnReceivePeerMessage> onReceivePeerMessageList = new HashSet<>();

    /**
     * Lazily builds the shared instance, checking null again inside the class lock so two threads
     * racing the first call still end up with one object.
     */
    public static ZegoIMManager sharedInstance() {
        if (sdkManager == null) {
            synchronized (ZegoIMManager.class) {
                if (sdkManager == null) {
                    sdkManager = new ZegoIMManager();
                }
            }
        }
        return sdkManager;
    }

    /**
     * Keeps the application context, builds the ZIM client from KeyCenter's app ID and installs
     * the caller's event handler. A null client raises a RuntimeException, so no handler is set
     * and the manager stays unusable.
     */
    public void create(Application application, ZIMEventHandler handler) {
        SourceLog.online(TAG, "create,zego im version: " + ZIM.getVersion());
        this.context = application;
        this.zim = ZIM.create(KeyCenter.appID(), application);
        if (zim == null) {
            SourceLog.w(TAG, "create,zim is null");
            throw new RuntimeException("zim is null");
        }
        zim.setEventHandler(handler);
    }

    private void setZimLogPath() {
        // set zim log path
        ZIMLogConfig logConfig = new ZIMLogConfig();
        logConfig.logPath = LelinkSourceSDK.getInstance().getLogDir();
        SourceLog.i(TAG, "setZimLogPath,logPath: " + logConfig.logPath);
        ZIM.setLogConfig(logConfig);
    }

    /**
     * Remembers roomID as the current room before the SDK call, so later room operations use it
     * even if creation fails in the callback.
     */
    public void createRoom(String roomID, String roomName, ZIMRoomCreatedCallback callback) {
        if (zim == null) {
            SourceLog.i(TAG, "createRoom,zim = null");
            return;
        }
        mLastRoomID = roomID;
        ZIMRoomInfo info = new ZIMRoomInfo();
        info.roomID = roomID;
        info.roomName = roomName;
        zim.createRoom(info, callback);
        SourceLog.online(TAG, "createRoom,roomID:" + roomID + " roomName:" + roomName);
    }

    /**
     * Asks ZIM to upload its logs and only logs the resulting error code name, whether it reports
     * success or failure.
     */
    public void upload() {
        SourceLog.online(TAG, "upload");
        if (zim == null) {
            SourceLog.w(TAG, "upload,zim = null");
            return;
        }
        zim.uploadLog(new ZIMLogUploadedCallback() {
            @Override
            public void onLogUploaded(ZIMError errorInfo) {
                SourceLog.i(TAG, errorInfo.code.name());
            }
        });
    }


    public void logout() {
        if (zim == null) {
            SourceLog.w(TAG, "logout,zim = null");
            return;
        }
        SourceLog.online(TAG, "logout");
        zim.logout();
    }


    /**
     * Like createRoom, this updates mLastRoomID before the join result is known.
     */
    public void joinRoom(String roomID, ZIMRoomJoinedCallback callback) {
        if (zim == null) {
            SourceLog.w(TAG, "joinRoom,zim = null");
            return;
        }
        mLastRoomID = roomID;
        SourceLog.online(TAG, "joinRoom,roomID: " + roomID);
        zim.joinRoom(roomID, callback);
    }


    /**
     * An empty or null token is replaced by one generated from the app ID, user ID and KeyCenter
     * secret, passing 86400 as the last argument. Any exception from that generation or from the
     * login call is turned into a FAILED ZIMError carrying the exception message and handed to the
     * callback, so the caller hears of the failure the same way as an SDK error.
     */
    public void login(String userID, String userName, String token, ZIMLoggedInCallback callback) {
        if (zim == null) {
            SourceLog.w(TAG, "login,zim = null");
            return;
        }
        try {
            if (token == null || "".equals(token)) {
                token = TokenServerAssistant.generateToken(KeyCenter.appID(), userID, KeyCenter.secret(), 86400).data;
            }
            SourceLog.online(TAG, "login,userID: " + userID);
            //set user information
            zimUserInfo.userID = userID;
            zimUserInfo.userName = userName;
            //login zim
            zim.login(zimUserInfo, token, callback);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
            if (callback != null) {
                ZIMError error = new ZIMError();
                error.code = ZIMErrorCode.FAILED;
                // String.valueOf keeps the message non-null, turning a missing exception message
                // into the text "null".
                error.message = String.valueOf(e.getMessage());
                callback.onLoggedIn(error);
            }
        }
    }

    /**
     * Sends to the room in mLastRoomID as a ROOM conversation at HIGH priority. Only text messages
     * have their content logged, and if no room was created or joined the target ID is null.
     */
    public void sendRoomMsg(ZIMMessage zimMessage, ZIMMessageSentCallback callback) {
        if (zim == null) {
            SourceLog.w(TAG, "sendRoomMsg,zim = null");
            return;
        }
        if (zimMessage instanceof ZIMTextMessage) {
            SourceLog.online(TAG, "sendRoomMsg, " + mLastRoomID + "/" + ((ZIMTextMessage) zimMessage).message);
        }
        ZIMConversationType zimConversationType = ZIMConversationType.getZIMConversationType(ZIMConversationType.ROOM.value());
        ZIMMessageSendConfig ZIMMessageSendConfig = new ZIMMessageSendConfig();
        ZIMMessageSendConfig.priority = ZIMMessagePriority.HIGH;
        zim.sendMessage(zimMessage, mLastRoomID, zimConversationType, ZIMMessageSendConfig, callback);
    }


    /**
     * Same as sendRoomMsg but addresses one user directly as a PEER conversation.
     */
    public void sendMsg(ZIMMessage zimMessage, String userID, ZIMMessageSentCallback callback) {
        if (zim == null) {
            SourceLog.w(TAG, "sendMsg,zim = null");
            return;
        }
        if (zimMessage instanceof ZIMTextMessage) {
            SourceLog.online(TAG, "sendMsg,userID:" + userID + " msg:" + ((ZIMTextMessage) zimMessage).message);
        }
        ZIMConversationType zimConversationType = ZIMConversationType.getZIMConversationType(ZIMConversationType.PEER.value());
        ZIMMessageSendConfig config = new ZIMMessageSendConfig();
        config.priority = ZIMMessagePriority.HIGH;
        zim.sendMessage(zimMessage, userID, zimConversationType, config, callback);
    }


    /**
     * Counts members of the room in mLastRoomID, so it reflects the last room created or joined.
     */
    public void queryRoomOnlineMemberCount(ZIMRoomOnlineMemberCountQueriedCallback callback) {
        if (zim == null) {
            SourceLog.w(TAG, "queryRoomOnlineMemberCount，zim = null");
            return;
        }
        SourceLog.i(TAG, "queryRoomOnlineMemberCount，roomID:" + mLastRoomID);
        zim.queryRoomOnlineMemberCount(mLastRoomID, callback);
    }


    public void queryPeerMessage(String peerID, long startTimestampMs, int count, boolean reversed, final ZIMMessageQueriedCallback callback) {
    }


    public void addReceivePeerMessageCallback(OnReceivePeerMessage receivePeerMessage) {
        onReceivePeerMessageList.add(receivePeerMessage);
    }

    public void removeReceivePeerMessageCallback(OnReceivePeerMessage receivePeerMessage) {
        onReceivePeerMessageList.remove(receivePeerMessage);
    }

    public void addReceiveRoomMessageCallback(OnReceiveRoomMessage onReceiveRoomMessage) {
        onReceiveRoomMessageList.add(onReceiveRoomMessage);
    }

    public void removeReceiveRoomMessageCallback(OnReceiveRoomMessage onReceiveRoomMessage) {
        onReceiveRoomMessageList.remove(onReceiveRoomMessage);
    }


    public void addRoomStateChangedCallback(OnRoomStateCallback onRoomStateCallback) {
        onRoomStateChangedList.add(onRoomStateCallback);
    }

    public void removeRoomStateChangedCallback(OnRoomStateCallback onRoomStateCallback) {
        onRoomStateChangedList.remove(onRoomStateCallback);
    }


    /**
     * The no-room-ID overload leaves the room in mLastRoomID and, unlike the other methods,
     * returns silently when there is no client.
     */
    public void leaveRoom(ZIMRoomLeftCallback callback) {
        if (zim != null) {
            SourceLog.online(TAG, "leaveRoom,roomID:" + mLastRoomID);
            zim.leaveRoom(mLastRoomID, callback);
        }
    }

    /**
     * Leaves the given room without touching mLastRoomID, so later room calls still target the
     * stored room.
     */
    public void leaveRoom(ZIMRoomLeftCallback callback, String roomID) {
        if (zim != null) {
            SourceLog.online(TAG, "leaveRoom1,roomID:" + roomID);
            zim.leaveRoom(roomID, callback);
        }
    }


    public interface OnRoomMemberLeftCallback {
        void onRoomMemberLeft(ZIM zim, ArrayList<ZIMUserInfo> userList, String roomID);
    }


    public interface OnReceiveRoomMessage {
        void onReceiveRoomMessage(ZIM zim, ArrayList<ZIMMessage> messageList, String roomID);
    }

    public interface OnReceivePeerMessage {
        void onReceivePeerMessage(ZIM zim, ArrayList<ZIMMessage> messageList, String fromUserID);
    }

    public interface OnTokenCallback {
        void OnTokenWillExpire(ZIM zim, int second);
    }


    public interface OnRoomStateCallback {
        void onRoomStateChanged(ZIM zim, ZIMRoomState roomState, ZIMRoomEvent event, JSONObject extendedData);
    }


    public interface OnLoginStateCallback {
        void onConnectionStateChanged(ZIM zim, ZIMConnectionState state, ZIMConnectionEvent event, JSONObject extendedData);
    }


    /**
     * The order matters: logout uses the client, so it runs before destroy, and clearing zim
     * afterwards makes every other method return early until create runs again.
     */
    public void destroy() {
        if (zim == null) {
            SourceLog.w(TAG, "destroy,zim is null");
            return;
        }
        SourceLog.online(TAG, "destroy");
        logout();
        zim.destroy();
        zim = null;
        mLastRoomID = null;
    }
}
