/* Stand-in for the NetEase NIM messaging SDK (not the vendor's code): a local client whose services log in, join
 * and quit teams and send messages. No server is reached: a login with an account and token succeeds, a joined
 * team holds only this user, nothing arrives from anyone else, and results reach callbacks on the main thread. */
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the session in static fields: the account set by initDelay or login, the joined team ids
 * and the observer lists. getService hands out fixed singletons and throws until initDelay has
 * run, and each request is decided at once and wrapped in a Result.
 */
public final class NIMClient {
    private static final int CODE_PARAM_INVALID = 414;
    private static final int CODE_NOT_MEMBER = 804;
    private static final int CODE_ALREADY_MEMBER = 809;
    private static final int CODE_NOT_LOGGED_IN = 1000;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static SDKOptions sOptions;
    private static String sAccount;
    private static final Set<String> sTeams = new LinkedHashSet<>();
    private static final List<Observer<List<IMMessage>>> sMessageObservers = new ArrayList<>();
    private static final List<Observer<List<Team>>> sTeamUpdateObservers = new ArrayList<>();
    private static final List<Observer<Team>> sTeamRemoveObservers = new ArrayList<>();
    private static final List<Observer<List<TeamMember>>> sMemberUpdateObservers = new ArrayList<>();
    private static final List<Observer<List<TeamMember>>> sMemberRemoveObservers = new ArrayList<>();
    private static MsgAttachmentParser sAttachmentParser;

    private NIMClient() {
    }

    public static void initDelay(Context context, LoginInfo info, SDKOptions options) {
        sOptions = options == null ? new SDKOptions() : options;
        if (info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())) {
            sAccount = info.getAccount();
        }
    }

    public static String getCurrentAccount() {
        return sAccount;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (sOptions == null) {
            throw new IllegalStateException("NIMClient is not initialised");
        }
        if (clazz == AuthService.class) {
            return (T) AUTH;
        } else if (clazz == MsgService.class) {
            return (T) MSG;
        } else if (clazz == MsgServiceObserve.class) {
            return (T) MSG_OBSERVE;
        } else if (clazz == TeamService.class) {
            return (T) TEAM;
        } else if (clazz == TeamServiceObserver.class) {
            return (T) TEAM_OBSERVER;
        }
        throw new IllegalArgumentException("no service " + clazz);
    }

    /** A request already decided; the callback hears its result on the main thread. */
    private static final class Result<T> implements InvocationFuture<T> {
        private final T value;
        private final int code;

        Result(T value, int code) {
            this.value = value;
            this.code = code;
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            // onException is never called here, so every outcome arrives as onSuccess or onFailed.
            sMainHandler.post(() -> {
                if (code == 200) {
                    callback.onSuccess(value);
                } else {
                    callback.onFailed(code);
                }
            });
        }
    }

    private static <T> Result<T> ok(T value) {
        return new Result<>(value, 200);
    }

    private static <T> Result<T> failed(int code) {
        return new Result<>(null, code);
    }

    /**
     * Registered observers are kept but never notified here, so no team or member event ever
     * reaches them.
     */
    private static <T> void register(List<T> observers, T observer, boolean register) {
        synchronized (observers) {
            observers.remove(observer);
            if (register) {
                observers.add(observer);
            }
        }
    }

    private static final AuthService AUTH = new AuthService() {
        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            // Unlike the real service, the token is never verified, so any non-empty account and
            // token log in.
            if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                return failed(CODE_PARAM_INVALID);
            }
            sAccount = info.getAccount();
            return ok(info);
        }

        @Override
        public void logout() {
            sAccount = null;
            sTeams.clear();
        }
    };

    private static final MsgService MSG = new MsgService() {
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
            if (sAccount == null) {
                return failed(CODE_NOT_LOGGED_IN);
            }
            if (msg == null || TextUtils.isEmpty(msg.getSessionId())) {
                return failed(CODE_PARAM_INVALID);
            }
            if (msg.getSessionType() == SessionTypeEnum.Team && !sTeams.contains(msg.getSessionId())) {
                return failed(CODE_NOT_MEMBER);
            }
            return ok(null);
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
            sAttachmentParser = parser;
        }
    };

    private static final MsgServiceObserve MSG_OBSERVE = (observer, register) -> register(sMessageObservers, observer, register);

    private static final TeamService TEAM = new TeamService() {
        @Override
        public InvocationFuture<Team> applyJoinTeam(String tid, String postscript) {
            if (sAccount == null) {
                return failed(CODE_NOT_LOGGED_IN);
            }
            if (TextUtils.isEmpty(tid)) {
                return failed(CODE_PARAM_INVALID);
            }
            // Any non-empty team id joins at once, with no check that the team exists or needs
            // approval, and the returned team carries only its id.
            if (!sTeams.add(tid)) {
                return failed(CODE_ALREADY_MEMBER);
            }
            return ok(new LocalTeam(tid));
        }

        @Override
        public InvocationFuture<Void> quitTeam(String tid) {
            if (sAccount == null) {
                return failed(CODE_NOT_LOGGED_IN);
            }
            return sTeams.remove(tid) ? ok(null) : failed(CODE_NOT_MEMBER);
        }
    };

    private static final TeamServiceObserver TEAM_OBSERVER = new TeamServiceObserver() {
        @Override
        public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
            register(sTeamUpdateObservers, observer, register);
        }

        @Override
        public void observeTeamRemove(Observer<Team> observer, boolean register) {
            register(sTeamRemoveObservers, observer, register);
        }

        @Override
        public void observeMemberUpdate(Observer<List<TeamMember>> observer, boolean register) {
            register(sMemberUpdateObservers, observer, register);
        }

        @Override
        public void observeMemberRemove(Observer<List<TeamMember>> observer, boolean register) {
            register(sMemberRemoveObservers, observer, register);
        }
    };

    private static final class LocalTeam implements Team {
        private final String id;

        LocalTeam(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return "Team{" + id + "}";
        }
    }
}
