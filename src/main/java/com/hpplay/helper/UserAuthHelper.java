/*
 * Keeps the signed-in user's list of rights from the VIP auth endpoint and answers rights checks
 * from it and from stored preferences. getUserAuth posts the session's ids and token, clears and
 * refills the shared authList on each reply, and writes trial lengths into SpUtils for other code
 * to read. The has* methods combine enterprise flags, stored VIP and free-time values and the
 * list. The int checks return 1, 0 or -1, where -1 means no list is held. mirrorOneToOneCloud
 * chains a fresh auth fetch with a cloud-time query before starting or refusing a mirror.
 */
package com.hpplay.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.GsonUtil;
import com.hpplay.common.util.LogMask;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.CloudMirrorPrepareEntity;
import com.hpplay.entity.MirrorTimeEntity;
import com.hpplay.entity.UserAuth;
import com.hpplay.happycast.util.GlobalWindowUtil;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.CloudMirrorDataSource;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserAuthHelper {

    private static final String TAG = "UserAuthHelper";
    /**
     * Rights from the last code-200 reply. It is null before any reply and after any reply that is
     * not code 200, because each result clears it first. It is an empty list when code 200 arrives
     * without a data array.
     */
    private ArrayList<UserAuth> authList = null;
    /**
     * Lazily created shared instance, so every caller reads and writes the same authList through
     * it.
     */
    private static UserAuthHelper instance;
    /**
     * Return values of hasCloudMirrorAuth and hasWrAuth. NULL_RIGHTS means no rights list is held,
     * as distinct from a held list that lacks the key.
     */
    public static final int HAS_RIGHTS = 1;
    public static final int NO_RIGHTS = 0;
    public static final int NULL_RIGHTS = -1;
    /**
     * The 40x values are compared with the JSON "code" field of the auth reply. STATUS_1 and
     * STATUS_2 are compared with the cloud-time status, and STATUS_3 is passed to the dialog.
     */
    private static final int STATUS_200 = 200;
    private static final int STATUS_404 = 404;
    private static final int STATUS_401 = 401;
    private static final int STATUS_405 = 405;
    private static final int STATUS_410 = 410;
    private static final int STATUS_402 = 402;
    private static final int STATUS_1 = 1;
    private static final int STATUS_2 = 2;
    private static final int STATUS_3 = 3;

    //反控权限
    public static final String LEBO_FXKZ = "LEBO_FXKZ";
    //云镜像权限
    public static final String LEBO_YJX = "LEBO_YJX_";
    //水兔权益
    public static final String LEBO_FQDRTP = "LEBO_FQDRTP";
    public static final String LEBO_PCTP = "LEBO_PCTP";
    public static final String LEBO_MAD = "LEBO_MAD";
    public static final String LEBO_BSBF = "LEBO_BSBF";

    /**
     * Trial length of the current cloud mirror. It is reset to 0 at each mirrorOneToOneCloud call
     * and set to the trial right's limitTime only when a trial is started there.
     */
    public int CLOUD_CAST_TASTE_TIME = 0;


    /**
     * Returns true when Utils.isDongle accepts the connected receiver's app id, and false when
     * nothing is connected. The id is concatenated with an empty string, so it is passed as text.
     * hasTvControlAuth grants remote control on true without looking at the list.
     */
    private boolean dongleMissAuth() {
        LelinkServiceInfo onConnectServiceInfo = SDKManager.getInstance().getOnConnectServiceInfo();
        if (onConnectServiceInfo != null) {
            String appid = onConnectServiceInfo.getAppId() + "";
            return Utils.isDongle(appid);
        }
        return false;
    }

    public static UserAuthHelper getInstance() {
        if (null == instance) {
            instance = new UserAuthHelper();
        }
        return instance;
    }

    public void getUserAuth() {
        // Both trial-length preferences are set to -1 before fetching, so readers see no trial
        // until a reply with a positive LEBO_YJX limit writes them again. No callback is passed,
        // so the only effects are on authList and the preferences.
        SpUtils.putInt("meeting_duration", -1);
        SpUtils.putInt("cloud_mirror_taste_time", -1);
        getUserAuth(null);
    }

    /**
     * 获取云镜像剩余时长并保存
     */
    public void getCloudMirrorTimePackage() {
        // On success with data, the remaining total is stored under cloud_mirror_free_time, which
        // hasCloudMirrorAuth treats as a right when above 0. A failure only logs, and the last
        // stored value stays.
        CloudMirrorDataSource.getMirrorTime(new AbstractDataSource.HttpCallBack<MirrorTimeEntity>() {
            @Override
            public void onFail(String msg) {
                LePlayLog.w(TAG, "getMirrorTime onFail:" + msg);
            }

            @Override
            public void onSuccess(MirrorTimeEntity mirrorTimeEntity) {
                if (mirrorTimeEntity != null) {
                    if (mirrorTimeEntity.data != null) {
                        int result = mirrorTimeEntity.data.total;
                        SpUtils.putInt("cloud_mirror_free_time", result);
                        LePlayLog.online(TAG, "云镜像剩余时长为:" + result);
                    }
                }
            }
        });
    }


    public void getUserAuth(final UserAuthCallback userAuthCallback) {
        // Takes uid and tid from AppSession and the token and user id from SpUtils. A missing
        // token or user id is sent as an empty string.
        getUserAuth(AppSession.getInstance().uid, ChannelUtil.APP_KEY, SpUtils.getString("token", ""), AppSession.getInstance().tid,
                SpUtils.getString("user_id", ""), userAuthCallback);

    }

    /**
     * Builds the JSON body, sends it through AsyncManager and parses the reply in the listener. A
     * JSON error while building leaves params empty, and the request is still sent.
     */
    private void getUserAuth(String uid, String appid, String token, String tid, String uuid,
                             final UserAuthCallback userAuthCallback) {
        LePlayLog.i(TAG, "getUserAuth start=====");
        String url = AppUrl.VIP_AUTH;
        String params = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apk_ver", AppSession.getInstance().versionName);
            jsonObject.put("appid", appid);
            jsonObject.put("pro_ver", "1.0");
            jsonObject.put("sdk_ver", 43314);
            jsonObject.put("tid", tid);
            jsonObject.put("token", token);
            jsonObject.put("uid", uid);
            jsonObject.put("uuid", uuid);
            params = jsonObject.toString();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        LePlayLog.online(TAG, "url=" + url + " prams=" + params);
        AsyncHttpParameter parameter = new AsyncHttpParameter(url, params);
        parameter.in.requestMethod = 1;
        AsyncHttpRequestListener listener = new AsyncHttpRequestListener() {

            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
                LePlayLog.online(TAG, "vip auth result=" + parameter.out.result);
                //清空原有权益，避免使用缓存
                authList = null;
                // Only resultType 0 is parsed. Any other result leaves authList null and calls
                // neither callback method.
                if (parameter.out.resultType == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(parameter.out.result);
                        int resultCode = jsonObject.optInt("code");
                        // On code 200, authList becomes a new list even when "data" is absent, so
                        // rights checks then return NO_RIGHTS rather than NULL_RIGHTS. The
                        // callback runs only when the array is present.
                        if (resultCode == STATUS_200) {
                            authList = new ArrayList<>();
                            JSONArray auths = jsonObject.optJSONArray("data");
                            if (auths != null) {
                                // The preferences are reset again here, so a list without a
                                // positive LEBO_YJX limit leaves -1 behind instead of an earlier
                                // trial.
                                SpUtils.putInt("meeting_duration", -1);
                                SpUtils.putInt("cloud_mirror_taste_time", -1);
                                for (int i = 0; i < auths.length(); i++) {
                                    JSONObject object = auths.getJSONObject(i);
                                    // Each element is reparsed through Gson. A failure inside the
                                    // loop falls to the outer catch, which keeps the partly filled
                                    // list and calls no callback.
                                    authList.add(GsonUtil.fromJson(object.toString(), UserAuth.class));
                                }
                                // Takes the first key containing LEBO_YJX_. For example, a
                                // limitTime of 30 stores 30 in both meeting_duration and
                                // cloud_mirror_taste_time, while 0 leaves both at -1.
                                UserAuth authByKey = getAuthByKey(LEBO_YJX);
                                if (authByKey != null && authByKey.getLimitTime() > 0) {
                                    LePlayLog.i(TAG, "手机号码为" + LogMask.phone(SpUtils.getString("mobile", "")) + "当前用户云镜像体验时长=" + authByKey.getLimitTime() + "分钟");

                                    // 体验多长时间
                                    SpUtils.putInt("meeting_duration", authByKey.getLimitTime());

                                    // 保存体验时长
                                    SpUtils.putInt("cloud_mirror_taste_time", authByKey.getLimitTime());
                                }

                                UserAuth authByKey1 = getAuthByKey(LEBO_FQDRTP);
                                if (authByKey1 != null && authByKey1.getLimitTime() > 0) {
                                    LePlayLog.i(TAG, "手机号码为" + LogMask.phone(SpUtils.getString("mobile", "")) + "当前用户水兔体验时长=" + authByKey1.getLimitTime() + "分钟");
                                    // Unlike the cloud-mirror keys, wr_taste_time is not reset
                                    // before parsing, so an earlier value stays when the new list
                                    // has no positive LEBO_FQDRTP limit.
                                    SpUtils.putInt("wr_taste_time", authByKey1.getLimitTime());
                                }
                                if (userAuthCallback != null) {
                                    userAuthCallback.onSuccess(authList);
                                }
                            }
                        } else {
                            // This switch only logs. Codes outside the five cases go silently to
                            // the branch below.
                            switch (resultCode) { // 接口数据有误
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
                            // Every non-200 code except 404 reports onSuccess(null). Because
                            // authList was already cleared, later rights checks return NULL_RIGHTS
                            // until a code-200 reply arrives.
                            if (resultCode != STATUS_404) { // 接口数据有误，使用之前存储的授权信息
                                LePlayLog.i(TAG, "User auth:失败，使用缓存的用户权益");

                                if (userAuthCallback != null) {
                                    userAuthCallback.onSuccess(null);
                                }
                            } else {
                                // 账号被拉黑
                                LePlayLog.i(TAG, "User auth:失败，errorCode " + resultCode);

                                // Only code 404 reaches onFailure, which mirrorOneToOneCloud turns
                                // into a blacklist toast.
                                if (userAuthCallback != null) {
                                    userAuthCallback.onFailure(resultCode);
                                }
                            }
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            }
        };
        // The task is tagged gUAuth on the "APP" manager, and its listener is the only writer of
        // authList.
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("gUAuth",
                parameter, listener);
    }

    /**
     * Called only after a reply of resultType 0 is parsed: onSuccess with the list on 200 with
     * data, onSuccess(null) on other codes except 404, and onFailure on 404.
     */
    public interface UserAuthCallback {

        /**
         * 接口404（账号被拉黑）
         *
         * @param errorCode 接口返回的errorCode
         */
        void onFailure(int errorCode);

        /**
         * 获取用户授权成功；其余非404的失败时传入null
         *
         * @param authList 用户授权
         */
        void onSuccess(ArrayList<UserAuth> authList);
    }

    /**
     * Linear scan that returns the first entry whose key contains the given text, so reply order
     * decides between several matches. Entries with empty keys are skipped, and null is returned
     * for a null or empty list.
     */
    public UserAuth getAuthByKey(String key) {
        if (authList != null && authList.size() > 0) {
            for (UserAuth auth : authList) {
                if (!TextUtils.isEmpty(auth.getKey()) && auth.getKey().contains(key)) {
                    return auth;
                }
            }
        }
        return null;
    }

    /**
     * Works on the passed list, not authList. For the first key containing LEBO_YJX_, it splits on
     * underscores and parses the third part, so LEBO_YJX_2 gives 2. A bare LEBO_YJX_ splits into
     * two parts, logs the index error and returns -1, as does a list with no match.
     */
    public int checkCloudMirrorAuth(List<UserAuth> externalAuths) {
        if (externalAuths != null && externalAuths.size() > 0) {
            for (UserAuth auth : externalAuths) {
                if (!TextUtils.isEmpty(auth.getKey()) && auth.getKey().contains(LEBO_YJX)) {
                    try {
                        return Integer.valueOf(auth.getKey().split("_")[2]);
                    } catch (IndexOutOfBoundsException e) {
                        LePlayLog.w(TAG, e);
                    }
                    // 只检查第一个云镜像权益
                    break;
                }
            }
        }
        return -1;
    }

    public boolean enterpriseCloudAuth() {
        // Reads only the stored enterprise_could_cast_auth flag, which defaults to false.
        // hasCloudMirrorAuth consults it after specialAuth.
        boolean result = SpUtils.getBoolean("enterprise_could_cast_auth", false);
        if (result) {
            LePlayLog.i(TAG, "当前用户投屏有企业云镜像授权！");
            return true;
        }
        return false;
    }

    /*
     * 专用逻辑，如果是企业用户，公共授权的权益一直为可用
     */
    public boolean specialAuth() {
        // Reads the stored enterprise_auth flag, which defaults to false. True makes
        // hasTvControlAuth and hasCloudMirrorAuth grant before any list check.
        boolean result = SpUtils.getBoolean("enterprise_auth", false);
        if (result) {
            LePlayLog.i(TAG, "当前用户投屏为企业会员！");
            return true;
        }
        return false;
    }

    /*
     * 专用逻辑，如果是企业用户 或则dongle后台缺失标签，直接不验证（true权益有）
     */
    public boolean hasTvControlAuth() {
        // Checks in order: the enterprise flag, then the connected dongle, then any key containing
        // LEBO_FXKZ. Only the last path logs its result. A null or empty list yields false, with
        // no separate not-loaded value.
        boolean result;
        result = specialAuth();
        if (result) {
            return true;
        }
        result = dongleMissAuth();
        if (result) {
            return true;
        }
        if (authList != null && authList.size() > 0) {
            for (UserAuth auth : authList) {
                if (!TextUtils.isEmpty(auth.getKey()) && auth.getKey().contains(LEBO_FXKZ)) {
                    result = true;
                    break;
                }
            }
        }
        LePlayLog.i(TAG, "手机号码为" + LogMask.phone(SpUtils.getString("mobile", "")) + "的用户是否有反控权益=" + result);
        return result;
    }

    /**
     * Returns HAS_RIGHTS at the first hit, in this order: enterprise, enterprise cloud flag,
     * stored VIP days, free time, then the list. For example, a cloud_mirror_vip_auth_time of 0
     * still grants because the test is >= 0, while the default -1 falls through.
     */
    public int hasCloudMirrorAuth() {
        boolean result;
        result = specialAuth();
        if (result) {
            return HAS_RIGHTS;
        }
        result = enterpriseCloudAuth();
        if (result) {
            return HAS_RIGHTS;
        }
        boolean found = false;
        int rights;
        int vipAuthTime = SpUtils.getInt("cloud_mirror_vip_auth_time", -1);
        if (vipAuthTime >= 0) {
            LePlayLog.i(TAG, "手机号码为" + LogMask.phone(SpUtils.getString("mobile", "")) + "的用户有是会员，有效期还剩：" + vipAuthTime + "天,有云镜像权益");
            return HAS_RIGHTS;
        }
        int freeTime = SpUtils.getInt("cloud_mirror_free_time", 0);
        if (freeTime > 0) {
            LePlayLog.i(TAG, "手机号码为" + LogMask.phone(SpUtils.getString("mobile", "")) + "的用户有赠送时长包，有效期还剩：" + freeTime + "分钟，有云镜像权益");
            return HAS_RIGHTS;
        }
        // A loaded list gives HAS_RIGHTS or NO_RIGHTS, and only a null list gives NULL_RIGHTS.
        if (authList != null) {
            for (UserAuth auth : authList) {
                if (!TextUtils.isEmpty(auth.getKey()) && auth.getKey().contains(LEBO_YJX)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                rights = HAS_RIGHTS;
            } else {
                rights = NO_RIGHTS;
            }
        } else {
            rights = NULL_RIGHTS;
        }
        LePlayLog.i(TAG, "手机号码为" + LogMask.phone(SpUtils.getString("mobile", "")) + "的用户是否有云镜像权益=" + rights);
        return rights;
    }

    //水兔权益
    public int hasWrAuth() {
        // Same pattern as hasCloudMirrorAuth, but only the VIP-days check comes before the list.
        // No enterprise flag or free-time value applies to this right.
        int rights;
        boolean found = false;
        int vipAuthTime = SpUtils.getInt("wr_vip_auth_time", -1);
        if (vipAuthTime >= 0) {
            LePlayLog.i(TAG, "手机号码为" + LogMask.phone(SpUtils.getString("mobile", "")) + "的用户有是会员，有效期还剩：" + vipAuthTime + "天,有水兔权益");
            return HAS_RIGHTS;
        }
        if (authList != null) {
            for (UserAuth auth : authList) {
                if (!TextUtils.isEmpty(auth.getKey()) && auth.getKey().contains(LEBO_FQDRTP)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                rights = HAS_RIGHTS;
            } else {
                rights = NO_RIGHTS;
            }
        } else {
            rights = NULL_RIGHTS;
        }

        LePlayLog.i(TAG, "手机号码为" + LogMask.phone(SpUtils.getString("mobile", "")) + "的用户是否有水兔权益=" + rights);
        return rights;
    }

    /**
     * Mirrors to a TV off this network through the cloud when the pair's cloud-mirror time allows
     * (status 1) or a trial right starts a trial (status 2); otherwise the paywall (needBuy 1, or
     * no trial) or the shortage notice (needBuy 2) shows and the TV is disconnected.
     */
    public void mirrorOneToOneCloud(final Activity activity, final boolean isExternalScreen) {
        LePlayLog.w(TAG, "mirrorOneToOneCloud start=====");
        // Cleared first so that a trial length from an earlier attempt does not carry into this
        // one.
        CLOUD_CAST_TASTE_TIME = 0;
        // Rights are fetched again before every attempt. On a non-404 failure onSuccess gets null,
        // and with authList cleared no trial right is found below.
        getUserAuth(new UserAuthCallback() {
            @Override
            public void onSuccess(final ArrayList<UserAuth> authList) {
                //登录用户权限
                final UserAuth auth = getAuthByKey(LEBO_YJX);
                int limTime = 0;
                if (auth != null && auth.getLimitTime() > 0) {
                    // limTime is a 0/1 flag telling queryTotalTime whether a trial right with a
                    // positive limit exists. It is not the trial length.
                    limTime = 1;
                }
                // Queries the time for the pair, using the user's own uid and the connected
                // receiver's uid.
                CloudMirrorDataSource.queryTotalTime(AppSession.getInstance().uid, SDKManager.getInstance().getConnectedUid(),
                        limTime,
                        new AbstractDataSource.HttpCallBack<CloudMirrorPrepareEntity>() {
                            @Override
                            public void onSuccess(CloudMirrorPrepareEntity entity) {
                                // A failed response, a null entity, missing data and onFail all
                                // start the mirror anyway. Only a status from the server other
                                // than 1 can block mirroring.
                                if (entity != null && entity.isSuccess()) {
                                    LePlayLog.i(TAG, "双端镜像总时长=" + (entity.data != null ? String.valueOf(entity.data.totalTime) : "null"));
                                    if (entity.data != null) {
                                        if (entity.data.status == STATUS_1) {
                                            SDKManager.getInstance().startMirror(isExternalScreen);
                                        } else if (entity.data.status == STATUS_2) {//无权益无时长
                                            LePlayLog.i(TAG, "双端无权益无时长");
                                            if (auth != null && auth.getLimitTime() > 0) {//有权益
                                                CLOUD_CAST_TASTE_TIME = auth.getLimitTime();
                                                // Read from the callback list and used only for the
                                                // log line. It is -1 when the key carries no third
                                                // part.
                                                int cloudMirrorTime = checkCloudMirrorAuth(authList);
                                                LePlayLog.i(TAG, "手机号码为" + LogMask.phone(SpUtils.getString("mobile", "")) + "的用户拥有" + cloudMirrorTime
                                                        + "路云镜像体验权益体验时长=" + CLOUD_CAST_TASTE_TIME);
                                                GlobalWindowUtil.tasteCountTime();
                                                SDKManager.getInstance().startMirror(isExternalScreen);
                                            } else { //没权益
                                                GlobalWindowUtil.showAuthTasteDialog(activity, STATUS_3, isExternalScreen);
                                                SDKManager.getInstance().disConnect();
                                            }
                                        } else {
                                            // needBuy 2 shows the shortage notice and needBuy 1
                                            // the purchase dialog. Any other value shows nothing,
                                            // and every case disconnects.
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
                                LePlayLog.w(TAG, "系统出错");
                                SDKManager.getInstance().startMirror(isExternalScreen);
                            }
                        });
            }

            @Override
            public void onFailure(int errorCode) {
                LePlayLog.i(TAG, "Get user auth error code: " + errorCode);
                // Only 404 reaches this method. The toast is shown, and mirroring is neither
                // started nor disconnected.
                if (errorCode == STATUS_404) {
                    ToastUtils.toastMessage(activity, "账号被加入黑名单", 4);
                }
            }
        });
    }
}
