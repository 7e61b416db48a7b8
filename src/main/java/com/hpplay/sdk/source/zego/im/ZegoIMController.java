/*
 * Adapts the ZIM instant-messaging SDK to the app's IIMController interface. Commands go through
 * the ZegoIMManager singleton, and ZIM's asynchronous callbacks and events are turned into
 * IIMStateListener and IIMMessageListener calls that carry plain int codes. The controller itself
 * is passed to ZegoIMManager.create, and it receives those events. Login credentials are cached in
 * fields, so a disconnect or login timeout can log in again automatically and token renewal uses
 * the current user. Joining a room first leaves the room stored in ZegoIMManager.mLastRoomID,
 * which leaveRoom clears only when the leave succeeds.
 */
package com.hpplay.sdk.source.zego.im;

import android.app.Application;
import android.text.TextUtils;

import com.hpplay.sdk.source.common.mpi.im.IIMController;
import com.hpplay.sdk.source.common.mpi.im.IIMMessageListener;
import com.hpplay.sdk.source.common.mpi.im.IIMStateListener;
import com.hpplay.sdk.source.common.mpi.im.IMMessage;
import com.hpplay.sdk.source.common.mpi.im.IMUserInfo;
import com.hpplay.sdk.source.common.mpi.im.ISendMessageListener;
import com.hpplay.sdk.source.common.mpi.meeting.bean.JoinMeetingParams;
import com.hpplay.sdk.source.log.SourceLog;

import im.zego.zim.ZIM;
import im.zego.zim.callback.ZIMEventHandler;
import im.zego.zim.callback.ZIMLoggedInCallback;
import im.zego.zim.callback.ZIMMessageSentCallback;
import im.zego.zim.callback.ZIMRoomCreatedCallback;
import im.zego.zim.callback.ZIMRoomJoinedCallback;
import im.zego.zim.callback.ZIMRoomLeftCallback;
import im.zego.zim.callback.ZIMRoomMemberQueriedCallback;
import im.zego.zim.callback.ZIMTokenRenewedCallback;
import im.zego.zim.entity.ZIMCommandMessage;
import im.zego.zim.entity.ZIMError;
import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.entity.ZIMRoomFullInfo;
import im.zego.zim.entity.ZIMRoomMemberQueryConfig;
import im.zego.zim.entity.ZIMTextMessage;
import im.zego.zim.entity.ZIMUserInfo;
import im.zego.zim.enums.ZIMConnectionEvent;
import im.zego.zim.enums.ZIMConnectionState;
import im.zego.zim.enums.ZIMErrorCode;
import im.zego.zim.enums.ZIMRoomEvent;
import im.zego.zim.enums.ZIMRoomState;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class ZegoIMController extends ZIMEventHandler implements IIMController {
    /**
     * Static, so every instance shares it. While it is true, login results are dropped without
     * reaching the listener. resetValue, called from destroy, puts it back to false.
     */
    private static volatile boolean isNeedRestartLogin = false;//是否需要重新登录
    public static final String TAG = "ZegoIMController";
    /**
     * Most SDK results arrive later on callbacks and are only logged when this is null, so set it
     * before create and login.
     */
    private IIMStateListener mStateListener;
    private IIMMessageListener mIMMessageListener;
    /**
     * Set by login and cleared by logout and destroy. The reconnect path in
     * onConnectionStateChanged logs in again only while this is non-empty.
     */
    private String mUserID;
    /**
     * Replaced when onTokenWillExpire renews successfully, so an automatic re-login uses the
     * newest token.
     */
    private String mToken;
    private String mUserName;

    public ZegoIMController() {
    }

    @Override
    public void create(Application application) {
        try {
            // Any exception while the manager is created is caught and reported as result 1
            // instead of propagating. Normal completion reports 0.
            ZegoIMManager.sharedInstance().create(application, this);

            if (mStateListener != null) {
                mStateListener.onInitSDKResult(0);
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
            if (mStateListener != null) {
                mStateListener.onInitSDKResult(1);
            }
        }
    }

    @Override
    public void setStateListener(IIMStateListener listener) {
        mStateListener = listener;
    }

    @Override
    public void setIMMessageListener(IIMMessageListener listener) {
        mIMMessageListener = listener;
    }

    @Override
    public void login(String userID, String userName, String token) {
        // The credentials are stored before the SDK call, so a later reconnect can repeat this
        // exact login even if this first attempt fails.
        mUserID = userID;
        mToken = token;
        mUserName = userName;
        SourceLog.online(TAG, "login,userID:  " + userID);
        ZegoIMManager.sharedInstance().login(userID, userName, token, new ZIMLoggedInCallback() {
            @Override
            public void onLoggedIn(ZIMError errorInfo) {
                // The callback runs asynchronously. With no listener, nothing is reported and even
                // the result code is not logged.
                if (mStateListener == null) {
                    SourceLog.w(TAG, "login,value is invalid");
                    return;
                }
                if (isNeedRestartLogin) {
                    SourceLog.i(TAG, "login,login timeout,login again");
                    return;
                }
                SourceLog.online(TAG, "login,onLoggedIn" + errorInfo.message + "  " + "zimError.code  " + errorInfo.code.value() + " version  " + ZIM.getVersion());

                // Every code other than SUCCESS collapses to 1, so the listener never sees the
                // specific ZIM error. The room callbacks, by contrast, pass the raw code.
                if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                    mStateListener.onLoginResult(0);
                } else {
                    mStateListener.onLoginResult(1);
                }
            }
        });
    }

    @Override
    public void login(JoinMeetingParams params) {
        // Maps userID, nickName and token from the meeting parameters onto the three-argument
        // login. Null parameters are ignored with only a warning.
        if (params == null) {
            SourceLog.w(TAG, "login params is null");
            return;
        }
        String userID = params.userID;
        String userName = params.nickName;
        String token = params.token;
        login(userID, userName, token);
    }

    @Override
    public void createRoom(String roomID) {
        // A null or empty name becomes "", so the creation call always gets a non-null name, and
        // that value stays cached for later logins.
        if (TextUtils.isEmpty(mUserName)) {
            mUserName = "";
        }
        SourceLog.online(TAG, "createRoom,roomId:" + roomID);

        ZegoIMManager.sharedInstance().createRoom(roomID, mUserName, new ZIMRoomCreatedCallback() {
            @Override
            public void onRoomCreated(ZIMRoomFullInfo roomInfo, ZIMError errorInfo) {
                SourceLog.online(TAG, "createRoom,onRoomCreated " + errorInfo.message);
                if (mStateListener == null) {
                    SourceLog.w(TAG, "createRoom,value is invalid");
                    return;
                }
                // Room results share one listener method, told apart by the first argument: 2 for
                // create here, 3 for join and 4 for leave, each with the raw ZIM code.
                mStateListener.onRoomResult(2, errorInfo.code.value());
            }
        });
    }

    @Override
    public void joinRoom(String roomID) {
        // Leaving is asynchronous, so the new join starts from inside the leave callback. The join
        // goes ahead whatever the leave returned, because that code is only logged.
        if (!TextUtils.isEmpty(ZegoIMManager.sharedInstance().mLastRoomID)) {
            // 先退出上次的房间，再加入新房间
            SourceLog.online(TAG, "joinRoom,first logout the last room,roomID: " + ZegoIMManager.sharedInstance().mLastRoomID);
            ZegoIMManager.sharedInstance().leaveRoom(new ZIMRoomLeftCallback() {
                @Override
                public void onRoomLeft(String leftRoomID, ZIMError errorInfo) {
                    SourceLog.online(TAG, "joinRoom,onRoomLeft,errorInfo: " + errorInfo.code.value() + " roomID:" + leftRoomID);
                    toJoinRoom(roomID);
                }
            }, ZegoIMManager.sharedInstance().mLastRoomID);
        } else {
            toJoinRoom(roomID);
        }
    }

    /**
     * An empty room ID returns without calling the listener, so the caller gets no room result at
     * all.
     */
    private void toJoinRoom(String roomID) {
        if (TextUtils.isEmpty(roomID)) {
            SourceLog.w(TAG, "toJoinRoom,value is invalid");
            return;
        }
        SourceLog.online(TAG, "toJoinRoom,roomId:" + roomID);
        ZegoIMManager.sharedInstance().joinRoom(roomID, new ZIMRoomJoinedCallback() {
            @Override
            public void onRoomJoined(ZIMRoomFullInfo roomInfo, ZIMError errorInfo) {
                SourceLog.online(TAG, "joinRoom,onRoomJoined: " + errorInfo.message);
                if (mStateListener == null) {
                    SourceLog.w(TAG, "joinRoom,value is invalid");
                    return;
                }
                mStateListener.onRoomResult(3, errorInfo.code.value());
            }
        });
    }

    /**
     * The content goes to the peer as one JSON text message.
     */
    @Override
    public void sendTextMessage(String peerUserId, Map<String, Object> content, boolean chatPriority,
                                ISendMessageListener listener) {
        // The map is serialized with JSONObject and always sent as text (isBinary false). The
        // chatPriority flag is not used.
        sendMessage(new JSONObject(content).toString(), peerUserId, false, listener);
    }

    /**
     * With isBinary true, the string is sent as UTF-8 bytes in a ZIMCommandMessage; otherwise it
     * goes as a ZIMTextMessage. The receive handlers decode command bytes as UTF-8, so the string
     * round-trips either way.
     */
    public void sendMessage(String content, String toUserID, boolean isBinary, ISendMessageListener listener) {
        ZIMMessage message = null;
        if (isBinary) {
            ZIMCommandMessage commandMessage = new ZIMCommandMessage();
            commandMessage.message = content.getBytes(StandardCharsets.UTF_8);
            message = commandMessage;
        } else {
            ZIMTextMessage msg = new ZIMTextMessage();
            msg.message = content;
            message = msg;
        }

        // Each send gets its own wrapper, so concurrent sends report to their own listeners.
        ZegoIMManager.sharedInstance().sendMsg(message, toUserID, new MessageSentCallback(listener));
    }

    @Override
    public void sendRoomMessage(String content, boolean isBinary, ISendMessageListener listener) {
        ZIMMessage message = null;
        if (isBinary) {
            ZIMCommandMessage commandMessage = new ZIMCommandMessage();
            commandMessage.message = content.getBytes(StandardCharsets.UTF_8);
            message = commandMessage;
        } else {
            ZIMTextMessage msg = new ZIMTextMessage();
            msg.message = content;
            message = msg;
        }
        // Same encoding choice as sendMessage, but with no target user, because the manager sends
        // to the room rather than to a peer.
        ZegoIMManager.sharedInstance().sendRoomMsg(message, new MessageSentCallback(listener));
    }

    @Override
    public void logout() {
        SourceLog.online(TAG, "logout");
        // Clearing the user ID stops onConnectionStateChanged from logging in again after this
        // deliberate logout.
        mUserID = null;
        ZegoIMManager.sharedInstance().logout();
    }

    @Override
    public void leaveRoom() {
        SourceLog.online(TAG, "call leave  IM Room ");
        ZegoIMManager.sharedInstance().leaveRoom(new ZIMRoomLeftCallback() {
            @Override
            public void onRoomLeft(String roomID, ZIMError errorInfo) {
                SourceLog.online(TAG, "leaveRoom,onRoomLeft，errorInfo: " + errorInfo.code.value() + " roomID: " + roomID);
                // Only a successful leave clears mLastRoomID. After a failure, the next joinRoom
                // tries to leave that room again before joining.
                if (errorInfo.code.value() == ZIMErrorCode.SUCCESS.value()) {
                    // 成功退出，则将上次登录房间置为空。
                    ZegoIMManager.sharedInstance().mLastRoomID = null;
                }

                if (mStateListener == null) {
                    SourceLog.w(TAG, "leaveRoom,onRoomLeft,value is invalid");
                    return;
                }
                mStateListener.onRoomResult(4, errorInfo.code.value());
            }
        });
    }

    @Override
    public void destroy() {
        SourceLog.online(TAG, "call destroy SDK  ");
        mUserID = null;
        // The manager is torn down first, then the shared re-login flag is reset, so a later
        // create starts from a clean state.
        ZegoIMManager.sharedInstance().destroy();
        resetValue();
    }

    private void resetValue() {
        SourceLog.online(TAG, "resetValue");
        isNeedRestartLogin = false;
    }

    @Override
    public void onError(ZIM zim, ZIMError errorInfo) {
        SourceLog.online(TAG, "onError,errorCode : " + errorInfo);
        if (mStateListener != null) {
            // Forwards only the numeric ZIM code; the message text reaches only the log.
            mStateListener.onError(errorInfo.code.value());
        }
    }

    @Override
    public void onConnectionStateChanged(ZIM zim, ZIMConnectionState state, ZIMConnectionEvent event, JSONObject extendedData) {
        SourceLog.online(TAG, "onConnectionStateChanged,state:" + state.value() + " event:" + event.value());

        //先看是否需要重新登录
        if (isNeedRestartLogin(state, event) && !TextUtils.isEmpty(mUserID)) {
            String name = TextUtils.isEmpty(mUserName) ? "" : mUserName;
            login(mUserID, name, mToken);
        }

        if (mStateListener != null) {
            mStateListener.onConnectionStateChanged(state.value(), event.value(), extendedData);
        }
    }

    /**
     * 连接断开或登录超时时，需要重新调用一次login
     */
    private boolean isNeedRestartLogin(ZIMConnectionState state, ZIMConnectionEvent event) {
        // Either condition alone is enough. Null arguments never match, and comparing value()
        // rather than identity matches any state carrying the same numeric value.
        if (state != null && state.value() == ZIMConnectionState.DISCONNECTED.value()) {
            SourceLog.i(TAG, "isNeedRestartLogin, disconnected,true");
            return true;
        }
        if (event != null && event.value() == ZIMConnectionEvent.LOGIN_TIMEOUT.value()) {
            SourceLog.i(TAG, "isNeedRestartLogin,time out,true");
            return true;
        }
        return false;
    }

    @Override
    public void onRoomStateChanged(ZIM zim, ZIMRoomState state, ZIMRoomEvent event, JSONObject extendedData, String roomID) {
        SourceLog.online(TAG, "onRoomStateChanged," + state.name() + "  " + event.name());

        if (mStateListener != null) {
            mStateListener.onRoomStateChanged(state.value(), event.value(), extendedData, roomID);
        }
    }

    @Override
    public void onReceiveRoomMessage(ZIM zim, ArrayList<ZIMMessage> messageList, String fromConversationID) {
        ArrayList<IMMessage> messages = new ArrayList<>();
        SourceLog.online(TAG, " onReceivePeerMessage  " + messages.size());
        // Only text and command messages are converted; any other message type is skipped without
        // a log entry. Each IMMessage keeps the raw ZIM type value, so the listener can tell the
        // two kinds apart.
        for (ZIMMessage message : messageList) {
            if (message instanceof ZIMTextMessage) {
                String formId = message.getSenderUserID();
                ZIMTextMessage textMessage = (ZIMTextMessage) message;
                SourceLog.i(TAG, formId + textMessage.message);
                IMMessage iMMessage = new IMMessage();
                iMMessage.messageID = message.getMessageID();
                iMMessage.timestamp = message.getTimestamp();
                iMMessage.type = message.getType().value();
                iMMessage.userID = message.getSenderUserID();
                iMMessage.message = textMessage.message;
                messages.add(iMMessage);
                SourceLog.online(TAG, message.getSenderUserID() + " onReceiveRoomMessage  " + textMessage.message);
            } else if (message instanceof ZIMCommandMessage) {
                SourceLog.i(TAG, message.getSenderUserID());
                IMMessage iMMessage = new IMMessage();
                iMMessage.messageID = message.getMessageID();
                iMMessage.timestamp = message.getTimestamp();
                iMMessage.type = message.getType().value();
                iMMessage.userID = message.getSenderUserID();
                ZIMCommandMessage textMessage = (ZIMCommandMessage) message;
                // Command payloads are decoded as UTF-8, matching the encoding used by sendMessage
                // and sendRoomMessage.
                iMMessage.message = new String(textMessage.message, StandardCharsets.UTF_8);
                messages.add(iMMessage);
                SourceLog.online(TAG, message.getSenderUserID() + " onReceiveRoomMessage command:  " + iMMessage.message);
            }
        }
        if (mIMMessageListener != null) {
            mIMMessageListener.onReceiveRoomMessage(messages, fromConversationID);
        }
    }

    @Override
    public void onReceivePeerMessage(ZIM zim, ArrayList<ZIMMessage> messageList, String fromUserID) {
        ArrayList<IMMessage> messages = new ArrayList<>();
        SourceLog.online(TAG, "onReceivePeerMessage  " + messageList.size());
        for (ZIMMessage message : messageList) {
            // Same conversion as for room messages: text is copied as is, and command bytes are
            // decoded as UTF-8.
            if (message instanceof ZIMTextMessage) {
                IMMessage iMMessage = new IMMessage();
                iMMessage.messageID = message.getMessageID();
                iMMessage.timestamp = message.getTimestamp();
                iMMessage.type = message.getType().value();
                iMMessage.userID = message.getSenderUserID();
                ZIMTextMessage textMessage = (ZIMTextMessage) message;
                iMMessage.message = textMessage.message;
                messages.add(iMMessage);
                SourceLog.online(TAG, "onReceivePeerMessage," + message.getSenderUserID() + "/" + textMessage.message);
            } else if (message instanceof ZIMCommandMessage) {
                IMMessage iMMessage = new IMMessage();
                iMMessage.messageID = message.getMessageID();
                iMMessage.timestamp = message.getTimestamp();
                iMMessage.type = message.getType().value();
                iMMessage.userID = message.getSenderUserID();
                ZIMCommandMessage textMessage = (ZIMCommandMessage) message;
                iMMessage.message = new String(textMessage.message, StandardCharsets.UTF_8);
                messages.add(iMMessage);
                SourceLog.online(TAG, "onReceivePeerMessage," + message.getSenderUserID() + "/" + iMMessage.message);
            }
        }
        if (mIMMessageListener != null) {
            // Peer messages reach the listener through the same onReceiveRoomMessage method, with
            // the sender's user ID in place of a conversation ID.
            mIMMessageListener.onReceiveRoomMessage(messages, fromUserID);
        }
    }

    @Override
    public void onRoomMemberJoined(ZIM zim, ArrayList<ZIMUserInfo> userList, String roomID) {
        // A null list is dropped before the query, so no member event is forwarded.
        if (userList == null) {
            SourceLog.w(TAG, "onRoomMemberJoined,value is invalid");
            return;
        }
        SourceLog.online(TAG, "onRoomMemberJoined,roomID: " + roomID + "  member size:" + userList.size());

        ZIMRoomMemberQueryConfig config = new ZIMRoomMemberQueryConfig();
        // The query asks for at most 100 members and only logs the result. The list forwarded
        // below comes from this event, not from the query.
        config.count = 100;
        zim.queryRoomMemberList(roomID, config, new ZIMRoomMemberQueriedCallback() {
            @Override
            public void onRoomMemberQueried(String roomID, ArrayList<ZIMUserInfo> userList, String nextFlag, ZIMError errorInfo) {
                SourceLog.online(TAG, "onRoomMemberJoined,onRoomMemberQueried, roomID: " + roomID + "  member size: " + userList.size());
            }
        });
        ArrayList<IMUserInfo> list = new ArrayList<>();
        // Only userID and userName are copied; other ZIMUserInfo fields do not reach the listener.
        for (ZIMUserInfo info : userList) {
            SourceLog.i(TAG, roomID + info.userID + " ");
            IMUserInfo userInfo = new IMUserInfo();
            userInfo.userID = info.userID;
            userInfo.userName = info.userName;
            list.add(userInfo);
        }
        if (mStateListener != null) {
            mStateListener.onRoomMemberJoined(list, roomID);
        }
    }

    @Override
    public void onRoomMemberLeft(ZIM zim, ArrayList<ZIMUserInfo> userList, String roomID) {
        SourceLog.online(TAG, "onRoomMemberLeft:" + roomID);
        ArrayList<IMUserInfo> list = new ArrayList<>();
        // Converted the same way as joined members and forwarded with the room ID.
        for (ZIMUserInfo info : userList) {
            SourceLog.i(TAG, roomID + "  " + info.userID);
            IMUserInfo userInfo = new IMUserInfo();
            userInfo.userID = info.userID;
            userInfo.userName = info.userName;
            list.add(userInfo);
        }
        if (mStateListener != null) {
            mStateListener.onRoomMemberLeft(list, roomID);
        }
    }

    @Override
    public void onTokenWillExpire(ZIM zim, int second) {
        // The base handler is called first, then a replacement token is requested.
        super.onTokenWillExpire(zim, second);
        SourceLog.online(TAG, "onTokenWillExpire,second:" + second);
        try {
            // The new token is generated for mUserID with 86400 (24 * 3600) as its last argument.
            // Any exception, including one from generation, is only logged, and the old token
            // stays in use.
            zim.renewToken(TokenServerAssistant.generateToken(KeyCenter.appID(), mUserID, KeyCenter.secret(), 24 * 3600).data,
                    new ZIMTokenRenewedCallback() {
                @Override
                public void onTokenRenewed(String token, ZIMError errorInfo) {
                    SourceLog.online(TAG, "onTokenRenewed:" + errorInfo.code.name());
                    if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                        // The cached token changes only on success, so a failed renewal keeps the
                        // previous token for automatic re-login.
                        mToken = token;
                    }
                }
            });
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
    }

    /**
     * Hands ZIM's send result to the app's listener as the error code (0 sent).
     */
    private static class MessageSentCallback implements ZIMMessageSentCallback {
        /**
         * May be null, in which case the send result is discarded.
         */
        private final ISendMessageListener listener;

        MessageSentCallback(ISendMessageListener listener) {
            this.listener = listener;
        }

        @Override
        public void onMessageSent(ZIMMessage message, ZIMError errorInfo) {
            if (listener != null) {
                // A null error is reported as 0. Otherwise the raw ZIM code is passed through
                // unchanged.
                listener.onSendMessageCallback(errorInfo == null ? 0 : errorInfo.code.value());
            }
        }
    }
}
