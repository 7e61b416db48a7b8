/*
 * Routes playback, connection and control calls from the public player API to the cast devices
 * held in the shared LelinkServicePool singleton. setDataSource picks a target device or starts a
 * connection to one, and records it in currentDevice and currentPlayer. start, pause, seek, volume
 * and stop then go to currentPlayer when it is set, or otherwise to the player of every connected
 * device in the pool. Each connection attempt uses a new LinkServiceController. Its listener, on
 * success, takes the last pool entry as the current device and replays the stored playerInfo.
 * setOption dispatches numeric option codes to preferences, cloud-mirror handling, reporting or
 * the active players, while the capability queries look devices up in the pool by service info.
 */
package com.hpplay.sdk.source.player;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common.logwriter.UploadLogCallback;
import com.hpplay.sdk.source.api.CloudMirrorManager;
import com.hpplay.sdk.source.api.ICloudMirrorPlayListener;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.IExternalScreenListener;
import com.hpplay.sdk.source.api.ILelinkPlayer;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.ILogReportReceicedListener;
import com.hpplay.sdk.source.api.IRelevantInfoListener;
import com.hpplay.sdk.source.api.InteractiveAdListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.mirror.CloudMirrorFactory;
import com.hpplay.sdk.source.browse.api.AdInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.BrowseDevice;
import com.hpplay.sdk.source.common.cloud.CloudAPI;
import com.hpplay.sdk.source.common.cloud.SourceDataReport;
import com.hpplay.sdk.source.common.store.Preference;
import com.hpplay.sdk.source.common.store.Session;
import com.hpplay.sdk.source.config.LocalServerManager;
import com.hpplay.sdk.source.util.DeviceInfoUtil;
import com.hpplay.sdk.source.util.Logger;
import com.hpplay.sdk.source.util.PlatformUtil;
import com.hpplay.sdk.source.protocol.CaptureBridge;
import com.hpplay.sdk.source.push.PublicCastClient;
import com.hpplay.sdk.source.service.CastDevice;
import com.hpplay.sdk.source.service.CloudCastDevice;
import com.hpplay.sdk.source.service.LelinkServicePool;
import com.hpplay.sdk.source.service.LinkServiceController;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Implements ILelinkPlayer on top of BasePlayer. The inherited sessionId and streamInfo fields are
 * read only in the reporting paths, and actual playback is delegated to the BasePlayer owned by
 * each CastDevice.
 */
public class LelinkCastPlayer extends BasePlayer implements ILelinkPlayer {
    private static final String TAG = "LelinkCastPlayer";
    /**
     * Process-wide list of CastDevice entries. Order matters, because both connect callbacks treat
     * the last entry as the device that has just connected.
     */
    private LelinkServicePool servicePool;
    /**
     * Set in the constructor either to the given Application or to its application context, so
     * this object keeps no shorter-lived context.
     */
    private Context context;
    /**
     * Caller's listener. The connect callbacks created here forward to it before they update
     * currentDevice and currentPlayer.
     */
    private IConnectListener connectListener;
    /**
     * Last data source given to setDataSource, or created by connectNextCloudDevice. start and
     * both onConnect callbacks read it rather than their own arguments.
     */
    private LelinkPlayerInfo playerInfo = null;
    /**
     * Device picked by setDataSource or by a connect callback. connect() clears it, and disConnect
     * clears it when the disconnected service is the playerInfo target.
     */
    private CastDevice currentDevice;
    private IExternalScreenListener externalScreenListener;
    /**
     * start attaches this listener to the player it drives. On the non-mirror paths it also clears
     * the listener from the other players it touches, so events arrive from one player.
     */
    private ILelinkPlayerListener playerListener;
    private InteractiveAdListener interactiveAdListener;
    private IRelevantInfoListener relevantInfoListener;
    /**
     * When non-null, control calls go only to this player. When null, they fan out to every
     * connected device in the pool.
     */
    private BasePlayer currentPlayer;
    /**
     * Written together with session by option 1048641 and persisted under "key_uuid" and
     * "key_session".
     */
    private String uuid;
    private String session;
    /**
     * Target of cloudMirrorCallback. It is set by option 1179652's sibling option 1179651, and
     * events are dropped while it is null.
     */
    private ICloudMirrorPlayListener cloudMirrorPlayListener;
    /**
     * Queue consumed by connectNextCloudDevice. It holds the caller's own list reference, so
     * removals and additions change that list.
     */
    private List<LelinkServiceInfo> cloudDeviceList;
    /**
     * Last string sent by reportLiveConnect. An identical string is not reported again.
     */
    private String lastLiveReport;
    /**
     * Raised after connect() starts a connection. The next initConfigIfNeeded call then restarts
     * the local server even if it is already running, and lowers the flag.
     */
    private boolean connectPending;

    /**
     * Each singleton is initialised with the application context before getInstance is used.
     * PublicCastClient is reset before this player's cloud-mirror and log-report callbacks are
     * registered on it, and LocalServerManager is initialised last.
     */
    public LelinkCastPlayer(Context context) {
        if (context != null && (context instanceof Application)) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }
        LelinkServicePool.init(this.context);
        servicePool = LelinkServicePool.getInstance();
        PublicCastClient.init(this.context);
        PublicCastClient.getInstance().reset();
        PublicCastClient.getInstance().setCloudMirrorPlayListener(cloudMirrorCallback);
        PublicCastClient.getInstance().setLogReportReceivedListener(logReportCallback);
        LocalServerManager.getInstance().init(this.context);
    }

    @Override
    public void setInteractiveAdListener(InteractiveAdListener listener) {
        // Kept so start can report an ad push start, which happens only when this listener is
        // non-null.
        interactiveAdListener = listener;
        PublicCastClient.getInstance().setInteractiveAdListener(listener);
    }

    /**
     * Reports event code 100 with the creative id, the sub-creative id (0 when there is no sub
     * creative), the ad session id, a fixed type of 0 and the given error code. A null adInfo is
     * only logged.
     */
    @Override
    public void onAdShow(AdInfo adInfo, int errorCode) {
        if (adInfo != null) {
            AdInfo subAdInfo = adInfo.getSubCreative();
            int subCreativeId = 0;
            if (subAdInfo != null) {
                subCreativeId = subAdInfo.getCreativeId();
            }
            SourceDataReport.getInstance().onInteractiveAdEvent(100, adInfo.getCreativeId(),
                    subCreativeId, adInfo.getAdSessionId(), 0, errorCode, "10");
        } else {
            Logger.warn(TAG, "onAdShow adinfo is null");
        }
    }

    /**
     * Same report as onAdShow, but with event code 102 and the caller's close type in place of 0.
     */
    @Override
    public void onAdClosed(AdInfo adInfo, int type, int errorCode) {
        if (adInfo != null) {
            AdInfo subAdInfo = adInfo.getSubCreative();
            int subCreativeId = 0;
            if (subAdInfo != null) {
                subCreativeId = subAdInfo.getCreativeId();
            }
            SourceDataReport.getInstance().onInteractiveAdEvent(102, adInfo.getCreativeId(),
                    subCreativeId, adInfo.getAdSessionId(), type, errorCode, "10");
        } else {
            Logger.warn(TAG, "onAdClosed adinfo is null");
        }
    }

    /**
     * A null info throws. When info names a service, the current connected device is reused if it
     * is the same service and the type is supported. Otherwise a connected pool device with a
     * usable player is adopted. Failing both, every pool device is disconnected and a fresh
     * connection is started; the method then returns early and playback resumes from onConnect.
     * Every other path ends by passing info to every player in the pool.
     */
    @Override
    public void setDataSource(LelinkPlayerInfo info) {
        if (null == info) {
            throw new IllegalArgumentException("LelinkPlayerInfo can't be null");
        }
        this.playerInfo = info;
        // A local path without a URL is turned into a URL served by LocalServerManager. A local Uri is
        // first stored as the local path. Config is started beforehand so the served URL is
        // available.
        if (!TextUtils.isEmpty(info.getLocalPath()) && TextUtils.isEmpty(info.getUrl())) {
            initConfigIfNeeded();
            info.setUrl(LocalServerManager.getInstance().getLocalUrl(info.getLocalPath()));
        } else if (info.getLoaclUri() != null) {
            initConfigIfNeeded();
            String uriPath = info.getLoaclUri().toString();
            if (!TextUtils.isEmpty(uriPath)) {
                info.setLocalPath(uriPath);
                Logger.info(TAG, " uri convert to path :" + uriPath);
                info.setUrl(LocalServerManager.getInstance().getLocalUrl(info.getLocalPath()));
            } else {
                Logger.info(TAG, " uri convert to path failed ");
            }
        }
        Logger.info(TAG, "player url ---> " + info.getUrl());
        // Without a service info, only the fan-out to all pool players below runs.
        if (info.getLelinkServiceInfo() != null) {
            if (currentPlayer != null && currentDevice != null
                    && currentDevice.isConnected()
                    && servicePool.isSameService(info.getLelinkServiceInfo(), currentDevice.getServiceInfo(), false)
                    && isTypeSupported(info.getType())) {
                currentPlayer.setDataSource(info);
            } else {
                currentDevice = servicePool.findService(info.getLelinkServiceInfo());
                // The order of the conditions matters. currentPlayer is assigned only after the
                // device is found, has a player and is connected, and isTypeSupported then checks
                // that newly assigned player.
                if (currentDevice == null || currentDevice.getPlayer() == null || !currentDevice.isConnected()
                        || (currentPlayer = currentDevice.getPlayer()) == null || !isTypeSupported(info.getType())) {
                    if (currentDevice != null) {
                        // The found but unusable device is released before the pool is cleared.
                        currentDevice.release();
                    }
                    currentPlayer = null;
                    try {
                        if (servicePool.getServiceList().size() > 0) {
                            Logger.info(TAG, "disconnect other devs");
                            // Walks backwards because disConnect removes each matched entry from
                            // the pool list, which keeps the remaining lower indexes valid.
                            for (int i = servicePool.getServiceList().size() - 1; i >= 0; i--) {
                                disConnect(servicePool.getServiceList().get(i).getServiceInfo());
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }
                    // Each connection attempt gets its own controller carrying the relevant-info
                    // listener and the target service.
                    LinkServiceController controller = new LinkServiceController(context);
                    controller.setRelevantInfoListener(relevantInfoListener);
                    controller.setServiceInfo(info.getLelinkServiceInfo());
                    controller.setConnectListener(new IConnectListener() {
                        @Override
                        public void onConnect(LelinkServiceInfo info, int errorCode) {
                            Logger.info(TAG, "-----> connect imm dev");
                            if (connectListener != null) {
                                connectListener.onConnect(info, errorCode);
                            }
                            if (servicePool.getServiceList().size() > 0) {
                                currentDevice = servicePool.getServiceList().get(servicePool.getServiceList().size() - 1);
                                currentPlayer = currentDevice.getPlayer();
                                Logger.info(TAG, "connectType-->" + currentDevice.getConnectType());
                                if (currentPlayer != null) {
                                    currentPlayer.setDataSource(playerInfo);
                                    Logger.info("startplaysss", "  connect start  ");
                                    start();
                                }
                            }
                        }

                        @Override
                        public void onDisconnect(LelinkServiceInfo info, int extra, int errorCode) {
                            if (connectListener != null) {
                                connectListener.onDisconnect(info, extra, errorCode);
                            }
                            if (null != currentDevice) {
                                Logger.info(TAG, "connect failed --> " + currentDevice.getConnectType());
                                if (currentDevice.getConnectType() == 2) {
                                    if (currentDevice instanceof CloudCastDevice) {
                                    } else {
                                    }
                                } else {
                                    SourceDataReport.getInstance().onPushSend(currentDevice.getCastId(), sessionId,
                                            currentDevice.getConnectType(), 0, String.valueOf(210013), null);
                                }
                            }
                            Logger.info(TAG, "connect failed --> 210013");
                        }
                    });
                    // The controller mode comes from the data source type. Returning here skips
                    // the fan-out at the end, because no player exists yet.
                    controller.setMode(playerInfo.getType());
                    controller.connect();
                    return;
                }
                // Reached when the pool already held a connected, usable device. currentPlayer was
                // assigned inside the condition above.
                currentPlayer.setDataSource(info);
            }
        }
        // This also reaches currentPlayer when its device is in the pool, so that player receives
        // info a second time.
        List<CastDevice> devList = servicePool.getServiceList();
        for (int i = 0; i < devList.size(); i++) {
            if (devList.get(i).getPlayer() != null) {
                devList.get(i).getPlayer().setDataSource(info);
            }
        }
    }

    /**
     * Only type 2 is restricted. It needs currentPlayer to be a MirrorPlayer or DanmakuPlayer, or
     * a CloudPlayer while PlatformUtil.isArcMode() holds. Any other type returns true. With
     * currentPlayer null, the instanceof checks fail and type 2 yields false.
     */
    public boolean isTypeSupported(int type) {
        try {
            if (type == 2) {
                if (isExtendedPlayer(currentPlayer)) {
                    return true;
                }
                if (isCloudPlayer(currentPlayer)) {
                    return true;
                }
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return false;
    }

    private void initConfigIfNeeded() {
        // Example: after connect() sets connectPending, a server that is already started is
        // started again on the next local-media setDataSource. A later call with the flag lowered
        // and the server running does nothing.
        if (connectPending || !LocalServerManager.getInstance().isStarted()) {
            connectPending = false;
            LocalServerManager.getInstance().start();
        }
    }

    /**
     * Handles a fixed set of option codes here and forwards any other code like a control call.
     * Arguments are cast without checks outside the try blocks, so a wrong type or a too-short
     * array throws to the caller.
     */
    @Override
    public void setOption(int type, Object... obj) {
        switch (type) {
            case 1048641:
                uuid = (String) obj[0];
                session = (String) obj[1];
                Preference.getInstance().put("key_uuid", uuid);
                Preference.getInstance().put("key_session", session);
                Logger.info(TAG, "vip info " + uuid + "  " + session);
                break;
            case 1048617:
                Preference.getInstance().put("is_system_app", (Boolean) obj[0]);
                break;
            case 1048642:
                // Hands the list to addCloudMirrorDevice, which may release the current device and
                // start connecting the queued services.
                addCloudMirrorDevice((List<LelinkServiceInfo>) obj[0]);
                break;
            case 1048643:
                removeCloudMirrorDevice((List<LelinkServiceInfo>) obj[0]);
                break;
            case 1048648:
                Preference.getInstance().put("key_username", (String) obj[0]);
                break;
            case 1048644:
                try {
                    // All three strings are parsed before anything is stored. For example, max
                    // "4000", min "500" and start "x" fail on the third parse, leave all three
                    // preferences unchanged and only log the error.
                    int max = Integer.valueOf((String) obj[0]);
                    int min = Integer.valueOf((String) obj[1]);
                    int start = Integer.valueOf((String) obj[2]);
                    Preference.getInstance().put("maxbitrate", max);
                    Preference.getInstance().put("minbitrate", min);
                    Preference.getInstance().put("framebitrate", start);
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
                break;
            case 1048660:
                // The types are checked first. Mismatched or null arguments are silently ignored.
                if (obj[0] != null && obj[0] instanceof List && obj[1] != null && obj[1] instanceof LelinkServiceInfo) {
                    reportLiveConnect((List<LelinkServiceInfo>) obj[0], (LelinkServiceInfo) obj[1]);
                }
                break;
            case LelinkSourceSDK.OPTION_SCREEN_RECORD:
                CaptureBridge.getInstance().screenRecord(obj);
                break;
            case 1048659:
                // eid stays null when obj[0] is missing or is not a String; the cast or index
                // error is only logged.
                String eid = null;
                try {
                    eid = (String) obj[0];
                } catch (Exception e) {
                    Logger.warn(TAG, e.toString());
                }
                String SerialNumber = DeviceInfoUtil.getSerialNumber();
                // Uploads logs to the report endpoint tagged with the device serial number and
                // eid, and logs the returned status.
                Logger.uploadLog(context, CloudAPI.logReportUrl, null, SerialNumber, eid, new UploadLogCallback() {
                    @Override
                    public void uploadStatus(int status) {
                        Logger.info(TAG, "uploadStatus i =" + status);
                    }
                });
                // Sends manifest type 21 to the receiver whose uid matches currentPlayer's device.
                // If currentPlayer is null, the lookup throws, the error is only logged and
                // nothing is sent.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uid", currentPlayer.deviceInfo.getUid());
                    jsonObject.put("manifestVer", 1);
                    jsonObject.put("euqid", SerialNumber);
                    jsonObject.put("et", eid);
                    sendRelevantInfo(21, jsonObject.toString());
                } catch (Exception e) {
                    Logger.warn(TAG, e.toString());
                }
                break;
            case 48:
                // pass-through data (data, appid, ..., sink uid) to the connected receiver of that uid
                for (CastDevice device : servicePool.getServiceList()) {
                    // String.valueOf lets a non-String uid argument still be compared. Every pool
                    // device with that uid and a relevantInfo channel receives the whole argument
                    // array.
                    if (obj.length > 3 && TextUtils.equals(String.valueOf(obj[3]), device.getServiceInfo().getUid())
                            && device.relevantInfo != null) {
                        device.relevantInfo.send(48, obj);
                    }
                }
                break;
            case 1179651:
                cloudMirrorPlayListener = (ICloudMirrorPlayListener) obj[0];
                break;
            case 1179652:
                // String.valueOf turns a null argument into the text "null" rather than throwing.
                String cloudMirroUrl = String.valueOf(obj[0]);
                String token = String.valueOf(obj[1]);
                String pushUrl = String.valueOf(obj[2]);
                String cloudMiroId = String.valueOf(obj[3]);
                startCloudMirror(cloudMirroUrl, token, pushUrl, cloudMiroId);
                break;
            default:
                // Unknown codes follow the same routing as the control calls: currentPlayer alone,
                // or otherwise every connected pool player.
                if (currentPlayer != null) {
                    currentPlayer.setOption(type, obj);
                } else {
                    List<CastDevice> devList = servicePool.getServiceList();
                    for (int i = 0; i < devList.size(); i++) {
                        if (devList.get(i).getPlayer() != null && devList.get(i).isConnected()) {
                            devList.get(i).getPlayer().setOption(type, obj);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds one comma-separated entry per service in the form
     * islogin#deviceid#devicemac#manufacturer#devicename#uid. islogin is "1" only when the uid is
     * non-empty. A service with no browse info adds an empty entry but keeps its comma; for
     * example, two services where only the second has browse info give ",1#id#mac##name#uid".
     */
    private void reportLiveConnect(List<LelinkServiceInfo> lelinkServiceInfos, LelinkServiceInfo lelinkServiceInfo) {
        if (lelinkServiceInfos == null || lelinkServiceInfos.size() == 0 || lelinkServiceInfo == null) {
            return;
        }
        Logger.debug(TAG, "reportLiveConnect lelinkServiceInfos = " + lelinkServiceInfos.size());
        try {
            StringBuffer dll = new StringBuffer();
            for (int i = 0; i < lelinkServiceInfos.size(); i++) {
                LelinkServiceInfo info = lelinkServiceInfos.get(i);
                Map<Integer, ? extends BrowseDevice> browsers = info.getBrowserInfos();
                String islogin = "0";
                String uid = "";
                String deviceid = "";
                String devicemac = "";
                String manufacturer = "";
                String devicename = "";
                if (browsers != null && browsers.size() > 0) {
                    if (!TextUtils.isEmpty(info.getUid())) {
                        islogin = "1";
                        uid = info.getUid();
                    }
                    // Every browse device overwrites the fields, so the last entry in the map
                    // supplies them. manufacturer keeps the value from the last protocol-3 entry,
                    // because the other branch never resets it.
                    Iterator iterator = browsers.entrySet().iterator();
                    while (iterator.hasNext()) {
                        BrowseDevice browseDevice = (BrowseDevice) ((Map.Entry) iterator.next()).getValue();
                        if (browseDevice != null) {
                            devicemac = browseDevice.getExtras().get("devicemac");
                            if (TextUtils.isEmpty(devicemac)) {
                                devicemac = "";
                            }
                            deviceid = browseDevice.getDeviceId();
                            if (browseDevice.getProtocolType() == 3) {
                                manufacturer = browseDevice.getExtras().get("manufacturer");
                                if (TextUtils.isEmpty(manufacturer)) {
                                    manufacturer = "";
                                }
                                devicename = browseDevice.getName();
                                // A '#' in the name is removed so it cannot shift the fields of
                                // the #-separated entry.
                                if (devicename.contains("#")) {
                                    devicename = devicename.replace("#", "");
                                }
                            } else {
                                devicename = browseDevice.getExtras().get("u");
                            }
                        }
                    }
                    dll.append(islogin).append("#").append(deviceid).append("#").append(devicemac).
                            append("#").append(manufacturer).append("#").append(devicename).
                            append("#").append(uid);
                }
                if (i < lelinkServiceInfos.size() - 1) {
                    dll.append(",");
                }
            }
            // Consecutive identical reports are dropped. lastLiveReport is updated even when the
            // target service is not in the pool, so that report is never retried.
            if (!TextUtils.isEmpty(lastLiveReport) && TextUtils.equals(lastLiveReport, dll.toString().trim())) {
                return;
            }
            lastLiveReport = dll.toString().trim();
            Logger.debug(TAG, "reportLiveConnect dll = " + lastLiveReport);
            // The report is sent only when the target service is in the pool, and it uses that
            // device's cast id.
            CastDevice device = servicePool.findService(lelinkServiceInfo);
            if (device != null) {
                SourceDataReport.getInstance().onReceiverLive(device.getCastId(), lastLiveReport);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Stops whatever is playing first. It then asks the factory's manager to start the cloud
     * mirror, and does nothing further when no manager is returned.
     */
    public void startCloudMirror(String cloudMirrorUrl, String
            token, String pushUrl, String cloudMirrorId) {
        stop();
        CloudMirrorManager cloudMirrorManager = CloudMirrorFactory.getManager();
        if (cloudMirrorManager != null) {
            cloudMirrorManager.startPlayCloudMirror(context, cloudMirrorUrl, token, pushUrl, cloudMirrorId);
        }
    }

    /**
     * A null list is ignored. A non-null list replaces the queue.
     */
    private void addCloudMirrorDevice(List<LelinkServiceInfo> lelinkServiceInfos) {
        Logger.info(TAG, "addCloudMirrorDevice");
        if (lelinkServiceInfos == null) {
            return;
        }
        cloudDeviceList = lelinkServiceInfos;
        if (currentDevice != null) {
            // A connected CloudCastDevice stays current and no new connection is started. Any
            // other current device is released and cleared before the next queued service is
            // connected.
            if (currentDevice instanceof CloudCastDevice && currentDevice.isConnected()) {
                CloudPlayer cloudPlayer = (CloudPlayer) currentDevice.getPlayer();
                if (cloudDeviceList == null || cloudDeviceList.isEmpty()) {
                    return;
                }
                for (LelinkServiceInfo info : cloudDeviceList) {
                }
            } else {
                currentDevice.release();
                currentDevice = null;
                currentPlayer = null;
                connectNextCloudDevice();
            }
        } else {
            connectNextCloudDevice();
        }
    }

    /**
     * Pops the head of the queue as the new target. When no playerInfo exists, it creates one with
     * type 2; otherwise it appends the previous target to the tail. Example: with queue [A, B] and
     * playerInfo aimed at X, A is popped, the queue becomes [B, X], and playerInfo now targets A.
     */
    public void connectNextCloudDevice() {
        if (cloudDeviceList == null || cloudDeviceList.isEmpty()) {
            return;
        }
        LinkServiceController controller = new LinkServiceController(context);
        LelinkServiceInfo connectInfo = cloudDeviceList.remove(0);
        if (playerInfo == null) {
            playerInfo = new LelinkPlayerInfo();
            playerInfo.setType(2);
        } else {
            cloudDeviceList.add(playerInfo.getLelinkServiceInfo());
        }
        playerInfo.setLelinkServiceInfo(connectInfo);
        controller.setServiceInfo(connectInfo);
        controller.setRelevantInfoListener(relevantInfoListener);
        controller.setConnectListener(new IConnectListener() {
            @Override
            public void onConnect(LelinkServiceInfo info, int errorCode) {
                Logger.info(TAG, "-----> connect imm dev");
                if (connectListener != null) {
                    connectListener.onConnect(info, errorCode);
                }
                if (servicePool.getServiceList().size() > 0) {
                    currentDevice = servicePool.getServiceList().get(servicePool.getServiceList().size() - 1);
                    currentPlayer = currentDevice.getPlayer();
                    Logger.info(TAG, "connectType-->" + currentDevice.getConnectType());
                    if (currentPlayer != null) {
                        currentPlayer.setDataSource(playerInfo);
                        try {
                            currentPlayer.start();
                        } catch (Exception e) {
                            Logger.error(TAG, e);
                        }
                        // Hands the remaining queue back to addCloudMirrorDevice. That method
                        // connects another entry only when the new current device is not a
                        // connected CloudCastDevice.
                        if (cloudDeviceList != null && cloudDeviceList.size() > 0) {
                            addCloudMirrorDevice(cloudDeviceList);
                        }
                    }
                }
            }

            @Override
            public void onDisconnect(LelinkServiceInfo info, int extra, int errorCode) {
                if (connectListener != null) {
                    connectListener.onDisconnect(info, extra, errorCode);
                }
                // Error code 212012 is forwarded to the caller but not reported as a push failure.
                if (null != currentDevice && errorCode != 212012) {
                    Logger.info(TAG, "connect failed --> " + currentDevice.getConnectType());
                    SourceDataReport.getInstance().onPushSend(currentPlayer.castId, currentPlayer.sessionId,
                            currentDevice.getConnectType(), 0, String.valueOf(210013), null);
                }
            }
        });
        // Uses connectInternet rather than the connect call used by setDataSource and connect().
        controller.connectInternet();
    }

    private void removeCloudMirrorDevice(List<LelinkServiceInfo> lelinkServiceInfos) {
        Logger.info(TAG, "removeCloudMirrorDevice");
    }

    @Override
    public boolean setLelinkServiceInfoOption(int type, Object... obj) {
        switch (type) {
            case 1048629:
                LelinkServiceInfo lelinkServiceInfo = (LelinkServiceInfo) obj[0];
                if (lelinkServiceInfo != null) {
                    return isPassThroughSupported(lelinkServiceInfo, 12);
                }
                return false;
            case 1048631:
                LelinkServiceInfo lelinkServiceInfo2 = (LelinkServiceInfo) obj[0];
                if (lelinkServiceInfo2 != null) {
                    return isPassThroughSupported(lelinkServiceInfo2, 15);
                }
                break;
            case 1048675:
                LelinkServiceInfo lelinkServiceInfo3 = (LelinkServiceInfo) obj[0];
                if (lelinkServiceInfo3 != null) {
                    return isPassThroughSupported(lelinkServiceInfo3, 6);
                }
                break;
            default:
                return false;
        }
        return false;
    }

    @Override
    public void setPlayerListener(ILelinkPlayerListener listener) {
        this.playerListener = listener;
    }

    @Override
    public void setExternalScreenListener(IExternalScreenListener listener) {
        this.externalScreenListener = listener;
    }

    /**
     * updatePushUri runs before the null check and does nothing when playerInfo is null. There are
     * three paths: type 2 (mirror), a data source that names a service, and a data source without
     * a service, which fans out to all connected devices.
     */
    @Override
    public void start() {
        updatePushUri();
        if (playerInfo == null) {
            throw new IllegalArgumentException("LelinkPlayerInfo can't be null");
        }
        Logger.info(TAG, "LelinkPlayerImpl start");
        // Only the first pool device matching the target service is handled, because of the break
        // below. The method returns even when no device matches.
        if (playerInfo.getType() == 2) {
            String macStr = DeviceInfoUtil.getMacAddress();
            List<CastDevice> devList = servicePool.getServiceList();
            for (CastDevice castDevice : devList) {
                if (servicePool.isSameService(playerInfo.getLelinkServiceInfo(), castDevice.getServiceInfo(), false)) {
                    BasePlayer mirrorPlayer = castDevice.getPlayer();
                    if (mirrorPlayer != null) {
                        mirrorPlayer.setMac(macStr);
                        // Players that are neither extended nor cloud players get a 211004 mirror
                        // report and an onError(211000, 211004) call, and are not started.
                        if (!isExtendedPlayer(mirrorPlayer) && !isCloudPlayer(mirrorPlayer)) {
                            SourceDataReport.getInstance().onMirrorSend(mirrorPlayer.castId, mirrorPlayer.sessionId, macStr,
                                    castDevice.getConnectType(), 0, String.valueOf(211004), null);
                            if (playerListener != null) {
                                playerListener.onError(211000, 211004);
                            }
                        } else {
                            mirrorPlayer.setExternalScreenListener(externalScreenListener);
                            mirrorPlayer.setPlayerListener(playerListener);
                            mirrorPlayer.setDataSource(playerInfo);
                            try {
                                Logger.info(TAG, "  start mirror ");
                                // A disallowed mirrorState reports onError(211000, 211018), but
                                // start() is still called afterwards.
                                if (mirrorPlayer.mirrorState != null&&!mirrorPlayer.mirrorState.isAllowed()) {
                                    if (playerListener != null) {
                                        playerListener.onError(211000, 211018);
                                    }
                                }
                                mirrorPlayer.start();
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                        }
                    }
                    break;
                }
            }
            Logger.info("startplaysss", "  over ");
            return;
        }
        List<CastDevice> devList = servicePool.getServiceList();
        if (playerInfo != null) {
            if (playerInfo.getLelinkServiceInfo() != null) {
                // This path needs a current player, which setDataSource or onConnect assigns.
                // Without one, start does nothing.
                if (currentPlayer == null) {
                    return;
                }
                if (devList != null) {
                    for (int i = 0; i < devList.size(); i++) {
                        if (devList.get(i).getPlayer() != null) {
                            devList.get(i).getPlayer().setPlayerListener(null);
                        }
                    }
                }
                currentPlayer.setPlayerListener(playerListener);
                try {
                    currentPlayer.start();
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
                Logger.debug(TAG, "sessionId:" + sessionId);
                try {
                    // DLNA pushes to devices without a uid are reported by isDlnaPushed itself.
                    // Every other player gets the regular push-start report.
                    if (!isDlnaPushed(currentPlayer)) {
                        reportPushStart(currentPlayer, currentDevice, 1);
                    }
                    report3rdMonitor(playerInfo, currentDevice.getServiceInfo().getUid(), currentDevice.getConnectType(), currentPlayer.sessionId);
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
                if (interactiveAdListener != null) {
                    Logger.debug(TAG, "start report Interactive Ad");
                    SourceDataReport.getInstance().onPushStartForInteractiveAd(sessionId);
                }
                return;
            } else {
                // Clearing currentPlayer makes later control calls fan out to every connected
                // device.
                currentPlayer = null;
                if (devList != null && !devList.isEmpty()) {
                    int size = devList.size();
                    boolean isDisended = false;
                    for (int i = 0; i < size; i++) {
                        CastDevice device = devList.get(i);
                        BasePlayer player = device.getPlayer();
                        if (player != null) {
                            // Only connected devices not marked stopped are started and reported.
                            if (device.isConnected() && !device.stopped) {
                                try {
                                    player.start();
                                } catch (Exception e) {
                                    Logger.error(TAG, e);
                                }
                                try {
                                    if (!isDlnaPushed(player)) {
                                        reportPushStart(player, device, 1);
                                    }
                                    report3rdMonitor(playerInfo, device.getServiceInfo().getUid(), device.getConnectType(), player.sessionId);
                                } catch (Exception e) {
                                    Logger.error(TAG, e);
                                }
                                if (interactiveAdListener != null) {
                                    Logger.debug(TAG, "start report Interactive 2");
                                    SourceDataReport.getInstance().onPushStartForInteractiveAd(player.sessionId);
                                }
                                player.setPlayerListener(null);
                                // Only a started player at the last index keeps the listener.
                                // Example: with [A connected, B stopped], A is started with index
                                // 0 ≠ 1, so the fallback below gives the listener to A.
                                if (i == devList.size() - 1) {
                                    player.setPlayerListener(playerListener);
                                    isDisended = true;
                                }
                            }
                        }
                    }
                    if (!isDisended) {
                        // The fallback picks the first connected device with a player, even if
                        // that device was skipped above as stopped.
                        for (int i = 0; i < devList.size(); i++) {
                            CastDevice device = devList.get(i);
                            if (device.getPlayer() != null && devList.get(i).isConnected()) {
                                device.getPlayer().setPlayerListener(playerListener);
                                break;
                            }
                        }
                    }
                } else {
                    Logger.warn(TAG, "start device list is empty");
                }
            }
        } else {
            Logger.warn(TAG, "start mDataSource is null");
        }
    }

    /**
     * Prefers the URL and falls back to the local path. The formatted value is stored in the
     * Session singleton.
     */
    private void updatePushUri() {
        if (null != playerInfo) {
            String url = playerInfo.getUrl();
            if (TextUtils.isEmpty(url)) {
                url = playerInfo.getLocalPath();
            }
            String uri = DeviceInfoUtil.formatUri(url);
            Session.getInstance().setPushUri(uri);
        }
    }

    /**
     * Extras are read for DLNA players or devices with an empty uid. The name comes from getName()
     * for DLNA players and from the "u" extra otherwise. The report uses this object's sessionId
     * rather than the player's.
     */
    private void reportPushStart(BasePlayer player, CastDevice device, int sucOfFai) {
        String deviceName = "";
        String manufacturer = "";
        String dlna_mode_desc = "";
        String dlna_mode_name = "";
        if (player instanceof DlnaPlayer || (player.browseDevice != null && TextUtils.isEmpty(player.browseDevice.getUid()))) {
            Map<String, String> extension = player.browseDevice.getExtras();
            if (extension != null && extension.size() > 0) {
                dlna_mode_desc = extension.get("dlna_mode_desc");
                dlna_mode_name = extension.get("dlna_mode_name");
                manufacturer = extension.get("manufacturer");
            }
        }
        int playerType = playerInfo.getType();
        if (null != player.browseDevice) {
            if (player instanceof DlnaPlayer) {
                deviceName = player.browseDevice.getName();
            } else {
                Map<String, String> extension = player.browseDevice.getExtras();
                if (extension != null) {
                    deviceName = extension.get("u");
                }
            }
        }
        SourceDataReport.getInstance().onPushStart(player.castId, sessionId, sucOfFai, device.getConnectType(), playerType, deviceName, manufacturer, dlna_mode_desc, dlna_mode_name);
    }

    /**
     * This is not a pure check: when it returns true, it has already sent the DLNA push report.
     * That happens only for a DlnaPlayer whose browse device has an empty uid.
     */
    private boolean isDlnaPushed(BasePlayer player) {
        if (player instanceof DlnaPlayer && player.browseDevice != null && TextUtils.isEmpty(player.browseDevice.getUid())) {
            int uiConnectType = 0;
            if (streamInfo != null) {
                // The inherited streamInfo type is passed through only for 101, 102 and 103. Any
                // other type, or no streamInfo, reports 0.
                switch (streamInfo.getType()) {
                    case 101:
                        uiConnectType = 101;
                        break;
                    case 102:
                        uiConnectType = 102;
                        break;
                    case 103:
                        uiConnectType = 103;
                        break;
                }
            }
            String deviceName = player.browseDevice.getName();
            String dlna_mode_desc = "";
            String dlna_mode_name = "";
            String manufacturer = "";
            Map<String, String> extension = player.browseDevice.getExtras();
            if (extension != null) {
                manufacturer = extension.get("manufacturer");
                dlna_mode_desc = extension.get("dlna_mode_desc");
                dlna_mode_name = extension.get("dlna_mode_name");
            }
            SourceDataReport.getInstance().onPushDlnaSend(player.sessionId, 1, deviceName, manufacturer, uiConnectType, dlna_mode_desc, dlna_mode_name);
            return true;
        }
        return false;
    }

    /**
     * The request is sent only when the data source has at least one monitor; otherwise it is only
     * logged.
     */
    private void report3rdMonitor(LelinkPlayerInfo playerInfo, String uid, int connectType, String castId) {
        if (playerInfo.getMonitors() != null && playerInfo.getMonitors().size() > 0) {
            Session.getInstance().get3rdDataReport().requestMonitor(playerInfo, uid, connectType, castId);
        } else {
            Logger.info(TAG, "set3rdMonitor monitors is empty");
        }
    }

    @Override
    public void pause() {
        if (currentPlayer != null) {
            currentPlayer.pause();
        } else {
            List<CastDevice> devList = servicePool.getServiceList();
            for (int i = 0; i < devList.size(); i++) {
                if (devList.get(i).getPlayer() != null && devList.get(i).isConnected()) {
                    devList.get(i).getPlayer().pause();
                }
            }
        }
    }

    @Override
    public void resume() {
        if (currentPlayer != null) {
            currentPlayer.resume();
        } else {
            List<CastDevice> devList = servicePool.getServiceList();
            for (int i = 0; i < devList.size(); i++) {
                if (devList.get(i).getPlayer() != null && devList.get(i).isConnected()) {
                    devList.get(i).getPlayer().resume();
                }
            }
        }
    }

    @Override
    public void seekTo(int seconds) {
        if (currentPlayer != null) {
            currentPlayer.seekTo(seconds);
        } else {
            List<CastDevice> devList = servicePool.getServiceList();
            for (int i = 0; i < devList.size(); i++) {
                if (devList.get(i).getPlayer() != null && devList.get(i).isConnected()) {
                    devList.get(i).getPlayer().seekTo(seconds);
                }
            }
        }
    }

    @Override
    public void setVolume(int volume) {
        if (currentPlayer != null) {
            currentPlayer.setVolume(volume);
        } else {
            List<CastDevice> devList = servicePool.getServiceList();
            for (int i = 0; i < devList.size(); i++) {
                if (devList.get(i).getPlayer() != null && devList.get(i).isConnected()) {
                    devList.get(i).getPlayer().setVolume(volume);
                }
            }
        }
    }

    @Override
    public void addVolume() {
        if (currentPlayer != null) {
            currentPlayer.addVolume();
        } else {
            List<CastDevice> devList = servicePool.getServiceList();
            for (int i = 0; i < devList.size(); i++) {
                if (devList.get(i).getPlayer() != null && devList.get(i).isConnected()) {
                    devList.get(i).getPlayer().addVolume();
                }
            }
        }
    }

    @Override
    public void subVolume() {
        if (currentPlayer != null) {
            currentPlayer.subVolume();
        } else {
            List<CastDevice> devList = servicePool.getServiceList();
            for (int i = 0; i < devList.size(); i++) {
                if (devList.get(i).getPlayer() != null && devList.get(i).isConnected()) {
                    devList.get(i).getPlayer().subVolume();
                }
            }
        }
    }

    @Override
    public void stop() {
        Logger.info(TAG, "  -- > stop ");
        if (currentPlayer != null) {
            currentPlayer.stop();
        } else {
            List<CastDevice> devList = servicePool.getServiceList();
            for (int i = 0; i < devList.size(); i++) {
                if (devList.get(i).getPlayer() != null && devList.get(i).isConnected()) {
                    devList.get(i).getPlayer().stop();
                }
            }
        }
    }

    @Override
    public void release() {
        if (currentPlayer != null) {
            currentPlayer.stop();
        }
        PublicCastClient.getInstance().release();
        LocalServerManager.getInstance().release();
        List<CastDevice> devList = servicePool.getServiceList();
        for (int i = 0; i < devList.size(); i++) {
            if (null != devList.get(i)) {
                devList.get(i).release();
            }
        }
    }

    @Override
    public void sendRelevantInfo(int mainfestType, Object... obj) {
        List<CastDevice> devList = servicePool.getServiceList();
        if (null != devList) {
            try {
                String uid = new JSONObject(String.valueOf(obj[0])).optString("uid");
                for (CastDevice device : devList) {
                    if (TextUtils.equals(uid, device.getServiceInfo().getUid()) && device.relevantInfo != null) {
                        device.relevantInfo.send(mainfestType, obj);
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
    }

    @Override
    public void setRelevantInfoListener(IRelevantInfoListener listener) {
        this.relevantInfoListener = listener;
        if (servicePool.getServiceList() != null && servicePool.getServiceList().size() > 0) {
            for (CastDevice castDevice : servicePool.getServiceList()) {
                castDevice.setRelevantInfoListener(listener);
            }
        }
    }

    @Override
    public boolean disConnect(LelinkServiceInfo connectInfo) {
        if (connectInfo == null) {
            return false;
        }
        try {
            List<CastDevice> devList = servicePool.getServiceList();
            if (devList != null && devList.size() > 0) {
                for (int i = 0; i < devList.size(); i++) {
                    if (servicePool.isSameService(devList.get(i).getServiceInfo(), connectInfo, false)) {
                        if (currentPlayer != null && playerInfo != null && playerInfo.getLelinkServiceInfo() != null
                                && servicePool.isSameService(playerInfo.getLelinkServiceInfo(), connectInfo, false)) {
                            currentPlayer = null;
                            currentDevice = null;
                        }
                        if (devList.get(i).getPlayer() != null) {
                            devList.get(i).getPlayer().stop();
                        }
                        devList.get(i).disconnect();
                        connectInfo.setConnect(false);
                        servicePool.removeService(devList.get(i));
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return false;
    }

    @Override
    public List<LelinkServiceInfo> getConnectLelinkServiceInfos() {
        try {
            List<CastDevice> devList = servicePool.getServiceList();
            List<LelinkServiceInfo> connectList = new CopyOnWriteArrayList<>();
            if (devList != null) {
                for (int i = 0; i < devList.size(); i++) {
                    if (null != devList.get(i)) {
                        connectList.add(devList.get(i).serviceInfo);
                    }
                }
            }
            return connectList;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return null;
    }

    @Override
    public void setConnectListener(IConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    @Override
    public void connect(LelinkServiceInfo info) {
        if (null == info) {
            throw new IllegalArgumentException("LelinkServiceInfo can't be null");
        }
        Logger.info(TAG, "connect service info:" + info);
        PublicCastClient.getInstance().reset();
        currentPlayer = null;
        currentDevice = null;
        Map<Integer, ? extends BrowseDevice> infos = info.getBrowserInfos();
        // no browse info yet: build one from the ip and port
        if (infos == null || infos.isEmpty()) {
            Logger.info(TAG, "connect LelinkMultiServiceInfo :" + info.getIp() + " port:" + info.getPort());
            // The synthesised entry stores the port under both the "lelinkport" and "airplay"
            // extras, and is registered on the info under key 1.
            BrowseDevice browseDevice = new BrowseDevice(1, 6);
            Map<String, String> extension = new HashMap<>();
            extension.put("vv", "2");
            extension.put("lelinkport", "" + info.getPort());
            extension.put("airplay", String.valueOf(info.getPort()));
            browseDevice.setExtras(extension);
            browseDevice.setIp(info.getIp());
            browseDevice.setPort(info.getPort());
            info.updateByBroserInfo(1, browseDevice);
        }

        LinkServiceController controller = new LinkServiceController(context);
        controller.setServiceInfo(info);
        controller.setRelevantInfoListener(relevantInfoListener);
        controller.setConnectListener(connectListener);
        controller.connect();
        // The flag makes the next local-media setDataSource restart the local server.
        connectPending = true;
    }

    /**
     * An empty uid yields false. Otherwise the first pool device with the same uid and a
     * relevantInfo channel decides; no such device yields false.
     */
    private boolean isPassThroughSupported(LelinkServiceInfo lelinkServiceInfo, int manifestType) {
        try {
            Logger.debug(TAG, "passThroughSupportCheck -> mainfestType = " + manifestType);
            String uid = lelinkServiceInfo.getUid();
            if (TextUtils.isEmpty(uid)) {
                return false;
            }

            List<CastDevice> devList = servicePool.getServiceList();
            for (CastDevice dev : devList) {
                if (dev.getServiceInfo() != null && TextUtils.equals(dev.getServiceInfo().getUid(), uid) && dev.relevantInfo != null) {
                    return dev.relevantInfo.isSupported(manifestType);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return false;
    }

    @Override
    public void sendDanmaku(Object lelinkMediaInfo) {
        if (lelinkMediaInfo == null) {
            throw new IllegalArgumentException("DanmakuBean can't not be null");
        }

        if (currentPlayer != null && (currentPlayer instanceof DanmakuPlayer)) {
            currentPlayer.sendDanmaku(lelinkMediaInfo);
            return;
        }

        List<CastDevice> devList = servicePool.getServiceList();
        for (CastDevice player : devList) {
            if ((player.getPlayer() != null) && (player.getPlayer() instanceof DanmakuPlayer)) {
                player.getPlayer().sendDanmaku(lelinkMediaInfo);
            }
        }
    }

    @Override
    public boolean canPlayLocalPhoto(LelinkServiceInfo lelinkServiceInfo) {
        return canPlayLocalMedia(lelinkServiceInfo);
    }

    /**
     * Passes true as the third isSameService argument, where the routing paths pass false. It
     * returns null when nothing matches or the lookup throws.
     */
    private CastDevice findDevice(LelinkServiceInfo lelinkServiceInfo) {
        try {
            List<CastDevice> devList = servicePool.getServiceList();
            for (int i = 0; i < devList.size(); i++) {
                if (devList.get(i).getServiceInfo() != null) {
                    if (servicePool.isSameService(lelinkServiceInfo, devList.get(i).getServiceInfo(), true)) {
                        Logger.debug(TAG, lelinkServiceInfo.toString() + " devList : " + devList.get(i).getServiceInfo().toString());
                        return devList.get(i);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return null;
    }

    @Override
    public boolean canPlayLocalVideo(LelinkServiceInfo lelinkServiceInfo) {
        return canPlayLocalMedia(lelinkServiceInfo);
    }

    @Override
    public boolean canPlayLocalAudio(LelinkServiceInfo lelinkServiceInfo) {
        return canPlayLocalMedia(lelinkServiceInfo);
    }

    @Override
    public boolean canPlayOnliePhoto(LelinkServiceInfo lelinkServiceInfo) {
        return canPlayOnline(lelinkServiceInfo,
                Preference.getInstance().get("key_support_pic", false));
    }

    @Override
    public boolean canPlayOnlieVideo(LelinkServiceInfo lelinkServiceInfo) {
        return canPlayOnline(lelinkServiceInfo, true);
    }

    @Override
    public boolean canPlayOnlieAudio(LelinkServiceInfo lelinkServiceInfo) {
        return canPlayOnline(lelinkServiceInfo,
                Preference.getInstance().get("key_support_audio", false));
    }

    @Override
    public boolean canPlayScreen(LelinkServiceInfo lelinkServiceInfo) {
        if (lelinkServiceInfo != null) {
            CastDevice device = findDevice(lelinkServiceInfo);
            if (device != null) {
                if (device.getPlayer() == null) {
                    return false;
                }
                if (isExtendedPlayer(device.getPlayer()) || isCloudPlayer(device.getPlayer())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True for a found device whose player is a DlnaPlayer, MirrorPlayer or DanmakuPlayer. False
     * when the device is not found or has no player.
     */
    private boolean canPlayLocalMedia(LelinkServiceInfo lelinkServiceInfo) {
        if (lelinkServiceInfo != null) {
            CastDevice device = findDevice(lelinkServiceInfo);
            if (device != null) {
                if (device.getPlayer() == null) {
                    return false;
                }
                if (device.getPlayer() instanceof DlnaPlayer) {
                    return true;
                }

                if (isExtendedPlayer(device.getPlayer())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A found device with no player is always false. Otherwise isSupport true is enough, and
     * extended or DLNA players qualify regardless.
     */
    private boolean canPlayOnline(LelinkServiceInfo lelinkServiceInfo, boolean isSupport) {
        if (lelinkServiceInfo != null) {
            CastDevice device = findDevice(lelinkServiceInfo);

            if (device != null) {
                if (device.getPlayer() == null) {
                    return false;
                }

                if (isSupport) {
                    return true;
                }

                if (isExtendedPlayer(device.getPlayer())) {
                    return true;
                }

                if (device.getPlayer() instanceof DlnaPlayer) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isExtendedPlayer(BasePlayer player) {
        return player instanceof MirrorPlayer || player instanceof DanmakuPlayer;
    }

    /**
     * A CloudPlayer counts only while PlatformUtil.isArcMode() is true.
     */
    private boolean isCloudPlayer(BasePlayer player) {
        return player instanceof CloudPlayer && PlatformUtil.isArcMode();
    }

    /**
     * Registered on PublicCastClient in the constructor. Each event is forwarded to the listener
     * set by option 1179651 and dropped while that listener is null.
     */
    ICloudMirrorPlayListener cloudMirrorCallback = new ICloudMirrorPlayListener() {
        @Override
        public void onCloudMirrorStart(String cloudMirrorUrl, String token,
                                       String pushUrl, String cloudMirrorId, String resolution) {
            if (cloudMirrorPlayListener != null) {
                cloudMirrorPlayListener.onCloudMirrorStart(cloudMirrorUrl, token, pushUrl, cloudMirrorId, resolution);
            }
        }

        @Override
        public void onCloudMirrorStart(boolean isPhone, String username, String roomId, String uid, String sessionId, String uri, String pol) {
            if (cloudMirrorPlayListener != null) {
                cloudMirrorPlayListener.onCloudMirrorStart(isPhone, username, roomId, uid, sessionId, uri, pol);
            }
        }

        @Override
        public void onCloudMirrorStop() {
            if (cloudMirrorPlayListener != null) {
                cloudMirrorPlayListener.onCloudMirrorStop();
            }
        }

        @Override
        public void onCloudMessage(long cmd, String msg) {
            if (cloudMirrorPlayListener != null) {
                cloudMirrorPlayListener.onCloudMessage(cmd, msg);
            }
        }
    };

    /**
     * Sends manifest type 21 carrying the eid to the receiver whose uid matches currentPlayer's
     * device, routed through sendRelevantInfo. With no currentPlayer, the error is only logged and
     * nothing is sent.
     */
    ILogReportReceicedListener logReportCallback = new ILogReportReceicedListener() {
        @Override
        public void onReceive(String eid) {
            Logger.info(TAG, "logReportReceicedListener eid =" + eid);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", currentPlayer.deviceInfo.getUid());
                jsonObject.put("manifestVer", 1);
                jsonObject.put("eid", eid);
                sendRelevantInfo(21, jsonObject.toString());
            } catch (Exception e) {
                Logger.warn(TAG, e.toString());
            }
        }
    };
}
