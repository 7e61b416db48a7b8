/*
 * Builds and sends the bind request once the response passed to onCallback arrives. handleResponse
 * gathers cached push state, device details and package information into one parameter map, may
 * block up to three seconds on DeviceTokenSignal for a device token, then posts to "/v3/bind"
 * through TokenRegistrar.sendRequest with an anonymous FailureHandler. On success that handler
 * stores the returned registration id, flags and settings and hands the response to callback. On
 * HTTP failure it reschedules itself for attempts below 3; otherwise it reports, notifies network
 * listeners and calls back with null. The info map collects timing figures for both reports.
 */
package com.mob.pushsdk.token;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.mob.MobCommunicator;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.ack.AckTimeManager;
import com.mob.pushsdk.core.listener.PushListener;
import com.mob.pushsdk.core.log.DebugLogger;
import com.mob.pushsdk.core.log.Logger2;
import com.mob.pushsdk.impl.SdkConfig2;
import com.mob.pushsdk.pushcache.PushCache;
import com.mob.pushsdk.stats.StatsReporter;
import com.mob.pushsdk.utils.AdIdProvider;
import com.mob.pushsdk.utils.CollectionUtils;
import com.mob.pushsdk.utils.NotifyPermissionChecker;
import com.mob.pushsdk.utils.Validator;
import com.mob.tools.utils.DH;
import com.mob.tools.utils.ResHelper;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class TokenCallback implements MobPushCallback {

    /**
     * Written throughout the request with timing entries and later merged with the handler's extra
     * data before being handed to StatsReporter.
     */
    final Map info;
    /**
     * An uptimeMillis value that is the origin of the elapsed times measured here, including the
     * totals reported on success and on failure.
     */
    final long startTime;
    final String reqId;
    /**
     * When true, the final device token is published to TokenRegistrar.currentDeviceToken before
     * sending; this is an empty string if none was found.
     */
    final boolean storeToken;
    /**
     * May be null and every use is guarded; it receives the response map on success, or null on a
     * final failure or an exception.
     */
    final MobPushCallback callback;
    /**
     * Checked by the failure handler: 0, 1 and 2 schedule a retry with retryDelays[attempt], so
     * that array needs at least three entries; 3 or more ends in a final failure.
     */
    final int attempt;

    TokenCallback(Map info, long startTime, String reqId, boolean storeToken, MobPushCallback callback, int attempt) {
        this.info = info;
        this.startTime = startTime;
        this.reqId = reqId;
        this.storeToken = storeToken;
        this.callback = callback;
        this.attempt = attempt;
    }

    /**
     * Any exception while building the parameters skips the request entirely and reaches the outer
     * catch, which calls back with null.
     */
    public void handleResponse(DH.DHResponse res) {
        try {
            info.put("DHInfo", SystemClock.uptimeMillis() - startTime);

            // packageInfo may be null; the permission and install-time steps check it before use.
            PackageInfo packageInfo = res.getPInfo(0);
            long startTime1 = SystemClock.uptimeMillis();
            // Keys put below replace any equal key already in the common map, so they take
            // precedence.
            final HashMap params = TokenRegistrar.buildCommonParams(info);
            long costTime = SystemClock.uptimeMillis() - startTime1;
            info.put("commonRequestCostTime", costTime);
            // The key bytes are decoded as UTF-8 and sent as a string.
            String key = new String(TokenRegistrar.getAesKey(), "utf-8");
            params.put("aeskey", key);
            // The location fields are optional; a failure here is logged and the request goes on.
            try {
                //通过地理位置里面的参数是否开启
                params.put("locationPush", PushCache.isLocationPushEnabled() ? 1 : 0);
                //用于标记是否有权限来使用地理位置的参数 0 1
                params.put("openLocation", DH.SyncMtd.checkPermission("android.permission.ACCESS_FINE_LOCATION") ? 1 : 0);
            } catch (Throwable t) {
                Logger2.getInstance().warn(t);
            }
            String pkgName = DH.SyncMtd.getPackageName();
            params.put("apppkg", pkgName);
            // Read before sending so the success handler can compare it with the registration id
            // the server returns.
            final String regId = PushCache.getRegistrationId();
            if (!TextUtils.isEmpty(regId)) {
                params.put("regId", regId);
            }
            // Channel precedence is the user channel, then the cached channel, then "mobpush".
            // Lower-casing with Locale.ROOT keeps the value independent of the device locale, so
            // "ABC" always becomes "abc".
            String channel = PushCache.getChannel();
            String channelUser = PushCache.getChannelUser();
            if (!TextUtils.isEmpty(channelUser)) {
                DebugLogger.getInstance().log("request channelUser success:" + (channelUser));
                params.put("channel", channelUser.toLowerCase(Locale.ROOT));
            } else if (!TextUtils.isEmpty(channel)) {
                params.put("channel", channel.toLowerCase(Locale.ROOT));
            } else {
                params.put("channel", "mobpush");
            }
            //上报各通知渠道的重要性
            try {
                // Notification channels exist only from API 26, so older systems send no
                // channelWeight. Newer ones send a map from channel id to importance, or nothing
                // if no channel is defined.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = (NotificationManager) MobSDK.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    List<NotificationChannel> list = notificationManager.getNotificationChannels();
                    if (CollectionUtils.isEmpty(list)) {
                        Logger2.getInstance().logError("bind no channels");
                    } else {
                        Map<String, Integer> channels = new HashMap<>();
                        for (NotificationChannel c : list) {
                            channels.put(c.getId(), c.getImportance());
                        }
                        params.put("channelWeight", channels);
                    }
                }
            } catch (Throwable tt) {
                Logger2.getInstance().info(tt);
            }

            //是否有通知权限，有权限时为 1
            boolean notifyPermission = true;
            // notifyPermission stays true when package or application info is missing, so the
            // check can only turn it off.
            if (Validator.notNull(packageInfo) && Validator.notNull(packageInfo.applicationInfo)) {
                notifyPermission = NotifyPermissionChecker.getInstance().isNotificationEnabled(packageInfo.applicationInfo);
            }
            params.put("notifyPerm", notifyPermission ? 1 : 0);
            params.put("pushService", PushCache.isPushStopped() ? 0 : 1);
            // openPush is 1 only when notifications are allowed and push is not stopped. For
            // example, with permission granted but push stopped, it sends pushService 0 and
            // openPush 0.
            if (!notifyPermission || PushCache.isPushStopped()) {
                params.put("openPush", 0);
            } else {
                params.put("openPush", 1);
            }

            //如果有值就用 如果没有就判断是否有安装时间
            try {
                // A cached positive value wins. Otherwise the package's install time is cached and
                // sent if positive. With neither, firstInstallTime is left out.
                long firstInstallTimeCache = PushCache.getFirstInstallTime();
                if (firstInstallTimeCache > 0) {
                    params.put("firstInstallTime", firstInstallTimeCache);
                } else {
                    if (Validator.notNull(packageInfo)) {
                        long firstInstallTime = packageInfo.firstInstallTime;
                        if (firstInstallTime > 0) {
                            PushCache.setFirstInstallTime(firstInstallTime);
                            params.put("firstInstallTime", firstInstallTime);
                        }
                    }
                }
            } catch (Throwable tt) {
                Logger2.getInstance().info(tt);
            }

            // A cached languageEncode wins. Otherwise only Chinese gets a country suffix, so "zh"
            // with country "CN" gives "zh-CN", while "en" is sent as "en".
            String languageEncode = PushCache.getLanguageEncode();
            if (!TextUtils.isEmpty(languageEncode)) {
                params.put("languageEncode", languageEncode);
            } else {
                String language = DH.SyncMtd.getOSLanguage();
                if (!TextUtils.isEmpty(language) && "zh".equalsIgnoreCase(language)) {
                    language = language + '-' + DH.SyncMtd.getOSCountry();
                }

                params.put("languageEncode", language);
            }
            //横竖屏的大小
            try {
                // Computed once and cached. In landscape the two entries are swapped, so loc
                // {1920, 1080} stored while landscape gives "1080*1920" and in portrait gives
                // "1920*1080".
                String ss = PushCache.getScreenSize();
                if (TextUtils.isEmpty(ss)) {
                    int[] loc = ResHelper.getScreenSize(MobSDK.getContext());
                    if (MobSDK.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ss = loc[1] + "*" + loc[0];
                    } else {
                        ss = loc[0] + "*" + loc[1];
                    }
                    PushCache.setScreenSize(ss);
                }
                params.put("ss", ss);
            } catch (Throwable t) {
                Logger2.getInstance().warn(t);
            }

            try {
                //首次启动时间
                long firstStartTime = PushCache.getFirstStartTime();
                // When nothing positive is cached, the value from getFLT is stored whatever it is,
                // but it is sent only if positive.
                if (firstStartTime <= 0) {
                    firstStartTime = ResHelper.getFLT();
                    PushCache.setFirstStartTime(firstStartTime);
                }
                if (firstStartTime > 0) {
                    params.put("firstStartTime", firstStartTime);
                }
            } catch (Throwable t) {
                Logger2.getInstance().warn(t);
            }

            final String firstRd = PushCache.getFirstRd();
            if (!TextUtils.isEmpty(firstRd)) {
                params.put("firstRd", firstRd);
            }
            params.put("tcpFlag", "1");

            //设备品牌以及型号
            params.put("brand", DH.SyncMtd.getBrand());
            params.put("model", DH.SyncMtd.getModel());

            params.put("reqId", reqId);
            params.put("poid", SdkConfig2.poid);

            //第三放sdk有提供 adrId的时候加上这个字段
            String adr_id = PushCache.getAdrId();
            // An id from AdIdProvider replaces the cached one and is cached itself. Otherwise the
            // cached id is used, and adrid is omitted when both are empty.
            if (AdIdProvider.isAvailable()) {
                //如果SDK自己接入有拿到adrid的话，存下来
                String adr = AdIdProvider.getAdId();
                if (!TextUtils.isEmpty(adr)) {
                    adr_id = adr;
                    PushCache.setAdrId(adr);
                }
            }
            if (!TextUtils.isEmpty(adr_id)) {
                params.put("adrid", adr_id);
            }


            // Both cached values are read before any wait.
            String deviceTokenCache = PushCache.getDeviceToken();
            String channelCache = PushCache.getChannel();
            long startTime2 = SystemClock.uptimeMillis();

            //缺少通道或 deviceToken 时等待获取完成
            if (SdkConfig2.waitDeviceToken && (TextUtils.isEmpty(channelCache) || TextUtils.isEmpty(deviceTokenCache))) {
                DeviceTokenSignal.awaitSignal();
                PushCache.getChannel();
                deviceTokenCache = PushCache.getDeviceToken();
                Logger2.getInstance().debug("MobPush requestNetToken wait deviceToken:" + deviceTokenCache);
            }
            if (!TextUtils.isEmpty(deviceTokenCache)) {
                DebugLogger.getInstance().log("request deviceToken success:" + (deviceTokenCache));
                params.put("deviceToken", deviceTokenCache);
                // deviceTokenNew is 0 when the token equals the one last bound successfully, and 1
                // otherwise, including when nothing was bound yet.
                params.put("deviceTokenNew", deviceTokenCache.equals(PushCache.getBoundDeviceToken()) ? 0 : 1);
            }

            // This includes any time spent waiting on the signal.
            long waitToken = SystemClock.uptimeMillis() - startTime2;
            info.put("waitTokenCostTime", waitToken);

            try {
                //没有 deviceToken 时使用缓存的 fcm token
                String fcmJson = PushCache.getFcmTokenJson();
                // The cached FCM token is used only when no device token was added above. It also
                // switches the channel to "fcm".
                if (!params.containsKey("deviceToken") || TextUtils.isEmpty((String) params.get("deviceToken"))) {
                    if (!TextUtils.isEmpty(fcmJson)) {
                        HashMap fcmHashMap = TokenRegistrar.hashon.fromJson(fcmJson);
                        Object fcmObj = fcmHashMap.get("fcm");
                        String fcmToken = String.valueOf(fcmObj);
                        params.put("channel", "fcm");
                        params.put("deviceToken", fcmToken);
                    }
                }
            } catch (Throwable tt) {
                Logger2.getInstance().severe(tt);
            }

            // tokenSource is 2 in self-channel mode. Otherwise it is 3 when the cached device
            // token is empty, even if the FCM fallback filled deviceToken, and 1 when it is not.
            int tokenSource = 1;
            if (!SdkConfig2.isSelfChannelMode()) {
                if (TextUtils.isEmpty(deviceTokenCache)) {
                    tokenSource = 3;
                } else {
                    tokenSource = 1;
                }
            } else {
                tokenSource = 2;
            }
            info.put("allParamCostTime", SystemClock.uptimeMillis() - startTime);

            final int tokenSource1 = tokenSource;
            // An empty string when no deviceToken key was added.
            final String deviceTokenFinal = ResHelper.forceCast(params.get("deviceToken"), "");
            if (storeToken) {
                TokenRegistrar.currentDeviceToken = deviceTokenFinal;
            }

            // The handler below closes over params, regId, firstRd and the final token, so both
            // outcomes report the values that were actually sent.
            TokenRegistrar.sendRequest("/v3/bind", params, "/v3/bind", false, new FailureHandler() {

                @Override
                protected void onSuccessWithData(Object res, final Map<String, Object> extra) {
                    super.onSuccess(res);
                    try {
                        final HashMap tokenParam = new HashMap<>();
                        tokenParam.put("tokenSource", tokenSource1);
                        tokenParam.put("channel", params.get("channel"));
                        tokenParam.put("devicetoken", params.get("deviceToken"));
                        info.putAll(extra);
                        String remark = "";

                        if (res != null) {
                            HashMap resHashMap = (HashMap) res;
                            final String rid = (String) resHashMap.get("registrationId");

                            // The remark records the previous id only when the server returns a
                            // non-empty id that differs from it, e.g. cached "a" and returned "b"
                            // give "OldRid:a".
                            if (TextUtils.isEmpty(rid) || (rid.equals(regId))) {
                            } else {
                                remark = "OldRid:" + regId;
                            }
                            tokenParam.put("registrationId", rid);
                        }

                        long gotomr = SystemClock.uptimeMillis() - startTime;

                        // Report type 8 with status 1 carries the remark, the total elapsed time
                        // since startTime and the merged info map.
                        StatsReporter.getInstance().report(8, 1, remark, gotomr, tokenParam, info);
                        if (res != null) {
                            HashMap resHashMap = (HashMap) res;
                            String rid = (String) resHashMap.get("registrationId");
                            String token = (String) resHashMap.get("token");
                            Logger2.getInstance().debug("registrationId:" + rid + ",token:" + token);
                            // An empty returned id leaves the cached registration id unchanged.
                            if (!TextUtils.isEmpty(rid)) {
                                PushCache.setRegistrationId(rid);
                            }
                            // Storing the sent token lets the next request compute deviceTokenNew
                            // as 0 if the token is the same.
                            if (!TextUtils.isEmpty(deviceTokenFinal)) {
                                PushCache.setBoundDeviceToken(deviceTokenFinal);
                            }
                            TokenRegistrar.handleBindResult(resHashMap);
                            Map<String, Object> hashMap = new HashMap<>();
                            hashMap.put("rid", rid);
                            // Only the config times present in the response are forwarded, each
                            // defaulting to 0 if it cannot be cast to a long.
                            if (resHashMap.containsKey("updateConfTime")) {
                                Object updateConfTime = ResHelper.forceCast(resHashMap.get("updateConfTime"), 0L);
                                hashMap.put("updateConfTime", updateConfTime);
                            }
                            if (resHashMap.containsKey("cuUpdateConfTime")) {
                                Object cuUpdateConfTime = ResHelper.forceCast(resHashMap.get("cuUpdateConfTime"), 0L);
                                hashMap.put("cuUpdateConfTime", cuUpdateConfTime);
                            }
                            if (resHashMap.containsKey("cuwUpdateConfTime")) {
                                Object cuwupdateConfTime = ResHelper.forceCast(resHashMap.get("cuwUpdateConfTime"), 0L);
                                hashMap.put("cuwUpdateConfTime", cuwupdateConfTime);
                            }

                            //保存 activeFlag
                            try {
                                Object activeFlagObj = resHashMap.get("activeFlag");
                                if (Validator.notNull(activeFlagObj)) {
                                    // A value that is not a Boolean throws here; the error is
                                    // caught and logged without aborting the success path.
                                    PushCache.setActiveFlag((boolean) activeFlagObj);
                                }
                            } catch (Throwable tt) {
                                Logger2.getInstance().warn(tt);
                            }
                            //保存 categoryFlag
                            try {
                                Object activeFlagObj = resHashMap.get("categoryFlag");
                                if (Validator.notNull(activeFlagObj)) {
                                    PushCache.setCategoryFlag((boolean) activeFlagObj);
                                }
                            } catch (Throwable tt) {
                                Logger2.getInstance().warn(tt);
                            }
                            //更新 firstRd
                            try {
                                // firstRd is taken from the response only when none was cached
                                // before the request; an absent value is stored as an empty
                                // string.
                                if (TextUtils.isEmpty(firstRd)) {
                                    String rdi = ResHelper.forceCast(resHashMap.get("firstRd"), "");
                                    PushCache.setFirstRd(rdi);
                                }
                            } catch (Throwable tt) {
                                Logger2.getInstance().warn(tt);
                            }

                            // reportAckTime defaults to 60 when absent or not castable.
                            int rackTime = ResHelper.forceCast(resHashMap.get("reportAckTime"), 60);
                            AckTimeManager.getInstance().setReportAckTime(rackTime);
                            TokenRegistrar.checkConfigUpdate(hashMap);
                            // onRegistrationIdChanged runs only when a callback is set, and only
                            // after the callback has received the map.
                            if (Validator.notNull(callback)) {
                                callback.onCallback(resHashMap);
                                TokenRegistrar.onRegistrationIdChanged(regId, rid);
                            }
                        }
                    } catch (Throwable t) {
                        // Any failure in processing, such as a response that is not a HashMap,
                        // ends with a null callback.
                        Logger2.getInstance().logCode(1004);
                        Logger2.getInstance().error("MobPush getToken Throwable: " + t);
                        if (Validator.notNull(callback)) {
                            callback.onCallback(null);
                        }
                    }
                }

                @Override
                protected void onHttpFailure(int code, Throwable t, Map<String, Object> extra) {
                    try {
                        // The handler passes itself to RetryRunnable, so a retry schedules the
                        // same request again rather than building it anew. Attempt 2 waits
                        // retryDelays[2]; attempt 3 falls through to the final failure.
                        if (attempt < 3) {
                            RetryRunnable runnable = new RetryRunnable(this);
                            CastLauncher.schedule(runnable, TokenRegistrar.retryDelays[attempt]);
                            return;
                        }
                        // This is the final failure: report type 8 with status 2 carries the
                        // exception text and the elapsed time since startTime.
                        HashMap tokenParam = new HashMap<>();
                        tokenParam.put("tokenSource", tokenSource1);
                        tokenParam.put("channel", params.get("channel"));
                        tokenParam.put("devicetoken", params.get("deviceToken"));
                        info.putAll(extra);
                        String message = t.toString();
                        long time = SystemClock.uptimeMillis() - startTime;
                        StatsReporter.getInstance().report(8, 2, message, time, tokenParam, info);
                        Logger2.getInstance().logCode(1004);
                        Logger2.getInstance().log("Ecode" + code + ",Emsg" + t);

                        // Network listeners are told only about NetworkError or
                        // UnknownHostException. An exception thrown by one listener stops the loop
                        // for the rest.
                        if (t instanceof MobCommunicator.NetworkError || t instanceof UnknownHostException) {
                            List<PushListener> listenerList = TokenRegistrar.networkListeners;
                            if (!CollectionUtils.isEmpty(listenerList)) {
                                try {
                                    for (PushListener listener : listenerList) {
                                        if (Validator.notNull(listener)) {
                                            listener.onError(code, t);
                                        }
                                    }
                                } catch (Throwable t1) {
                                    Logger2.getInstance().warn(t1);
                                }
                            }
                        }

                        // The null signals to the caller that binding failed.
                        if (Validator.notNull(callback)) {
                            callback.onCallback(null);
                        }
                    } catch (Throwable tt) {
                        // Even if reporting throws, the callback still receives null.
                        Logger2.getInstance().severe(tt);
                        if (Validator.notNull(callback)) {
                            callback.onCallback(null);
                        }
                    }
                }
            });
        } catch (Throwable t) {
            // Reached when building the parameters fails, so no request was sent.
            Logger2.getInstance().error("MobPush getToken Throwable: " + t);
            if (Validator.notNull(callback)) {
                callback.onCallback(null);
            }
        }

    }

    @Override
    public void onCallback(Object o) {
        // The object passed in must be the expected response type; any other type throws
        // ClassCastException to the caller, because the cast happens before handleResponse's try
        // block.
        handleResponse((DH.DHResponse) o);
    }
}
