/*
 * Sends meeting requests to a cloud service and reports the results back through listener
 * callbacks. Each public method builds a JSON body from its arguments, and some add the session
 * uid and appKey; every body carries a token. The method logs the body with the token removed,
 * wraps it in an AsyncHttpParameter with 10-second connect and read timeouts, and hands it to
 * AsyncManager along with an anonymous listener that parses the response. The create, join, push
 * and TV-info calls answer with either a bean and a null message, or a null bean and an error
 * message. The member-list call answers only when it succeeds with a non-empty list, and the leave
 * and close calls only log their results.
 */
package com.hpplay.sdk.source.business;

import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.source.api.ICreateMeetingListener;
import com.hpplay.sdk.source.api.IGetTVMeetingListener;
import com.hpplay.sdk.source.api.IJoinMeetingListener;
import com.hpplay.sdk.source.api.IMemberListListener;
import com.hpplay.sdk.source.api.IPushMeetingListener;
import com.hpplay.sdk.source.bean.JoinMeetingBean;
import com.hpplay.sdk.source.bean.MeetBean;
import com.hpplay.sdk.source.bean.MeetingBean;
import com.hpplay.sdk.source.bean.NetMeetingBean;
import com.hpplay.sdk.source.bean.NetTVMeetingBean;
import com.hpplay.sdk.source.bean.PushMeetingBean;
import com.hpplay.sdk.source.bean.TVMeetingBean;
import com.hpplay.sdk.source.business.cloud.CloudAPI;
import com.hpplay.sdk.source.token.TokenProvider;
import com.hpplay.sdk.source.common.store.Session;
import com.hpplay.sdk.source.log.SourceLog;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Keeps no per-call state in the instance. Every method builds its own JSON body, parameter and
 * listener, and reads the session and the token at call time, so separate calls share no data
 * through this object.
 */
public class MeetingUtils {
    private static final String TAG = "MeetingUtils";

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * object to threads that read it without taking the lock.
     */
    private static volatile MeetingUtils sInstance = null;

    /**
     * A private constructor means the only way to get an instance is through getInstance.
     */
    private MeetingUtils() {
    }

    public static MeetingUtils getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (MeetingUtils.class) {
                if (sInstance == null) {
                    sInstance = new MeetingUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the request body as text with the token left out, for logging.
     */
    private static String withoutToken(JSONObject obj) {
        try {
            // Round-trips the body through its text form, so removing the token changes only the
            // copy and not the body that is sent. For example, {"uid":"a","token":"t"} logs as
            // {"uid":"a"}.
            JSONObject copy = new JSONObject(obj.toString());
            copy.remove("token");
            return copy.toString();
        } catch (Exception e) {
            // Any failure during the copy yields an empty string, so building a log line never
            // throws into the caller's try block.
            return "";
        }
    }

    /**
     * 获取电视当前会议信息
     *
     * @param tvMeetingListener
     * @param ruid              电视端 uid
     * @param rappid            电视端 appId
     */
    public void getTVMeetingInfo(IGetTVMeetingListener tvMeetingListener, String ruid, String rappid) {
        try {
            JSONObject obj = new JSONObject();
            // The uid and appid from the session identify the caller, while ruid and rappid
            // identify the TV being queried.
            obj.put("uid", Session.getInstance().getUID());
            obj.put("appid", Session.getInstance().appKey);
            obj.put("ruid", ruid);
            obj.put("rappid", rappid);
            obj.put("token", TokenProvider.getToken());
            // Logs the endpoint and the body without the token. The full token is sent only in the
            // request itself.
            SourceLog.i(TAG, "getTVMeetingInfo,url  " + CloudAPI.sTVMeetingInfo + " / " + withoutToken(obj));

            AsyncHttpParameter para = new AsyncHttpParameter(CloudAPI.sTVMeetingInfo, obj.toString());
            // 10 seconds converts to 10000 ms, which fits in an int, so the cast keeps the exact
            // value. Every request in this class uses the same 10000 ms for both connect and read.
            para.in.connectTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            para.in.readTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            para.in.requestMethod = 1;
            AsyncHttpRequestListener httpListener = new AsyncHttpRequestListener() {
                @Override
                public void onRequestResult(AsyncHttpParameter param) {
                    // A null parameter, a null output or any resultType other than 0 counts as a
                    // failed request. The listener then gets a null bean and the request-failure
                    // message, and no parsing is attempted.
                    if (param == null || param.out == null || param.out.resultType != 0) {
                        if (tvMeetingListener != null)
                            tvMeetingListener.onTVMeetingInfo(null, "获取电视端会议信息请求失败");
                        return;
                    }
                    SourceLog.debug(TAG, "getTVMeetingInfo,result: " + param.out.result);
                    try {
                        // Success requires the text to parse as a JSON object and toTVMeetingBean
                        // to return a non-null bean. Only then does the listener get a bean, and
                        // the method returns immediately.
                        JSONObject jo = new JSONObject(param.out.result);
                        NetTVMeetingBean bean = new NetTVMeetingBean(jo);
                        TVMeetingBean meetingBean = bean.toTVMeetingBean();
                        if (meetingBean != null) {
                            if (tvMeetingListener != null)
                                tvMeetingListener.onTVMeetingInfo(meetingBean, null);
                            return;
                        }
                    } catch (Exception e) {
                        SourceLog.w(TAG, e);
                    }
                    // Reached when the conversion returns null or when parsing throws. Both cases
                    // end with the same message, which differs from the request-failure message
                    // above.
                    if (tvMeetingListener != null)
                        tvMeetingListener.onTVMeetingInfo(null, "获取电视端会议信息失败");
                }

            };
            // Only queues the request, so getTVMeetingInfo returns before any callback. The
            // listener is invoked later, when AsyncManager delivers the result.
            AsyncManager.getInstance().exeHttpTask(para, httpListener);
        } catch (Exception e) {
            // A failure while building the body or queuing the request is reported synchronously,
            // before this method returns, with the same message as a failed parse.
            SourceLog.w(TAG, e.getMessage());
            if (tvMeetingListener != null)
                tvMeetingListener.onTVMeetingInfo(null, "获取电视端会议信息失败");
        }

    }

    /**
     * 获取成员列表
     *
     * @param uid               用户id
     * @param roomID            房间号
     * @param iMemberListenerr
     */
    public void getUserList(String uid, String roomID, IMemberListListener iMemberListenerr) {
        try {
            JSONObject object = new JSONObject();
            object.put("yuid", uid);
            object.put("roomid", roomID);
            object.put("token", TokenProvider.getToken());
            SourceLog.i(TAG, "getUserList,url  " + CloudAPI.sGetMemberList + " / " + withoutToken(object));

            AsyncHttpParameter para = new AsyncHttpParameter(CloudAPI.sGetMemberList, object.toString());
            para.in.connectTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            para.in.readTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            para.in.requestMethod = 1;
            AsyncHttpRequestListener httpListener = new AsyncHttpRequestListener() {
                @Override
                public void onRequestResult(AsyncHttpParameter param) {
                    // Every failure in getUserList is silent. The listener is never called for a
                    // failed request, a null bean, a null list or an empty list, so the caller
                    // hears nothing back in those cases.
                    if (param == null || param.out == null || param.out.resultType != 0) {
                        return;
                    }
                    SourceLog.debug(TAG, "getUserList,result: " + param.out.result);
                    MeetBean bean = MeetBean.parseJson(param.out.result);
                    // For example, a response whose data list is empty gives size 0, so no
                    // callback is made. A one-element list is passed to onMemberList as parsed.
                    if (bean != null && bean.data != null && bean.data.size() > 0 && iMemberListenerr != null) {
                        SourceLog.i("getUserList", "data:" + bean.data);
                        iMemberListenerr.onMemberList(bean.data);
                    }
                }

            };

            AsyncManager.getInstance().exeHttpTask(para, httpListener);
        } catch (Exception e) {
            // Exceptions here are only logged, and unlike the other callback methods no listener
            // call is made.
            SourceLog.w(TAG, e.getMessage());
        }
    }

    /**
     * 创建会议
     *
     * @param createMeetingListener 回调监听器
     * @param joinBean              参数
     */
    public void createMeeting(ICreateMeetingListener createMeetingListener, JoinMeetingBean joinBean) {
        // A null bean is rejected before any request is built. The listener is called
        // synchronously with the parameter-error message.
        if (joinBean == null) {
            SourceLog.w(TAG, "createMeeting,value is invalid");
            if (createMeetingListener != null) {
                createMeetingListener.onCreateMeeting(null, "创建会议参数错误");
            }
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("userid", joinBean.userID);
            obj.put("uid", Session.getInstance().getUID());
            obj.put("appid", Session.getInstance().appKey);
            obj.put("token", TokenProvider.getToken());
            // The nick and ico fields are added only when they are non-empty, so an empty value
            // leaves the key out of the body entirely.
            if (!TextUtils.isEmpty(joinBean.nickName)) {
                obj.put("nick", joinBean.nickName);
            }
            if (!TextUtils.isEmpty(joinBean.ico)) {
                obj.put("ico", joinBean.ico);
            }

            // The duration is sent only when it is non-empty and not "-1". For example, "30" is
            // sent, while "" and "-1" both leave the key out.
            if (!TextUtils.isEmpty(joinBean.duration) && !"-1".equals(joinBean.duration)) {
                obj.put("duration", joinBean.duration);
            }

            SourceLog.i(TAG, "createMeeting,url  " + CloudAPI.sCreateMeeting + " / " + withoutToken(obj));

            AsyncHttpParameter para = new AsyncHttpParameter(CloudAPI.sCreateMeeting, obj.toString());
            para.in.connectTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            para.in.readTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            para.in.requestMethod = 1;
            AsyncHttpRequestListener httpListener = new AsyncHttpRequestListener() {
                @Override
                public void onRequestResult(AsyncHttpParameter param) {
                    // Unlike getTVMeetingInfo, this listener treats only three cases as request
                    // errors: a null output, a resultType of 2 and an empty result text. Any other
                    // resultType with a non-empty result goes on to parsing.
                    if (param.out == null) {
                        if (createMeetingListener != null) {
                            createMeetingListener.onCreateMeeting(null, "创建会议请求错误");
                        }
                        return;
                    }
                    SourceLog.debug(TAG, "createMeeting, onRequestResult = " + param.out.result);
                    if (param.out.resultType == 2) {
                        if (createMeetingListener != null) {
                            createMeetingListener.onCreateMeeting(null, "创建会议请求错误");
                        }
                        return;
                    }
                    if (TextUtils.isEmpty(param.out.result)) {
                        if (createMeetingListener != null) {
                            createMeetingListener.onCreateMeeting(null, "创建会议请求错误");
                        }
                        return;
                    }
                    // Declared outside the try so the fallback below can pass it to the listener.
                    // By the time the fallback is reached it is always null, because a non-null
                    // bean returns early and an exception leaves it unassigned.
                    MeetingBean meetingBean = null;
                    try {
                        JSONObject jo = new JSONObject(param.out.result);
                        NetMeetingBean bean = new NetMeetingBean(jo);
                        meetingBean = bean.toMeetingBean();
                        if (meetingBean != null) {
                            if (createMeetingListener != null)
                                createMeetingListener.onCreateMeeting(meetingBean, null);
                            return;
                        }
                    } catch (Exception e) {
                        SourceLog.w(TAG, e);
                    }
                    if (createMeetingListener != null) {
                        createMeetingListener.onCreateMeeting(meetingBean, "创建会议返回结果错误");
                    }
                }
            };
            // The request runs asynchronously, so createMeeting returns before the listener hears
            // anything.
            AsyncManager.getInstance().exeHttpTask(para, httpListener);
        } catch (Exception e) {
            // Failures while building the body are reported with the "request failed" message,
            // which is separate from the "request error" message used inside the response
            // listener.
            SourceLog.w(TAG, e);
            if (createMeetingListener != null) {
                createMeetingListener.onCreateMeeting(null, "创建会议请求失败");
            }
        }
    }

    /**
     * 推送会议到电视终端
     * @param pushMeetingListener  回调监听器
     * @param bean                 推送参数
     */
    public void pushMeetingToTV(IPushMeetingListener pushMeetingListener, PushMeetingBean bean) {
        if (bean == null) {
            SourceLog.w(TAG, "pushMeetingToTV,value is invalid");
            if (pushMeetingListener != null) {
                pushMeetingListener.onPushMeeting(null, "推送会议参数错误");
            }
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            // The body pairs the meeting's uid and room with the receiving device's appid and uid.
            // No session fields are added here.
            obj.put("yuid", bean.meetingUid);
            obj.put("roomid", bean.roomID);
            obj.put("rappid", bean.sinkAppID);
            obj.put("ruid", bean.sinkUid);
            obj.put("token", TokenProvider.getToken());
            SourceLog.i(TAG, "pushMeetingToTV,url  " + CloudAPI.sPushMeeting + " / " + withoutToken(obj));

            AsyncHttpParameter para = new AsyncHttpParameter(CloudAPI.sPushMeeting, obj.toString());
            para.in.connectTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            para.in.readTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            para.in.requestMethod = 1;
            AsyncHttpRequestListener httpListener = new AsyncHttpRequestListener() {
                @Override
                public void onRequestResult(AsyncHttpParameter param) {
                    if (param.out == null) {
                        if (pushMeetingListener != null) {
                            pushMeetingListener.onPushMeeting(null, "推送会议请求错误");
                        }
                        return;
                    }
                    SourceLog.debug(TAG, "pushMeetingToTV, onRequestResult = " + param.out.result);
                    // This follows the same three request-error checks as createMeeting, with
                    // push-specific messages.
                    if (param.out.resultType == 2) {
                        if (pushMeetingListener != null) {
                            pushMeetingListener.onPushMeeting(null, "推送会议请求错误");
                        }
                        return;
                    }
                    if (TextUtils.isEmpty(param.out.result)) {
                        if (pushMeetingListener != null) {
                            pushMeetingListener.onPushMeeting(null, "推送会议请求错误");
                        }
                        return;
                    }
                    try {
                        JSONObject jo = new JSONObject(param.out.result);
                        // The response is not passed through NetMeetingBean. Instead, a new bean
                        // is filled only with status, and optInt gives 0 when status is absent or
                        // not numeric. For example, {"status":1} yields status 1 and {} yields 0,
                        // and both reach the listener as successes.
                        MeetingBean meetingBean = new MeetingBean();
                        meetingBean.status = jo.optInt("status");
                        if (pushMeetingListener != null)
                            pushMeetingListener.onPushMeeting(meetingBean, null);
                    } catch (Exception e) {
                        // Only a result that is not a JSON object reaches this branch, and it is
                        // reported with the result-error message.
                        SourceLog.w(TAG, e);
                        if (pushMeetingListener != null) {
                            pushMeetingListener.onPushMeeting(null, "推送会议返回结果错误");
                        }
                    }
                }
            };
            AsyncManager.getInstance().exeHttpTask(para, httpListener);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
            if (pushMeetingListener != null) {
                pushMeetingListener.onPushMeeting(null, "推送会议请求失败");
            }
        }
    }

    /**
     * 加入会议
     *
     * @param joinMeetingListener 回调监听器
     * @param joinBean            参数
     */
    public void joinMeeting(IJoinMeetingListener joinMeetingListener, JoinMeetingBean joinBean) {
        if (joinBean == null) {
            SourceLog.w(TAG, "joinMeeting,value is invalid");
            if (joinMeetingListener != null) {
                joinMeetingListener.onJoinMeeting(null, "加入会议参数错误");
            }
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("userid", joinBean.userID);
            obj.put("uid", Session.getInstance().getUID());
            obj.put("appid", Session.getInstance().appKey);
            // The meeting to join is identified by mcode, which carries the bean's meetingID. The
            // caller's identity comes from userid and the session uid.
            obj.put("mcode", joinBean.meetingID);
            obj.put("nick", joinBean.nickName);
            obj.put("token", TokenProvider.getToken());

            if (!TextUtils.isEmpty(joinBean.nickName)) {
                obj.put("nick", joinBean.nickName);
            }
            if (!TextUtils.isEmpty(joinBean.ico)) {
                obj.put("ico", joinBean.ico);
            }

            SourceLog.i(TAG, "joinMeeting,url  " + CloudAPI.sJoinMeeting + " / " + withoutToken(obj));

            AsyncHttpParameter para = new AsyncHttpParameter(CloudAPI.sJoinMeeting, obj.toString());
            para.in.connectTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            para.in.readTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            para.in.requestMethod = 1;
            AsyncHttpRequestListener joinListener = new AsyncHttpRequestListener() {
                @Override
                public void onRequestResult(AsyncHttpParameter param) {
                    // The response handling matches createMeeting: the same three request-error
                    // checks, then NetMeetingBean conversion, with join-specific messages.
                    if (param.out == null) {
                        if (joinMeetingListener != null) {
                            joinMeetingListener.onJoinMeeting(null, "加入会议请求错误");
                        }
                        return;
                    }
                    SourceLog.debug(TAG, "joinMeeting, onRequestResult = " + param.out.result);
                    if (param.out.resultType == 2) {
                        if (joinMeetingListener != null) {
                            joinMeetingListener.onJoinMeeting(null, "加入会议请求错误");
                        }
                        return;
                    }
                    if (TextUtils.isEmpty(param.out.result)) {
                        if (joinMeetingListener != null) {
                            joinMeetingListener.onJoinMeeting(null, "加入会议请求错误");
                        }
                        return;
                    }
                    // As in createMeeting, this is still null whenever the fallback at the end
                    // runs, so a join result error always reaches the listener with a null bean.
                    MeetingBean meetingBean = null;
                    try {
                        JSONObject jo = new JSONObject(param.out.result);
                        NetMeetingBean bean = new NetMeetingBean(jo);
                        meetingBean = bean.toMeetingBean();
                        if (meetingBean != null) {
                            if (joinMeetingListener != null)
                                joinMeetingListener.onJoinMeeting(meetingBean, null);
                            return;
                        }
                    } catch (Exception e) {
                        SourceLog.w(TAG, e);
                    }
                    if (joinMeetingListener != null) {
                        joinMeetingListener.onJoinMeeting(meetingBean, "加入会议返回结果错误");
                    }
                }
            };
            // Only queues the request, so joinMeeting returns before the listener is called.
            AsyncManager.getInstance().exeHttpTask(para, joinListener);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
            if (joinMeetingListener != null) {
                joinMeetingListener.onJoinMeeting(null, "加入会议请求失败");
            }
        }
    }

    /**
     * 离开会议
     *
     * @param uid    用户id
     * @param roomID 会议id
     */
    public void leaveMeeting(String uid, String roomID) {
        // Leaving takes no listener, so the caller learns nothing about the outcome. Failed
        // requests and build exceptions are only logged.
        try {
            JSONObject object = new JSONObject();
            object.put("yuid", uid);
            object.put("roomid", roomID);
            object.put("token", TokenProvider.getToken());

            SourceLog.i(TAG, "leaveMeeting,url  " + CloudAPI.sLeaveMeeting + " / " + withoutToken(object));

            AsyncHttpParameter para = new AsyncHttpParameter(CloudAPI.sLeaveMeeting, object.toString());
            para.in.connectTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            para.in.readTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            para.in.requestMethod = 1;
            AsyncHttpRequestListener httpListener = new AsyncHttpRequestListener() {
                @Override
                public void onRequestResult(AsyncHttpParameter param) {
                    // The same success test as getTVMeetingInfo is used here, a resultType of 0,
                    // and on success the response is logged at debug level and nothing else
                    // happens.
                    if (param == null || param.out == null || param.out.resultType != 0) {
                        return;
                    }
                    SourceLog.debug(TAG, "leaveMeeting,result: " + param.out.result);
                }

            };
            AsyncManager.getInstance().exeHttpTask(para, httpListener);
        } catch (Exception e) {
            SourceLog.w(TAG, e.getMessage());
        }
    }

    /**
     * 关闭会议
     * @param uid    用户id
     * @param roomID 会议id
     */
    public void closeMeeting(String uid, String roomID) {
        // The body is created before the try block, but the put calls, which can throw
        // JSONException, are still inside it, so those failures are caught and logged below.
        JSONObject object = new JSONObject();
        try {
            object.put("yuid", uid);
            object.put("roomid", roomID);
            object.put("token", TokenProvider.getToken());
            SourceLog.i(TAG, "closeMeeting,url  " + CloudAPI.sCloseMeeting + " / " + withoutToken(object));

            AsyncHttpParameter para = new AsyncHttpParameter(CloudAPI.sCloseMeeting, object.toString());
            para.in.connectTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            para.in.readTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            para.in.requestMethod = 1;
            AsyncHttpRequestListener httpListener = new AsyncHttpRequestListener() {
                @Override
                public void onRequestResult(AsyncHttpParameter param) {

                    // Like leaveMeeting, there is no callback, and only a response with resultType
                    // 0 is logged.
                    if (param == null || param.out == null || param.out.resultType != 0) {
                        return;
                    }
                    SourceLog.debug(TAG, "closeMeeting,result: " + param.out.result);
                }
            };
            AsyncManager.getInstance().exeHttpTask(para, httpListener);
        } catch (Exception e) {
            // Only the exception message is logged, so the caller receives no signal that closing
            // failed.
            SourceLog.w(TAG, e.getMessage());
        }
    }
}
