/*
 * Serves as the entry point of a casting source SDK: it turns the caller's key and secret into
 * Session state, starts authentication, and routes discovery requests (browse, QR code, pin code,
 * NFC tag) to a BrowserManager and a lazily built PinCodeParser. The constructor builds discovery
 * and registers a network receiver and a minute-tick receiver; setLelinkSetting must be called
 * next to fill the Session and start auth. Auth outcomes arrive in AuthResultListener, which sets
 * authSuccess and firstBoot, tells the BrowserManager auth is ready and may start the
 * RelationHandler long connection. The network receiver retries auth and creates or drops the
 * relation handler as Wi-Fi and mobile data change, the tick receiver renews auth once the token
 * has aged, and release tears all of it down and unregisters both receivers.
 */
package com.hpplay.sdk.source.browse.impl;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.hpplay.common.utils.ContextPath;
import com.hpplay.common.utils.DeviceUtil;
import com.hpplay.common.utils.LeLog;
import com.hpplay.common.utils.NetworkUtil;
import com.hpplay.common.utils.ThreadUtil;
import com.hpplay.sdk.source.api.ILogCallback;
import com.hpplay.sdk.source.browse.api.AuthListener;
import com.hpplay.sdk.source.browse.api.IAPICallbackListener;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.IConferenceFuzzyMatchingPinCodeListener;
import com.hpplay.sdk.source.browse.api.ILelinkServiceManager;
import com.hpplay.sdk.source.browse.api.IParceResultListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.api.LelinkSetting;
import com.hpplay.sdk.source.browse.data.NfcParamParser;
import com.hpplay.sdk.source.browse.data.OptionNames;
import com.hpplay.sdk.source.browse.nfc.NfcDataDecoder;
import com.hpplay.sdk.source.browse.nfc.NfcManager;
import com.hpplay.sdk.source.browse.handler.InteractThread;
import com.hpplay.sdk.source.browse.pincode.PinCodeParser;
import com.hpplay.sdk.source.browse.pincode.PinCodeServiceInfo;
import com.hpplay.sdk.source.common.cloud.AuthSDK;
import com.hpplay.sdk.source.business.cloud.CloudAPI;
import com.hpplay.sdk.source.business.cloud.SDKConfig;
import com.hpplay.sdk.source.common.cloud.SourceDataReport;
import com.hpplay.sdk.source.common.store.Preference;
import com.hpplay.sdk.source.common.store.Session;
import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.util.DeviceInfoUtil;
import com.hpplay.sdk.source.util.Logger;
import com.hpplay.sdk.source.util.PlatformUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class LelinkServiceManagerImpl implements ILelinkServiceManager {
    private static final String TAG = "LelinkServiceManagerImpl";
    /**
     * Always holds an application-level Context, so the receivers registered with it and the
     * helpers built from it do not keep a short-lived component such as an Activity reachable.
     */
    private Context context;
    private RelationHandler relationHandler;
    private BrowserManager browserManager;
    /**
     * interactThread serves setInteractListener requests and callbackThread delivers NFC parse
     * results; each is replaced only when it is null or reports isFinished, so at most one of each
     * kind runs at a time.
     */
    private InteractThread interactThread, callbackThread;
    private NetworkChangeReceiver networkReceiver;
    private TimeTickReceiver timeTickReceiver;
    /**
     * authSuccess and firstBoot are written only by AuthResultListener; firstBoot stays true until
     * the first auth outcome, which keeps the network receiver from retrying auth before the first
     * attempt has answered.
     */
    private boolean authSuccess, firstBoot = true, browsing = false;
    private AuthListener authListener;

    /**
     * Stays -100 until a failure is reported; the codes 402 and -101 make both onAuthFailed and
     * the network receiver stop early.
     */
    private int authErrorCode = -100;
    private final static String HAPPYCAST_PACKAGE = "com.hpplay.happycast";
    /**
     * Milliseconds of the last successful auth; 0 means no success yet, and TimeTickReceiver then
     * never renews.
     */
    private long authSuccessTime;
    /**
     * Filled from data.expire_time of the auth response; stays 0 if that field was never parsed.
     */
    private int expireTime;
    /**
     * Created with the object so startAuth2 and retryAuth can set its startRelation flag before
     * any result arrives.
     */
    private AuthResultListener authResultListener = new AuthResultListener();
    private PinCodeParser pinCodeParser;
    private LelinkServiceInfo nfcServiceInfo;
    private IConferenceFuzzyMatchingPinCodeListener fuzzyMatchingListener;
    /**
     * Fixed to 5 by the constructor and only written to log lines.
     */
    private int buildOption;


    public LelinkServiceManagerImpl(Context context) {
        // An Application is kept as is; any other Context is swapped for its application context.
        if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }

        this.buildOption = 5;
        // Discovery and both receivers exist before setLelinkSetting runs, so network broadcasts
        // can arrive early; firstBoot being true keeps them from starting auth retries at that
        // point.
        initBrowserManager();
        registerReceivers();
        // Manufacture mode gets an extra platform init with the application context.
        if (PlatformUtil.isManufactureMode()) {
            HapplayUtils.initManufacture(this.context);
        }
    }

    @Override
    public void setDebug(boolean debug) {
        // true turns on every trace level; false still calls LeLog.enableTrace(true) instead of
        // turning tracing fully off.
        if (debug) {
            LeLog.enableAllTrace();
        } else {
            LeLog.enableTrace(true);
        }
    }

    @Override
    public void setLelinkSetting(LelinkSetting lelinkSetting) {
        // In MAC-digest mode DeviceUtil gets the MD5 digest of the MAC and, only when an IMEI is
        // readable, of the IMEI too; fixed-MAC and manufacture modes instead put a constant MAC in
        // the Session.
        if (PlatformUtil.isMacDigestMode()) {
            Logger.debug("LelinkSetting", HapplayUtils.getMac() + "    md5Digest  " + HapplayUtils.md5Digest(HapplayUtils.getMac()));
            DeviceUtil.setMac(HapplayUtils.md5Digest(HapplayUtils.getMac()));
            if (!TextUtils.isEmpty(DeviceUtil.getIMEI(context))) {
                DeviceUtil.setIMEI(HapplayUtils.md5Digest(DeviceUtil.getIMEI(context)));
            }
        } else if (PlatformUtil.isFixedMacMode() || PlatformUtil.isManufactureMode()) {
            // mac地址使用固定值
            Session.getInstance().mac = "00:00:00:00:00:00";
        }
        // Validation throws before any Session field is written, so a rejected setting leaves the
        // SDK without credentials and without an auth attempt.
        checkSetting(lelinkSetting);
        initSdk(lelinkSetting);
    }

    /**
     * lelinkSetting 检查
     */
    private void checkSetting(LelinkSetting lelinkSetting) {
        // Preconditions: a non-null setting with a non-empty app key and app secret; each breach
        // throws IllegalArgumentException, while app version and user id are not checked.
        if (lelinkSetting == null) {
            throw new IllegalArgumentException("LelinkSetting can't be null");
        }
        if (TextUtils.isEmpty(lelinkSetting.getAppKey())) {
            throw new IllegalArgumentException("Appkey can't be empty");
        }
        if (TextUtils.isEmpty(lelinkSetting.getAppSecret())) {
            throw new IllegalArgumentException("AppSecret can't be empty");
        }
    }

    /**
     * sdk初始化
     */
    private void initSdk(LelinkSetting lelinkSetting) {
        Logger.info(TAG, "SourceSDK appkey:" + lelinkSetting.getAppKey() + " version:3.24.03 commitId:4c6d1e9 buildOption:" + this.buildOption);
        Logger.info(TAG, "DeviceInfo: model:" + Build.MODEL + " androidVersion:" + Build.VERSION.RELEASE);
        //sp及缓存
        Preference.initPreference(context);
        // Preference is initialised before Session, and the credentials stored here are read back
        // later by retryAuth calls from the network receiver, from setOption and from the tick
        // receiver.
        Session.initSession(context);
        Session.getInstance().appKey = lelinkSetting.getAppKey();
        Session.getInstance().appSecret = lelinkSetting.getAppSecret();
        Session.getInstance().appVersion = lelinkSetting.getAppVersion();
        // An empty user id leaves Session.tUid unchanged rather than clearing it.
        if (TextUtils.isEmpty(lelinkSetting.getUserId())) {
            Logger.debug(TAG, "tUid is empty");
        } else {
            Session.getInstance().tUid = lelinkSetting.getUserId();
        }
        SourceDataReport.initDataReport(context);
        // Passes true so a successful auth may start the relation; the flag and relationHandler
        // are checked only when the result arrives, so a handler created just below is used if the
        // result comes after it.
        startAuth2(lelinkSetting.getAppKey(), lelinkSetting.getAppSecret(), lelinkSetting.getAppVersion(), true);
        //有imei则初始化长链接
        if (!TextUtils.isEmpty(Session.getInstance().getIMEI())) {
            // Without an IMEI no relation handler is built here; the network receiver builds one
            // later after a failed auth and a reconnect.
            Logger.info(TAG, "initDatas has imei");
            initRelationHandler();
        }
    }

    /**
     * 初始化设备发现
     */
    private void initBrowserManager() {
        // In mirror mode browserManager stays null, so every discovery method does nothing and
        // getLelinkServiceInfos returns null.
        if (PlatformUtil.isMirrorMode()) {
            Logger.warn(TAG, "initBrowserManager failed buildOption:" + buildOption);
            return;
        }
        browserManager = new BrowserManager(context);
    }

    /**
     * 鉴权请求
     */
    private void startAuth2(String appId, String key, String appVersion, boolean bulid) {
        // The caller's authListener is added first, and it is only registered here, so option
        // 65540 must be set before setLelinkSetting to receive results; a null listener is passed
        // on if it was not set.
        AuthSDK.getInstance().init(context);
        AuthSDK.getInstance().addAuthListener(authListener);
        authResultListener.setStartRelation(bulid);
        AuthSDK.getInstance().addAuthListener(authResultListener);
        AuthSDK.getInstance().startAuth(appId, key, appVersion);
    }

    /**
     * Sets the startRelation flag before checking state, so even when a running auth makes the
     * retry a no-op, its result will follow the new flag.
     */
    public void retryAuth(String appId, String key, String appVersion, boolean bulid) {
        authResultListener.setStartRelation(bulid);
        // Only a completed auth is reset and retried; while one is in flight the request is only
        // logged.
        if (AuthSDK.getInstance().isAuthComplete()) {
            AuthSDK.getInstance().resetAuth();
            Logger.info(TAG, "authRetry  start");
            AuthSDK.getInstance().authRetry(appId, key, appVersion);
        } else {
            Logger.info(TAG, "auth in use");
        }
    }

    /**
     * 初始化长链接
     */
    private void initRelationHandler() {
        // Idempotent while a handler exists; after releaseRelationHandler it builds a new
        // HandlerThread whose looper drives the new RelationHandler.
        if (PlatformUtil.isMirrorMode()) {
            Logger.warn(TAG, "initLelinkRelationHandler mirror mode,ignore");
            return;
        }
        Logger.debug(TAG, "initLelinkRelationHandler");
        if (relationHandler != null) {
            Logger.debug(TAG, "lelinkRelationHandler is initiate");
            return;
        }
        HandlerThread relationThread = new HandlerThread("LelinkRelationHandler");
        relationThread.start();
        relationHandler = new RelationHandler(context, relationThread.getLooper());
        // The handler gets the current browserManager, which may be null in some modes.
        relationHandler.setBrowserManager(browserManager);
    }

    /**
     * 注册广播
     */
    private void registerReceivers() {
        // 监听网络开关
        if (networkReceiver == null) {
            // The null guard prevents double registration; the filter covers Wi-Fi state changes
            // and general connectivity changes, both handled by NetworkChangeReceiver.
            networkReceiver = new NetworkChangeReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkReceiver, intentFilter);
        }
        // 监听分钟
        if (timeTickReceiver == null) {
            // ACTION_TIME_TICK fires once a minute and can only be received by a receiver
            // registered in code, which is why it is registered here.
            timeTickReceiver = new TimeTickReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            context.registerReceiver(timeTickReceiver, intentFilter);
        }
    }

    @Override
    public void setOnBrowseListener(IBrowseListener listener) {
        // Without a BrowserManager the listener is silently dropped.
        if (browserManager != null) {
            browserManager.setBrowseListener(listener);
        }
    }

    @Override
    public void browse(int browseDismaTime) {
        // Mirror mode has no discovery, so the request is ignored and browsing stays unchanged.
        if (PlatformUtil.isMirrorMode()) {
            Logger.warn(TAG, "browse mirror mode,ignore");
            return;
        }

        // 调试开关文件不存在时不限制搜索时长
        if (!HAPPYCAST_PACKAGE.equalsIgnoreCase(context.getPackageName())
                && isNormalMode()
                && !new File(ContextPath.jointPath(Session.getInstance().contextPath.getPath("sdcard_hpplay"), "lebo_debug")).exists()) {
            // Example: a normal-mode app not in the HAPPYCAST_PACKAGE package calling browse(30)
            // without the lebo_debug file under the sdcard_hpplay path ends up calling
            // startBrowse(0); any special mode, that package or the file keeps 30.
            browseDismaTime = 0;
        }

        // The browsing flag is set even when no BrowserManager exists and nothing starts.
        browsing = true;
        Logger.info(TAG, "browse isAuthSuccess:" + this.authSuccess);
        if (browserManager != null) {
            browserManager.startBrowse(browseDismaTime);
        } else {
            Logger.warn(TAG, "browse BrowserManager is null");
        }
    }

    private boolean isNormalMode() {
        // True only when none of the nine platform modes checked below is active.
        return !PlatformUtil.isFixedMacMode()
                && !PlatformUtil.isOemMode()
                && !PlatformUtil.isManufactureMode()
                && !PlatformUtil.isMacDigestMode()
                && !PlatformUtil.isVendorMode()
                && !PlatformUtil.isPartnerMode()
                && !PlatformUtil.isDedicatedMode()
                && !PlatformUtil.isCustomMode()
                && !PlatformUtil.isEmbeddedMode();
    }

    @Override
    public void stopBrowse() {
        // Clears the flag first; the manager stays alive so browse can restart it.
        browsing = false;
        if (browserManager != null) {
            browserManager.stopBrowse();
        }

    }

    @Override
    public void onBrowseListGone() {
        // Unlike release, this calls onDestroy but keeps the reference, so later browse calls
        // still go to the same manager.
        if (browserManager != null) {
            browserManager.onDestroy();
        }

    }

    @Override
    public void onPushButtonClick() {
        // Reads the app version from Session, so it relies on setLelinkSetting having run.
        SourceDataReport.getInstance().onPushButtonClick(DeviceInfoUtil.getReportId(), Session.getInstance().appVersion);
    }

    @Override
    public void addQRServiceInfo(String qrCode, IParceResultListener listener) {
        if (browserManager != null) {
            browserManager.addServiceByQrCode(qrCode, listener);
        }
    }

    @Override
    public void addPinCodeServiceInfo(String pinCode, IParceResultListener listener) {
        // Pin codes are allowed or refused by PlatformUtil from the current auth state; a refusal
        // reports code 3 with a null service.
        if (PlatformUtil.isPinCodeEnabled(authSuccess)) {
            // Creates the shared parser on first use; setting the listener replaces any listener
            // passed by an earlier pin-code request.
            getPinCodeParser();
            pinCodeParser.setParseResultListener(listener);
            PinCodeServiceInfo info = new PinCodeServiceInfo(pinCode);
            pinCodeParser.parse(info);
        } else {
            if (listener != null) {
                listener.onParceResult(3, null);
            }
            Logger.info(TAG, "addPinCodeServiceInfo auth failed");
        }
    }

    @Override
    public void addNfcTagToLelinkServiceInfo(Intent intent, IParceResultListener listener) {
        try {
            // The tag is read from the intent, decoded, and its params parsed into a service; a
            // null result or any exception along the chain reports code 0 with null.
            this.nfcServiceInfo = NfcParamParser.parse(NfcDataDecoder.decode(NfcManager.getInstance().readTag(intent)).params);
            if (nfcServiceInfo != null) {
                List<LelinkServiceInfo> infos = new ArrayList<>();
                infos.add(nfcServiceInfo);
                // A found service is delivered on a worker thread through notifyParseResult, which
                // reports code 1.
                notifyParseResult(infos, listener);
            } else {
                if (listener != null) {
                    listener.onParceResult(0, null);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
            if (listener != null) {
                listener.onParceResult(0, null);
            }
        }
    }

    /**
     * 写入手机设备信息
     */
    @Override
    public boolean writeDeviceInfoToNfcCard(Intent intent, String s) {
        // Writes the given string to the tag carried by the intent and returns NfcManager's
        // success flag.
        return NfcManager.getInstance().writeTag(intent, s);
    }


    private PinCodeParser getPinCodeParser() {
        // Lazily built and then shared by addPinCodeServiceInfo, the fuzzy-matching option and
        // setPinCodeInfo.
        if (pinCodeParser == null) {
            pinCodeParser = new PinCodeParser(context);
        }
        return pinCodeParser;
    }

    /**
     * 删除远端设备信息
     */
    @Override
    public void deleteRemoteServiceInfo(LelinkServiceInfo... serviceInfos) {
        if (browserManager != null) {
            // Removal of remote entries is delegated; nothing happens without a BrowserManager.
            browserManager.removeDevices(serviceInfos);
        }
    }

    @Override
    public void removeLocalServiceInfo(LelinkServiceInfo serviceInfos) {
    }


    /**
     * 获取已发现设备列表
     */
    @Override
    public List<LelinkServiceInfo> getLelinkServiceInfos() {
        // Null in mirror mode and after release or option 65543 have dropped the manager.
        if (browserManager == null) return null;
        return browserManager.getResults();
    }

    /***
     * 暂时未使用
     */
    @Override
    public Object getOption(int key, Object... args) {
        // Only logs the option's name; every key gets null.
        Logger.info(TAG, "getOption option: " + OptionNames.getName(key));
        return null;
    }

    /**
     * 提供部分非常用接口设置
     */
    @Override
    public Object setOption(int operaName, Object... operaValue) {
        Logger.info(TAG, "setOption option: " + OptionNames.getName(operaName));
        // An empty or null value array returns 0 before the switch, so even options that ignore
        // their values, such as 65543 and 1048657, need at least one argument.
        if (operaValue == null || operaValue.length <= 0) {
            Logger.warn(TAG, "setOption invalid values");
            return 0;
        }
        Object hasResult = null;
        // Handlers return 1 when they accept their value and 0 when not; keys without a case,
        // 65543 and 1048657 return null.
        switch (operaName) {
            case 65540:
                hasResult = setAuthListener(operaValue);
                break;
            case 65541:
                hasResult = setFilterTv501Ver(operaValue);
                break;
            case 1048611:
                hasResult = setFuzzyMatchingListener(operaValue);
                break;
            case 1048612:
                hasResult = setPinCodeInfo(operaValue);
                break;
            case 65539:
                hasResult = setInteractListener(operaValue);
                break;
            case 65543:
                // Stops discovery, the interact thread and the network receiver, but leaves the
                // tick receiver, callbackThread and relation handler running, unlike release.
                if (browserManager != null) {
                    browserManager.shutdown();
                    browserManager = null;
                }
                if (interactThread != null) {
                    interactThread.release();
                }
                if (networkReceiver != null) {
                    context.unregisterReceiver(networkReceiver);
                    networkReceiver = null;
                }
                break;
            case 1048593:
                hasResult = setConferenceServerUrl(operaValue);
                break;
            case 1048594:
                hasResult = setStaffInfo(operaValue);
                break;
            case 1048657:
                // Passes false, so an auth that succeeds through this retry does not start the
                // relation.
                retryAuth(Session.getInstance().appKey, Session.getInstance().appSecret, Session.getInstance().appVersion, false);
                break;
            case 1048615:
                hasResult = setLogCallback2(operaValue);
                break;
        }
        return hasResult;
    }

    private Object setLogCallback2(Object[] operaValue) {
        int hasResult = 0;
        // Returns 1 only when the first value is an ILogCallback, which is then stored in Session;
        // null or any other type returns 0.
        Object arg = operaValue[0];
        Logger.info(TAG, "LEBO_OPTION_27 value: " + arg);
        if (arg == null)
            return hasResult;

        if (arg instanceof ILogCallback) {
            Session.getInstance().setLogCallback((ILogCallback) arg);
            hasResult = 1;
        }
        return hasResult;
    }

    /**
     * 扩展type类型接口
     */
    @Override
    public Object performAction(int operaName, Object... operaValue) {
        Object ret = null;
        switch (operaName) {
            // Only this key is handled; every other key returns null.
            case 393217:
                ret = deleteLocalServiceInfo(operaValue);
                break;
        }
        return ret;
    }

    private int deleteLocalServiceInfo(Object[] operaValue) {
        Logger.debug(TAG, "deleteLocalServiceInfo");
        int hasResult = 0;
        // Returns 1 only when the first value is a LelinkServiceInfo; a missing, null or
        // differently typed value returns 0.
        if (operaValue == null || operaValue.length < 1) {
            Logger.warn(TAG, "deleteLocalServiceInfo invalid values");
            return hasResult;
        }
        Object arg = operaValue[0];
        if (null == arg || !(arg instanceof LelinkServiceInfo)) {
            Logger.warn(TAG, "deleteLocalServiceInfo invalid values");
            return hasResult;
        }
        LelinkServiceInfo serviceInfo = (LelinkServiceInfo) arg;
        hasResult = 1;
        return hasResult;
    }

    /***
     * 针对带交互的异步接口，设置返回结果监听
     */
    @SuppressWarnings("unchecked")
    private int setInteractListener(Object[] operaValue) {
        try {
            // Expects the listener at index 0 and the service list at index 1; a wrong type or a
            // missing index throws and is caught, giving 0.
            IAPICallbackListener listener = (IAPICallbackListener) operaValue[0];
            List<LelinkServiceInfo> serviceInfos = (List<LelinkServiceInfo>) operaValue[1];
            // A new thread starts only when none exists or the last one finished, so a request
            // made while one is running returns 0.
            if (listener != null && serviceInfos != null && (null == interactThread || interactThread.isFinished())) {
                interactThread = new InteractThread(listener, serviceInfos);
                interactThread.start();
                return 1;
            }
        } catch (Exception e) {
            Logger.exception(TAG, e);
        }
        Logger.warn(TAG, "setInteractListener values is Invalid");
        return 0;
    }


    private void notifyParseResult(final List<LelinkServiceInfo> results, final IParceResultListener listener) {
        try {
            // The wrapper ignores the type and object the thread reports and always passes code 1
            // with the first service in results.
            IAPICallbackListener callbackListener = new IAPICallbackListener() {
                @Override
                public void onResult(int type, Object object) {
                    if (listener != null) {
                        listener.onParceResult(1, results.get(0));
                    }
                }
            };
            // A non-empty list is needed, and no new thread starts while an earlier callbackThread
            // is still running.
            if (results != null && results.size() > 0 && (null == callbackThread || callbackThread.isFinished())) {
                callbackThread = new InteractThread(callbackListener, results);
                callbackThread.start();
            }
        } catch (Exception e) {
            Logger.exception(TAG, e);
        }

    }

    private int setAuthListener(Object[] operaValue) {
        int hasResult = 0;
        Object arg0 = operaValue[0];
        Logger.info(TAG, "setAuthListener: " + arg0);
        // Null returns 1 without clearing the stored listener.
        if (arg0 == null) {
            return 1;
        }

        if (arg0 instanceof AuthListener) {
            // The new listener is registered with AuthSDK only by the next startAuth2, so setting
            // it after setLelinkSetting does not affect the auth already started.
            authListener = (AuthListener) arg0;
            hasResult = 1;
            return hasResult;
        }
        Logger.warn(TAG, "setAuthListener values is Invalid");
        return hasResult;
    }


    private int setFilterTv501Ver(Object[] operaValue) {
        int hasResult = 0;
        Object arg0 = operaValue[0];
        Logger.info(TAG, "setFilterTv501Ver: " + arg0);
        // Null returns 1 and leaves Session.isFilter501Version unchanged; a Boolean is stored and
        // anything else returns 0.
        if (arg0 == null) return 1;

        if (arg0 instanceof Boolean) {
            boolean isFilter = (boolean) arg0;
            Session.getInstance().isFilter501Version = isFilter;
            hasResult = 1;
            return hasResult;
        }
        Logger.warn(TAG, "setFilterTv501Ver values is Invalid");
        return hasResult;
    }


    private int setConferenceServerUrl(Object[] operaValue) {
        Object arg0 = operaValue[0];
        Logger.info(TAG, "setConferenceServerUrl: " + arg0);
        if (operaValue.length < 1) {
            Logger.info(TAG, "setConferenceServerUrl need more parameter");
            return 0;
        }
        if (arg0 instanceof String) {
            String v = arg0.toString();
            if (v.startsWith("http")) {
                if (v.endsWith("/")) {
                    CloudAPI.sConferenceRoot = v.substring(0, v.lastIndexOf("/"));
                } else {
                    CloudAPI.sConferenceRoot = v;
                }
                CloudAPI.updateDynamicUrls();
                return 1;
            }
        }

        Logger.warn(TAG, "setConferenceServerUrl values is Invalid");
        return 0;
    }

    private int setStaffInfo(Object[] operaValue) {
        Object arg0;
        Object arg1;

        // Needs two values, and both must be Strings before department and job number are written
        // to Session; every path returns 0.
        if (operaValue.length < 2) {
            Logger.info(TAG, "setStaffInfo need more parameter");
            return 0;
        }
        arg0 = operaValue[0];
        arg1 = operaValue[1];
        Logger.info(TAG, "setStaffInfo value0:" + arg0 + " value1:" + arg1);
        if (!(arg0 instanceof String) || !(arg1 instanceof String)) {
            return 0;
        }
        Session.getInstance().department = (String) arg0;
        Session.getInstance().jobNumber = (String) arg1;
        return 0;
    }


    private int setFuzzyMatchingListener(Object[] operaValue) {
        Object arg0 = operaValue[0];
        Logger.info(TAG, "LEBO_OPTION_23 value: " + arg0);
        getPinCodeParser();
        // Null clears the fuzzy-matching listener and returns 1; a value of the wrong type returns
        // 0 and keeps the old one.
        if (arg0 == null) {
            pinCodeParser.setFuzzyMatchingListener(null);
            return 1;
        }
        if (arg0 instanceof IConferenceFuzzyMatchingPinCodeListener) {
            pinCodeParser.setFuzzyMatchingListener((IConferenceFuzzyMatchingPinCodeListener) arg0);
            return 1;
        }
        return 0;
    }

    private int setPinCodeInfo(Object[] operaValue) {
        Object arg0 = operaValue[0];
        Logger.info(TAG, "LEBO_OPTION_24 value: " + arg0);
        int screenCode = 0;
        Object arg1 = null;
        Object arg2 = null;
        // Screen number and control type are read only when at least three values exist; e.g.
        // ("123456", 2, 1) builds a three-argument service, while ("123456", 2) falls back to the
        // pin-only form.
        if (operaValue.length >= 3) {
            arg1 = operaValue[1];// 屏编号
            arg2 = operaValue[2];
        }
        if (arg0 == null) {
            return 0;
        }

        if (arg0 instanceof String) {
            getPinCodeParser();
            PinCodeServiceInfo bindServiceInfo;
            if (arg1 instanceof Integer && arg2 instanceof Integer) {
                screenCode = (int) arg1;
                int controlType = (int) arg2;
                bindServiceInfo = new PinCodeServiceInfo((String) arg0, screenCode, controlType);
            } else {
                bindServiceInfo = new PinCodeServiceInfo((String) arg0);
            }
            // bind marks this parse as a bind request; results go to whatever listener
            // addPinCodeServiceInfo last set on the shared parser.
            bindServiceInfo.bind = true;
            pinCodeParser.parse(bindServiceInfo);
            return 1;
        }
        return 0;
    }

    private void releaseRelationHandler() {
        Logger.debug(TAG, "releaseLelinkRelationHandler");
        // Nulling the field lets initRelationHandler build a fresh handler on a new thread later.
        if (relationHandler != null) {
            relationHandler.release();
            relationHandler = null;
        }
    }


    @Override
    public void release() {
        Logger.debug(TAG, "release");
        // The manager and both receivers are nulled after shutdown, while the interact threads are
        // released but their references kept.
        if (browserManager != null) {
            browserManager.shutdown();
            browserManager = null;
        }
        if (interactThread != null) {
            interactThread.release();
        }
        if (callbackThread != null) {
            callbackThread.release();
        }
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        releaseRelationHandler();
        SourceDataReport.getInstance().logout();
        if (timeTickReceiver != null) {
            context.unregisterReceiver(timeTickReceiver);
            timeTickReceiver = null;
        }
    }

    /**
     * Static and held through a WeakReference, so the registered receiver does not keep the
     * manager reachable.
     */
    private static class NetworkChangeReceiver extends BroadcastReceiver {
        private WeakReference<LelinkServiceManagerImpl> implRef;
        private boolean firstChange = true; // 判断第一次开机时候自动触发的网络变化广播，屏蔽第一次网络状态切换
        /**
         * Set only on a Wi-Fi CONNECTED event; a DISCONNECTED event is acted on only while it is
         * true, so repeated disconnect broadcasts are handled once.
         */
        private boolean wifiConnected;
        private int changeCount = 0;

        public NetworkChangeReceiver(LelinkServiceManagerImpl implRef) {
            this.implRef = new WeakReference<>(implRef);
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (implRef == null) {
                Logger.debug(TAG, "NetworkAndTimeChangeReceiver LelinkServiceManagerImpl reference is null");
                return;
            }
            if (implRef.get() == null) {
                Logger.debug(TAG, "NetworkAndTimeChangeReceiver LelinkServiceManagerImpl is null");
                return;
            }
            LelinkServiceManagerImpl impl = implRef.get();
            // After auth failed with 402 or -101, network changes are ignored entirely, so no
            // retry is ever made from here.
            if (impl.authErrorCode == 402
                    || impl.authErrorCode == -101) {
                return;
            }
            String action = intent.getAction();
            try {
                // Wi-Fi path: the network info and state come from the broadcast extras.
                if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equalsIgnoreCase(action)) {
                    // 获取联网状态的NetWorkInfo对象
                    android.net.NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    String bssid = intent.getStringExtra(WifiManager.EXTRA_BSSID);
                    if (info != null) {
                        // 获取当前连接状态
                        boolean isConnected = info.isConnected();
                        // 获取当前连接状态
                        android.net.NetworkInfo.State state = info.getState();
                        if (state == android.net.NetworkInfo.State.CONNECTED) {
                            Logger.debug(TAG, "wifi connect  " + isConnected);
                            if (isConnected) {
                                wifiConnected = true;
                                Logger.debug(TAG, "isFirstBoot:" + impl.firstBoot);
                                // Once an earlier auth has failed, a Wi-Fi connect schedules an
                                // auth retry and makes sure a relation handler exists; this runs
                                // before the firstChange check, so even the first broadcast can
                                // trigger it.
                                if (!impl.firstBoot && !impl.authSuccess) {
                                    reinitAuth(impl); // 网络恢复后初始化auth
                                    impl.initRelationHandler();
                                }
                                // The first qualifying broadcast after registration is swallowed
                                // here, so discovery is not told about it and the ImServer
                                // timestamp is not refreshed.
                                if (firstChange) {
                                    Logger.debug(TAG, "firstNetworkChange in NetworkAndTimeChangeReceiver");
                                    firstChange = false;
                                    return;
                                }
                                Logger.debug(TAG, "wifi connected");
                                if (impl.browserManager != null) {
                                    impl.browserManager.onWifiEnabled();
                                }
                                Logger.debug(TAG, "firstNetworkChange in NetworkAndTimeChangeReceiver");
                            }
                            //刷新im时间
                            if (impl.context != null && !TextUtils.isEmpty(CloudAPI.sImServer)) {
                                // Stores the current milliseconds and the IM server joined by "@"
                                // under the key ImServer.
                                Preference.getInstance().put("ImServer", System.currentTimeMillis() + "@" + CloudAPI.sImServer);
                            }
                        } else if (state == android.net.NetworkInfo.State.DISCONNECTED) {
                            if (wifiConnected && !isConnected) {
                                wifiConnected = false;
                                if (firstChange) {
                                    Logger.debug(TAG, "firstNetworkChange in NetworkAndTimeChangeReceiver");
                                    firstChange = false;
                                    return;
                                }
                                Logger.info(TAG, "wifi disconnected");
                                if (impl.browserManager != null) {
                                    impl.browserManager.onWifiDisabled();
                                }
                                // Losing Wi-Fi also drops the long connection; it is rebuilt on
                                // reconnect only while auth has not succeeded.
                                impl.releaseRelationHandler();
                            }
                        }
                    }
                } else if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(action)) {
                    NetworkUtil.NetworkType networkType = NetworkUtil.getNetworkType(context);
                    Logger.info(TAG, "networkType:" + networkType);
                    android.net.NetworkInfo moblieNetInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                    // Only broadcasts whose network info is of mobile type are handled; connected
                    // and available mobile data mirrors the Wi-Fi connect path, while any other
                    // mobile state counts as mobile off only when the current network is not
                    // Wi-Fi.
                    if (moblieNetInfo != null && moblieNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        if (NetworkInfo.State.CONNECTED == moblieNetInfo.getState() &&
                                moblieNetInfo.isAvailable()) {
                            if (!impl.firstBoot && !impl.authSuccess) {
                                reinitAuth(impl); // 网络恢复后初始化auth
                                impl.initRelationHandler();
                            }
                            if (firstChange) {
                                Logger.debug(TAG, "firstNetworkChange in NetworkAndTimeChangeReceiver");
                                firstChange = false;
                                return;
                            }
                            Logger.info(TAG, "mobile is open");
                            if (impl.browserManager != null) {
                                impl.browserManager.onMobileEnabled();
                            }

                            if (impl.context != null && !TextUtils.isEmpty(CloudAPI.sImServer)) {
                                Preference.getInstance().put("ImServer", System.currentTimeMillis() + "@" + CloudAPI.sImServer);
                            }
                        } else if (networkType != NetworkUtil.NetworkType.NETWORK_WIFI) {
                            if (firstChange) {
                                Logger.debug(TAG, "firstNetworkChange in NetworkAndTimeChangeReceiver");
                                firstChange = false;
                                return;
                            }
                            Logger.info(TAG, "mobile is close");
                            if (impl.browserManager != null) {
                                impl.browserManager.onMobileDisabled();
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        private void reinitAuth(final LelinkServiceManagerImpl impl) {
            // Checked only when scheduling; the retry runs on an IO thread after one second and
            // reads the credentials from Session at that time.
            if (!impl.authSuccess) {
                Logger.debug(TAG, "reInitAuth run");
                ThreadUtil.executeByIoWithDelay(
                        new ThreadUtil.SimpleTask<Void>() {
                            @Override
                            public Void doInBackground() {
                                Logger.debug(TAG, "reInitAuth run");
                                final String appId = Session.getInstance().appKey;
                                final String key = Session.getInstance().appSecret;
                                final String appVersion = Session.getInstance().appVersion;
                                // Passes false, so a success through this path does not start the
                                // relation.
                                impl.retryAuth(appId, key, appVersion, false);
                                return null;
                            }

                            @Override
                            public void onSuccess(Void result) {

                            }
                        }, 1L, TimeUnit.SECONDS);
            }

        }
    }

    /**
     * Static with a WeakReference for the same reason as the network receiver.
     */
    private static class TimeTickReceiver extends BroadcastReceiver {
        WeakReference<LelinkServiceManagerImpl> implRef;

        public TimeTickReceiver(LelinkServiceManagerImpl implRef) {
            this.implRef = new WeakReference<>(implRef);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                if (implRef == null) {
                    Logger.debug(TAG, "TimeTickReceiver LelinkServiceManagerImpl reference is null");
                    return;
                }
                if (implRef.get() == null) {
                    Logger.debug(TAG, "TimeTickReceiver LelinkServiceManagerImpl is null");
                    return;
                }
                try {
                    LelinkServiceManagerImpl impl = implRef.get();
                    long currentTime = System.currentTimeMillis();
                    Logger.info(TAG, "TimeTickReceiver start auth again " + (currentTime - impl.authSuccessTime) + " authSuccessTime " + impl.authSuccessTime);
                    // Renewal needs at least one success, then either the elapsed time reaching
                    // expireTime*60*60*500 ms or an empty token; e.g. expireTime 2 gives 3,600,000
                    // ms, so the first tick an hour after success renews.
                    if (impl.authSuccessTime > 0 && ((currentTime - impl.authSuccessTime) >= impl.expireTime * 60 * 60 * 500 || TextUtils.isEmpty(Session.getInstance().token))) {
                        Logger.debug(TAG, "TimeTickReceiver start auth again");
                        // Calls startAuth directly, without the isAuthComplete check or
                        // startRelation change that retryAuth makes.
                        AuthSDK.getInstance().startAuth(Session.getInstance().appKey, Session.getInstance().appSecret, Session.getInstance().appVersion);
                    }
                } catch (Exception e) {
                    Logger.exception(TAG, e);
                }

            }
        }
    }

    /**
     * Non-static, so its callbacks write the outer instance's auth fields and reach its browser
     * and relation handler.
     */
    class AuthResultListener implements AuthListener {
        private boolean startRelation;

        public void setStartRelation(boolean startRelation) {
            this.startRelation = startRelation;
        }

        @Override
        public void onAuthSuccess(String initData, String result) {
            Logger.info(TAG, "initAuth onAuthSuccess");
            // Order matters: flags and discovery readiness are set before the relation starts and
            // before the success time is stamped for the tick receiver.
            firstBoot = false;
            authSuccess = true;
            if (browserManager != null) {
                browserManager.onAuthReady();
            }
            if (relationHandler != null && startRelation) {
                relationHandler.startRelation();
            }
            authSuccessTime = System.currentTimeMillis();
            // The raw result is given to SDKConfig, then parsed again here for data.expire_time;
            // if that is missing the exception is logged and expireTime keeps its previous value.
            SDKConfig.getInstance().parseConfig(result);
            try {
                JSONObject object = new JSONObject(result);
                JSONObject data = object.getJSONObject("data");
                expireTime = data.getInt("expire_time");
                Logger.info(TAG, "onAuthSuccess: expireTime =" + expireTime);
            } catch (Exception e) {
                Logger.exception(TAG, e);
            }
        }

        @Override
        public void onAuthFailed(int errorCode) {
            Logger.debug(TAG, "initAuth onAuthFailed");
            // Any failure ends firstBoot, which lets the network receiver start retrying on the
            // next reconnect.
            firstBoot = false;
            authSuccess = false;
            authErrorCode = errorCode;
            // For 402 and -101 nothing else happens, and the network receiver also stops acting.
            if (authErrorCode == 402 ||
                    authErrorCode == -101) {
                return;
            }

            String tid = Session.getInstance().tid;
            String token = Session.getInstance().token;
            Logger.debug(TAG, "onAuthFailed tid:" + tid);
            // Only a tid and token still held in Session from an earlier success let discovery
            // continue; otherwise nothing more happens.
            if (TextUtils.isEmpty(tid) || TextUtils.isEmpty(token)) {
                return;
            }
            if (browserManager != null) {
                browserManager.onAuthReady();
            }
            // With startRelation false or no handler, the relation handler is released so a later
            // reconnect can rebuild it.
            if (relationHandler != null && startRelation) {
                relationHandler.startRelation();
            } else {
                releaseRelationHandler();
            }
        }
    }
}
