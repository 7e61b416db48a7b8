/*
 * Wraps the casting SDK singleton for the app: it binds the SDK, registers its listeners, drives
 * connecting, disconnecting and mirroring, and keeps the current connection's state. init binds
 * the SDK and registers the auth, player and connect listeners; once the bind callback runs, it
 * also registers the pin-code cloud-mirror and relevant-info listeners. The connect-listener and
 * relevant-info callbacks write the connection state (connected info, name, uid, platform, connect
 * type, SaaS flag), which connect, disConnect and disConnectAllDevices reset and getters expose to
 * other classes. The auth callback copies uid, hid, token, tid, times and server URLs into
 * AppSession and shared preferences, and the relevant-info callback stores enterprise flags in
 * preferences and posts events. init must run before getRemoteManager returns anything but null.
 */
package com.hpplay.happycast.common.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.hpplay.AppSession;
import com.hpplay.SourceDataReport;
import com.hpplay.common.GlobalConstant;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.GsonUtil;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StringUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.event.EnterpriseAuthEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.PassMsgEvent;
import com.hpplay.event.SupportSassEvent;
import com.hpplay.happycast.AppApplication;
import com.hpplay.happycast.common.listeners.CLeLinkPlayerListener;
import com.hpplay.common.util.DmrUtil;
import com.hpplay.happycast.util.GlobalWindowUtil;
import com.hpplay.entity.SDKAuthEntity;
import com.hpplay.happycast.model.CastModel;
import com.hpplay.happycast.model.devicemgr.impl.LelinkServiceInfoManager;
import com.hpplay.db.sqlite.DBUtil;
import com.hpplay.common.util.DateUtils;
import com.hpplay.happycast.util.UrlUtils;
import com.hpplay.happycast.view.widget.DialogUtils;
import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.ICloudMirrorPlayListener;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.IRelevantInfoListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.AuthListener;
import com.hpplay.sdk.source.browse.api.IParceResultListener;
import com.hpplay.sdk.source.browse.api.IServiceInfoParseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK相关方法统一管理类
 */
public class SDKManager {
    private static final String TAG = "SDKManager";
    /**
     * Created by getInstance on its first call and returned by every later call.
     */
    private static SDKManager instance;
    /**
     * Public, and also set through setUserConfigChangeListener; setUserId forwards only when it is
     * non-null.
     */
    public UserConfigChangeListener userConfigChangeListener;
    /**
     * Empty string when nothing is connected; onConnect prefers the device alias over its name,
     * and disconnect paths reset it to empty.
     */
    public String connectedName = "";
    /**
     * Holds the device uid, or its IP when the uid is null; isConnected compares against this same
     * choice, so both must stay in step.
     */
    public String connectedUid = "";
    /**
     * Replaced on each initPlayerInfo call; screenCast builds its own separate LelinkPlayerInfo
     * and never touches this field.
     */
    private LelinkPlayerInfo lelinkPlayerInfo;
    private LelinkServiceInfoManager lelinkServiceInfoManager;
    /**
     * Device from the last onConnect; only disConnect and disConnectAllDevices null it, and
     * getPort, bindDongle, unBindDongleDevice and isCastScreening read it.
     */
    private LelinkServiceInfo onConnectServiceInfo;
    /**
     * Written only by onDisconnect, and only when that callback passes its null and
     * isCastScreenConnect checks.
     */
    private LelinkServiceInfo disConnectedServiceInfo;
    private String stringOnConnectServiceInfo;
    /**
     * The one player listener registered with the SDK in init; page listeners are added to and
     * removed from it, not registered with the SDK directly.
     */
    private CLeLinkPlayerListener cLeLinkPlayerListener = new CLeLinkPlayerListener();
    /**
     * While true, onDisconnect returns before recording the disconnected device, clearing name and
     * uid, or sending its report.
     */
    private boolean isCastScreenConnect = false;
    /**
     * True only when the receiver's plat is 100 and its sm string contains "22"; beforeConnect
     * resets it to false before each connect.
     */
    private boolean manifestTypeIsSupportSassAuth = false;
    /**
     * Set true by stopPlay and back to false by every setOnConnectServiceInfo call, including each
     * onConnect and the clearing done by disconnects.
     */
    private boolean isStopBySelf = false;
    /**
     * Type from the last onConnect, 1 until then; isSupportPassthrough treats 4 and 5 as
     * passthrough-capable.
     */
    private int onConnectedType = 1;
    /**
     * "tv", "pc" or empty; onConnect sets it from the receiver platform, relevant-info results 101
     * and 4 may overwrite it, and beforeConnect empties it.
     */
    private String rcvPlatform = "";
    /**
     * Registered with the SDK in both init and addConnectListener; every SDK connect and
     * disconnect event passes through it.
     */
    private IConnectListener mConnectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo info, int type) {
            // Any exception, including a null info, is logged and swallowed, so observers and
            // reports are skipped for that event.
            try {
                LePlayLog.w(TAG, "onConnect=" + info.getName() + " uid=" + info.getUid() + " isLocalWifi="
                        + info.isLocalWifi() + " connect type=" + type + " rcvPfl=" + info.getRcvPlf());
                // Storing the info here also resets isStopBySelf to false for the new connection.
                setOnConnectServiceInfo(info);
                setOnConnectedType(type);
                // Falls back to the IP so devices without a uid still get a key that isConnected
                // can match.
                if (info.getUid() != null) {
                    setConnectedUid(info.getUid());
                } else {
                    LePlayLog.i(TAG, "onConnect ip= " + info.getIp());
                    setConnectedUid(info.getIp());
                }
                // Name is stored first and then replaced by a non-empty alias, e.g. name "Room"
                // with alias "TV1" ends as "TV1"; if both are null the previous name stays.
                if (info.getName() != null) {
                    setConnectedName(info.getName());
                }
                if (info.getAlias() != null && !TextUtils.isEmpty(info.getAlias())) {
                    setConnectedName(info.getAlias());
                }
                String infoString = info.encode().toString();
                setStringOnConnectServiceInfo(infoString);
                // Receivers reporting other platforms leave rcvPlatform unchanged, which after
                // connect() means empty until a relevant-info result sets it.
                if ("android".equals(info.getRcvPlf())) {
                    setRcvPlatform("tv");
                } else if ("windows".equals(info.getRcvPlf())) {
                    setRcvPlatform("pc");
                }
                // Observers are told before the report is sent; the report uses the connected
                // (true) branch of castReportData.
                ObserverManager.getInstance().observerConnect(info, type);
                castReportData(true, info.isLocalWifi());
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }

        @Override
        public void onDisconnect(LelinkServiceInfo info, int what, int extra) {
            try {
                // Only the pair what 212000 with extra 212001 triggers disconnecting everything,
                // and then only if isDongle is true; isDongle reads just the global flag, not
                // info.
                LePlayLog.w(TAG, "what=" + what + " extra=" + extra);
                ObserverManager.getInstance().observerDisConnect(info, extra);
                if (what == 212000 && extra == 212001) {
                    if (isDongle(info)) {
                        disConnectAllDevices();
                    }
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
            // A null info has already been passed to observers above; nothing is cleared or
            // reported for it.
            if (info == null) {
                return;
            }
            if (isCastScreenConnect()) {
                return;
            }
            // onConnectServiceInfo is deliberately not cleared here; only disConnect and
            // disConnectAllDevices null it.
            setDisConnectedServiceInfo(info);
            setConnectedName("");
            setConnectedUid("");
            // Sends report code 610 for a local Wi-Fi device and 710 otherwise.
            if (info.isLocalWifi()) {
                SourceDataReport.getInstance().connectEventReport("610");
            } else {
                SourceDataReport.getInstance().connectEventReport("710");
            }
        }
    };
    /**
     * Caller listener from the latest castBy* call; a new call replaces it and
     * removeParceResultListener nulls it.
     */
    private IParceResultListener resultListener;
    /**
     * Checks resultListener when the SDK result arrives, so a result coming after
     * removeParceResultListener is dropped instead of delivered.
     */
    private IServiceInfoParseListener iParceResultListener = new IServiceInfoParseListener() {
        @Override
        public void onParseResult(int type, LelinkServiceInfo info) {
            if (resultListener != null) {
                resultListener.onParceResult(type, info);
            }
        }
    };

    public boolean isManifestTypeIsSupportSassAuth() {
        return manifestTypeIsSupportSassAuth;
    }

    public boolean isStopBySelf() {
        return isStopBySelf;
    }

    public int getOnConnectedType() {
        return onConnectedType;
    }

    public void setOnConnectedType(int onConnectedType) {
        this.onConnectedType = onConnectedType;
    }

    public String getRcvPlatform() {
        return rcvPlatform;
    }

    public void setRcvPlatform(String rcvPlatform) {
        this.rcvPlatform = rcvPlatform;
    }

    public boolean isCastScreenConnect() {
        return isCastScreenConnect;
    }

    public void setCastScreenConnect(boolean castScreenConnect) {
        isCastScreenConnect = castScreenConnect;
    }

    public LelinkServiceInfo getDisConnectedServiceInfo() {
        return disConnectedServiceInfo;
    }

    public void setDisConnectedServiceInfo(LelinkServiceInfo lelinkServiceInfo) {
        disConnectedServiceInfo = lelinkServiceInfo;
    }

    public String getStringOnConnectServiceInfo() {
        return stringOnConnectServiceInfo;
    }

    public void setStringOnConnectServiceInfo(String stringOnConnectServiceInfo) {
        this.stringOnConnectServiceInfo = stringOnConnectServiceInfo;
    }


    /**
     * Lazily creates the shared instance on the first call; later calls return that same object.
     */
    public static SDKManager getInstance() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    /**
     * add connect listener
     */
    public void addConnectListener() {
        // Registers the same listener init already set, for callers that need to restore it on the
        // SDK.
        LelinkSourceSDK.getInstance().setConnectListener(mConnectListener);
    }

    /**
     * disConnect device and stop all serve
     */
    public void disConnect() {
        // Order matters: stopPlay sets isStopBySelf, the SDK disconnect needs the still-stored
        // info, and the final setOnConnectServiceInfo(null) resets isStopBySelf to false.
        LePlayLog.i(TAG, "start disconnect...");
        stopPlay();
        DmrUtil.getInstance().stop("disConnect");
        if (onConnectServiceInfo != null) {
            LelinkSourceSDK.getInstance().disConnect(onConnectServiceInfo);
        }
        setOnConnectServiceInfo(null);
        setConnectedName("");
        setConnectedUid("");
    }

    /**
     * stop the current cast
     */
    public void stopPlay() {
        // From here until the next setOnConnectServiceInfo call, isStopBySelf reports true,
        // marking the stop as started by this app.
        isStopBySelf = true;
        LePlayLog.i(TAG, "stop play" + "========");
        LelinkSourceSDK.getInstance().stopPlay();
    }

    /**
     * Only forwards to the registered listener; no SDK option is set here, and nothing happens
     * when no listener is registered.
     */
    public void setUserId(String userId) {
        if (userConfigChangeListener != null) {
            userConfigChangeListener.onUserIdChange(userId);
        }
    }

    public void setUserConfigChangeListener(UserConfigChangeListener userConfigChangeListener) {
        this.userConfigChangeListener = userConfigChangeListener;
    }

    /**
     * bind sdk
     */
    public void init(Context context) {
        // Reads the saved user id, empty when none, and passes it to bindSdk with the app key and
        // secret.
        String userId = SpUtils.getString("user_id", "");
        LePlayLog.w(TAG, "==============appid" + ChannelUtil.APP_KEY);
        IBindSdkListener callback = new IBindSdkListener() {
            @Override
            public void onBindCallback(boolean result) {

                // The result is only logged, so these options and the pin-code and relevant-info
                // listeners are set whether binding succeeded or failed.
                LelinkSourceSDK.getInstance().setDebugMode(true);
                LelinkSourceSDK.getInstance().setOption(1048649, true);
                setSDKCloudCastByPinCodeListener();
                setSDKRelevantInfoListener();
                LePlayLog.i(TAG, " sdk bind state " + result);
            }
        };
        // bindSdk does not block the code below: the auth listener, manager, option 65541 and the
        // player and connect listeners are set right away, before the bind callback runs.
        LelinkSourceSDK.getInstance().bindSdk(context, ChannelUtil.APP_KEY, ChannelUtil.APP_SECRET,
                userId, "4.12.20", callback);
        setSdkAuthListener();
        lelinkServiceInfoManager = new LelinkServiceInfoManager(context);
        LelinkSourceSDK.getInstance().setOption(65541, false);
        LelinkSourceSDK.getInstance().setPlayListener(cLeLinkPlayerListener);
        LelinkSourceSDK.getInstance().setConnectListener(mConnectListener);
    }

    /**
     * set cloud cast by pin code
     */
    private void setSDKCloudCastByPinCodeListener() {
        // On start, the second argument goes first to the confirmation window and the first is
        // decoded by StringUtils.decodeName; the stop callback does nothing.
        ICloudMirrorPlayListener listener = new ICloudMirrorPlayListener() {
            @Override
            public void onCloudMirrorStart(String s, String s1, String s2, String s3, String s4) {
                LePlayLog.i(TAG, "username=" + s + "roomid=" + s1 + " uid=" + s2);
                GlobalWindowUtil.confirmAllowPinCodeCast(s1, StringUtils.decodeName(s), s3, s4);
            }

            @Override
            public void onCloudMirrorStop() {

            }
        };
        // Only runs from the bind callback, so pin-code cloud mirroring is not wired until binding
        // has reported back.
        LelinkSourceSDK.getInstance().setOption(1179651, listener);
    }

    /**
     * Re-Auth SDK
     */
    public void sdkReAuth() {
        // Re-registers the auth listener even when offline; the re-auth option 1048657 is only
        // sent when the network is available.
        LePlayLog.i(TAG, "重新auth start...");
        setSdkAuthListener();
        if (!NetWorkUtils.isAvailable(Utils.getContext())) {
            return;
        }
        LelinkSourceSDK.getInstance().setOption(1048657);
    }

    /**
     * auth listener
     */
    private void setSdkAuthListener() {
        AuthListener authListener = new AuthListener() {
            @Override
            public void onAuthSuccess(String token, String response) {
                LePlayLog.i(TAG, "init onAuthSuccess" + " response=" + response);
                try {
                    // uid and hid are taken from the SDK itself, not from the response, and are
                    // set even if the response fails to parse.
                    AppSession.getInstance().uid = LelinkSourceSDK.getInstance().getSDKInfos(1);
                    AppSession.getInstance().hid = LelinkSourceSDK.getInstance().getSDKInfos(2);
                    // An empty token keeps the previously stored sdk_token and AppSession token.
                    if (!TextUtils.isEmpty(token)) {
                        SpUtils.putString("sdk_token", token);
                        AppSession.getInstance().token = token;
                    }
                    // A null entity or data skips the remaining steps; a parse exception is caught
                    // below, and uid and hid are already set by then.
                    SDKAuthEntity sdkAuthEntity = GsonUtil.fromJson(response, SDKAuthEntity.class);
                    if (sdkAuthEntity != null && sdkAuthEntity.data != null) {
                        if (!TextUtils.isEmpty(sdkAuthEntity.data.uid)) {
                            SpUtils.putString("uid", sdkAuthEntity.data.uid);
                        }
                        if (!TextUtils.isEmpty(sdkAuthEntity.data.hid)) {
                            SpUtils.putString("hid", sdkAuthEntity.data.hid);
                        }
                        // tid and both times are copied as given, even when absent in the
                        // response.
                        AppSession.getInstance().setTid(sdkAuthEntity.data.tid);
                        AppSession.getInstance().setServerTime(sdkAuthEntity.data.server_time);
                        AppSession.getInstance().setExpireTime(sdkAuthEntity.data.expire_time);
                        if (sdkAuthEntity.data.serv_list != null) {
                            // A null url_list or an entry with a null name throws inside this
                            // loop; the catch below then skips every URL not yet saved.
                            for (SDKAuthEntity.Data.Server.URL url : sdkAuthEntity.data.serv_list.url_list) {
                                String originUrl = url.url;
                                LePlayLog.i(TAG, url.name + " sdk url=" + originUrl);
                                // Entries whose converted URL is null are skipped, and names other
                                // than pin, devicemgr and report are ignored.
                                String covertUrl = UrlUtils.covertUrl(url.url);
                                LePlayLog.i(TAG, url.name + "==" + covertUrl);
                                if (covertUrl == null) {
                                    continue;
                                }
                                switch (url.name) {
                                    case "pin":
                                        SpUtils.putString("pin", covertUrl);
                                        break;
                                    case "devicemgr":
                                        SpUtils.putString("deviceMgr_url", covertUrl);
                                        break;
                                    case "report":
                                        SpUtils.putString("report_url", covertUrl);
                                        break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }

            @Override
            public void onAuthFailed(int i) {
                // Failure is only logged; values stored by an earlier success remain in
                // preferences and AppSession.
                LePlayLog.i(TAG, "init onAuthFailed");

            }
        };
        LelinkSourceSDK.getInstance().setOption(65540, authListener);
    }

    /**
     * set player state listener
     *
     * @param l ILelinkPlayerListener
     */
    public void setPlayerListener(ILelinkPlayerListener l) {
        // Pages attach through the shared CLeLinkPlayerListener, which is the only one registered
        // with the SDK.
        cLeLinkPlayerListener.addCLeLinkPlayerListener(l);
    }

    /**
     * remove player state listener
     *
     * @param listener ILelinkPlayerListener
     */
    public void removeListener(ILelinkPlayerListener listener) {
        cLeLinkPlayerListener.removeCLeLinkPlayerListener(listener);
    }

    /**
     * get RemoteManager
     *
     * @return LelinkServiceInfoManager
     */
    public LelinkServiceInfoManager getRemoteManager() {
        // Null until init has created the manager.
        return lelinkServiceInfoManager;
    }

    public LelinkServiceInfo getOnConnectServiceInfo() {
        return onConnectServiceInfo;
    }

    public void setOnConnectServiceInfo(LelinkServiceInfo onConnectServiceInfo) {
        // Clearing isStopBySelf here ties that flag to the lifetime of one connection.
        this.onConnectServiceInfo = onConnectServiceInfo;
        isStopBySelf = false;
    }

    /**
     * init LelinkPlayerInfo for cast
     *
     * @return LelinkPlayerInfo
     */
    public LelinkPlayerInfo initPlayerInfo() {
        // Builds a fresh object on each call; the header is a JSON object holding cuid, e.g. uid
        // "abc" gives {"cuid":"abc"}, and a null uid leaves the object empty.
        lelinkPlayerInfo = new LelinkPlayerInfo();
        try {
            JSONObject object = new JSONObject();
            object.put("cuid", AppSession.getInstance().uid);
            LePlayLog.i(TAG, "playerinfo uid=" + AppSession.getInstance().uid);
            lelinkPlayerInfo.setHeader(object.toString());
            lelinkPlayerInfo.getPlayInfoBean().setTid(AppSession.getInstance().tid);
            LePlayLog.i(TAG, "playerinfo vsession set");
            // vsession and vuuid come from the login preferences "token" and "user_id", not from
            // the sdk_token saved by the auth callback.
            lelinkPlayerInfo.getPlayInfoBean().setVsession(SpUtils.getString("token", ""));
            LePlayLog.i(TAG, "playerinfo vuuid=" + SpUtils.getString("user_id", ""));
            lelinkPlayerInfo.getPlayInfoBean().setVuuid(SpUtils.getString("user_id", ""));
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return lelinkPlayerInfo;
    }

    /**
     * disconnect all devices
     */
    public void disConnectAllDevices() {
        LePlayLog.i(TAG, "disConnectAllDevices");
        // Calls the SDK stopPlay directly, so isStopBySelf is not set; the final
        // setOnConnectServiceInfo(null) leaves it false.
        LelinkSourceSDK.getInstance().stopPlay();
        DmrUtil.getInstance().stop("disConnectAllDevices");
        // Resets the saved screen-casting flag before dropping the connections.
        SpUtils.putBoolean("isCastingSrcreen", false);
        List<LelinkServiceInfo> connectInfos = LelinkSourceSDK.getInstance().getConnectInfos();
        if (connectInfos != null) {
            for (int i = 0; i < connectInfos.size(); i++) {
                // Each device is disconnected in its own try, so one failure does not stop the
                // rest.
                try {
                    LelinkSourceSDK.getInstance().disConnect(connectInfos.get(i));
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        }
        setConnectedName("");
        setConnectedUid("");
        setOnConnectServiceInfo(null);
    }

    public String getConnectedName() {
        return connectedName;
    }

    public void setConnectedName(String connectedName) {
        this.connectedName = connectedName;
    }

    public String getConnectedUid() {
        return connectedUid;
    }

    public void setConnectedUid(String connectedUid) {
        this.connectedUid = connectedUid;
    }

    /**
     * get lelink service info port
     *
     * @return port
     */
    public int getPort() {
        // Returns 0 with no connected device; getRemotePort is used only when the dongle flag is
        // false and the package name starts with "lb_dongle_linux", and every other case uses
        // getAndroidRemotePort.
        int port = 0;
        if (onConnectServiceInfo != null) {
            if (!TextUtils.isEmpty(onConnectServiceInfo.getPackageName())) {
                if (GlobalConstant.IS_LEBO_DONGLE) {
                    port = onConnectServiceInfo.getAndroidRemotePort();
                } else if (onConnectServiceInfo.getPackageName().startsWith("lb_dongle_linux")) {
                    port = onConnectServiceInfo.getRemotePort();
                } else {
                    port = onConnectServiceInfo.getAndroidRemotePort();
                }
            } else {
                port = onConnectServiceInfo.getAndroidRemotePort();
            }
        }
        return port;
    }

    public boolean isDongle(LelinkServiceInfo lelinkServiceInfo) {
        // The argument is not read; the result is the global flag last set by a relevant-info
        // result 4.
        boolean b = GlobalConstant.IS_LEBO_DONGLE;
        LePlayLog.i(TAG, "isDongle==" + b);
        return b;
    }

    /**
     * bind dongle device info-uid,name,bindtime to local db
     *
     * @param uid
     * @param name
     */
    public void bindDongleDevice(String uid, String name) {
        // Acts only when the saved "bindDongle" name equals name; an existing row matching name
        // and uid is deleted by uid and re-added with the current timestamp, then the saved name
        // is cleared. A null name never matches.
        String bindDongleDeviceName = SpUtils.getString("bindDongle", "");
        if (bindDongleDeviceName.equals(name)) {
            if (DBUtil.getInstance().existDongleDevice(name, uid)) {
                DBUtil.getInstance().deleteDongleDevice(uid);
            }
            DBUtil.getInstance().addDongleDeviceInfo(uid, name, DateUtils.getTimesStamp());
            SpUtils.putString("bindDongle", "");
        }
    }

    /**
     * bind dongle device
     */
    public void bindDongle() {
        // Same refresh as bindDongleDevice but for the connected device and without the saved-name
        // check; relevant-info result 4 calls it when deviceType is 1.
        if (onConnectServiceInfo != null) {
            if (DBUtil.getInstance().existDongleDevice(onConnectServiceInfo.getName(), onConnectServiceInfo.getUid())) {
                DBUtil.getInstance().deleteDongleDevice(onConnectServiceInfo.getUid());
            }
            DBUtil.getInstance().addDongleDeviceInfo(onConnectServiceInfo.getUid(),
                    onConnectServiceInfo.getName(), DateUtils.getTimesStamp());
        }
    }

    /**
     * unBind dongle device
     */
    public void unBindDongleDevice() {
        // Does nothing when no device is connected.
        if (onConnectServiceInfo != null) {
            // Deletes by uid alone, so the stored name plays no part.
            DBUtil.getInstance().deleteDongleDevice(onConnectServiceInfo.getUid());
        }
    }

    /**
     * common cast screen
     *
     * @param info    info
     * @param videoPickId videoPickId
     */
    public void screenCast(LelinkServiceInfo info, String videoPickId) {
        // Mirror audio defaults to whether the device runs MIUI until the user saves the
        // autoEnable setting.
        boolean isMiuiEnableVoice = SpUtils.getBoolean("autoEnable", Utils.isMIUI());
        LePlayLog.i(TAG, "autoEnable = " + isMiuiEnableVoice);
        // Below Android 5.0 a dialog is shown on the current activity and mirroring is not
        // started.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            DialogUtils.showDialog(AppApplication.getInstance().getActivityLifecycle().getCurrentActivity(),
                    3, 300, -1, null);
            return;
        }
        LePlayLog.i(TAG, "开始镜像:" + System.currentTimeMillis());
        String level = SpUtils.getString("qualityLevel", "");
        // Without a saved choice, full screen is on only when the receiver platform is "tv".
        boolean fullScreenBoolean = SpUtils.getBoolean("fullScreenBoolean", "tv".equals(rcvPlatform));
        boolean isAutoBitrate = SpUtils.getBoolean("isAutoBitrate", false);
        // Defaults 101 and 6 stay when the level is empty or unknown; high gives 4 and 1, middle 5
        // and 2, low 6 and 3.
        int bitRateLevel = 101;
        int resolutionLevel = 6;

        switch (level) {
            case "middle":
                bitRateLevel = 5;
                resolutionLevel = 2;
                break;
            case "low":
                bitRateLevel = 6;
                resolutionLevel = 3;
                break;
            case "high":
                bitRateLevel = 4;
                resolutionLevel = 1;
                break;
        }
        LelinkPlayerInfo playerInfo = new LelinkPlayerInfo();
        // The video pick id option is set only for a non-empty id.
        if (!TextUtils.isEmpty(videoPickId)) {
            playerInfo.setOption(65542, videoPickId);
        }
        LePlayLog.i(TAG, "fullScreenBoolean = " + fullScreenBoolean);
        playerInfo.setOption(1048592, fullScreenBoolean);
        playerInfo.setOption(1048625, isAutoBitrate);
        playerInfo.setBitRateLevel(bitRateLevel);
        playerInfo.setResolutionLevel(resolutionLevel);
        playerInfo.setMirrorAudioEnable(isMiuiEnableVoice);
        // Mirrors to the passed device rather than onConnectServiceInfo, using this new player
        // info rather than the initPlayerInfo one.
        playerInfo.setLelinkServiceInfo(info);
        LelinkSourceSDK.getInstance().startMirror(playerInfo);
    }

    /**
     * This interface is used to send passthrough data.
     *
     * @param type 业务类型
     * @param body body为type对应的passthrough数据，string类型
     */
    public void sendPassData(String type, String body) {
        // Sends the type and body through option 100 with false as the last argument.
        LelinkSourceSDK.getInstance().setOption(100, type, body, false);
    }

    /**
     * send pass through to get enterprise auth
     *
     * @param uid uid
     */
    public void sendPassDataForEnterpriseAccessLicense(String uid) {
        LePlayLog.w(TAG, "send pass get enterprise auth start...uid=" + uid);
        // A null or empty uid returns before anything is sent; otherwise {"uid": uid} goes through
        // option 22.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        LelinkSourceSDK.getInstance().setOption(22, jsonObject);
    }

    /**
     * deal with infos from tv
     */
    private void setSDKRelevantInfoListener() {
        // Registered only from the bind callback; results are routed by their option code in the
        // switch below.
        LelinkSourceSDK.getInstance().setOption(1179650, new IRelevantInfoListener() {
            @Override
            public void onReverseInfoResult(int i, String s) {
                try {
                    // Turns quoted nested JSON into real objects, e.g. {"d":"{\"a\":1}"} becomes
                    // {"d":{"a":1}}; every backslash is removed, including ones inside ordinary
                    // values.
                    String replace = s.replaceAll("\\\\", "");
                    String infoTransResult = replace.replaceAll("\"\\{", "{");
                    String finalResult = infoTransResult.replaceAll("\\}\"", "}");
                    LePlayLog.i(TAG, "option= " + i + " result= " + finalResult);
                    switch (i) {
                        // Result 101 updates platform, enterprise and cloud-mirror flags and the
                        // SaaS flag; missing enterprise or cm throws after the platform is already
                        // set, so the remaining steps are skipped.
                        case 101:
                            try {
                                JSONObject json = new JSONObject(finalResult);
                                int plat = json.optInt("plat");
                                LePlayLog.i(TAG, "platform===" + plat);
                                // plat 100 maps to "tv" and 103 to "pc"; any other value leaves
                                // rcvPlatform as it was.
                                if (plat == 100) {
                                    setRcvPlatform("tv");
                                    LePlayLog.i(TAG, "连接的是电视");
                                } else if (plat == 103) {
                                    setRcvPlatform("pc");
                                    LePlayLog.i(TAG, "连接的是电脑");
                                }
                                int enterprise = json.getInt("enterprise");
                                int cm = json.getInt("cm");
                                LePlayLog.i(TAG, "enterprise=" + enterprise + " cm=" + cm);
                                boolean auth = enterprise == 1;
                                boolean cloudMirror = cm == 1;
                                LePlayLog.i(TAG, "当前连接设备是否企业授权：" + auth + " 是否有云镜像权益：" + cloudMirror);
                                SpUtils.putBoolean("enterprise_auth", auth);
                                SpUtils.putBoolean("enterprise_could_cast_auth", cloudMirror);
                                String sm = json.optString("sm");
                                // optString yields an empty string when sm is missing, so the flag
                                // is then false.
                                manifestTypeIsSupportSassAuth =
                                        plat == 100 && sm.contains("22");
                                LeboEvent.getDefault().post(new SupportSassEvent(manifestTypeIsSupportSassAuth));
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                            }
                            break;
                        // Result 4 repeats the platform and SaaS handling and also records the
                        // receiver app id and the dongle flag.
                        case 4:
                            try {
                                JSONObject json = new JSONObject(finalResult);
                                int plat = json.optInt("plat");
                                LePlayLog.i(TAG, "platform===" + plat);
                                if (plat == 100) {
                                    setRcvPlatform("tv");
                                    LePlayLog.i(TAG, "连接的是电视");
                                } else if (plat == 103) {
                                    setRcvPlatform("pc");
                                    LePlayLog.i(TAG, "连接的是电脑");
                                }
                                String sm = json.optString("sm");
                                manifestTypeIsSupportSassAuth =
                                        plat == 100 && sm.contains("22");
                                LeboEvent.getDefault().post(new SupportSassEvent(manifestTypeIsSupportSassAuth));
                                String appId = json.optString("appID");
                                LePlayLog.i(TAG, "tvAppId=" + appId);
                                if (!TextUtils.isEmpty(appId)) {
                                    AppSession.getInstance().tvAppId = appId;
                                }
                                // The global dongle flag is overwritten by every result 4; a
                                // missing deviceType counts as 0, so false.
                                GlobalConstant.IS_LEBO_DONGLE = json.optInt("deviceType") == 1;
                                if (GlobalConstant.IS_LEBO_DONGLE) {
                                    bindDongle();
                                }
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                            }
                            break;
                        // Unlike 101 and 4, this case has no inner try; a missing enterprise, cm
                        // or limit jumps to the outer catch before any preference is written or
                        // the event posted.
                        case 23:
                            JSONObject json = new JSONObject(finalResult);
                            int enterprise = json.getInt("enterprise");
                            int cm = json.getInt("cm");
                            int limit = json.getInt("limit");
                            LePlayLog.i(TAG, "enterprise=" + enterprise + " cm=" + cm + " limit=" + limit);
                            boolean auth = enterprise == 1;
                            boolean cloudMirror = cm == 1;
                            boolean castLimit = limit == 1;
                            LePlayLog.i(TAG, "当前连接设备是否企业授权："
                                    + auth + " 是否有云镜像权益：" + cloudMirror
                                    + " 是否达到上限=" + castLimit);
                            SpUtils.putBoolean("enterprise_auth", auth);
                            SpUtils.putBoolean("enterprise_could_cast_auth", cloudMirror);
                            SpUtils.putBoolean("cast_limit", castLimit);
                            LeboEvent.getDefault().post(new EnterpriseAuthEvent(auth, cloudMirror, castLimit));
                            break;
                        // Only messages with passtype 202 and interacttype 0 update tvAppId and
                        // are posted; a null data throws and is caught below.
                        case 100:
                            if (!TextUtils.isEmpty(finalResult)) {
                                try {
                                    PassMsgEvent passMsgEvent = GsonUtil.fromJson(finalResult, PassMsgEvent.class);
                                    if (passMsgEvent != null) {
                                        if (passMsgEvent.getData().getPasstype() == 202 &&
                                                passMsgEvent.getData().getInteracttype() == 0) {
                                            String appID = passMsgEvent.getData().getAppID();
                                            if (!TextUtils.isEmpty(passMsgEvent.getData().getAppID())) {
                                                LePlayLog.i(TAG, "tvAppId====" + appID);
                                                AppSession.getInstance().tvAppId = appID;
                                            }
                                            LeboEvent.getDefault().post(passMsgEvent);
                                        }
                                    }
                                } catch (Exception e) {
                                    LePlayLog.w(TAG, e);
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }

            @Override
            public void onSendRelevantInfoResult(int type, String result) {

            }
        });
    }


    /**
     * whether the SDK player status reports casting
     *
     * @return boolean
     */
    public boolean isCastScreening(String tag) {
        // Without a connected device the answer is false without querying the SDK.
        if (onConnectServiceInfo == null) {
            return false;
        }
        try {
            LePlayLog.i(TAG, "isCastScreening===" + ((int) LelinkSourceSDK.getInstance()
                    .getOption(1048626) == 5) + " current tag=" + tag);
            // True only when option 1048626 returns 5; the option is read twice, once for the log;
            // a null or non-integer value throws and yields false.
            return (int) LelinkSourceSDK.getInstance().getOption(1048626) == 5;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return false;
    }

    public boolean isSupportCouldMirror(LelinkServiceInfo lelinkServiceInfo) {
        if (lelinkServiceInfo != null) {
            LePlayLog.i(TAG, "lelink pol==" + lelinkServiceInfo.getPol());
            // A pol of "1" gives true; a null pol or "0" gives false.
            if (lelinkServiceInfo.getPol() != null && !lelinkServiceInfo.getPol().equals("0")) {
                return true;
            }
        }
        return false;
    }

    public void setUserName() {
        // Passes the name generated by StringUtils.generateName(false) to option 1048648.
        String user = StringUtils.generateName(false);
        LePlayLog.i(TAG, "设置到sdk当前用户名称=" + user);
        LelinkSourceSDK.getInstance().setOption(1048648, user);
    }

    public void setUuidAndToken() {
        // Sends the saved user id and login token, both empty when absent, through option 1048641.
        String userId = SpUtils.getString("user_id", "");
        String token = SpUtils.getString("token", "");
        LePlayLog.i(TAG, "设置到sdk当前用户Uuid=" + userId);
        LelinkSourceSDK.getInstance().setOption(1048641, userId, token);
    }

    public void castByPinCode(String pinCode, IParceResultListener listener) {
        // The listener and connect style are stored even when the listener is null, but the SDK is
        // asked to parse the pin code only for a non-null listener.
        resultListener = listener;
        CastModel.setConnectStyle(CastModel.ConnectStyle.PIN);
        if (resultListener != null) {
            LelinkSourceSDK.getInstance().addPinCodeToLelinkServiceInfo(pinCode, iParceResultListener);
        }
    }

    public void castByQRCode(String qrCode, IParceResultListener listener) {
        resultListener = listener;
        CastModel.setConnectStyle(CastModel.ConnectStyle.SCAN);
        if (resultListener != null) {
            LelinkSourceSDK.getInstance().addQRCodeToLelinkServiceInfo(qrCode, iParceResultListener);
        }
    }

    public void castByNFC(Intent intent, IParceResultListener listener) {
        resultListener = listener;
        CastModel.setConnectStyle(CastModel.ConnectStyle.NFC);
        if (resultListener != null) {
            // NFC parsing receives a method reference to the forwarding listener's onParseResult
            // rather than the listener object.
            LelinkSourceSDK.getInstance().addNfcTagToLelinkServiceInfo(intent, iParceResultListener::onParseResult);
        }
    }

    public void removeParceResultListener() {
        resultListener = null;
    }

    /**
     * Order matters: beforeConnect resets per-device state, disConnect stops play and drops the
     * current device, then the SDK connects and the request is reported with connect false.
     */
    public void connect(LelinkServiceInfo info) {
        beforeConnect();
        disConnect();
        LelinkSourceSDK.getInstance().connect(info);
        castReportData(false, info.isLocalWifi());
    }

    private void beforeConnect() {
        // Also pushes the current user name, uuid and token to the SDK so the new connection uses
        // them, and resets the saved enterprise and limit flags.
        setRcvPlatform("");
        setUserName();
        setUuidAndToken();
        manifestTypeIsSupportSassAuth = false;
        SpUtils.putBoolean("enterprise_auth", false);
        SpUtils.putBoolean("enterprise_could_cast_auth", false);
        SpUtils.putBoolean("cast_limit", false);
    }

    public boolean isConnected(LelinkServiceInfo info) {
        if (info == null) {
            return false;
        }
        // Mirrors onConnect's key choice: uid when present, else IP; a device with no uid and no
        // IP matches only if getConnectedUid().equals(null), which is false.
        if (info.getUid() != null) {
            return getConnectedUid().equals(info.getUid());
        } else {
            return getConnectedUid().equals(info.getIp());
        }
    }

    public boolean isSupportPassthrough() {
        // True only for connect types 4 and 5 from the last onConnect.
        boolean isSupport = onConnectedType == 4 ||
                onConnectedType == 5;
        LePlayLog.i(TAG, "is support passthrough=" + isSupport);
        return isSupport;
    }

    private void castReportData(boolean connect, boolean isLocalWifi) {
        // Reports event 708 with a sub-code picked by connect style, request versus connected,
        // mirror or not, and local Wi-Fi; e.g. SEARCH, request, mirror, local Wi-Fi gives "11".
        // Styles other than SEARCH, SCAN and PIN report nothing.
        CastModel.ConnectStyle connectStyle = CastModel.currentCast.connectStyle;
        LePlayLog.i(TAG, "current cast connect style=" + connectStyle);
        switch (connectStyle) {
            case SEARCH:
                if (!connect) {
                    if (CastModel.currentCast.isMirror) {
                        if (isLocalWifi) {
                            SourceDataReport.getInstance().clickEventReport("708", "11");
                        } else {
                            SourceDataReport.getInstance().clickEventReport("708", "13");
                        }
                    } else {
                        if (isLocalWifi) {
                            SourceDataReport.getInstance().clickEventReport("708", "21");
                        } else {
                            SourceDataReport.getInstance().clickEventReport("708", "22");
                        }
                    }
                } else {
                    if (CastModel.currentCast.isMirror) {
                        if (isLocalWifi) {
                            SourceDataReport.getInstance().clickEventReport("708", "12");
                        } else {
                            SourceDataReport.getInstance().clickEventReport("708", "14");
                        }
                    } else {
                        if (isLocalWifi) {
                            SourceDataReport.getInstance().clickEventReport("708", "211");
                        } else {
                            SourceDataReport.getInstance().clickEventReport("708", "221");
                        }
                    }
                }
                break;
            case SCAN:
                if (!connect) {
                    if (CastModel.currentCast.isMirror) {
                        if (isLocalWifi) {
                            SourceDataReport.getInstance().clickEventReport("708", "32");
                        } else {
                            SourceDataReport.getInstance().clickEventReport("708", "34");
                        }
                    } else {
                        if (isLocalWifi) {
                            SourceDataReport.getInstance().clickEventReport("708", "312");
                        } else {
                            SourceDataReport.getInstance().clickEventReport("708", "314");
                        }
                    }
                } else {
                    if (CastModel.currentCast.isMirror) {
                        if (isLocalWifi) {
                            SourceDataReport.getInstance().clickEventReport("708", "33");
                        } else {
                            SourceDataReport.getInstance().clickEventReport("708", "35");
                        }
                    } else {
                        if (isLocalWifi) {
                            SourceDataReport.getInstance().clickEventReport("708", "313");
                        } else {
                            SourceDataReport.getInstance().clickEventReport("708", "315");
                        }
                    }
                }
                break;
            case PIN:
                if (!connect) {
                    if (CastModel.currentCast.isMirror) {
                        if (isLocalWifi) {
                            SourceDataReport.getInstance().clickEventReport("708", "412");
                        } else {
                            SourceDataReport.getInstance().clickEventReport("708", "414");
                        }
                    } else {
                        if (isLocalWifi) {
                            SourceDataReport.getInstance().clickEventReport("708", "4112");
                        } else {
                            SourceDataReport.getInstance().clickEventReport("708", "4114");
                        }
                    }
                } else {
                    if (CastModel.currentCast.isMirror) {
                        if (isLocalWifi) {
                            SourceDataReport.getInstance().clickEventReport("708", "413");
                        } else {
                            SourceDataReport.getInstance().clickEventReport("708", "415");
                        }
                    } else {
                        if (isLocalWifi) {
                            SourceDataReport.getInstance().clickEventReport("708", "4113");
                        } else {
                            SourceDataReport.getInstance().clickEventReport("708", "4115");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * update User infos in sdk
     */
    public interface UserConfigChangeListener {
        /**
         * change UserId in sdk
         * @param userId
         */
        void onUserIdChange(String userId);
    }

    /** The player info of the last {@link #initPlayerInfo()}, as the older casting pages read it. */
    public LelinkPlayerInfo getLelinkPlayerInfo() {
        // Null until initPlayerInfo has run; screenCast never updates it.
        return lelinkPlayerInfo;
    }
}
