/*
 * Keeps the phone's list of cast receivers and regroups it for the screens, as a singleton. A
 * search starts the SDK browse with this object as listener; each non-empty batch goes to
 * onBrowse, is copied, and is filtered into localWifiDeviceList on a single background thread. A
 * debounced doResult then wraps those devices and the history list and hands the groups to every
 * SearchDeviceListener. Collected devices come from the server: getCollectDevices fills
 * collectDeviceMap and mineDevices, and asks the SDK which of them are reachable. A connectivity
 * receiver tracks the network name for NetChangedListeners and starts a new search after a later
 * Wi-Fi change.
 */
package com.hpplay.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.sdk.commonsdk.biz.proguard.listener.ConnectCallbacks;
import com.hpplay.beans.CollectDeviceBean;
import com.hpplay.beans.TvInfoBean;
import com.hpplay.common.MyLelinkServiceInfo;
import com.hpplay.common.R;
import com.hpplay.common.listeners.CommunicationListener;
import com.hpplay.common.listeners.ConnectListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.receivers.ModuleCommunicationReceiver;
import com.hpplay.common.receivers.NetworkBroadcast;
import com.hpplay.common.util.GPSUtils;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.DeviceDataSource;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.BrowserConfigBean;
import com.hpplay.sdk.source.bean.ServiceInfoParseBean;
import com.hpplay.sdk.source.bean.SinkParameterBean;
import com.hpplay.sdk.source.browse.api.IAPICallbackListener;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.IServiceInfoListParseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.business.cloud.SourceDataReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCacheManager implements IBrowseListener, CommunicationListener, ConnectListener {
    private static final String TAG = "DeviceCacheManager";
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static DeviceCacheManager deviceCacheManager;
    /**
     * Placeholder infos for collected devices that were not in the local list when the server data
     * arrived; addCollectDevice wraps them into mineDevices.
     */
    private List<LelinkServiceInfo> mineDeviceList = new ArrayList<>();
    /**
     * Devices accepted from the current search. preStartSearch clears it, and the browse thread
     * adds to it while other threads read it, hence the copy-on-write list.
     */
    private volatile CopyOnWriteArrayList<LelinkServiceInfo> localWifiDeviceList = new CopyOnWriteArrayList<>();
    /**
     * One worker thread, so browse batches are filtered one after another and the check-then-add
     * in isCanAdd never races with itself.
     */
    private final ExecutorService browseExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "DeviceCacheManager-Browse");
        t.setPriority(Thread.NORM_PRIORITY);
        return t;
    });
    /**
     * Uids already in localWifiDeviceList, for a fast duplicate check in isCanAdd; it is cleared
     * together with that list.
     */
    private final ConcurrentMap<String, Boolean> deviceUidMap = new ConcurrentHashMap<>();

    /**
     * Group types for LelinkDevice.deviceType; doResult builds only LOCAL_DEVICE and
     * HISTORY_DEVICE groups.
     */
    public static final int MINE_DEVICE = 1;
    public static final int LOCAL_DEVICE = 2;
    public static final int HISTORY_DEVICE = 3;
    /**
     * The grouped list sent to SearchDeviceListener.onResult. The same instance is cleared and
     * refilled on each doResult, so a listener that keeps it sees later contents.
     */
    private ArrayList<LelinkDevice> lelinkDevices = new ArrayList<>();
    /**
     * Wrappers of localWifiDeviceList, rebuilt from scratch on every doResult.
     */
    private List<MyLelinkServiceInfo> localDevices = new ArrayList<>();
    /**
     * Wrappers of collected devices, with online ones placed ahead of offline ones by
     * addCollectDevice.
     */
    private List<MyLelinkServiceInfo> mineDevices = new ArrayList<>();
    /**
     * Replaced as a whole by setHistoryData and edited in place by addNewDevice and removeHistory;
     * volatile so a new reference is seen across threads.
     */
    private volatile List<MyLelinkServiceInfo> historyDevices = new ArrayList<>();
    /**
     * Last network name passed to listeners. onNetChanged compares against it to drop repeats, and
     * doResult copies it into each local device's routeName.
     */
    public String netName = "";
    public boolean isMobileNet = false;
    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance, so
     * every delayed runnable below runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Phone's own addresses, read at each search start so isHostIp can drop the phone itself; it
     * is null until the first search.
     */
    private List<String> localIp = null;
    /**
     * True after onConnect and false after a disconnect or a Wi-Fi change; while true,
     * checkNeedReConnect does not reconnect again.
     */
    private volatile boolean isReconnected = false;
    private NetworkBroadcast networkBroadcast;
    /**
     * Latest non-empty browse batch, replaced as a whole by onBrowse and also read by
     * updateMineDeviceName.
     */
    private final CopyOnWriteArrayList<LelinkServiceInfo> onBrowseList = new CopyOnWriteArrayList<>();
    /**
     * Kept as one instance so executeResult can cancel a pending run before posting a new one.
     */
    private final Runnable doResultRunnable = new Runnable() {
        @Override
        public void run() {
            doResult();
        }
    };
    private Runnable checkDeviceOnlineRunnable = new Runnable() {
        @Override
        public void run() {
            checkDevicesState(mineDeviceList);
        }
    };
    /**
     * Copy-on-write so listeners can be added or removed while doResult loops over them.
     */
    private CopyOnWriteArrayList<SearchDeviceListener> searchDeviceListeners = new CopyOnWriteArrayList<>();

    private CopyOnWriteArrayList<NetChangedListener> netChangedListeners = new CopyOnWriteArrayList<>();

    /**
     * Registers for the receiver's searchDevice callback and with ObserverManager; private, so the
     * only instance comes from getInstance.
     */
    private DeviceCacheManager() {
        ModuleCommunicationReceiver.getInstance().setCommunicationListener(this);
        ObserverManager.getInstance().add(this);
    }

    /**
     * Does nothing unless the stored login flag is true. It syncs with the server, then fetches
     * the collected list. A failure or a non-200 code leaves the old collected state in place.
     */
    public synchronized void getCollectDevices() {
        if (!SpUtils.getBoolean("is_login", false)) {
            return;
        }
        DeviceDataSource.getInstance().syncDevices();
        DeviceDataSource.getInstance().getCollectDevices(new AbstractDataSource.HttpCallBack<CollectDeviceBean>() {
            @Override
            public void onSuccess(CollectDeviceBean entity) {
                // Only a 200 response replaces the collected data; the three collections are
                // cleared together so they never mix old and new entries.
                if (entity != null && entity.code == 200) {
                    // 收藏列表为空的时候也要清除掉以往的数据
                    mineDeviceList.clear();
                    collectDeviceMap.clear();
                    mineDevices.clear();
                    if (!entity.data.isEmpty()) {
                        for (TvInfoBean bean : entity.data) {
                            LePlayLog.i(TAG, "collect uid=" + bean.uid + " deviceName= " + bean.deviceName);
                            // Each bean rebuilds mineDevices and calls doResult, so N collected
                            // devices lead to N rebuilds and N online checks.
                            addNewCollectDevice(bean);
                        }
                    } else {
                        // With an empty list no addNewCollectDevice runs, so this single call
                        // publishes the cleared state.
                        doResult();
                    }
                }
            }

            @Override
            public void onFail(String message) {
                LePlayLog.i(TAG, "request failure server==服务器挂啦！");
            }
        });
    }

    /**
     * Server beans keyed by uid. It is the source for VIP state, remark names and the collected
     * flag used in doResult and addCollectDevice.
     */
    private Map<String, TvInfoBean> collectDeviceMap = new HashMap<>();

    public int getLocalDevice() {
        return localWifiDeviceList.size();
    }

    /**
     * True only when the uid is collected and its server bean has the VIP license.
     */
    public boolean isVipDevice(String devId) {
        return collectDeviceMap != null && collectDeviceMap.get(devId) != null && collectDeviceMap.get(devId).vipLicense;
    }

    public boolean isCollectDevice(String devId) {
        return collectDeviceMap != null && collectDeviceMap.get(devId) != null;
    }


    /**
     * True when either the history or the current search holds at least one device; compare
     * hasAllTypeDevice, which needs both.
     */
    public boolean hasDevice() {
        return historyDevices.size() > 0 || localWifiDeviceList.size() > 0;
    }

    /**
     * Returns the receiverName from the server bean, or "" when the uid is not collected.
     */
    public String getRemarkName(String uid) {
        String name = "";
        if (collectDeviceMap != null && collectDeviceMap.get(uid) != null)
            //noinspection DataFlowIssue
            name = collectDeviceMap.get(uid).receiverName;
        return name;
    }

    /**
     * Records the bean and, if no searched device has the same uid, adds an offline placeholder
     * named by deviceName, falling back to receiverName. It then rebuilds mineDevices from the
     * whole placeholder list and publishes.
     */
    private void addNewCollectDevice(final TvInfoBean bean) {
        collectDeviceMap.put(bean.uid, bean);
        // bean.uid must not be null, since checkLocalWifiDevice calls equals on it.
        if (checkLocalWifiDevice(bean.uid) == null) { // 离线设备在局域网未找到
            String name;
            if (TextUtils.isEmpty(bean.deviceName)) {
                name = bean.receiverName;
            } else {
                name = bean.deviceName;
            }
            LePlayLog.i(TAG, "buildLelinkSeviceInfo=" + name);
            LelinkServiceInfo info = buildLelinkServiceInfo(bean.uid, name, bean.appId);
            mineDeviceList.add(info);
        }
        addCollectDevice(mineDeviceList);
        doResult();
    }

    /**
     * Builds a JSON description with the name, the uid and one info entry carrying the appId, and
     * lets the SDK's decode fill the info from it. A JSON error is only logged, and decode still
     * gets whatever was put so far.
     */
    private LelinkServiceInfo buildLelinkServiceInfo(String uid, String deviceName, String appId) {
        LelinkServiceInfo info = new LelinkServiceInfo();
        JSONObject object = new JSONObject();
        try {
            object.put("name", deviceName);
            object.put("u", uid);
            JSONArray array = new JSONArray();
            JSONObject subInfo = new JSONObject();
            JSONObject extras = new JSONObject();
            extras.put("vv", -1);
            extras.put("a", appId);
            subInfo.put("name", deviceName);
            subInfo.put("u", uid);
            subInfo.put("type", 4);
            subInfo.put("extras", extras);
            array.put(subInfo);
            object.put("info", array);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        info.decode(8, object);
        return info;
    }

    /**
     * First device in the current search with this uid, or null; uid must not be null.
     */
    private LelinkServiceInfo checkLocalWifiDevice(String uid) {
        for (LelinkServiceInfo info : localWifiDeviceList) {
            if (uid.equals(info.getUid())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Swaps in the new info on the first history entry with this uid, keeping its position and
     * other fields; it returns whether such an entry was found.
     */
    private boolean checkAndResetHistoryDevice(String uid, LelinkServiceInfo lelinkServiceInfo) {
        for (MyLelinkServiceInfo info : historyDevices) {
            if (uid.equals(info.deviceUid)) {
                info.lelinkServiceInfo = lelinkServiceInfo;
                return true;
            }
        }
        return false;
    }

    /**
     * A device on the local Wi-Fi gets the current netName. Any other device takes the first
     * history entry with the same uid and a non-empty routeName, else a fixed unknown-network
     * label; null input yields "".
     */
    public String getRouteNameByLelinkServiceInfo(LelinkServiceInfo info) {
        if (info == null) {
            LePlayLog.i(TAG, "lelinkServiceInfo is null");
            return "";
        }
        if (!info.isLocalWifi()) {
            for (MyLelinkServiceInfo s : historyDevices) {
                if (s.deviceUid.equals(info.getUid()) && !TextUtils.isEmpty(s.routeName)) {
                    return s.routeName;
                }
            }
            return "未知网络";
        } else {
            return netName;
        }
    }

    /**
     * Alias of the first history entry whose uid matches, or "" when none matches or info is null.
     */
    public String getAliasByLelinkServiceInfo(LelinkServiceInfo info) {
        if (info == null) {
            LePlayLog.i(TAG, "alias lelinkServiceInfo is null");
            return "";
        }
        for (MyLelinkServiceInfo s : historyDevices) {
            if (s.deviceUid.equals(info.getUid())) {
                return s.historyAlias;
            }
        }
        return "";
    }

    /**
     * Clears the list in place and does not publish. Because setHistoryData stores the caller's
     * list, the caller's list is emptied too.
     */
    public void clearHistoryData() {
        historyDevices.clear();
    }

    /**
     * Drops every collected entry and publishes at once, so the screens lose the collected marks.
     */
    public void clearCollections() {
        LePlayLog.i(TAG, "clearCollections...");
        mineDeviceList.clear();
        mineDevices.clear();
        collectDeviceMap.clear();
        doResult();
    }

    /**
     * Resets the search and collected state without touching the history and without calling
     * doResult; listeners keep the last groups until the next publish.
     */
    public void clearAll() {
        localWifiDeviceList.clear();
        deviceUidMap.clear();
        mineDeviceList.clear();
        localDevices.clear();
        mineDevices.clear();
        collectDeviceMap.clear();
    }

    /**
     * Removes the uid only from collectDeviceMap, so the next doResult shows the local device as
     * not collected; mineDevices keeps its wrapper.
     */
    public void removeCollect(String uid) {
        if (collectDeviceMap.get(uid) != null) {
            collectDeviceMap.remove(uid);
        }
        doResult();
    }


    /**
     * Rebuilds mineDevices from the given infos. A device without a uid is keyed by ip plus name,
     * and a remark that differs from the device name is appended, as "TV(Living)". Online entries
     * are inserted at index 0, so input A online, B offline, C online gives C, A, B.
     */
    private void addCollectDevice(List<LelinkServiceInfo> onLineDevice) {
        mineDevices.clear();
        for (LelinkServiceInfo info : onLineDevice) {
            MyLelinkServiceInfo myinfo = new MyLelinkServiceInfo(info);
            String uid = TextUtils.isEmpty(info.getUid()) ? info.getIp() + info.getName() : info.getUid();
            myinfo.deviceUid = uid;
            String remarkName = getRemarkName(uid);
            String lelinkName = info.getName();
            if (!TextUtils.isEmpty(remarkName) && !remarkName.equals(lelinkName)) {
                lelinkName = lelinkName + "(" + remarkName + ")";
            }
            myinfo.deviceName = lelinkName;
            myinfo.isCollected = true;
            myinfo.isOnline = info.isOnLine();
            TvInfoBean bean = collectDeviceMap.get(uid);
            if (bean != null) {
                myinfo.isVip = bean.vipLicense;
                myinfo.collectDeviceId = bean.id;
                myinfo.appId = bean.appId;
                // Device type 2 for a dongle appId, otherwise 1.
                myinfo.deviceType = Utils.isDongle(myinfo.appId) ? 2 : 1;
            }
            if (info.isOnLine()) {
                mineDevices.add(0, myinfo);
            } else {
                mineDevices.add(myinfo);
            }
        }
        // The SDK may mark more of these as online; its callback publishes again.
        checkOnline(mineDevices);
        LePlayLog.i(TAG, "mineDevices=" + mineDevices.size());
    }

    /**
     * 用搜索到的设备名更新收藏设备的显示名称
     */
    private void updateMineDeviceName() {
        // A remark "Living" and a browse name "TV-1" give "Living(TV-1)". The result never equals
        // the browse name, so later runs set the same text again.
        for (MyLelinkServiceInfo info : mineDevices) {
            TvInfoBean bean = collectDeviceMap.get(info.deviceUid);
            if (bean != null) {
                String remarkName = bean.receiverName;
                for (LelinkServiceInfo browseInfo : onBrowseList) {
                    if (info.deviceUid.equals(browseInfo.getUid()) && !info.deviceName.equals(browseInfo.getName())) {
                        info.deviceName = remarkName + "(" + browseInfo.getName() + ")";
                    }
                }
            }
        }
    }


    @Deprecated
    private void checkDeviceOnlineDelay(long delay) {
        handler.removeCallbacks(checkDeviceOnlineRunnable);
        handler.postDelayed(checkDeviceOnlineRunnable, delay);
    }

    @Deprecated
    private void checkDevicesState(final List<LelinkServiceInfo> infos) {
        LePlayLog.i("DeviceCacheManagercheck device online=======", "开始检查设备在线状态...");
        LelinkSourceSDK.getInstance().setOption(65539, new IAPICallbackListener() {
            @Override
            public void onResult(int what, Object obj) {
                try {
                    List<LelinkServiceInfo> onLineList = (List<LelinkServiceInfo>) obj;
                    LePlayLog.i("DeviceCacheManagercheck device online=======", "检查设备在线状态结束:" + onLineList.size());
                    for (LelinkServiceInfo info : onLineList) {
                        LePlayLog.i(TAG, info.getName() + " 是否在线=" + info.isOnLine());
                    }
                    addCollectDevice(onLineList);
                    doResult();
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        }, infos);
    }


    /**
     * Asks the SDK to build infos for each collected device from its uid and appId. Every returned
     * bean with an info marks the wrapper with the same uid as online and attaches that info.
     * Wrappers with no match keep their earlier state, and the groups are published afterwards.
     */
    private void checkOnline(final List<MyLelinkServiceInfo> onLineDevice) {
        List<SinkParameterBean> sinkList = new ArrayList<>();
        for (MyLelinkServiceInfo info : onLineDevice) {
            SinkParameterBean bean = new SinkParameterBean();
            bean.uid = info.deviceUid;
            bean.appID = info.appId;
            bean.createType = SinkParameterBean.CREATE_BY_SINK_APPID_UID;
            sinkList.add(bean);
        }
        LelinkSourceSDK.getInstance().createLelinkSeviceInfoList(sinkList, new IServiceInfoListParseListener() {
            @Override
            public void onParseResult(List<ServiceInfoParseBean> serviceInfoParseBeans) {
                LePlayLog.i(TAG, "在线收藏设备总数===" + serviceInfoParseBeans.size());
                for (ServiceInfoParseBean bean : serviceInfoParseBeans) {
                    for (MyLelinkServiceInfo info : onLineDevice) {
                        if (bean.info != null && bean.uid.equals(info.deviceUid)) {
                            LePlayLog.i(TAG, "在线收藏设备===" + bean.info.toString());
                            info.lelinkServiceInfo = bean.info;
                            info.isOnline = true;
                        }
                    }
                }
                doResult();
            }
        });

    }

    /**
     * A null list is ignored. Otherwise the list itself is stored, not a copy, and the groups are
     * published.
     */
    public void setHistoryData(List<MyLelinkServiceInfo> historyDevicesList) {
        if (historyDevicesList == null) {
            return;
        }
        this.historyDevices = historyDevicesList;
        doResult();
    }

    /**
     * The check and the creation both run under the class lock, so two threads can never create
     * two instances.
     */
    public static DeviceCacheManager getInstance() {
        synchronized (DeviceCacheManager.class) {
            if (deviceCacheManager == null) {
                deviceCacheManager = new DeviceCacheManager();
            }
        }
        return deviceCacheManager;
    }


    /**
     * Must run before each browse, so results from an earlier network or search are not mixed in
     * and the host address check uses current addresses.
     */
    private void preStartSearch() {
        localIp = NetWorkUtils.getHostAddresses();
        localWifiDeviceList.clear();
        deviceUidMap.clear();
    }

    /**
     * 开始搜索
     */
    public void startSearch() {
        LePlayLog.i(TAG, "start search....");
        preStartSearch();
        LelinkSourceSDK.getInstance().setBrowseResultListener(this);
        BrowserConfigBean browserConfigBean = new BrowserConfigBean();
        browserConfigBean.useLelink = true;
        browserConfigBean.useFirplay = true;
        browserConfigBean.useDlna = true;
        browserConfigBean.useBLE = true;
        browserConfigBean.useSonic = false;
        browserConfigBean.useWifiP2P = SpUtils.getBoolean("enableWifiP2p", false);
        LelinkSourceSDK.getInstance().startBrowse(browserConfigBean);
    }

    /**
     * Only on API levels above O (so 27 and up), and only on phones with GPS hardware that is
     * switched off, does it offer the settings dialog.
     */
    private void checkGPS(Activity activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            if (GPSUtils.hasGPSDevice(activity)) {
                if (!GPSUtils.isOPen(activity)) {
                    openGPSPDialog(activity);
                }
            }
        }
    }

    /**
     * Does nothing for a null or finishing activity. Confirm opens the location settings with
     * request code 200, so the result reaches the activity's onActivityResult. The dialog takes
     * 95% of the display width, for example 1026 px on a 1080 px display.
     */
    public void openGPSPDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog builder;
        builder = new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.open_gps)).setMessage(activity.getString(R.string.get_wifi_name)).setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    activity.startActivityForResult(intent, 200);
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        }).setCancelable(true).show();
        final Window window = builder.getWindow();
        Display d = activity.getWindowManager().getDefaultDisplay();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = (int) (d.getWidth() * 0.95);
            p.gravity = Gravity.CENTER;
            window.setAttributes(p);
        }
    }

    /**
     * Same as startSearch, but only useLelink is on; Wi-Fi P2P still follows the preference.
     */
    public void startSearchOnlyLelink() {
        preStartSearch();
        LelinkSourceSDK.getInstance().setBrowseResultListener(this);
        BrowserConfigBean browserConfigBean = new BrowserConfigBean();
        browserConfigBean.useLelink = true;
        browserConfigBean.useFirplay = false;
        browserConfigBean.useDlna = false;
        browserConfigBean.useBLE = false;
        browserConfigBean.useSonic = false;
        browserConfigBean.useWifiP2P = SpUtils.getBoolean("enableWifiP2p", false);
        LelinkSourceSDK.getInstance().startBrowse(browserConfigBean);
    }

    /**
     * With showCache, the old results are published before startSearch clears them, so the screen
     * is not blank while the new search runs.
     */
    public void startSearch(boolean showCache) {
        if (showCache && !localWifiDeviceList.isEmpty()) {
            doResult();
        }
        startSearch();
    }

    /**
     * 如果该设备是当前已连接的设备且未在投屏，则重连
     */
    private void checkNeedReConnect(LelinkServiceInfo lelinkServiceInfo) {
        if (SDKManager.getInstance().isConnected(lelinkServiceInfo)
                && !"IM".equals(lelinkServiceInfo.getTypes())
                && SDKManager.getInstance().getOnConnectedType() == 4
                && !SDKManager.getInstance().isCastScreening(TAG)) {
            if (isReconnected) {
                LePlayLog.i(TAG, "has reconnect,no need to retry");
                return;
            }

            LePlayLog.i(TAG, "checkNeedReConnect reconnect+++++");
            SDKManager.getInstance().reconnect(lelinkServiceInfo);
            CastModel.setCastType(0);
        }
    }

    @Override
    public void onConnect(LelinkServiceInfo lelinkServiceInfo, int connectType) {
        isReconnected = true;
        LePlayLog.online(TAG, "onConnect stop search");
        stopSearch();
    }

    @Override
    public void onDisConnect(LelinkServiceInfo info, int what, int extra) {
        isReconnected = false;
    }

    @Override
    public void onBrowse(int browseResultType, List<LelinkServiceInfo> lelinkServiceInfos) {
        // The SDK stopped browsing on its own timeout: the listener's search is over.
        if (browseResultType == BROWSE_STOP && null != localDeviceListener) {
            localDeviceListener.onBrowseStop();
        }
        // Null or empty batches leave every list as it is; a non-empty batch replaces
        // onBrowseList, is filtered into the local list and is also passed to SDKManager.
        if (lelinkServiceInfos != null && !lelinkServiceInfos.isEmpty()) {
            // 单独处理搜索结果
            onBrowseList.clear();
            onBrowseList.addAll(lelinkServiceInfos);
            processBrowse();
            SDKManager.getInstance().setLelinkServiceInfos(lelinkServiceInfos);
        }
    }

    /**
     * 把新搜索到的设备添加到局域网列表
     *
     * @param lelinkServiceInfo 新搜索到的设备
     */
    private void addNewFound(LelinkServiceInfo lelinkServiceInfo) {
        // Runs only on the browse thread, through processBrowse, so the LocalDeviceListener is
        // called on that thread with the live list, not with a copy.
        if (localWifiDeviceList != null && isCanAdd(lelinkServiceInfo)) {
            LePlayLog.i(TAG, "add new=" + lelinkServiceInfo);
            localWifiDeviceList.add(lelinkServiceInfo);
            String uid = lelinkServiceInfo.getUid();
            if (!TextUtils.isEmpty(uid)) {
                deviceUidMap.put(uid, true);
            }
            if (null != localDeviceListener) {
                localDeviceListener.onBrowse(localWifiDeviceList);
            }
        }
    }


    /**
     * Rejects offline devices, the phone's own addresses, and uids already recorded or already in
     * the list. A device with the same name and ip as a listed one has its protocol entries copied
     * into the listed device and is rejected; the listed device is changed as a side effect.
     */
    private boolean isCanAdd(LelinkServiceInfo info) {
        if (!info.isOnLine()) {
            return false;
        }
        // 去掉自己主机的ip地址
        if (isHostIp(info.getIp())) {
            return false;
        }
        String uid = info.getUid();
        if (!TextUtils.isEmpty(uid) && deviceUidMap.containsKey(uid)) {
            return false;
        }

        for (LelinkServiceInfo p : localWifiDeviceList) {
            // uid相同
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(p.getUid()) && TextUtils.equals(uid, p.getUid())) {
                return false;
            }
            // 名称和ip相同，合并协议信息
            if (TextUtils.equals(info.getName(), p.getName())
                    && TextUtils.equals(info.getIp(), p.getIp())) {
                for (Integer type : info.getBrowserInfos().keySet()) {
                    p.getBrowserInfos().put(type, info.getBrowserInfos().get(type));
                }
                return false;
            }
        }
        return true;
    }


    /**
     * Returns false before the first search, while localIp is still null.
     */
    public boolean isHostIp(String ip) {
        return localIp != null && localIp.contains(ip);
    }

    private void processBrowse() {
        // Snapshot taken before submitting, so a later onBrowse that replaces onBrowseList cannot
        // change this batch.
        List<LelinkServiceInfo> tempList = new ArrayList<>(onBrowseList);
        browseExecutor.submit(() -> {
            for (LelinkServiceInfo info : tempList) {
                if (info == null) {
                    continue;
                }
                addNewFound(info);
            }
            // Batches that finish within 800 ms of each other lead to a single doResult on the
            // handler thread.
            executeResult(800);
        });
    }

    /**
     * 整理设备列表并通知界面
     */
    private synchronized void doResult() {
        localDevices.clear();
        for (LelinkServiceInfo info : localWifiDeviceList) {
            MyLelinkServiceInfo myLelinkServiceInfo = new MyLelinkServiceInfo(info, 2);
            myLelinkServiceInfo.routeName = netName;
            TvInfoBean bean = collectDeviceMap.get(myLelinkServiceInfo.deviceUid);
            myLelinkServiceInfo.isCollected = bean != null;
            // 从网络中获取收藏设备的vip状态
            if (bean != null) {
                myLelinkServiceInfo.isVip = bean.vipLicense;
            }
            // The appId is compared as text: dongle devices get type 2, all others 1.
            myLelinkServiceInfo.deviceType = Utils.isDongle(String.valueOf(info.getAppId())) ? 2 : 1;
            localDevices.add(myLelinkServiceInfo);
            // 检查是否需要重连，如果当前修改的服务是正在连接的服务，则重连
            checkNeedReConnect(info);
        }
        lelinkDevices.clear();
        if (!localDevices.isEmpty()) {
            LelinkDevice mineDevice = new LelinkDevice();
            mineDevice.deviceType = LOCAL_DEVICE;
            mineDevice.lelinkServiceInfos = localDevices;
            lelinkDevices.add(mineDevice);
        }
        LelinkDevice localDevice = new LelinkDevice();
        localDevice.deviceType = HISTORY_DEVICE;
        localDevice.lelinkServiceInfos = historyDevices;
        lelinkDevices.add(localDevice);
        for (SearchDeviceListener listener : searchDeviceListeners) {
            if (listener != null) {
                listener.onResult(lelinkDevices);
            }
        }
    }

    /**
     * 为本地设备设置推荐Tag：优先第一个wr为1的设备，否则第一个Lelink设备
     */
    private void setCommendTag() {
        // At most one device gets tag "3": the first with wr equal to 1, otherwise the first whose
        // types contain "Lelink". Each lelinkServiceInfo must be non-null.
        boolean findAirPlay = false;
        for (MyLelinkServiceInfo mlsi : localDevices) {
            if (mlsi.lelinkServiceInfo.getWr() == 1) {
                mlsi.tag = "3";
                findAirPlay = true;
                break;
            }
        }
        if (!findAirPlay) {
            for (MyLelinkServiceInfo mlsi : localDevices)
                if (mlsi.lelinkServiceInfo.getTypes().contains("Lelink")) {
                    mlsi.tag = "3";
                    break;
                }
        }
    }

    /**
     * 按有Tag的往前排序
     *
     * @param devices 未设置优先级的 历史设备
     */
    private List<MyLelinkServiceInfo> sortByTag(List<MyLelinkServiceInfo> devices) {
        // A stable split: for A, B(tag), C, D(tag) the result is B, D, A, C.
        List<MyLelinkServiceInfo> devicesAfterSort = new ArrayList<>();
        List<MyLelinkServiceInfo> deviceHasTag = new ArrayList<>();
        List<MyLelinkServiceInfo> deviceWithoutTag = new ArrayList<>();
        for (MyLelinkServiceInfo data : devices) {
            if (data.tag != null)
                deviceHasTag.add(data);
            else {
                deviceWithoutTag.add(data);
            }
        }
        devicesAfterSort.addAll(0, deviceHasTag);
        devicesAfterSort.addAll(deviceWithoutTag);
        return devicesAfterSort;
    }

    public void executeResult(int delay) {
        // Cancelling the pending run first makes repeated calls debounce, so only the last delay
        // counts.
        handler.removeCallbacks(doResultRunnable);
        handler.postDelayed(doResultRunnable, delay);
    }


    public String getCurrentNet() {
        // Same as getCurrentNet(true): the name is stored in netName and a change is passed to
        // listeners.
        return getCurrentNet(true);
    }

    /**
     * The phone's network name (the Wi-Fi's SSID, the mobile type, or "disconnected"); with {@code notify} false
     * it is only read, and neither kept nor told to the listeners.
     */
    public String getCurrentNet(boolean notify) {
        // isMobileNet is updated on every call, whatever notify is. Any connected network other
        // than Wi-Fi counts as mobile; 4G and 5G get fixed labels, and other types use the generic
        // mobile string.
        boolean connected;
        connected = NetWorkUtils.isConnected(Utils.getContext());
        if (connected) {
            int netType = NetWorkUtils.getNetWorkType(Utils.getContext());
            isMobileNet = netType != ConnectivityManager.TYPE_WIFI;
        } else {
            isMobileNet = false;
        }
        String name = "";
        try {
            if (!connected) {
                name = Utils.getContext().getResources().getString(R.string.disconnectnet);
            } else if (isMobileNet) {
                name = Utils.getContext().getResources().getString(R.string.mobile_network);
                String type = NetWorkUtils.getNetWorkTypeName(Utils.getContext());
                if (type.equals("4G")) {
                    name = "手机网络-4G";
                } else if (type.equals("5G")) {
                    name = "手机网络-5G";
                }
            } else {
                name = NetWorkUtils.getConnectedSSID(Utils.getContext());
            }
            if (notify) {
                // onNetChanged runs before netName is updated, so it compares the new name with
                // the previous one.
                onNetChanged(name);
                netName = name;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        } finally {
            configValueToSetCouldCastRate();
        }
        return name;
    }

    private void configValueToSetCouldCastRate() {
    }

    public interface LocalDeviceListener {
        /**
         * Gets the live localWifiDeviceList after each accepted device, on the browse thread.
         */
        void onBrowse(CopyOnWriteArrayList<LelinkServiceInfo> localList);

        /** The SDK's browse stopped on its own timeout. */
        default void onBrowseStop() {
        }
    }

    /**
     * Only one local listener at a time; setting a new one replaces the old.
     */
    private LocalDeviceListener localDeviceListener;

    public void setLocalDeviceListener(LocalDeviceListener localDeviceListener) {
        this.localDeviceListener = localDeviceListener;
    }

    public void removeLocalDeviceListener() {
        this.localDeviceListener = null;
    }


    public interface SearchDeviceListener {
        void onResult(ArrayList<LelinkDevice> list);
    }

    public interface NetChangedListener {
        void onChange(String name);
    }

    /**
     * Uses contains, so a listener equal to one already registered is not added twice.
     */
    public void setSearchDeviceListener(SearchDeviceListener listener) {
        if (!searchDeviceListeners.contains(listener)) {
            searchDeviceListeners.add(listener);
        }
    }

    public void removeSearchDeviceListener(SearchDeviceListener listener) {
        searchDeviceListeners.remove(listener);
    }

    /**
     * Removes only the first entry with this uid, then publishes; every history entry's deviceUid
     * must be non-null.
     */
    public void removeHistory(String uid) {
        Iterator<MyLelinkServiceInfo> iterator = historyDevices.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().deviceUid.equals(uid)) {
                iterator.remove();
                break;
            }
        }
        doResult();
    }

    /**
     * Linear search by uid; every history entry's deviceUid must be non-null.
     */
    public boolean isHistoryDevice(String uid) {
        for (MyLelinkServiceInfo info : historyDevices) {
            if (info.deviceUid.equals(uid)) {
                return true;
            }
        }
        return false;
    }


    public void setNetChangedListener(NetChangedListener listener) {
        if (!netChangedListeners.contains(listener)) {
            netChangedListeners.add(listener);
        }

    }

    /**
     * A name equal to netName is dropped. Otherwise every listener is told and a cast environment
     * change is reported. An exception from one listener is logged and ends the loop, so the
     * listeners after it are not told.
     */
    private void onNetChanged(String inputName) {
        try {
            LePlayLog.i(TAG, "current net work=" + inputName);
            if (netName.equals(inputName)) {
                LePlayLog.i(TAG, "the same netWork");
                return;
            }
            for (NetChangedListener listener : netChangedListeners) {
                listener.onChange(inputName);
            }
            SourceDataReport.getInstance().onCastEvChanged(4);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public void removeNetChangedListener(NetChangedListener listener) {
        netChangedListeners.remove(listener);
    }

    @Override
    public void searchDevice() {
        LePlayLog.i(TAG, "receive broad cast,start search..");
        startSearch();

    }


    public void stopSearch() {
        LelinkSourceSDK.getInstance().stopBrowse();
    }

    @Override
    public void beforeConnect(LelinkServiceInfo info) {
        ConnectCallbacks.connectService(this, info);
    }

    /**
     * First device in the current search whose name matches exactly; returns null for an empty
     * name or no match.
     */
    public LelinkServiceInfo getLelinkServiceInfoByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (LelinkServiceInfo info : localWifiDeviceList) {
            if (name.equals(info.getName())) {
                return info;
            }
        }
        return null;
    }

    /**
     * First device in the current search with this uid, skipping devices without a uid; returns
     * null for an empty uid.
     */
    public LelinkServiceInfo getLelinkServiceInfoByUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        for (LelinkServiceInfo info : localWifiDeviceList) {
            if (info.getUid() != null && info.getUid().equals(uid)) {
                return info;
            }
        }
        return null;
    }

    /**
     * From Android 13 on, the receiver is registered as not exported. Each call makes a new
     * receiver and replaces the stored one, which is the one unRegisterNetworkReceiver removes.
     */
    public void registerNetworkReceiver(final Activity activity) {
        try {
            networkBroadcast = new NetworkBroadcast();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(networkBroadcast, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(networkBroadcast, filter);
            }
            networkBroadcast.setCallback(new NetworkBroadcast.Callback() {
                @Override
                public void netMobile() {
                    getCurrentNet();
                }

                @Override
                public void netNone() {
                    // Listeners are told first, while netName still holds the old name, so the
                    // change is not dropped as a repeat.
                    onNetChanged(Utils.getContext().getResources().getString(R.string.disconnectnet));
                    netName = Utils.getContext().getResources().getString(R.string.disconnectnet);
                }

                @Override
                public void netWifi() {
                    // A new Wi-Fi network allows a reconnect again. The name is read after 1500 ms
                    // so the SSID is available by then.
                    isReconnected = false;
                    //用于缓存网络名字
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cacheNetName = getCurrentNet();
                            LePlayLog.i(TAG, "delay 1500 net name= " + cacheNetName);
                        }
                    }, 1500);
                    // 非首次网络变化时自动重新搜索设备
                    if (!isFirstChange) {
                        // From the second Wi-Fi change of this instance on, the name is read again
                        // after 3000 ms and a search starts if the app is in the foreground; the
                        // first change only stores the name.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cacheNetName = getCurrentNet();
                                LePlayLog.i(TAG, "delay 3000 net name= " + cacheNetName);
                                if (!Utils.isBackground(Utils.getContext())) { // 前台操作
                                    startSearch();
                                }
                            }
                        }, 3000);
                    }
                    isFirstChange = false;
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Does nothing without an activity or before a receiver is registered; an unregister failure
     * is caught and logged.
     */
    public void unRegisterNetworkReceiver(Activity activity) {
        try {
            if (activity != null && networkBroadcast != null) {
                activity.unregisterReceiver(networkBroadcast);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Name read by the delayed runnables after a Wi-Fi change.
     */
    private String cacheNetName = "";
    /**
     * True until the first Wi-Fi callback, which skips the automatic new search.
     */
    private boolean isFirstChange = true;

    /** The devices found on the local network in the current search. */
    public List<LelinkServiceInfo> getLocalWifiDeviceList() {
        // Returns the live list, not a copy, so its contents change while a search runs.
        return localWifiDeviceList;
    }

    /**
     * Both kinds of devices are found: this network's and the history's.
     */
    public boolean hasAllTypeDevice() {
        // Needs both lists to be non-empty, unlike hasDevice, which needs either.
        return historyDevices.size() > 0 && localWifiDeviceList.size() > 0;
    }

    /**
     * A device just connected (the older device list's onConnect): one already in the history
     * takes the new info where it stands, another joins the history first.
     */
    public void addNewDevice(LelinkServiceInfo info) {
        // The wrapper's deviceUid is set by the MyLelinkServiceInfo constructor. A new entry goes
        // to the front of the history with the current time, and the groups are published either
        // way.
        MyLelinkServiceInfo device = new MyLelinkServiceInfo(info, 1);
        if (!checkAndResetHistoryDevice(device.deviceUid, info)) {
            device.isHistory = true;
            device.lastUpdateTime = System.currentTimeMillis();
            historyDevices.add(0, device);
        }
        doResult();
    }

    public LocalDeviceListener getLocalDeviceListener() {
        return localDeviceListener;
    }
}
