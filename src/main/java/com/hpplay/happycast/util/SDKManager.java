/*
 * Keeps process-wide casting state around LelinkSourceSDK. init binds the SDK with the app key,
 * secret and stored user_id. It also registers an AuthListener whose success path starts Session,
 * data reporting and a cloud-cast lookup, and installs one play listener and one connect listener
 * to which subscribers are added through this class. The lookup stores the returned context and
 * url in SpUtils. Callers record the connected device, name and uid here, and disConnectAllDevices
 * stops playback, drops every connection, clears name and uid and stops TeleControllerService.
 */
package com.hpplay.happycast.util;

import com.hpplay.happycast.common.listeners.CLeLinkPlayerListener;

import com.hpplay.common.util.ChannelUtil;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.utils.LeLog;
import com.hpplay.common.utils.LeboUtil;
import com.hpplay.happycast.app.AppApplication;
import com.hpplay.happycast.devicemgr.impl.LelinkServiceInfoManager;
import com.hpplay.happycast.service.TeleControllerService;
import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.AuthListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SDKManager {
    private static final String TAG = "SDKManager";
    private static SDKManager instance;
    //交互监听器
    private CLeLinkPlayerListener cLeLinkPlayerListener;
    //连接监听器
    private ConnectListener connectListener;
    //连接列表，可添加多个连接监听器
    private LinkedList<IConnectListener> connectListeners;
    //设备管理器
    private LelinkServiceInfoManager lelinkServiceInfoManager;
    //当前连接的设备
    private LelinkServiceInfo onConnectServiceInfo;
    //连接的设备名称
    public String connectedName = "";
    //连接的设备id
    public String connectedUid = "";
    //用户配置发生变化监听器
    public UserConfigChangeListener userConfigChangeListener;
    //播放端的相关信息
    private LelinkPlayerInfo lelinkPlayerInfo;
    //断开连接的设备
    private LelinkServiceInfo disConnectedServiceInfo;
    private String stringOnConnectServiceInfo;

    public LelinkServiceInfo getDisConnectedServiceInfo() {
        return disConnectedServiceInfo;
    }

    public void setDisConnectedServiceInfo(LelinkServiceInfo disConnectedServiceInfo) {
        this.disConnectedServiceInfo = disConnectedServiceInfo;
    }

    public String getStringOnConnectServiceInfo() {
        return stringOnConnectServiceInfo;
    }

    public void setStringOnConnectServiceInfo(String stringOnConnectServiceInfo) {
        this.stringOnConnectServiceInfo = stringOnConnectServiceInfo;
    }

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static SDKManager getInstance() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    /**
     * The subscriber listeners are built here rather than in init, so setPlayerListener and
     * addConnectListener work before init runs.
     */
    public SDKManager() {
        cLeLinkPlayerListener = new CLeLinkPlayerListener();
        connectListener = new ConnectListener();
        connectListeners = new LinkedList<>();

    }

    public void init(final Context context) {
        // The stored user_id, empty if none was saved, goes to bindSdk and later to Session.init.
        final String uuid = SpUtils.getString("user_id", "");
        LelinkSourceSDK.getInstance().bindSdk(context, ChannelUtil.APP_KEY, ChannelUtil.APP_SECRET, uuid, "3.2.14", new IBindSdkListener() {
            @Override
            public void onBindCallback(boolean result) {
                LeLog.i(TAG, " sdk bind state " + result);
            }
        });
        // On auth success the token and tid feed Session, data reporting starts, and
        // checkCloudCast runs with the same cuid and token. An auth failure is only logged,
        // leaving Session uninitialised.
        LelinkSourceSDK.getInstance().setOption(65540, new AuthListener() {
            @Override
            public void onAuthSuccess(String token, String tid) {
                LeLog.i(TAG, "init onAuthSuccess tid=" + tid);
                Session.getInstance().init(String.valueOf(LeboUtil.getCUid64(context)), token, tid, uuid, ChannelUtil
                        .APP_KEY);
                SourceDataReport.initDataReport(context);
                SourceDataReport.getInstance().startEventReport("0");
                checkCloudCast(String.valueOf(LeboUtil.getCUid64(context)), token);


            }

            @Override
            public void onAuthFailed(int error) {
                LeLog.i(TAG, "init onAuthFailed");
            }
        });
        // getRemoteManager returns null until this line has run.
        lelinkServiceInfoManager = new LelinkServiceInfoManager(context);
        LelinkSourceSDK.getInstance().setOption(65541, false);
        // The SDK gets a single play listener and a single connect listener. Callers subscribe
        // through setPlayerListener and addConnectListener instead of replacing them.
        LelinkSourceSDK.getInstance().setPlayListener(cLeLinkPlayerListener);
        LelinkSourceSDK.getInstance().setConnectListener(connectListener);

    }


    public void setPlayerListener(ILelinkPlayerListener lelinkPlayerListener) {
        cLeLinkPlayerListener.addCLeLinkPlayerListener(lelinkPlayerListener);
    }

    public void removeListener(ILelinkPlayerListener lelinkPlayerListener) {
        cLeLinkPlayerListener.removeCLeLinkPlayerListener(lelinkPlayerListener);
    }

    public LelinkServiceInfoManager getRemoteManager() {
        return lelinkServiceInfoManager;
    }

    public LelinkServiceInfo getOnConnectServiceInfo() {
        return onConnectServiceInfo;
    }

    public void setOnConnectServiceInfo(LelinkServiceInfo onConnectServiceInfo) {
        this.onConnectServiceInfo = onConnectServiceInfo;
    }

    /**
     * 初始化播放相关信息
     */
    public void initPlayerInfo() {
        // Replaces any earlier player info with a fresh one of type 102. getLelinkPlayerInfo
        // returns null until this has been called.
        lelinkPlayerInfo = new LelinkPlayerInfo();
        lelinkPlayerInfo.setType(102);
    }

    public LelinkPlayerInfo getLelinkPlayerInfo() {
        return lelinkPlayerInfo;
    }


    /**
     * 关闭所有连接的设备
     */
    public void disConnectAllDevices() {
        // Playback stops before any device is disconnected, and the isCastingSrcreen flag is
        // cleared even if getConnectInfos returns null.
        LelinkSourceSDK.getInstance().stopPlay();
        SpUtils.putBoolean("isCastingSrcreen", false);
        List<LelinkServiceInfo> mLelinkServiceInfos = LelinkSourceSDK.getInstance().getConnectInfos();
        if (mLelinkServiceInfos != null) {
            for (int i = 0; i < mLelinkServiceInfos.size(); i++) {
                // Each disconnect has its own try, so one failing device does not keep the rest
                // connected.
                try {
                    LelinkSourceSDK.getInstance().disConnect(mLelinkServiceInfos.get(i));
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
            }
        }
        // Name and uid go back to empty strings, their initial values, before
        // TeleControllerService is stopped.
        setConnectedName("");
        setConnectedUid("");
        AppApplication.getInstance().stopService(new Intent(AppApplication.getInstance().getApplicationContext(),
                TeleControllerService.class));
        LeLog.i(TAG, "disConnectAllDevices");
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
     * Returns true only when the connected device has a package name starting with one of the two
     * dongle prefixes. No device, or an empty package name, gives false.
     */
    public boolean isDongle() {
        LelinkServiceInfo lelinkServiceInfo = SDKManager.getInstance().getOnConnectServiceInfo();
        return lelinkServiceInfo != null && !TextUtils.isEmpty(lelinkServiceInfo.getPackageName()) &&
                (lelinkServiceInfo.getPackageName().startsWith("com.hpplay.happyplay.dongle") ||
                        lelinkServiceInfo.getPackageName().startsWith("lb_dongle_linux"));

    }

    /**
     * 用户配置变化的回调
     */
    public void setUserId(String userId) {
        // The user id is not stored here, only forwarded to the single registered listener. With
        // none registered the call does nothing.
        if (userConfigChangeListener != null) {
            userConfigChangeListener.onUserIdChange(userId);
        }
    }

    /**
     * 在某个需要监听userId改变的地方添加该监听器，当userId更改的时候，及时做出响应
     */
    public void setUserConfigChangeListener(UserConfigChangeListener userConfigChangeListener) {
        // Only one listener is kept, so each call replaces the previous one.
        this.userConfigChangeListener = userConfigChangeListener;
    }


    public interface UserConfigChangeListener {
        void onUserIdChange(String userId);
    }



    /**
     * Forwards every SDK connect and disconnect event to each entry of connectListeners in
     * insertion order. A listener must not add or remove listeners during the callback, because
     * the for-each over the LinkedList would then throw ConcurrentModificationException.
     */
    public class ConnectListener implements IConnectListener {

        @Override
        public void onConnect(LelinkServiceInfo lelinkServiceInfo, int errorCode) {
            for (IConnectListener connectListener : connectListeners) {
                connectListener.onConnect(lelinkServiceInfo, errorCode);
            }
        }

        @Override
        public void onDisconnect(LelinkServiceInfo lelinkServiceInfo, int errorCode, int extra) {
            for (IConnectListener connectListener : connectListeners) {
                connectListener.onDisconnect(lelinkServiceInfo, errorCode, extra);
            }
        }
    }

    public void addConnectListener(IConnectListener connectListener) {
        // Duplicates are allowed, so a listener added twice is notified twice.
        connectListeners.add(connectListener);
    }

    public void removeConnectListener(IConnectListener connectListener) {
        // LinkedList.remove drops only the first match, so a listener added twice needs two
        // removals. Removing one that was never added does nothing.
        if (connectListeners.contains(connectListener)) {
            connectListeners.remove(connectListener);
        }
    }


    /**
     * Sends uid and token as query parameters and caches the first result entry's context and url
     * in SpUtils under check_cloudcast_context and check_cloudcast_url.
     */
    private void checkCloudCast(String uid, String token) {
        try {
            String url = "https://gslb.castservice.example/VipResInfo?&appid=" + ChannelUtil.APP_KEY + "&sourceId=APP_YTPWH&uid=" +
                    uid + "&token=" + token;
            LeLog.i(TAG, "request cloud cast uid=" + uid);
            AsyncHttpParameter asyInPar = new AsyncHttpParameter(url, null);
            AsyncHttpRequestListener httpRequestListener = new AsyncHttpRequestListener() {

                @Override
                public void onRequestResult(final AsyncHttpParameter outParameter) {

                    LeLog.i(TAG, "check cloud cast  result:" + outParameter.out.result);
                    // Only resultType 0 is parsed; any other result leaves the cached values
                    // untouched.
                    if (outParameter.out.resultType == 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(outParameter.out.result);
                            int status = jsonObject.optInt("status");
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            String context = "";//云播context
                            String cloud_url = "";//云播地址
                            // {"status":200,"data":[{"context":"c","url":"u"}]} stores c and u.
                            // Status 500 or an empty data array stores two empty strings,
                            // overwriting earlier values.
                            if (status == 200 && jsonArray != null && jsonArray.length() > 0) {
                                JSONObject object = (JSONObject) jsonArray.get(0);
                                context = object.optString("context");
                                cloud_url = object.optString("url");
                            }
                            SpUtils.putString("check_cloudcast_context", context);
                            SpUtils.putString("check_cloudcast_url", cloud_url);
                        } catch (Exception e) {
                            // A parse error or a non-object first element is caught before either
                            // put, so the cached values stay as they were.
                            LeLog.w(TAG, e);
                        }
                    }
                }
            };
            AsyncManager.getInstance().exeHttpTask(asyInPar, httpRequestListener);
        } catch (Exception e) {
            // Failures while building or submitting the request are logged and otherwise ignored.
            LeLog.w(TAG, e);
        }
    }
}
