/*
 * Fetches the signed-in user's entitlements from the user-auth endpoint, keeps them in a list on a
 * lazily created singleton, and uses them to decide whether a cloud mirror may start. The private
 * getUserAuth sends session and stored credentials through AsyncManager; on status 200 it replaces
 * the cached list and writes the cloud-mirror trial minutes to the meeting_duration preference.
 * getAuthByKey and hasTvControlAuth read that cached list, so they reflect only the last
 * successful parse. mirrorOneToOneCloud chains the fetch with a remote total-time query and then
 * starts the mirror, shows a dialog or disconnects.
 */
package com.hpplay.happycast.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.hpplay.AppSession;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.GsonUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.CloudMirrorPrepareEntity;
import com.hpplay.entity.UserAuth;
import com.hpplay.happycast.util.GlobalWindowUtil;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.CloudMirrorDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserAuthHelper {
    private static final String TAG = "UserAuthHelper";
    /**
     * Entitlements from the last 200 response with a data object. It is reused as a fallback when
     * a later request fails with any status other than 404.
     */
    private ArrayList<UserAuth> authList = new ArrayList<>();
    private static final int STATUS_200 = 200;//请求成功
    private static final int STATUS_401 = 401;//请求失败，请求参数不对
    private static final int STATUS_402 = 402;//请求失败，认证失败
    private static final int STATUS_404 = 404;//请求失败，账号被加入黑名单
    private static final int STATUS_405 = 405;//请求失败，服务器异常
    private static final int STATUS_410 = 410;//请求失败，token过期
    /**
     * STATUS_1 and STATUS_2 are compared with the status returned by the cloud-mirror time query.
     * STATUS_3 is only passed to showAuthTasteDialog.
     */
    private static final int STATUS_1 = 1;
    private static final int STATUS_2 = 2;
    private static final int STATUS_3 = 3;
    public static final String LEBO_BSBF = "LEBO_BSBF";
    public static final String LEBO_FXKZ = "LEBO_FXKZ";//反向控制
    /**
     * The trailing underscore matters: checkCloudMirrorAuth splits a matching key on underscores
     * and reads the third segment as a number.
     */
    public static final String LEBO_YJX = "LEBO_YJX_";//云镜像
    public static final String LEBO_MAD = "LEBO_MAD";
    public static final String LEBO_PCTP = "LEBO_PCTP";
    private static UserAuthHelper instance;
    /**
     * Trial minutes for the current cloud mirror. It is reset to 0 at the start of each
     * mirrorOneToOneCloud and set only when the time query reports status 2 and a trial
     * entitlement exists.
     */
    public int CLOUD_CAST_TASTE_TIME = 0;

    /**
     * Lazy singleton with no locking. The cached list lives on this one instance, so every caller
     * shares the same entitlements.
     */
    public static UserAuthHelper getInstance() {
        if (instance == null) {
            instance = new UserAuthHelper();
        }
        return instance;
    }

    /**
     * uid, token and tid come from AppSession. The stored user_id and token preferences are sent
     * as uuid and ssid, and default to empty strings when absent.
     */
    public void getUserAuth(UserAuthCallback callback) {
        getUserAuth(AppSession.getInstance().uid, ChannelUtil.APP_KEY, AppSession.getInstance().token,
                AppSession.getInstance().tid, SpUtils.getString("user_id", ""), SpUtils.getString("token", ""), callback);
    }

    /**
     * Empties the cache and sets meeting_duration to -1 before requesting without a callback.
     * Lookups therefore see no entitlements until a 200 response arrives. A failed response then
     * finds an empty cache, so nothing cached is reused.
     */
    public void getUserAuth() {
        authList.clear();
        SpUtils.putInt("meeting_duration", -1);
        getUserAuth(null);
    }

    /**
     * Returns the number embedded in the first key containing LEBO_YJX, or -1 when the list is
     * null, empty or has no such key. It reads the passed list, not the field of the same name.
     */
    public int checkCloudMirrorAuth(List<UserAuth> authList) {
        int limitTime = -1;
        if (authList != null && authList.size() > 0) {
            for (UserAuth auth : authList) {
                if (!TextUtils.isEmpty(auth.getKey())) {
                    if (auth.getKey().contains(LEBO_YJX)) {
                        try {
                            // A key LEBO_YJX_2 splits into LEBO, YJX and 2, giving 2. A key with
                            // no third segment keeps -1 through the caught
                            // IndexOutOfBoundsException.
                            String[] temp = auth.getKey().split("_");
                            limitTime = Integer.valueOf(temp[2]);
                        } catch (IndexOutOfBoundsException e) {
                            LePlayLog.w(TAG, e);
                        }
                        // The loop stops at the first matching key even when parsing it failed, so
                        // later matching keys are never tried.
                        break;
                    }
                }
            }
        }
        return limitTime;
    }

    /**
     * Substring match in list order, returning the first hit or null. Passing LEBO_YJX_ matches an
     * entry keyed LEBO_YJX_2.
     */
    public UserAuth getAuthByKey(String key) {
        if (authList != null && authList.size() > 0) {
            for (UserAuth auth : authList) {
                if (!TextUtils.isEmpty(auth.getKey())) {
                    if (auth.getKey().contains(key)) {
                        return auth;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Becomes true as soon as any cached key contains LEBO_FXKZ. The result is logged together
     * with the stored mobile preference.
     */
    public boolean hasTvControlAuth() {
        boolean hasAuth = false;
        if (authList != null && authList.size() > 0) {
            for (UserAuth auth : authList) {
                if (!TextUtils.isEmpty(auth.getKey())) {
                    if (auth.getKey().contains(LEBO_FXKZ)) {
                        hasAuth = true;
                        break;
                    }
                }
            }
        }
        LePlayLog.i(TAG, "手机号码为" + SpUtils.getString("mobile", "") + "的用户是否有反控权益=" + hasAuth);
        return hasAuth;
    }

    /**
     * The parameters travel as a single string built from the map by Utils.getMapParams. The
     * listener below runs once the asynchronous request completes.
     */
    private void getUserAuth(String uid, String appId, String token, String tid, String uuid, String ssid, final UserAuthCallback userAuthCallback) {
        LePlayLog.w(TAG, "getUserAuth start=====");
        String url = AppUrl.USER_AUTH_URL;
        Map map = new HashMap();
        map.put("uid", uid);
        map.put("appid", appId);
        map.put("token", token);
        map.put("tid", tid);
        map.put("uuid", uuid);
        map.put("ssid", ssid);
        LePlayLog.i(TAG, "url=" + url + " pram=" + Utils.getMapParams(map));
        AsyncHttpParameter httpParameter = new AsyncHttpParameter(url, Utils.getMapParams(map));
        httpParameter.in.requestMethod = 1;
        AsyncHttpRequestListener httpRequestListener = new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
                // Only resultType 0 is parsed. Any other result type produces no callback at all.
                if (asyncHttpParameter.out.resultType == 0) {
                    try {
                        LePlayLog.i(TAG, "vip auth result=" + asyncHttpParameter.out.result);
                        JSONObject object = new JSONObject(asyncHttpParameter.out.result);
                        int status = object.optInt("status");
                        if (status == STATUS_200) {
                            JSONObject dataObject = object.optJSONObject("data");
                            // A 200 response without a data object leaves the cache untouched and
                            // calls no callback.
                            if (dataObject != null) {
                                // Clearing and resetting before parsing keeps stale entries and an
                                // old trial duration from surviving a fresh response.
                                authList.clear();
                                SpUtils.putInt("meeting_duration", -1);
                                JSONArray array = dataObject.optJSONArray("authinfo");
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject authObject = array.getJSONObject(i);
                                        UserAuth userAuth =
                                                GsonUtil.fromJson(authObject.toString(), UserAuth.class);
                                        authList.add(userAuth);
                                    }
                                }
                                // Looks up the trial in the freshly parsed list. meeting_duration
                                // stays -1 unless the limit time is above 0.
                                UserAuth yjxAuth = getAuthByKey(LEBO_YJX);
                                if (yjxAuth != null && yjxAuth.getLimitTime() > 0) {
                                    LePlayLog.i(TAG, "手机号码为" + SpUtils.getString("mobile", "") + "当前用户云镜像体验时长=" + yjxAuth.getLimitTime() + "分钟");
                                    SpUtils.putInt("meeting_duration", yjxAuth.getLimitTime());
                                }
                                if (userAuthCallback != null) {
                                    // The callback receives the field itself, so it sees later
                                    // changes made to the cache.
                                    userAuthCallback.onSuccess(authList);
                                }
                            }
                        } else {
                            switch (status) {
                                case STATUS_401:
                                    LePlayLog.i(TAG, "User auth:失败，请求参数不对");
                                    break;
                                case STATUS_402:
                                    LePlayLog.i(TAG, "User auth:失败，认证失败");
                                    break;
                                case STATUS_404:
                                    LePlayLog.i(TAG, "User auth:失败，账号被加入黑名单");
                                    break;
                                case STATUS_405:
                                    LePlayLog.i(TAG, "User auth:失败，服务器异常");
                                    break;
                                case STATUS_410:
                                    LePlayLog.i(TAG, "User auth:失败，token过期");
                                    break;
                            }
                            // Falls back to cached entitlements when the cache is non-empty and
                            // the account is not blacklisted. For example, status 410 with three
                            // cached entries calls onSuccess with those three. Status 404, or any
                            // failure with an empty cache, calls onFailure with the status.
                            if (authList.size() > 0 && status != STATUS_404) {
                                LePlayLog.i(TAG, "User auth:失败，使用缓存的用户权益");
                                if (userAuthCallback != null) {
                                    userAuthCallback.onSuccess(authList);
                                }
                            } else {
                                LePlayLog.i(TAG, "User auth:失败，errorCode " + status);
                                if (userAuthCallback != null) {
                                    userAuthCallback.onFailure(status);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // JSON errors, including a malformed entry partway through the array, are
                        // only logged and no callback runs. In that case the cache may hold only
                        // the entries parsed before the error.
                        LePlayLog.w(TAG, e);
                    }
                }
            }
        };
        AsyncManager.getInstance().exeHttpTask(httpParameter, httpRequestListener);
    }

    /**
     * Starts with a fresh auth fetch. On success it asks the server for the shared mirror time and
     * then starts the mirror, starts a timed trial, or shows a purchase prompt and disconnects.
     */
    public void mirrorOneToOneCloud(Activity activity, boolean isExternalScreen) {
        LePlayLog.w(TAG, "mirrorOneToOneCloud start=====");
        CLOUD_CAST_TASTE_TIME = 0;
        getUserAuth(new UserAuthCallback() {
            @Override
            public void onSuccess(ArrayList<UserAuth> authList) {
                //登录用户权限
                UserAuth auth = getAuthByKey(LEBO_YJX);
                // Tells the time query whether the user holds a cloud-mirror trial: 1 when its
                // limit time is above 0, otherwise 0.
                int limTime = 0;
                if (auth != null && auth.getLimitTime() > 0) {
                    limTime = 1;
                }
                CloudMirrorDataSource.queryTotalTime(AppSession.getInstance().uid, SDKManager.getInstance().connectedUid,
                        limTime,
                        new AbstractDataSource.HttpCallBack<CloudMirrorPrepareEntity>() {
                            @Override
                            public void onSuccess(CloudMirrorPrepareEntity entity) {
                                // A null or unsuccessful answer, or one without data, still starts
                                // the mirror, so query problems never block mirroring.
                                if (entity != null && entity.isSuccess()) {
                                    LePlayLog.i(TAG, "双端镜像总时长=" + (entity.data != null ? String.valueOf(entity.data.totalTime) : "null"));
                                    if (entity.data != null) {
                                        if (entity.data.status == STATUS_1) {
                                            SDKManager.getInstance().startMirror(isExternalScreen);
                                        } else if (entity.data.status == STATUS_2) {//无权益无时长
                                            LePlayLog.i(TAG, "双端无权益无时长");
                                            // Status 2 with a trial stores the trial minutes,
                                            // starts the trial countdown and mirrors. Without a
                                            // trial it shows the dialog with STATUS_3 and
                                            // disconnects.
                                            if (auth != null && auth.getLimitTime() > 0) {//有权益
                                                CLOUD_CAST_TASTE_TIME = auth.getLimitTime();
                                                // authList here is the same cached list passed to
                                                // onSuccess, so the logged count comes from the
                                                // freshly fetched entitlements.
                                                int cloudMirrorTime = checkCloudMirrorAuth(authList);
                                                LePlayLog.i(TAG, "手机号码为" + SpUtils.getString("mobile", "") + "的用户拥有" + cloudMirrorTime
                                                        + "路云镜像体验权益体验时长=" + CLOUD_CAST_TASTE_TIME);
                                                GlobalWindowUtil.tasteCountTime();
                                                SDKManager.getInstance().startMirror(isExternalScreen);
                                            } else { //没权益
                                                GlobalWindowUtil.showAuthTasteDialog(activity, STATUS_3, isExternalScreen);
                                                SDKManager.getInstance().disConnect();
                                            }
                                        } else {
                                            // Any other status disconnects. needBuy 2 also shows a
                                            // remaining-time notice, needBuy 1 shows the trial
                                            // dialog, and other values show nothing first.
                                            if (entity.data.needBuy == 2) {
                                                GlobalWindowUtil.cloudMirrorRemainderNotice("云镜像时长不足", "云镜像可在不同局域网下实现云镜像");
                                            } else if (entity.data.needBuy == 1) {
                                                GlobalWindowUtil.showAuthTasteDialog(activity, STATUS_3, isExternalScreen);
                                            }
                                            SDKManager.getInstance().disConnect();
                                        }
                                    } else {
                                        SDKManager.getInstance().startMirror(isExternalScreen);
                                    }
                                } else {
                                    if (entity != null) {
                                        LePlayLog.w(TAG, "查询云镜像时长失败=" + entity.code);
                                    }
                                    SDKManager.getInstance().startMirror(isExternalScreen);
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                // A transport failure of the time query still starts the mirror.
                                LePlayLog.w(TAG, "系统出错");
                                SDKManager.getInstance().startMirror(isExternalScreen);
                            }
                        });
            }

            @Override
            public void onFailure(int errorCode) {
                LePlayLog.i(TAG, "Get user auth error code: " + errorCode);
                // Only a blacklisted account gets a toast. Other auth failures are logged and the
                // mirror is not started.
                if (errorCode == STATUS_404) {
                    ToastUtils.toastMessage(activity, "账号被加入黑名单", 4);
                }
            }
        });
    }

    /**
     * onSuccess gets the cached entitlement list, either freshly parsed or reused after a failed
     * request. onFailure gets the server's status code.
     */
    public interface UserAuthCallback {
        void onSuccess(ArrayList<UserAuth> authList);

        void onFailure(int errorCode);
    }
}
