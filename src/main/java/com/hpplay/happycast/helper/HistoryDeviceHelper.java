/*
 * Keeps a per-account list of previously connected cast receivers on a remote service. It uploads,
 * renames and deletes entries and fetches the list back, each as an async HTTP call whose result
 * arrives through AsyncManager's main-thread callback. Every request carries the headers from
 * createHeader and identifies the account by the value anonymizeBySHA256For60Bits returns for the
 * mobile number. A fetch flows from getHistoryDeviceList through buildServiceInfoList, which turns
 * each record into a MyLelinkServiceInfo via createByServiceBrowseInfo and createBrowseInfo. It
 * then passes through checkDeviceOnlineStatus, which asks LelinkSourceSDK which devices it can
 * resolve, before results reach the registered HistoryDeviceListener.
 */
package com.hpplay.happycast.helper;

import android.text.TextUtils;

import com.hpplay.AppSession;
import com.hpplay.common.MyLelinkServiceInfo;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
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

public class HistoryDeviceHelper {

    private static final String TAG = "HistoryDeviceHelper";

    /**
     * Built once when the class loads, from the value stored under "gslb" (or the default) passed
     * through ServerAddress.of, so later changes to that stored setting do not reach the endpoint
     * constants below.
     */
    private static final String ROOT_URL = ServerAddress.of(SpUtils.getString("gslb", "https://gslb.example"));
    private static final String URL_FIND_HISTORY_DEVICE = ROOT_URL + "/lebo-flux-sdk/user-device-link/findById";
    private static final String URL_SAVE_HISTORY_DEVICE = ROOT_URL + "/lebo-flux-sdk/user-device-link/upload";
    private static final String URL_UPDATE_HISTORY_DEVICE = ROOT_URL + "/lebo-flux-sdk/user-device-link/uploadName";
    private static final String URL_DELETE_HISTORY_DEVICE = ROOT_URL + "/lebo-flux-sdk/user-device-link/delLinkedDevice";

    /**
     * Receives the results of getHistoryDeviceList; while it is null, fetched lists are still
     * built and checked but then dropped.
     */
    private HistoryDeviceListener historyDeviceListener;

    /**
     * Internal callback between the build and online-check steps and getHistoryDeviceList; it can
     * be invoked twice for one fetch, once with the parsed list and again after the online check.
     */
    private interface BuildDeviceListener {
        void onBuildCallback(List<MyLelinkServiceInfo> serviceInfoList);
    }

    public interface HistoryDeviceListener {
        void onHistoryListCallback(List<MyLelinkServiceInfo> serviceInfoList);
    }

    public HistoryDeviceHelper() {

    }

    /**
     * Uploads a device link for the account and does nothing when the uid is empty or the literal
     * text "null". The id field holds the hashed mobile value while mobile is also sent as given.
     * If building the JSON throws, the partly filled object is still posted, and the response is
     * only logged.
     */
    public void saveConnectedDevice(String mobile, LelinkServiceInfo serviceInfo) {
        JSONObject object = new JSONObject();
        try {
            if (TextUtils.isEmpty(serviceInfo.getUid()) || "null".equals(serviceInfo.getUid())) {
                LePlayLog.i(TAG, "saveConnectedDevice: uid is null...." + serviceInfo.getUid());
                return;
            }
            object.put("appId", serviceInfo.getAppId());
            object.put("id", LeboUtil.anonymizeBySHA256For60Bits(mobile));
            object.put("mobile", mobile);
            object.put("linkType", "0");
            object.put("uid", serviceInfo.getUid());
            object.put("senderRegion", DeviceExtraHelper.INSTANCE.getCurrentRegion());
            LePlayLog.i(TAG, "saveConnectedDevice params: " + object.toString());
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        AsyncHttpParameter parameter = new AsyncHttpParameter(URL_SAVE_HISTORY_DEVICE, object.toString());
        // The save, rename and delete calls all use requestMethod 1 with a JSON string, while the
        // fetch uses 0 with a parameter string from Utils.getMapParams.
        parameter.in.requestMethod = 1;
        parameter.in.requestHeaders = createHeader();
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("sdevice", parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
                LePlayLog.i(TAG, "saveConnectedDevice result:" + parameter.out.result);
            }
        });
    }

    /**
     * Renames a history device on the server, keyed by appId and deviceUid. Only response code
     * 1010 shows the server's msg as a toast; any other non-200 code is ignored, and a parse
     * failure is only logged.
     */
    public void updateRemark(MyLelinkServiceInfo info, String remarkName, String mobile) {
        JSONObject object = new JSONObject();
        try {
            object.put("appId", info.appId);
            object.put("id", LeboUtil.anonymizeBySHA256For60Bits(mobile));
            object.put("name", remarkName);
            object.put("uid", info.deviceUid);
            LePlayLog.i(TAG, "updateRemark params: " + object.toString());
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        AsyncHttpParameter parameter = new AsyncHttpParameter(URL_UPDATE_HISTORY_DEVICE, object.toString());
        parameter.in.requestMethod = 1;
        parameter.in.requestHeaders = createHeader();
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("uRemark", parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
                try {
                    String result = parameter.out.result;
                    LePlayLog.i(TAG, "updateRemark result:" + result);
                    JSONObject object = new JSONObject(result);
                    int errorCode = object.optInt("code");
                    String errorMessage = object.optString("msg");
                    if (errorCode != 200) {
                        switch (errorCode) {
                            case 1010:
                                ToastUtils.toastMessage(errorMessage);
                                break;
                        }
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });

    }

    /**
     * Wraps the single device in a one-element devices array alongside the hashed account id.
     * Local state changes only after a response with code 200.
     */
    public void deleteHistoryDevice(final LelinkServiceInfo lelinkServiceInfo, String mobile) {
        JSONObject object = new JSONObject();
        try {
            JSONObject deviceObject = new JSONObject();
            deviceObject.put("appId", lelinkServiceInfo.getAppId());
            deviceObject.put("uid", lelinkServiceInfo.getUid());
            JSONArray devices = new JSONArray();
            devices.put(deviceObject);
            object.put("devices", devices);
            object.put("id", LeboUtil.anonymizeBySHA256For60Bits(mobile));
            LePlayLog.i(TAG, "deleteHistoryDevice params: " + object.toString());
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        AsyncHttpParameter parameter = new AsyncHttpParameter(URL_DELETE_HISTORY_DEVICE, object.toString());
        parameter.in.requestMethod = 1;
        parameter.in.requestHeaders = createHeader();
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("deHisD", parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
                String result = parameter.out.result;
                LePlayLog.i(TAG, "deleteHistoryDevice result:" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    int errorCode = object.optInt("code");
                    String errorMessage = object.optString("msg");
                    if (errorCode == 200) {
                        // The preference keyed by the current user_id value holds a uid; after the
                        // device leaves the local history cache, that entry is emptied only when
                        // it matches the deleted uid.
                        DeviceCacheManager.getInstance().removeHistory(lelinkServiceInfo.getUid());
                        String userId = SpUtils.getString("user_id", "");
                        String lastUid = SpUtils.getString(userId, "");
                        if (lastUid.equals(lelinkServiceInfo.getUid())) {
                            SpUtils.putString(userId, "");
                        }

                    } else {
                        // Any non-200 code shows the server msg, unlike updateRemark, which shows
                        // it only for 1010.
                        ToastUtils.toastMessage(errorMessage);
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    /**
     * Fetches the account's history; an empty response body ends without calling the listener. For
     * one fetch the listener can run twice, first with the server's list and again after
     * checkDeviceOnlineStatus has marked resolved devices online, and both times the list is
     * reduced to online entries.
     */
    public void getHistoryDeviceList(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("id", LeboUtil.anonymizeBySHA256For60Bits(mobile));
        params.put("linkType", "0");
        LePlayLog.i(TAG, "getHistoryDeviceList params: " + Utils.getMapParams(params));

        AsyncHttpParameter parameter = new AsyncHttpParameter(URL_FIND_HISTORY_DEVICE, Utils.getMapParams(params));
        parameter.in.requestMethod = 0;
        parameter.in.requestHeaders = createHeader();
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("getHist", parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
                final String result = parameter.out.result;
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                LePlayLog.i(TAG, "getHistoryDeviceList result: " + result);
                buildServiceInfoList(result, new BuildDeviceListener() {
                    @Override
                    public void onBuildCallback(final List<MyLelinkServiceInfo> orderDeviceList) {
                        if (historyDeviceListener != null) {
                            // The build step passes null when nothing was built, which is
                            // delivered as an empty list.
                            historyDeviceListener.onHistoryListCallback(orderDeviceList == null
                                    ? new ArrayList<MyLelinkServiceInfo>() : filterOnlineDevice(orderDeviceList));
                        }
                    }
                });
            }
        });
    }

    /**
     * Keeps only entries flagged online. Collecting into a HashSet drops entries equal under
     * MyLelinkServiceInfo's equals and hashCode, and the returned order follows the set's
     * iteration rather than the input order.
     */
    private List<MyLelinkServiceInfo> filterOnlineDevice(List<MyLelinkServiceInfo> orderDeviceList) {
        Set<MyLelinkServiceInfo> serviceInfoSet = new HashSet<>();
        for (MyLelinkServiceInfo info : orderDeviceList) {
            if (info.isOnline) {
                serviceInfoSet.add(info);
            }
        }
        return new ArrayList<>(serviceInfoSet);
    }

    /**
     * Parses the response's data array. A record whose top-level serviceBody is empty or "null"
     * falls back to sdkService.serviceBody and is skipped if that is missing too. A missing or
     * empty data array returns without invoking the callback, while no usable records or any
     * exception calls it with null.
     */
    private void buildServiceInfoList(String result, final BuildDeviceListener buildDeviceListener) {
        List<MyLelinkServiceInfo> serviceInfoList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(result);
            JSONArray array = object.optJSONArray("data");
            if (array == null || array.length() <= 0) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject tempObject = (JSONObject) array.opt(i);
                JSONObject sdkServiceObject = tempObject.optJSONObject("sdkService");
                String serviceBody = tempObject.optString("serviceBody");
                if (TextUtils.isEmpty(serviceBody) || "null".equals(serviceBody)) {
                    if (sdkServiceObject != null) {
                        serviceBody = sdkServiceObject.optString("serviceBody");
                    }
                }
                if (TextUtils.isEmpty(serviceBody) || "null".equals(serviceBody)) {
                    LePlayLog.i(TAG, "serviceBody is null...\n" + result);
                    continue;
                }
                String historyAlias = tempObject.optString("name");
                long lastUpdateTime = tempObject.optLong("lastUpdateTime");
                String routeName = "";
                if (sdkServiceObject != null) {
                    routeName = sdkServiceObject.optString("routeName");
                }
                String senderRegion = tempObject.optString("senderRegion");
                // Type 11 lets records with no ip still be built, because
                // createByServiceBrowseInfo rejects an empty ip only for other types.
                LelinkServiceInfo tempServiceInfo = createByServiceBrowseInfo(tempObject, serviceBody, 11);
                if (tempServiceInfo != null) {
                    MyLelinkServiceInfo myLelinkServiceInfo = new MyLelinkServiceInfo(tempServiceInfo, 1);
                    myLelinkServiceInfo.historyAlias = historyAlias;
                    myLelinkServiceInfo.lastUpdateTime = lastUpdateTime;
                    // Online state starts from the server's isOnline field, where 1 means online;
                    // checkDeviceOnlineStatus may later set it to true.
                    int isOnline = tempObject.optInt("isOnline");
                    myLelinkServiceInfo.isOnline = isOnline == 1;
                    myLelinkServiceInfo.isHistory = true;
                    myLelinkServiceInfo.routeName = routeName;
                    myLelinkServiceInfo.senderRegion = senderRegion;
                    serviceInfoList.add(myLelinkServiceInfo);
                }
            }
            LePlayLog.i(TAG, "history device order size: " + serviceInfoList.size());
            // The list is delivered at once and then handed to the online check, which calls back
            // again with the same objects after updating them.
            if (serviceInfoList.size() > 0) {
                buildDeviceListener.onBuildCallback(serviceInfoList);
                checkDeviceOnlineStatus(serviceInfoList, buildDeviceListener);
            } else {
                if (buildDeviceListener != null) {
                    buildDeviceListener.onBuildCallback(null);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            if (buildDeviceListener != null) {
                buildDeviceListener.onBuildCallback(null);
            }
        }
    }

    /**
     * Asks LelinkSourceSDK to resolve each device from its appId and uid. For each parse result
     * with a non-null info, the first list entry with the same uid takes that info (uid filled in
     * from the result if empty, browser entries pruned by removeBrowseInfo) and is marked online.
     * Unmatched entries keep their state, and after the loop the callback gets the whole list.
     */
    private void checkDeviceOnlineStatus(final List<MyLelinkServiceInfo> serviceInfoList, final BuildDeviceListener buildDeviceListener) {
        List<SinkParameterBean> parameterList = new ArrayList<>();
        for (MyLelinkServiceInfo serviceInfo : serviceInfoList) {
            SinkParameterBean parameter = new SinkParameterBean();
            parameter.uid = serviceInfo.deviceUid;
            parameter.appID = serviceInfo.appId;
            parameter.createType = SinkParameterBean.CREATE_BY_SINK_APPID_UID;
            parameterList.add(parameter);
        }
        LelinkSourceSDK.getInstance().createLelinkSeviceInfoList(parameterList, new IServiceInfoListParseListener() {
            @Override
            public void onParseResult(List<ServiceInfoParseBean> infoList) {
                LePlayLog.i(TAG, "checkOnline:" + infoList);
                for (ServiceInfoParseBean bean : infoList) {
                    for (MyLelinkServiceInfo info : serviceInfoList) {
                        if (bean.info != null && bean.uid.equals(info.deviceUid)) {
                            LePlayLog.i(TAG, "checkOnline, info: " + bean.info.toString());
                            if (TextUtils.isEmpty(bean.info.getUid())) {
                                bean.info.setUid(bean.uid);
                            }
                            info.lelinkServiceInfo = removeBrowseInfo(bean.info);
                            info.isOnline = true;
                            break;
                        }
                    }
                }
                buildDeviceListener.onBuildCallback(serviceInfoList);
            }
        });
    }

    private LelinkServiceInfo createByServiceBrowseInfo(JSONObject infoObject, String serviceBody, int historyType) {
        try {
            String uid = infoObject.optString("uid");
            String appId = infoObject.optString("appId");
            int onlineStatus = infoObject.optInt("isOnline", 1);
            SourceLog.i(TAG, "createByServiceBrowseInfo serviceBody:" + serviceBody);
            JSONObject json = null;
            if (TextUtils.isEmpty(serviceBody) || "null".equals(serviceBody)) {
                return null;
            } else {
                json = new JSONObject(serviceBody);
            }
            String ip = json.optString("ip");
            String port = json.optString("remote_port");
            String localIp = json.optString("localip");
            String localPort = json.optString("localport");
            if (!TextUtils.isEmpty(localIp)) {
                ip = localIp;
            }
            if (!TextUtils.isEmpty(localPort)) {
                port = localPort;
            }
            String name = json.optString("name");
            if (TextUtils.isEmpty(ip) && historyType != 11) {
                return null;
            }
            String bssid = json.optString("bssid");
            String fe = json.optString("fe");
            String pol = json.optString("pol");
            String sdkVer = json.optString("sdkVer");
            String tunnels = json.optString("tunnels");
            String ver = json.optString("ver");
            if (TextUtils.isEmpty(appId)) {
                appId = json.optString("a");
            }
            String wr = json.optString("wr");
            BrowserInfo tempBrowse = createBrowseInfo(1, historyType, uid, name, ip, onlineStatus, port, bssid,
                    fe, pol, sdkVer, ver, appId, tunnels, wr);
            // Both browser entries carry identical data: channel 1 is the primary one given to the
            // constructor, and channel 4 is added to the browser map afterwards.
            LelinkServiceInfo info = new LelinkServiceInfo(historyType, tempBrowse);
            BrowserInfo proxyBrowse = createBrowseInfo(4, historyType, uid, name, ip, onlineStatus, port, bssid,
                    fe, pol, sdkVer, ver, appId, tunnels, wr);
            info.getBrowserInfos().put(4, proxyBrowse);
            return info;
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        return null;
    }

    /**
     * Copies the values into a BrowserInfo and its extras map, with only channel 4 marked as not
     * on local Wi-Fi and the port parsed by HapplayUtils.parsePort. The SDK version goes under the
     * key sdVer, and tunnels and wr are added only when non-empty.
     */
    private BrowserInfo createBrowseInfo(int channel, int historyType, String uid, String name, String ip, int onlineStatus, String port, String bssid,
                                         String fe, String pol, String sdkVer, String ver, String appId, String tunnels, String wr) {
        BrowserInfo browserInfo = new BrowserInfo(channel, historyType);
        LePlayLog.i(TAG, "createBrowseInfo:" + "uid=" + uid);
        browserInfo.setUid(uid);
        browserInfo.setName(name);
        browserInfo.setIp(ip);
        browserInfo.setOnLine(onlineStatus == 1);
        browserInfo.setLocalWifi(channel != 4);
        browserInfo.setPort(HapplayUtils.parsePort(port));
        Map<String, String> extras = new HashMap<>();
        extras.put("u", uid);
        extras.put("bssid", bssid);
        extras.put("fe", fe);
        extras.put("ip", ip);
        extras.put("port", port);
        extras.put("name", name);
        extras.put("pol", pol);
        extras.put("sdVer", sdkVer);
        extras.put("ver", ver);
        extras.put("a", appId);
        if (!TextUtils.isEmpty(tunnels)) {
            extras.put("tunnels", tunnels);
        }
        if (!TextUtils.isEmpty(wr)) {
            extras.put("wr", wr);
        }
        browserInfo.setExtras(extras);
        return browserInfo;
    }

    /**
     * Sorts the input list in place by ascending lastUpdateTime, then inserts each local or online
     * device at the front, which reverses their order, and appends the rest. For example, offline
     * A(1), online B(2), online C(3) becomes C, B, A, so online devices come newest first and
     * offline ones oldest first.
     */
    private List<MyLelinkServiceInfo> sortService(List<MyLelinkServiceInfo> serviceInfoList) {
        Collections.sort(serviceInfoList, new ServiceInfoComparator());
        List<MyLelinkServiceInfo> devices = new ArrayList<MyLelinkServiceInfo>();
        for (MyLelinkServiceInfo info : serviceInfoList) {
            if (info.isLocalDevice || info.isOnline) {
                devices.add(0, info);
            } else {
                devices.add(info);
            }
        }
        return devices;
    }

    /**
     * Orders by lastUpdateTime ascending; Long.compare avoids the overflow that subtracting two
     * long values could cause.
     */
    public class ServiceInfoComparator implements Comparator<MyLelinkServiceInfo> {

        @Override
        public int compare(MyLelinkServiceInfo lhs, MyLelinkServiceInfo rhs) {
            return Long.compare(lhs.lastUpdateTime, rhs.lastUpdateTime);
        }

    }

    /**
     * Builds the headers shared by every request: client version, app key and session uid, plus
     * the token only when it is non-empty.
     */
    private Map<String, String> createHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put("cv", AppSession.getInstance().versionName);
        headers.put("app-id", ChannelUtil.APP_KEY);
        headers.put("uid", AppSession.getInstance().uid);
        String token = AppSession.instance.getToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        // the token is kept out of the log
        Map<String, String> logHeaders = new HashMap<>(headers);
        logHeaders.remove("token");
        LePlayLog.i(TAG, "createHeader: " + logHeaders);
        return headers;
    }

    /**
     * Prunes a resolved service info, dropping the channel 4 browser entry when the info is
     * offline and the channel 1 entry when it is not on local Wi-Fi. The same object is modified
     * and returned, and null or an empty browser map comes back unchanged.
     */
    public static LelinkServiceInfo removeBrowseInfo(LelinkServiceInfo info) {
        if (info != null && info.getBrowserInfos() != null && info.getBrowserInfos().size() > 0) {
            if (!info.isOnLine() && info.getBrowserInfos().containsKey(4)) {
                info.getBrowserInfos().remove(Integer.valueOf(4));
            }
            if (!info.isLocalWifi() && info.getBrowserInfos().containsKey(1)) {
                info.getBrowserInfos().remove(Integer.valueOf(1));
            }
        }
        return info;
    }

    /**
     * The field is read when each fetch callback runs, so a listener set before the responses
     * arrive receives them.
     */
    public void setHistoryDeviceListener(HistoryDeviceListener historyDeviceListener) {
        this.historyDeviceListener = historyDeviceListener;
    }
}
