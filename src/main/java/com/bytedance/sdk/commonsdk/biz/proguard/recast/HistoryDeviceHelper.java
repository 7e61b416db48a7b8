/*
 * Keeps a per-user record of recently connected devices on a remote service by uploading,
 * renaming, deleting and listing them, and fetches ability lists for SDK devices. Listing follows
 * one path: getHistoryDeviceList fetches raw JSON, and buildDeviceList turns each entry with a
 * usable serviceBody into a MyLelinkServiceInfo. It then starts checkDeviceUpdate and checkOnline
 * back to back, and both report to a private BuildDeviceListener that waits for both results
 * before markLatestVersion hands the list to the registered HistoryDeviceListener. Requests go
 * through AsyncManager with headers from buildHeaders. The SpUtils entry keyed by the stored user
 * id holds the uid of the auto-link device: buildDeviceList writes it and deleteHistoryDevice
 * clears it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.recast;

import android.text.TextUtils;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.hpplay.common.AppUrl;
import com.hpplay.common.MyLelinkServiceInfo;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.manager.ServerManager;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.dongle.R;
import com.hpplay.event.DeviceRemarkEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.happycast.model.entity.TvUpdateData;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.ServiceInfoParseBean;
import com.hpplay.sdk.source.bean.SinkParameterBean;
import com.hpplay.sdk.source.browse.api.IServiceInfoListParseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.BrowserInfo;
import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.utils.LeboUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description: 处理历史设备逻辑
 */
public class HistoryDeviceHelper {

    private static final String TAG = "HistoryDeviceHelper";

    /**
     * Resolved once, when the class loads, so every endpoint below is fixed to the server that
     * ServerManager reported at that moment.
     */
    private static final String BASE_URL = ServerManager.getInstance().getServer().getGslbApiUrl();
    // 获取远程设备列表
    private static final String FIND_BY_ID_URL = BASE_URL + "/lebo-flux-sdk/user-device-link/findById";
    // 保存设备信息
    private static final String UPLOAD_URL = BASE_URL + "/lebo-flux-sdk/user-device-link/upload";

    // 更新设备备注
    private static final String UPLOAD_NAME_URL = BASE_URL + "/lebo-flux-sdk/user-device-link/uploadName";
    // 删除设备最近连接记录
    private static final String DELETE_DEVICE_URL = BASE_URL + "/lebo-flux-sdk/user-device-link/delLinkedDevice";
    // 检测SDK型号设备能力
    private static final String ABILITY_URL = BASE_URL + "/lebo-flux-sdk/sdk/service/ability/get-by-uids";

    /**
     * Package-level static bridges like this one let the anonymous callbacks inside
     * getHistoryDeviceList reach private members through an explicit helper reference. The
     * listener is read at callback time, so the listener set when results arrive is used, not the
     * one set when the request started.
     */
    static HistoryDeviceListener getHistoryDeviceListener(HistoryDeviceHelper helper) {
        return helper.historyDeviceListener;
    }

    /**
     * Forwards to buildDeviceList, which parses the server response and drives both asynchronous
     * checks that feed the callback.
     */
    static void loadDeviceList(HistoryDeviceHelper helper, String result, BuildDeviceListener cb) {
        helper.buildDeviceList(result, cb);
    }

    /**
     * Forwards to markLatestVersion. That method always ends by handing the list to the listener
     * if one is set, even when either input is null or empty.
     */
    static void applyUpdateInfo(HistoryDeviceHelper helper, List<MyLelinkServiceInfo> devices,
                                List<TvUpdateData.TVUpdateInfo> updateInfos, HistoryDeviceListener listener) {
        helper.markLatestVersion(devices, updateInfos, listener);
    }

    /**
     * Looks up the ability list of one device and caches it as a JSON string in
     * DeviceExtraHelper's feature map, keyed by uid. Nothing is returned, so callers read the map
     * later.
     */
    public void checkSdkAbility(LelinkServiceInfo lelinkServiceInfo) {
        try {
            // A device whose appId is registered in DeviceExtraHelper is treated as not an SDK
            // device, so no report is sent and no request is made. The appId is concatenated with
            // "" so that a numeric or null id becomes a string key.
            boolean res = DeviceExtraHelper.INSTANCE.containsAppId(lelinkServiceInfo.getAppId() + "");
            if (res) {
                LePlayLog.i(TAG, "checkSDKDeviceAbility " + lelinkServiceInfo.getAppId() + " device is not sdk");
                return;
            }
            // The report event is sent before the request, so it is recorded even if the request
            // later fails.
            DataReportBaseHelper.Companion.getInstance().appGuideUpgradeEvent("app_guide_upgrade", "request_before", lelinkServiceInfo.getUid(), lelinkServiceInfo.getAppId() + "", "2", "", "");
            JSONObject param = new JSONObject();
            JSONObject sdkDevice = new JSONObject();
            sdkDevice.put("appId", lelinkServiceInfo.getAppId());
            sdkDevice.put("uid", lelinkServiceInfo.getUid());
            JSONArray devices = new JSONArray();
            devices.put(sdkDevice);
            param.put("devices", devices);
            LePlayLog.i(TAG, "checkSDKDeviceAbility param:" + param);
            AsyncHttpParameter p = new AsyncHttpParameter(ABILITY_URL, param.toString());
            p.in.requestMethod = 1;
            // The request body holds a single-element devices array, but the response handler
            // loops over every returned entry, so a reply listing several uids fills the map for
            // each of them.
            AsyncManager.getInstance("APP").exeHttpTaskMainCallback("cSDKAbility", p, new AsyncHttpRequestListener() {
                @Override
                public void onRequestResult(AsyncHttpParameter out) {
                    String result = out.out.result;
                    LePlayLog.i(TAG, "checkSDKDeviceAbility result:" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        // Only code 200 is acted on. Any other code, or an unparsable body, leaves
                        // the feature map unchanged, and a parse error is only logged.
                        if (code == 200) {
                            JSONArray data = jsonObject.optJSONArray("data");
                            if (data != null && data.length() > 0) {
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject info = (JSONObject) data.opt(i);
                                    String uid = info.optString("uid");
                                    String appId = info.optString("appId");
                                    JSONArray abilities = info.optJSONArray("abilities");
                                    // Entries without an abilities array are skipped, so an
                                    // earlier cached value for that uid stays. An entry with an
                                    // array replaces the old value, for example an array holding
                                    // two abilities is stored as its two-element JSON text.
                                    if (abilities != null) {
                                        String featureStr = abilities.toString();
                                        DeviceExtraHelper.INSTANCE.getFeatureMap().put(uid, featureStr);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

    }

    /**
     * Convenience form with no completion callback.
     */
    public void deleteHistory(LelinkServiceInfo lelinkServiceInfo) {
        deleteHistoryDevice(lelinkServiceInfo, null);
    }

    /**
     * 删除历史设备；
     */
    public void deleteHistoryDevice(final LelinkServiceInfo info, Runnable callback) {
        final Runnable runnable = callback;
        // With no network, a toast is shown and the callback still runs, so callers waiting on it
        // always resume. No request is sent.
        if (!Utils.isNetworkAvailable(Utils.getContext())) {
            ToastUtils.toastMessage(Utils.getContext(), Utils.getContext().getString(R.string.net_work_is_unvailable),
                    4);
            if (runnable != null) {
                runnable.run();
            }
            return;
        }

        JSONObject params = new JSONObject();
        try {
            // The id sent is the stored mobile number passed through
            // LeboUtil.anonymizeBySHA256For60Bits, the same derivation used by the list, upload
            // and rename calls, so all of them refer to the same user record.
            String phoneNum = SpUtils.getString("mobile", "");
            JSONObject obj1 = new JSONObject();
            obj1.put("appId", info.getAppId());
            obj1.put("uid", info.getUid());
            JSONArray objs = new JSONArray();
            objs.put(obj1);
            params.put("devices", objs);
            params.put("id", LeboUtil.anonymizeBySHA256For60Bits(phoneNum));
            LePlayLog.i(TAG, "deleteHistoryDevice params: " + params.toString());
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

        // If building params threw partway through, the request is still sent with whatever keys
        // were put before the failure.
        AsyncHttpParameter p = new AsyncHttpParameter(DELETE_DEVICE_URL, params.toString());
        p.in.requestMethod = 1;
        p.in.requestHeaders = buildHeaders();
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("deHisD", p, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter out) {
                String result = out.out.result;
                LePlayLog.i(TAG, "deleteHistoryDevice result:" + result);
                try {
                    JSONObject response = new JSONObject(result);
                    int code = response.optInt("code");
                    String msg = response.optString("msg");
                    // Code 200 removes the device from the local history cache and shows a success
                    // toast. Any other code shows the server's msg text instead.
                    if (code == 200) {
                        // 删除成功，更新缓存；
                        DeviceCacheManager.getInstance().removeHistory(info.getUid());
                        // The user_id value is used as an SpUtils key whose value is the auto-link
                        // device uid, set in buildDeviceList. It is cleared only when it points at
                        // the deleted device, so deleting another device keeps auto-link.
                        String userId = SpUtils.getString("user_id", "");
                        String connectedDeviceUri = SpUtils.getString(userId, "");
                        if (connectedDeviceUri.equals(info.getUid())) {
                            SpUtils.putString(userId, "");
                        }
                        ToastUtils.toastMessage("删除成功");
                    } else {
                        ToastUtils.toastMessage(msg);
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
                // Runs after the response is handled whether parsing succeeded or not, so the
                // callback fires exactly once per call on every path.
                if (runnable != null) {
                    runnable.run();
                }
            }
        });

    }

    /**
     * 获取用户近期连接过的历史设备信息；
     */
    public void getHistoryDeviceList(String phoneNum) {

        // The query uses the same anonymized id and linkType "0" that uploadDeviceRecord sends, so
        // it returns the records that upload created.
        Map<String, String> map = new HashMap<>();
        map.put("id", LeboUtil.anonymizeBySHA256For60Bits(phoneNum));
        map.put("linkType", "0");
        LePlayLog.i(TAG, "getHistoryDeviceList params: " + Utils.getMapParams(map));
        AsyncHttpParameter httpP = new AsyncHttpParameter(FIND_BY_ID_URL, Utils.getMapParams(map));
        httpP.in.requestMethod = 0;
        httpP.in.requestHeaders = buildHeaders();
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("getHist", httpP, new AsyncHttpRequestListener() {

            @Override
            public void onRequestResult(AsyncHttpParameter out) {
                String result = out.out.result;
                // An empty response ends here without any listener call, so the
                // HistoryDeviceListener hears nothing for that request.
                if (!TextUtils.isEmpty(result)) {
                    LePlayLog.i(TAG, "getHistoryDeviceList result: " + result);
                    // This callback joins two independent asynchronous results, the online-checked
                    // device list and the update info, and calls applyUpdateInfo only once it
                    // holds both. Whichever arrives second triggers the merge.
                    loadDeviceList(HistoryDeviceHelper.this, result, new BuildDeviceListener() {
                        // Both fields start null and are written by the two synchronized
                        // callbacks. A non-null value means that half of the join has arrived.
                        private List<MyLelinkServiceInfo> devices;
                        private List<TvUpdateData.TVUpdateInfo> updateInfos;

                        @Override
                        public synchronized void onDevicesReady(List<MyLelinkServiceInfo> myLelinkServiceInfoList) {
                            // A null or empty list means buildDeviceList found no usable device or
                            // failed. The listener is still notified with whatever devices are
                            // stored, usually null, so markLatestVersion forwards null to
                            // onDevicesLoaded. For example, a response whose every entry lacks a
                            // serviceBody ends as onDevicesLoaded(null).
                            if (myLelinkServiceInfoList == null || myLelinkServiceInfoList.isEmpty()) {
                                applyUpdateInfo(HistoryDeviceHelper.this, devices, updateInfos, getHistoryDeviceListener(HistoryDeviceHelper.this));
                            } else {
                                // The list is stored first so that a later onUpdateInfoReady can
                                // merge with it. The merge happens here only when the update info
                                // is already present.
                                devices = myLelinkServiceInfoList;
                                if (updateInfos != null) {
                                    applyUpdateInfo(HistoryDeviceHelper.this, myLelinkServiceInfoList, updateInfos, getHistoryDeviceListener(HistoryDeviceHelper.this));
                                }
                            }
                        }

                        @Override
                        public synchronized void onUpdateInfoReady(List<TvUpdateData.TVUpdateInfo> tvUpdateInfos) {
                            // A null update result is turned into an empty list so that
                            // updateInfos becomes non-null. onDevicesReady can then tell that the
                            // update half has arrived, and markLatestVersion passes the devices
                            // through unmarked.
                            if (tvUpdateInfos == null) {
                                tvUpdateInfos = Collections.emptyList();
                            }
                            updateInfos = tvUpdateInfos;
                            // The merge runs only when the device half has already arrived.
                            // Otherwise onDevicesReady performs it later.
                            if (devices != null) {
                                applyUpdateInfo(HistoryDeviceHelper.this, devices, tvUpdateInfos, getHistoryDeviceListener(HistoryDeviceHelper.this));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 上传连接过的设备信息
     */
    public void saveConnectedDevice(LelinkServiceInfo leLinkServiceInfo, JSONObject params) {
        // Passing null params makes uploadDeviceRecord send the default uploadType 1 record.
        uploadDeviceRecord(leLinkServiceInfo, params, null);

    }

    /**
     * 上传用户连接过的历史设备信息；
     */
    public void uploadDeviceRecord(LelinkServiceInfo leLinkServiceInfo, JSONObject params, Runnable cb) {
        // Every exit path runs cb: the uid check, the response callback and the exception handler.
        // Callers can rely on it being called once.
        try {
            // Caller-supplied params are changed in place, because the identity fields below are
            // added to the same JSONObject the caller passed in.
            if (params == null) {
                params = new JSONObject();
                params.put("uploadType", 1);
                //当需要上传自启动类型时，传参数 params
            }
            String phoneNum = SpUtils.getString("mobile", "");
            // A uid that is empty or the literal text "null" makes the record unusable, so nothing
            // is uploaded and cb runs at once.
            if (TextUtils.isEmpty(leLinkServiceInfo.getUid()) || "null".equals(leLinkServiceInfo.getUid())) {
                LePlayLog.i(TAG, "saveConnectedDevice: uid is null...." + leLinkServiceInfo.getUid());
                if (cb != null) {
                    cb.run();
                }
                return;
            }
            // These fields are put after the caller's keys, so any caller-supplied appId, id,
            // mobile, linkType, uid or senderRegion is overwritten.
            params.put("appId", leLinkServiceInfo.getAppId());
            params.put("id", LeboUtil.anonymizeBySHA256For60Bits(phoneNum));
            params.put("mobile", phoneNum);
            params.put("linkType", "0");
            params.put("uid", leLinkServiceInfo.getUid());
            params.put("senderRegion", DeviceExtraHelper.INSTANCE.getRegion());
            LePlayLog.i(TAG, "saveConnectedDevice params: " + params);
            AsyncHttpParameter asyncHttpParameter = new AsyncHttpParameter(UPLOAD_URL, params.toString());
            asyncHttpParameter.in.requestMethod = 1;
            asyncHttpParameter.in.requestHeaders = buildHeaders();
            // The server result is only logged. Success and failure are not told apart, and cb
            // runs either way.
            AsyncManager.getInstance("APP").exeHttpTaskMainCallback("sdevice", asyncHttpParameter, new AsyncHttpRequestListener() {

                @Override
                public void onRequestResult(AsyncHttpParameter out) {
                    LePlayLog.i(TAG, "saveConnectedDevice result:" + out.out.result);
                    if (cb != null) {
                        cb.run();
                    }
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            if (cb != null) {
                cb.run();
            }
        }
    }

    /**
     * Sends the same upload as saveConnectedDevice, but with uploadType 2 and the top and autoLink
     * values, which buildDeviceList later reads back from each listed entry.
     */
    public void updateTopAndAutoLink(LelinkServiceInfo leLinkServiceInfo, String top, int autoLink) {
        JSONObject json = new JSONObject();
        try {
            json.put("uploadType", 2);
            json.put("top", top);
            json.put("autoLink", autoLink);
            saveConnectedDevice(leLinkServiceInfo, json);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 处理原始设备列表
     */
    private void buildDeviceList(String result, BuildDeviceListener cb) {
        // Collects one MyLelinkServiceInfo per entry that has a usable serviceBody and a non-null
        // service info, keeping the server's order.
        List<MyLelinkServiceInfo> order = new ArrayList<>();
        try {
            JSONObject data = new JSONObject(result);
            JSONArray devices = data.optJSONArray("data");
            // A missing or empty data array leaves this block, and neither callback method is
            // called, so the join in getHistoryDeviceList never completes for this response.
            if (devices != null && devices.length() > 0) {
                for (int i = 0; i < devices.length(); i++) {
                    JSONObject device = (JSONObject) devices.opt(i);
                    JSONObject sdkInfo = device.optJSONObject("sdkService");
                    String serviceBody = null;
                    // When sdkService is present, the entry's own serviceBody wins and
                    // sdkService.serviceBody is only a fallback for an empty or literal "null"
                    // value. Without sdkService, only the entry's own value is read.
                    if (sdkInfo != null) {
                        serviceBody = device.optString("serviceBody");
                        if (TextUtils.isEmpty(serviceBody) || "null".equals(serviceBody)) {
                            serviceBody = sdkInfo.optString("serviceBody");
                        }
                    } else {
                        serviceBody = device.optString("serviceBody");
                    }

                    // Entries without a service body cannot be turned into connection info, so
                    // they are skipped and logged with the whole response.
                    if (TextUtils.isEmpty(serviceBody) || "null".equals(serviceBody)) {
                        LePlayLog.i(TAG, "serviceBody is null..." + '\n' + result);
                        continue;
                    }
                    String historyAlias = device.optString("name");
                    long lastUpdateTime = device.optLong("lastUpdateTime");
                    String routeName = "";
                    if (sdkInfo != null) {
                        routeName = sdkInfo.optString("routeName");
                    }
                    String senderRegion = device.optString("senderRegion");
                    int distanceMeter = device.optInt("distanceMeter");
                    String top = device.optString("top");
                    int autoLink = device.optInt("autoLink");
                    String tag = device.optString("tag");
                    // createServiceInfo is called with 11 as the create type, which also lets it
                    // accept a body with no IP.
                    LelinkServiceInfo lsi = createServiceInfo(device, serviceBody, 11);
                    if (lsi != null) {
                        MyLelinkServiceInfo myLelinkServiceInfo = new MyLelinkServiceInfo(lsi, 1);
                        myLelinkServiceInfo.historyAlias = historyAlias;
                        myLelinkServiceInfo.lastUpdateTime = lastUpdateTime;
                        myLelinkServiceInfo.isOnline = device.optInt("isOnline") == 1;
                        myLelinkServiceInfo.isHistory = true;
                        myLelinkServiceInfo.routeName = routeName;
                        myLelinkServiceInfo.senderRegion = senderRegion;
                        myLelinkServiceInfo.top = top;
                        myLelinkServiceInfo.autoLink = autoLink == 1;
                        // Each entry with autoLink 1 writes its uid under the user_id key, so when
                        // several entries are flagged, the last one in the server's order wins.
                        if (myLelinkServiceInfo.autoLink) {
                            String userId = SpUtils.getString("user_id", "");
                            SpUtils.putString(userId, lsi.getUid());
                        }
                        myLelinkServiceInfo.tag = tag;
                        order.add(myLelinkServiceInfo);
                    }
                }
                LePlayLog.i(TAG, "history device order size: " + order.size());
                // An empty result reports null at once. Otherwise both asynchronous checks start,
                // and each later calls its own callback method, so cb must cope with either order.
                if (order.isEmpty()) {
                    if (cb != null) {
                        cb.onDevicesReady(null);
                    }
                } else {
                    checkDeviceUpdate(order, cb);
                    checkOnline(order, cb);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            if (cb != null) {
                cb.onDevicesReady(null);
            }
        }

    }

    /**
     * Builds one connection description. The same inputs are used twice by createServiceInfo, once
     * with connect type 1 and once with 4.
     */
    private BrowserInfo createBrowseInfo(int connectType, int createType, String uid, String name, String sinkIp, int isOnline, String sinkPort,
                                         String bssid, String fe, String pol, String sdkVer, String ver, String appId,
                                         String tunnels, String wr) {
        BrowserInfo info = new BrowserInfo(connectType, createType);
        LePlayLog.i(TAG, "createBrowseInfo:uid=" + uid);
        info.setUid(uid);
        info.setName(name);
        info.setIp(sinkIp);
        info.setOnLine(isOnline == 1);
        // Only connect type 4 is marked as not local Wi-Fi, which filterBrowserInfos later checks
        // when choosing which entries to drop.
        info.setLocalWifi(connectType != 4);
        info.setPort(HapplayUtils.parsePort(sinkPort));
        Map<String, String> extras = new HashMap<>();
        extras.put("u", uid);
        extras.put("bssid", bssid);
        extras.put("fe", fe);
        extras.put("ip", sinkIp);
        extras.put("port", sinkPort);
        extras.put("name", name);
        extras.put("pol", pol);
        extras.put("sdVer", sdkVer);
        extras.put("ver", ver);
        extras.put("a", appId);
        // tunnels and wr are added to extras only when non-empty, while all other keys are always
        // present, possibly with empty values.
        if (!TextUtils.isEmpty(tunnels)) {
            extras.put("tunnels", tunnels);
        }
        if (!TextUtils.isEmpty(wr)) {
            extras.put("wr", wr);
        }
        info.setExtras(extras);
        return info;

    }

    /**
     * @param device      设备信息
     * @param serviceBody 设备服务信息
     * @param createType  创建类型
     * @return lelinkServiceInfo  用于连接使用
     */
    private LelinkServiceInfo createServiceInfo(JSONObject device, String serviceBody, int createType) {
        // Returns null for an empty or literal "null" body, for a missing IP unless createType is
        // 11, or when the body is not valid JSON.
        try {
            String uid = device.optString("uid");
            String appId = device.optString("appId");
            // A missing isOnline field defaults to 1, so the device is treated as online until
            // checkOnline says otherwise.
            int isOnline = device.optInt("isOnline", 1);
            SourceLog.i(TAG, "createByServiceBrowseInfo serviceBody:" + serviceBody);
            if (TextUtils.isEmpty(serviceBody) || "null".equals(serviceBody)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(serviceBody);
            String sinkIp = jsonObject.optString("ip");
            String sinkPort = jsonObject.optString("remote_port");
            String localip = jsonObject.optString("localip");
            String localport = jsonObject.optString("localport");
            // Local address fields take precedence over the remote ones: a body with ip "a",
            // remote_port "p", localip "b" and an empty localport yields sinkIp "b" and sinkPort
            // "p".
            if (!TextUtils.isEmpty(localip)) {
                sinkIp = localip;
            }
            if (!TextUtils.isEmpty(localport)) {
                sinkPort = localport;
            }
            String sinkName = jsonObject.optString("name");
            // Any other create type requires an IP. Type 11, the only type buildDeviceList passes,
            // may go on without one.
            if (TextUtils.isEmpty(sinkIp) && createType != 11) {
                return null;
            }
            String bssid = jsonObject.optString("bssid");
            String fe = jsonObject.optString("fe");
            String pol = jsonObject.optString("pol");
            String sdkVer = jsonObject.optString("sdkVer");
            String tunnels = jsonObject.optString("tunnels");
            String ver = jsonObject.optString("ver");
            // The entry's own appId wins, and the body's "a" field is used only when it is empty.
            if (TextUtils.isEmpty(appId)) {
                appId = jsonObject.optString("a");
            }
            String wr = jsonObject.optString("wr");

            // The first description, built with connect type 1, goes to the constructor. The
            // second, built with connect type 4, is put under key 4, so the result carries both
            // variants for filterBrowserInfos to prune.
            BrowserInfo browseInfoLan = createBrowseInfo(1, createType, uid, sinkName, sinkIp, isOnline, sinkPort, bssid, fe, pol, sdkVer, ver, appId, tunnels, wr);
            LelinkServiceInfo lelinkServiceInfo = new LelinkServiceInfo(createType, browseInfoLan);
            BrowserInfo browseInfoWan = createBrowseInfo(4, createType, uid, sinkName, sinkIp, isOnline, sinkPort, bssid, fe, pol, sdkVer, ver, appId, tunnels, wr);
            lelinkServiceInfo.getBrowserInfos().put(4, browseInfoWan);
            return lelinkServiceInfo;
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        return null;

    }

    /**
     * Builds the headers shared by every authenticated request here. The token header is added
     * only when a token exists.
     */
    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("cv", AppSession.getInstance().versionName);
        headers.put("app-id", ChannelUtil.APP_KEY);
        headers.put("uid", AppSession.getInstance().uid);
        String token = AppSession.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        // 日志中隐藏token
        Map<String, String> logHeaders = new HashMap<>(headers);
        // Logging uses a copy with the token replaced by "***", while the returned map keeps the
        // real value.
        if (logHeaders.containsKey("token")) {
            logHeaders.put("token", "***");
        }
        LePlayLog.i(TAG, "createHeader: " + logHeaders);
        return headers;
    }

    // 本地或在线设备优先显示
    private List<MyLelinkServiceInfo> sortDevices(List<MyLelinkServiceInfo> sortInfoList) {
        // Moves local or online devices to the front. Because each is inserted at index 0, their
        // relative order is reversed: [A offline, B online, C online, D offline] becomes [C, B, A,
        // D].
        List<MyLelinkServiceInfo> sortInfo = new ArrayList<>();
        for (MyLelinkServiceInfo serviceInfo : sortInfoList) {
            if (serviceInfo.isLocalDevice || serviceInfo.isOnline) {
                sortInfo.add(0, serviceInfo);
            } else {
                sortInfo.add(serviceInfo);
            }

        }
        return sortInfo;
    }

    /**
     * Sets isLatestVersion on each device that has an update entry with equal appId and uid, then
     * always notifies the listener if one is set. Null or empty inputs skip marking but still
     * notify, passing the list through as given, even null.
     */
    private void markLatestVersion(List<MyLelinkServiceInfo> myLelinkServiceInfoList, List<TvUpdateData.TVUpdateInfo> tvUpdateInfoList,
                                   HistoryDeviceListener historyDeviceListener) {
        if (myLelinkServiceInfoList == null || myLelinkServiceInfoList.isEmpty()
                || tvUpdateInfoList == null || tvUpdateInfoList.isEmpty()) {
            if (historyDeviceListener != null) {
                historyDeviceListener.onDevicesLoaded(myLelinkServiceInfoList);
            }
            return;
        }
        // For each device, the first update entry with matching appId and uid is used and the
        // inner loop stops. Devices with no match keep their current isLatestVersion.
        for (MyLelinkServiceInfo info : myLelinkServiceInfoList) {
            for (TvUpdateData.TVUpdateInfo tvUpdateInfo : tvUpdateInfoList) {
                if (TextUtils.equals(info.appId, tvUpdateInfo.appid) && TextUtils.equals(info.deviceUid, tvUpdateInfo.uid)) {
                    LePlayLog.i(TAG, "device has update:" + info.deviceName + " isLatestVersion:" + tvUpdateInfo.isLatestVersion);
                    info.isLatestVersion = tvUpdateInfo.isLatestVersion;
                    break;
                }
            }
        }
        if (historyDeviceListener != null) {
            historyDeviceListener.onDevicesLoaded(myLelinkServiceInfoList);
        }

    }

    // 根据设备是否在线更新映射关系
    private void checkOnline(List<MyLelinkServiceInfo> infoList, BuildDeviceListener cb) {
        // Asks the source SDK to rebuild service info for every device from uid and appId, then
        // overwrites each matched device's connection info and online flag with the result.
        final List<MyLelinkServiceInfo> infos = infoList;
        List<SinkParameterBean> sinkParameterBeanList = new ArrayList<>();
        for (MyLelinkServiceInfo info : infoList) {
            SinkParameterBean sinkParameterBean = new SinkParameterBean();
            sinkParameterBean.uid = info.deviceUid;
            sinkParameterBean.appID = info.appId;
            sinkParameterBean.createType = SinkParameterBean.CREATE_BY_SINK_APPID_UID;
            sinkParameterBeanList.add(sinkParameterBean);
        }

        LelinkSourceSDK.getInstance().createLelinkSeviceInfoList(sinkParameterBeanList, new IServiceInfoListParseListener() {
            @Override
            public void onParseResult(List<ServiceInfoParseBean> list) {
                LePlayLog.i(TAG, "checkOnline:" + list);
                for (ServiceInfoParseBean serviceInfoParseBean : list) {
                    for (MyLelinkServiceInfo info : infos) {
                        // Results are matched to devices by uid only. Null beans, or beans with
                        // null info, are skipped, and devices with no match keep the values set by
                        // buildDeviceList.
                        if (serviceInfoParseBean != null && serviceInfoParseBean.info != null && TextUtils.equals(serviceInfoParseBean.uid, info.deviceUid)) {
                            LePlayLog.i(TAG, "checkOnline, info: " + serviceInfoParseBean.info.toString());
                            // Some returned infos lack a uid, so the requested uid is copied in to
                            // keep later uid comparisons working.
                            if (TextUtils.isEmpty(serviceInfoParseBean.info.getUid())) {
                                serviceInfoParseBean.info.setUid(serviceInfoParseBean.uid);
                            }
                            //验证不同网络下的连接信息
                            info.lelinkServiceInfo = filterBrowserInfos(serviceInfoParseBean.info);
                            // The online flag from the SDK result replaces the isOnline value the
                            // server sent for this device.
                            info.isOnline = serviceInfoParseBean.info.isOnLine();
                            break;
                        }
                    }
                }
                // The whole list is reported once after matching, whatever the number of matches,
                // including zero.
                cb.onDevicesReady(infos);
            }
        });


    }

    // 筛选在线设备
    private List<MyLelinkServiceInfo> filterOnline(List<MyLelinkServiceInfo> myLelinkServiceInfoList) {
        // Keeps only online devices. Passing them through a HashSet drops duplicates as
        // MyLelinkServiceInfo defines equality and returns them in hash order, not input order.
        Set<MyLelinkServiceInfo> infoSet = new HashSet<>();
        for (MyLelinkServiceInfo myInfo : myLelinkServiceInfoList) {
            if (myInfo.isOnline) {
                infoSet.add(myInfo);
            }
        }
        return new ArrayList<>(infoSet);
    }

    /**
     * Prunes the browser infos of the given object in place and returns that same object. A null
     * input, or one with no browser infos, comes back unchanged.
     */
    public static LelinkServiceInfo filterBrowserInfos(LelinkServiceInfo lelinkServiceInfo) {
        if (lelinkServiceInfo != null && lelinkServiceInfo.getBrowserInfos() != null && lelinkServiceInfo.getBrowserInfos().size() > 0) {
            // An offline device loses its entry under key 4, the variant that createServiceInfo
            // builds with local Wi-Fi off.
            if (!lelinkServiceInfo.isOnLine() && lelinkServiceInfo.getBrowserInfos().containsKey(4)) {
                lelinkServiceInfo.getBrowserInfos().remove(Integer.valueOf(4));
            }
            // A device not on local Wi-Fi loses its entry under key 1. A device that is offline
            // and not on local Wi-Fi loses both entries, leaving an empty map.
            if (!lelinkServiceInfo.isLocalWifi() && lelinkServiceInfo.getBrowserInfos().containsKey(1)) {
                lelinkServiceInfo.getBrowserInfos().remove(Integer.valueOf(1));
            }
        }

        return lelinkServiceInfo;
    }

    /**
     * Sends all devices in one query and always reports through onUpdateInfoReady: with the parsed
     * list on success, or with null for empty input, no usable ids, an empty response or a failed
     * parse.
     */
    private void checkDeviceUpdate(List<MyLelinkServiceInfo> infoList, BuildDeviceListener cb) {
        if (infoList == null || infoList.isEmpty()) {
            cb.onUpdateInfoReady(null);
            return;
        }
        StringBuilder appIds = new StringBuilder();
        StringBuilder uids = new StringBuilder();
        // appIds and uids are appended together, so position n in one list pairs with position n
        // in the other.
        for (MyLelinkServiceInfo deviceInfo : infoList) {
            String uid = deviceInfo.deviceUid;
            String appId = deviceInfo.appId;
            // Devices missing either id are skipped. For example, devices (u1, a1), (u2, empty)
            // and (u3, a3) produce appids "a1,a3" and uids "u1,u3".
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(appId)) {
                continue;
            }
            if (appIds.length() > 0) {
                appIds.append(",");
            }
            appIds.append(appId);
            if (uids.length() > 0) {
                uids.append(",");
            }
            uids.append(uid);
        }

        String allAppids = appIds.toString();
        String allUids = uids.toString();
        // If no device had both ids, no request is made and null is reported, which the join in
        // getHistoryDeviceList treats as an empty update list.
        if (allAppids.isEmpty() || allUids.isEmpty()) {
            cb.onUpdateInfoReady(null);
            return;
        }
        final Map<String, String> map = new HashMap<>();
        map.put("appids", allAppids);
        map.put("uids", allUids);
        LePlayLog.i(TAG, "checkHistoryDeviceUpdate params: " + Utils.getMapParams(map));
        AsyncHttpParameter p = new AsyncHttpParameter(AppUrl.CHECK_TV_VERSION_URL, Utils.getMapParams(map));
        p.in.requestMethod = 0;
        p.in.requestHeaders = buildHeaders();
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("checkHistoryDeviceUpdate", p, new AsyncHttpRequestListener() {

            @Override
            public void onRequestResult(AsyncHttpParameter out) {
                String result = out.out.result;
                if (!TextUtils.isEmpty(result)) {
                    LePlayLog.i(TAG, "checkHistoryDeviceUpdate result: " + result);
                    // Parsing goes through Utils.parseResult on the whole response object. A null
                    // parse result reports null rather than leaving the join waiting.
                    TvUpdateData data = Utils.parseResult(out, TvUpdateData.class);
                    if (data != null) {
                        cb.onUpdateInfoReady(data.data);
                    } else {
                        cb.onUpdateInfoReady(null);
                    }
                } else {
                    cb.onUpdateInfoReady(null);
                }
            }
        });
    }

    /**
     * Convenience form with no completion callback.
     */
    public void renameDevice(MyLelinkServiceInfo info, String remark, String phoneNum) {
        updateRemark(info, remark, phoneNum, null);
    }


    /**
     * Sends the new remark name for one device. The callback runs after the response, or at once
     * when there is no network.
     */
    public void updateRemark(final MyLelinkServiceInfo info, final String remark, String phoneNum, Runnable callback) {
        final Runnable runnable = callback;
        // With no network, a toast is shown and the callback runs. No request is sent.
        if (!Utils.isNetworkAvailable(Utils.getContext())) {
            ToastUtils.toastMessage(Utils.getContext(), Utils.getContext().getString(R.string.net_work_is_unvailable),
                    4);
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("appId", info.appId);
            params.put("id", LeboUtil.anonymizeBySHA256For60Bits(phoneNum));
            params.put("name", remark);
            params.put("uid", info.deviceUid);
            LePlayLog.i(TAG, "updateRemark params: " + params.toString());
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        AsyncHttpParameter p = new AsyncHttpParameter(UPLOAD_NAME_URL, params.toString());
        p.in.requestMethod = 1;
        p.in.requestHeaders = buildHeaders();
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("uRemark", p, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter out) {
                try {
                    String result = out.out.result;
                    LePlayLog.i(TAG, "updateRemark result:" + result);
                    JSONObject response = new JSONObject(result);
                    int code = response.optInt("code");
                    String msg = response.optString("msg");
                    // Code 200 posts a DeviceRemarkEvent so that other parts of the app can react
                    // to the new name. Code 1010 shows the server's msg, and any other code is
                    // silent.
                    if (code == 200) {
                        //备注名修改成功
                        LeboEvent.getDefault().post(new DeviceRemarkEvent());
                    } else if (code == 1010) {
                        ToastUtils.toastMessage(msg);
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
                // Runs after any outcome, including a parse failure, so callers always get their
                // callback.
                if (runnable != null) {
                    runnable.run();
                }
            }
        });

    }

    /**
     * Lets the two asynchronous checks started by buildDeviceList report separately. The
     * implementation in getHistoryDeviceList joins them.
     */
    private interface BuildDeviceListener {
        void onDevicesReady(List<MyLelinkServiceInfo> devices);

        void onUpdateInfoReady(List<TvUpdateData.TVUpdateInfo> infos);
    }

    /**
     * May be called before or after a list request, because the listener is read only when results
     * are merged.
     */
    public void setHistoryDeviceListener(HistoryDeviceListener historyDeviceListener) {
        this.historyDeviceListener = historyDeviceListener;
    }

    /**
     * May be null. markLatestVersion checks for null before notifying, so a missing listener only
     * drops the result.
     */
    private HistoryDeviceListener historyDeviceListener;

    /**
     * Receives the final device list, which can be null when no usable device was found.
     */
    public interface HistoryDeviceListener {

        void onDevicesLoaded(List<MyLelinkServiceInfo> devices);
    }

    /**
     * Orders devices by lastUpdateTime, oldest first. As an inner class, each instance is tied to
     * a HistoryDeviceHelper.
     */
    public class LastUpdateComparator implements Comparator<MyLelinkServiceInfo> {

        @Override
        public int compare(MyLelinkServiceInfo o1, MyLelinkServiceInfo o2) {
            // Long.compare is used instead of subtraction, so large time gaps cannot overflow the
            // int result.
            return Long.compare(o1.lastUpdateTime, o2.lastUpdateTime);
        }
    }
}
