/*
 * Implements the app's IM room interface on top of NIMClient, where a room is a team and room
 * messages are team messages. create posts SDK initialisation to the main looper. That
 * initialisation registers the incoming-message observer and the custom attachment parser, and it
 * replays any login that was requested before it ran. joinRoom stores the room ID and registers
 * team observers before applying to join the team; sending, leaving and filtering of incoming
 * messages all use that stored ID. Results and events reach the app through the state and message
 * listeners, and received messages are posted to the main thread.
 */
package com.hpplay.sdk.source.ne.im;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.sdk.source.common.mpi.im.IIMController;
import com.hpplay.sdk.source.common.mpi.im.IIMMessageListener;
import com.hpplay.sdk.source.common.mpi.im.IIMStateListener;
import com.hpplay.sdk.source.common.mpi.im.IMUserInfo;
import com.hpplay.sdk.source.common.mpi.im.ISendMessageListener;
import com.hpplay.sdk.source.common.mpi.meeting.bean.JoinMeetingParams;
import com.hpplay.sdk.source.log.SourceLog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NeIMController implements IIMController {
    public static final String TAG = "NeIMController";

    /**
     * Static, so it survives across instances of this controller: a later create on any instance
     * skips NIMClient.initDelay and only registers that instance's message observer.
     */
    private static volatile boolean isInit = false;
    /**
     * Set only by a successful login callback and cleared only in resetValue; initImsdk reads it
     * to decide whether to replay a deferred login.
     */
    private static volatile boolean isLoginOK = false;
    private IIMStateListener mStateListener;
    private IIMMessageListener mNeIMMessageListener;
    private String mRoomID;
    private String mUserID;
    /**
     * True only after applyJoinTeam succeeds; leaveRoom reads it to skip quitTeam when no join has
     * completed.
     */
    private volatile boolean isJoined = false;
    /**
     * Stored even while the SDK is not yet initialised, so that initImsdk can run the login once
     * init finishes.
     */
    private JoinMeetingParams mJoinMeetingParams;
    /**
     * Bound to the main looper, so SDK init and the delivery of received messages to the app both
     * run on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void create(final Application application) {
        // Init is posted rather than run inline, so it happens on the main thread after create
        // returns. A login made in the meantime is stored and replayed by initImsdk.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                initImsdk(application);
            }
        });
    }

    @Override
    public void destroy() {
        SourceLog.online(TAG, "destroy is fake :" + isInit);
    }

    @Override
    public void createRoom(String roomId) {
        // Only logs; this method makes no SDK call.
        SourceLog.i(TAG, "joinRoom createRoom:" + roomId);

    }

    @Override
    public void joinRoom(String roomId) {
        SourceLog.online(TAG, "joinRoom roomId:" + roomId + " last room id " + mRoomID);
        startJoin(roomId);
    }

    /**
     * @param msg         消息内容
     */
    @Override
    public void sendRoomMessage(String msg, boolean saveToLocal, final ISendMessageListener messageListener) {
        SourceLog.online(TAG, "sendRoomMessage msg:" + msg + ", mRoomID:" + mRoomID);
        // Wraps msg in a NeMsg, whose toJson returns the text unchanged, and sends it as a custom
        // message to whichever team joinRoom last stored in mRoomID.
        IMMessage imMessage = MessageBuilder.createCustomMessage(mRoomID, SessionTypeEnum.Team, new NeMsg(msg));
        // The listener receives 0 on success, the SDK's own code on failure, and -100 when an
        // exception is thrown.
        RequestCallback<Void> requestCallback = new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                SourceLog.online(TAG, "sendRoomMessage,onSuccess ");
                messageListener.onSendMessageCallback(0);
            }

            @Override
            public void onFailed(int code) {
                SourceLog.online(TAG, "sendRoomMessage,onFailed code:" + code);
                messageListener.onSendMessageCallback(code);
            }

            @Override
            public void onException(Throwable exception) {
                SourceLog.online(TAG, "sendRoomMessage,onException " + exception);
                messageListener.onSendMessageCallback(-100);
            }
        };
        NIMClient.getService(MsgService.class).sendMessage(imMessage, false).setCallback(requestCallback);
    }

    @Override
    public void leaveRoom() {
        SourceLog.online(TAG, "leaveRoom sdk is init : " + isInit);
        // With no completed join this is a no-op. isJoined is cleared before quitTeam is called,
        // so a second leaveRoom does not quit again while the first is still pending.
        if (!isJoined) {
            return;
        }
        isJoined = false;
        RequestCallback<Void> requestCallback = new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                SourceLog.online(TAG, "leaveRoom,onSuccess ");
            }

            @Override
            public void onFailed(int code) {
                SourceLog.online(TAG, "leaveRoom,onFailed code:" + code);
            }

            @Override
            public void onException(Throwable exception) {
                SourceLog.online(TAG, "leaveRoom,onException " + exception);
            }
        };
        // The outcome is only logged; no listener is told whether leaving succeeded.
        NIMClient.getService(TeamService.class).quitTeam(mRoomID).setCallback(requestCallback);
    }

    @Override
    public void login(JoinMeetingParams params) {
        SourceLog.online(TAG, "login params:" + params + ", isInit:" + isInit);
        // params is stored before the checks so that a login made before init is kept for
        // initImsdk to replay. A null params replaces any stored one and returns.
        mJoinMeetingParams = params;
        if (mJoinMeetingParams == null) {
            return;
        }
        if (!isInit) {
            return;
        }
        SourceLog.online(TAG, "login userId:" + params.userID + ", userName:" + params.nickName);
        mUserID = params.userID;
        LoginInfo info = LoginInfo.LoginInfoBuilder.loginInfoDefault(mUserID, params.yunXinImToken)
                .withAuthType(1).build();
        // Each outcome reports to the state listener as a pair, onLoginResult followed by
        // onConnectionStateChanged, with 0 for success and 1 for a failure or an exception.
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        SourceLog.i(TAG, "login success");
                        isLoginOK = true;
                        if (mStateListener != null) {
                            mStateListener.onLoginResult(0);
                            mStateListener.onConnectionStateChanged(0, 0, null);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        SourceLog.i(TAG, "login failed code:" + code);
                        if (mStateListener != null) {
                            mStateListener.onLoginResult(1);
                            mStateListener.onConnectionStateChanged(1, 0, null);
                        }
                        // Code 302 only adds an extra log line; the listener still receives 1, as
                        // for any other failure.
                        if (code == 302) {
                            SourceLog.i(TAG, "账号密码错误");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        SourceLog.i(TAG, "login onException:" + exception);
                        if (mStateListener != null) {
                            mStateListener.onLoginResult(1);
                            mStateListener.onConnectionStateChanged(1, 0, null);
                        }
                    }
                };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }


    @Override
    public void logout() {
        SourceLog.online(TAG, "logout");
        // Before init this returns without touching NIMClient. It never changes isLoginOK.
        if (!isInit) {
            return;
        }
        NIMClient.getService(AuthService.class).logout();
    }

    @Override
    public void login(String userId, String userName, String token) {
        // Only logs; this overload never logs in, because logins go through
        // login(JoinMeetingParams).
        SourceLog.w(TAG, "login return userId:" + userId + ", userName:" + userName);
    }

    /**
     * Logs out and then clears the login flag and room ID. The next initImsdk would therefore
     * replay a stored login, and no incoming session ID matches a null mRoomID.
     */
    private void resetValue() {
        SourceLog.online(TAG, "resetValue");
        logout();
        isLoginOK = false;
        mRoomID = null;
    }

    private void startJoin(String roomID) {
        // isJoined is cleared first, so a leaveRoom that arrives while this join is pending does
        // nothing.
        isJoined = false;
        mRoomID = roomID;
        // The team observers are registered on every join rather than at init, and the same
        // observer objects are passed each time.
        NIMClient.getService(TeamServiceObserver.class).observeMemberUpdate(mMemberUpdateObserver, true);
        NIMClient.getService(TeamServiceObserver.class).observeMemberRemove(mMemberRemoveObserver, true);
        NIMClient.getService(TeamServiceObserver.class).observeTeamRemove(mTeamRemoveObserver, true);
        NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(mTeamUpdateObserver, true);

        // Every outcome reports 3 as the first argument; the second argument is 0 for joined and 1
        // for failed.
        RequestCallback<Team> requestCallback = new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team param) {
                isJoined = true;
                SourceLog.online(TAG, "+++++ >joinRoom onSuccess tean:" + param);
                if (mStateListener != null) {
                    mStateListener.onRoomResult(3, 0);
                }
            }

            @Override
            public void onFailed(int code) {
                isJoined = false;
                SourceLog.online(TAG, "joinRoom onFailed code:" + code);
                // Code 809 reports 0 to the listener, as onSuccess does, but isJoined stays false,
                // so a later leaveRoom will not call quitTeam.
                if (code == 809) {
                    if (mStateListener != null) {
                        mStateListener.onRoomResult(3, 0);
                    }
                } else {
                    if (mStateListener != null) {
                        mStateListener.onRoomResult(3, 1);
                    }
                }
            }

            @Override
            public void onException(Throwable exception) {
                SourceLog.i(TAG, "joinRoom onException:" + exception);
                if (mStateListener != null) {
                    mStateListener.onRoomResult(3, 1);
                }
            }
        };
        NIMClient.getService(TeamService.class).applyJoinTeam(roomID, null).setCallback(requestCallback);
    }

    @Override
    public void setIMMessageListener(IIMMessageListener listener) {
        mNeIMMessageListener = listener;
    }

    @Override
    public void setStateListener(IIMStateListener listener) {
        mStateListener = listener;
    }

    /**
     * Registered in initImsdk. Only messages whose session ID equals mRoomID, ignoring case, reach
     * the app, and each matching message is delivered as its own one-element list.
     */
    private final Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    for (IMMessage msg : messages) {
                        String sessionId = msg.getSessionId();
                        SourceLog.online(TAG, "incomingMessageObserver sessionid:" + sessionId +
                                ", mRoomID:" + mRoomID + ", FromAccount:" + msg.getFromAccount());
                        if (sessionId != null && sessionId.equalsIgnoreCase(mRoomID)) {
                            //消息类型为文字
                            if (msg.getMsgType() == MsgTypeEnum.text) {
                                notifyTextMsgToApp(msg);
                            } else {
                                MsgAttachment attachment = msg.getAttachment();
                                // A non-text message is forwarded as its attachment's toJson(true)
                                // text, which for attachments built by NeMsgParse is the raw
                                // content. A message with no attachment or with empty text is
                                // dropped.
                                String msgContent = attachment == null ? null : attachment.toJson(true);
                                SourceLog.online(TAG, "incomingMessageObserver msg:" + msgContent);
                                if (!TextUtils.isEmpty(msgContent)) {
                                    notifyCustomMsgToApp(msgContent);
                                }
                            }
                        }
                    }
                }
            };


    /**
     * Wraps a raw string as a custom attachment. toJson returns that string whatever the flag, so
     * sending and parsing pass the same text through.
     */
    private class NeMsg implements MsgAttachment {
        private String mContent;

        public NeMsg(String content) {
            mContent = content;
        }

        @Override
        public String toJson(boolean b) {
            return mContent;
        }
    }

    /**
     * Registered in initImsdk as the custom attachment parser. It wraps incoming content back into
     * a NeMsg, so the observer's toJson(true) returns the content as it was received.
     */
    private class NeMsgParse implements MsgAttachmentParser {

        @Override
        public MsgAttachment parse(String content) {

            return new NeMsg(content);
        }
    }

    /**
     * A custom message carries only its type and content, with no user, time or sender account,
     * and the listener receives an empty string as the sender.
     */
    private void notifyCustomMsgToApp(String imMsg) {
        if (mNeIMMessageListener != null) {
            ArrayList<com.hpplay.sdk.source.common.mpi.im.IMMessage> roomMessages =
                    new ArrayList<com.hpplay.sdk.source.common.mpi.im.IMMessage>();
            com.hpplay.sdk.source.common.mpi.im.IMMessage room =
                    new com.hpplay.sdk.source.common.mpi.im.IMMessage();
            room.type = MsgTypeEnum.custom.getValue();
            room.message = imMsg;
            roomMessages.add(room);
            // Posted to the main looper, so the listener runs on the main thread after the
            // observer's callback has returned.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mNeIMMessageListener.onReceiveRoomMessage(roomMessages, "");
                }
            });
        }
    }

    @Override
    public void sendTextMessage(String msg, Map<String, Object> extension, boolean saveToLocal,
                                final ISendMessageListener messageListener) {
        SourceLog.online(TAG, "sendMessage msg:" + msg + ", mRoomID:" + mRoomID);
        IMMessage imMessage = MessageBuilder.createTextMessage(mRoomID, SessionTypeEnum.Team, msg);
        // The extension map is sent as the message's remote extension; on the receiving side
        // notifyTextMsgToApp reads leboUserId, leboUserName and leboUserIcon from it.
        imMessage.setRemoteExtension(extension);
        // Unlike in sendRoomMessage, a null messageListener is accepted here and the result is
        // then only logged.
        RequestCallback<Void> requestCallback = new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                SourceLog.online(TAG, "sendMessage,onSuccess ");
                if (messageListener != null) {
                    messageListener.onSendMessageCallback(0);
                }
            }

            @Override
            public void onFailed(int code) {
                if (messageListener != null) {
                    messageListener.onSendMessageCallback(code);
                }
                SourceLog.online(TAG, "sendMessage,onFailed code:" + code);
            }

            @Override
            public void onException(Throwable exception) {
                if (messageListener != null) {
                    messageListener.onSendMessageCallback(-100);
                }
                SourceLog.online(TAG, "sendMessage,onException " + exception);
            }
        };
        NIMClient.getService(MsgService.class).sendMessage(imMessage, false).setCallback(requestCallback);
    }

    private void notifyTextMsgToApp(final IMMessage message) {
        if (mNeIMMessageListener != null) {
            final ArrayList<com.hpplay.sdk.source.common.mpi.im.IMMessage> roomMessages =
                    new ArrayList<com.hpplay.sdk.source.common.mpi.im.IMMessage>();
            com.hpplay.sdk.source.common.mpi.im.IMMessage txtMessage =
                    new com.hpplay.sdk.source.common.mpi.im.IMMessage();
            txtMessage.message = message.getContent();
            txtMessage.type = MsgTypeEnum.text.getValue();
            txtMessage.timestamp = message.getTime();
            // The user fields stay null when the sender set no remote extension, and a value that
            // is not a String would make its cast throw ClassCastException.
            Map<String, Object> remoteExtension = message.getRemoteExtension();
            if (remoteExtension != null) {
                txtMessage.userID = (String) remoteExtension.get("leboUserId");
                txtMessage.userName = (String) remoteExtension.get("leboUserName");
                txtMessage.userIcon = (String) remoteExtension.get("leboUserIcon");
            }
            roomMessages.add(txtMessage);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Unlike custom messages, text messages pass the sender's account to the
                    // listener.
                    mNeIMMessageListener.onReceiveRoomMessage(roomMessages, message.getFromAccount());
                }
            });
        }

    }

    private SDKOptions options() {
        SDKOptions options = new SDKOptions();
        // The key depends on LelinkConfig.isDebug() through KeyCenter.
        options.appKey = KeyCenter.getAppKey();
        options.disableAwake = true;
        return options;
    }


    private void initImsdk(Application context) {
        try {
            SourceLog.online(TAG, "create initDelay isInit:" + isInit);
            // If the SDK is already initialised, init is skipped, but this instance's observer is
            // registered and success is reported. The parser registration and the deferred-login
            // replay are not repeated.
            if (isInit) {
                NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
                if (mStateListener != null) {
                    mStateListener.onInitSDKResult(0);
                }
                return;
            }
            NIMClient.initDelay(context, null, options());
            SourceLog.online(TAG, "create initDelay end:");
            // isInit is set only after initDelay returns without throwing, and before the replay
            // below, so that login(params) passes its isInit check.
            isInit = true;
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new NeMsgParse());

            if (mStateListener != null) {
                mStateListener.onInitSDKResult(0);
            }
            SourceLog.online(TAG, "create initDelay end isLoginOK:" + isLoginOK + ",mJoinMeetingParams:" + mJoinMeetingParams);
            // Replays a login made before init finished. That earlier login(params) returned early
            // because isInit was false, and the stored params are used now.
            if (!isLoginOK && mJoinMeetingParams != null) {
                login(mJoinMeetingParams);
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
            // Any exception here clears isInit and reports 1 to the listener, so a later create
            // runs the whole initialisation again.
            isInit = false;
            if (mStateListener != null) {
                mStateListener.onInitSDKResult(1);
            }
        }
    }


    /**********************
     * 群聊信息改变的通知的信息
     ********************************/
    private Observer<List<TeamMember>> mMemberUpdateObserver = new Observer<List<TeamMember>>() {
        // Reports updated members of the current room as joined and skips members whose team ID
        // differs from mRoomID. For example, an update with two members, one in mRoomID and one in
        // another team, yields a one-element list; if no member matches, nothing is sent.
        @Override
        public void onEvent(List<TeamMember> teamMembers) {
            ArrayList<IMUserInfo> list = new ArrayList<IMUserInfo>();
            for (TeamMember member : teamMembers) {
                SourceLog.online(TAG, "mMemberUpdateObserver id:" + member.getAccount() + ", TeamNick:" + member.getTeamNick());
                if (!member.getTid().equalsIgnoreCase(mRoomID)) {
                    continue;
                }
                IMUserInfo user = new IMUserInfo();
                user.userID = member.getAccount();
                user.userName = member.getTeamNick();
                list.add(user);
            }
            if (mStateListener != null && !list.isEmpty()) {
                mStateListener.onRoomMemberJoined(list, mRoomID);
            }
        }
    };

    /**
     * Removed members are reported without checking their team ID, and the listener is called even
     * when the list is empty.
     */
    private Observer<List<TeamMember>> mMemberRemoveObserver = new Observer<List<TeamMember>>() {
        @Override
        public void onEvent(List<TeamMember> teamMembers) {
            ArrayList<IMUserInfo> list = new ArrayList<IMUserInfo>();
            for (TeamMember member : teamMembers) {
                SourceLog.online(TAG, "mMemberRemoveObserver member id:" + member.getAccount() + ", TeamNick:" + member.getTeamNick());
                IMUserInfo user = new IMUserInfo();
                user.userID = member.getAccount();
                user.userName = member.getTeamNick();
                list.add(user);
            }
            if (mStateListener != null) {
                mStateListener.onRoomMemberLeft(list, mRoomID);
            }
        }
    };

    private Observer<List<Team>> mTeamUpdateObserver = new Observer<List<Team>>() {
        // Only logs the number of updated teams; nothing is passed to the listeners.
        @Override
        public void onEvent(List<Team> teams) {
            SourceLog.online(TAG, "mTeamUpdateObserver size:" + teams.size());

        }
    };

    private Observer<Team> mTeamRemoveObserver = new Observer<Team>() {
        // Only logs the removed team's ID; the listeners are not told.
        @Override
        public void onEvent(Team team) {
            SourceLog.i(TAG, "mTeamRemoveObserver id:" + team.getId());
        }
    };

}
