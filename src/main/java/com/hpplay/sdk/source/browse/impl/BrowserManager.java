/*
 * Finds cast devices through up to three browse adapters (wifi, DLNA, mobile) and an optional sync
 * controller, and merges their reports into one list for an IBrowseListener. startBrowse checks
 * authorization, creates the adapters its filter selects, starts them and the sync, and schedules
 * an auto stop; a browse refused by auth is stored and replayed by onAuthReady. Adapter callbacks
 * go to ServiceListener, which merges devices into `services` by uid or by name plus ip, copies
 * the online ones into `results`, sorts them and reports code 1. Stop, shutdown and network change
 * paths empty both lists and report code 2. SyncListener merges sync data with known services and
 * sends alive infos back to the adapters.
 */
package com.hpplay.sdk.source.browse.impl;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.hpplay.common.utils.NetworkUtil;
import com.hpplay.sdk.source.browse.adapter.BaseBrowseAdapter;
import com.hpplay.sdk.source.browse.adapter.DlnaBrowseAdapter;
import com.hpplay.sdk.source.browse.adapter.MobileBrowseAdapter;
import com.hpplay.sdk.source.browse.adapter.WifiBrowseAdapter;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.IParceResultListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.callback.ServiceCallback;
import com.hpplay.sdk.source.browse.model.BrowseDevice;
import com.hpplay.sdk.source.browse.sync.DeviceManager;
import com.hpplay.sdk.source.common.cloud.AuthSDK;
import com.hpplay.sdk.source.common.cloud.SourceDataReport;
import com.hpplay.sdk.source.common.store.Preference;
import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.util.Logger;
import com.hpplay.sdk.source.util.PlatformUtil;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listener codes used here: -1 or -2 when browsing is not authorized, 1 after a device update, 2
 * after the lists are emptied, 3 after the auto stop.
 */
public class BrowserManager {
    private static final String TAG = "BrowserManager";
    /**
     * TYPE values are both the filters callers pass in and the SparseArray keys of the adapters,
     * so dispatchAliveInfo can look an adapter up by a device's browse type.
     */
    public static final int TYPE_WIFI = 1;
    /**
     * FLAG values are the separate bits 1, 16 and 256, so adding them in createAdapters gives the
     * same result as OR-ing them.
     */
    private static final int FLAG_WIFI = 1;
    public static final int  TYPE_DLNA = 3;
    private static final int FLAG_DLNA = 1 << 4;
    public static final int  TYPE_MOBILE = 4;
    private static final int FLAG_MOBILE = 1 << 8;
    private static final String STATUS_TWO = "2";
    private static final String STATUS_ONE = "1";
    /**
     * 空闲状态
     */
    public static final int STATE_IDLE = -2500;
    /**
     * Holds the filter of the browse that passed auth, or STATE_IDLE when none runs;
     * onMobileEnabled reads it to decide whether to restart.
     */
    private int state = STATE_IDLE;
    /**
     * 默认查找服务超时时长(ms)
     */
    private static final int AUTO_STOP_DELAY_MS = 30 * 1000;
    private Context context;
    private Handler handler;
    private boolean disableSync;

    /**
     * At most one adapter per TYPE key; adapters are created lazily and live until a stop, reset
     * or network change clears the array.
     */
    private SparseArray<BaseBrowseAdapter> adapters;
    private ServiceListener serviceCallback;
    private SyncListener syncCallback;
    private BrowseController browseController;
    private IBrowseListener browseListener;

    /**
     * Every device reported so far, online or not; ServiceListener matches new reports against it.
     */
    private List<LelinkServiceInfo> services;
    /**
     * The online subset of services, sorted; this same list object is handed to the listener on
     * every report, so its contents change in place.
     */
    private List<LelinkServiceInfo> results;

    /**
     * 是否已经授权 默认没有授权过
     */
    private boolean verified = false;
    //是否暂停了广播
    private boolean paused;
    /**
     * A browse that auth refused, to start when auth is ready; STATE_IDLE when none waits.
     */
    private int pendingFilter = STATE_IDLE;

    /**
     * Sync is enabled by default.
     */
    BrowserManager(Context context) {
        this(context, false);
    }

    BrowserManager(Context context, boolean disableSync) {
        this.context = context;
        this.disableSync = disableSync;
        adapters = new SparseArray<BaseBrowseAdapter>();
        services = new CopyOnWriteArrayList<LelinkServiceInfo>();
        results = new CopyOnWriteArrayList<LelinkServiceInfo>();
        serviceCallback = new ServiceListener(this);
        // Bound to the main looper, so the auto stop runnable always runs on the main thread.
        handler = new Handler(context.getMainLooper());
        // When sync is unsupported, syncCallback and browseController stay null; every later use
        // of browseController checks for null first.
        if (!PlatformUtil.isSyncUnsupported()) {
            syncCallback = new SyncListener(this);
            browseController = BrowseController.getInstance();
            browseController.setDeviceListener(syncCallback);
        }


    }

    /**
     * 返回查找结果列表。包含所有在局域网中找到的设备。
     */
    protected List<LelinkServiceInfo> getResults() {
        // Returns the live list, not a copy, so a caller sees later updates and clears.
        return this.results;
    }

    /**
     * 根据筛选条件创建对应的查找适配器
     */
    private void createAdapters(int filter) {
        // Maps the filter to adapter bits, e.g. TYPE_DLNA gives 16 + 256 = 272; 272 & 1 is 0, so
        // only the DLNA and mobile adapters are made. STATE_IDLE gives 0 and makes none, and any
        // unlisted value such as 0 or 2 makes all three.
        int filterFlag = 0;
        switch (filter) {
            case STATE_IDLE:
                filterFlag = 0;
                break;
            case TYPE_WIFI:
                filterFlag = FLAG_WIFI + FLAG_MOBILE;
                break;
            case TYPE_DLNA:
                filterFlag = FLAG_DLNA + FLAG_MOBILE;
                break;
            case TYPE_MOBILE:
                filterFlag = FLAG_MOBILE;
                break;
            default:
                filterFlag = FLAG_WIFI + FLAG_DLNA + FLAG_MOBILE;
                break;
        }
        // Adapters already in the array are kept, so calling this again never makes a duplicate.
        if ((filterFlag & FLAG_WIFI) != 0 && adapters.get(TYPE_WIFI) == null) {
            adapters.put(TYPE_WIFI, new WifiBrowseAdapter(context, serviceCallback, disableSync));
        }
        if ((filterFlag & FLAG_DLNA) != 0 && adapters.get(TYPE_DLNA) == null) {
            adapters.put(TYPE_DLNA, new DlnaBrowseAdapter(context, serviceCallback, disableSync));
        }

        if ((filterFlag & FLAG_MOBILE) != 0 && adapters.get(TYPE_MOBILE) == null) {
            adapters.put(TYPE_MOBILE, new MobileBrowseAdapter(context, serviceCallback, disableSync));
        }
    }

    protected synchronized void startBrowse(int filter) {
        try {
            if (!verified) {
                verified = Preference.getInstance().get("sdk_verify_successful", false);
            }
            // Read before isAuthorized only so the refusal below can choose its report code.
            int authStatusCode = AuthSDK.getInstance().mAuthStatusCode;
            boolean isAuthorized = isAuthorized();
            if (!isAuthorized) {
                //未授权直接返回空
                // The refused filter is kept; onAuthReady starts it once auth is through.
                pendingFilter = filter;
                // The lists are emptied so the listener receives an empty list along with the
                // refusal code.
                results.clear();
                services.clear();
                if (browseListener != null) {
                    int reportCode = -1;
                    // A status code of -101 is reported as -2; any other refusal is reported as
                    // -1.
                    if (authStatusCode == -101) {
                        reportCode = -2;
                    }
                    browseListener.onBrowse(reportCode, results);
                }
                return;
            }
            // state changes only after auth passes, so a refused call leaves the previous state.
            state = filter;
            createAdapters(filter);
            // Starts every adapter in the array, including ones an earlier filter created that
            // were not cleared since.
            int count = adapters.size();
            for (int i = 0; i < count; i++) {
                BaseBrowseAdapter adapter = adapters.valueAt(i);
                adapter.startBrowse();
            }

            if (browseController != null && !disableSync && !PlatformUtil.isSyncUnsupported()) {
                browseController.setContext(context);
                browseController.setDeviceListener(syncCallback);
                browseController.startSync();
            }


            if (handler != null) {
                // Drops any earlier auto stop so the 30 s delay counts from this call; it also
                // drops every other message queued on this handler.
                handler.removeCallbacksAndMessages(null);
                // After the delay all adapters are stopped and removed and the listener gets code
                // 3 with the current results; state keeps its value.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapters != null) {
                            Logger.e(TAG," auto stop browse ");

                            int count = adapters.size();
                            for (int i = 0; i < count; i++) {
                                BaseBrowseAdapter adapter = adapters.valueAt(i);
                                if (adapter != null) {
                                    adapter.stopBrowse();
                                }
                            }
                            adapters.clear();

                            if (browseListener != null) {
                                browseListener.onBrowse(3, results);
                            }
                        }
                    }
                }, AUTO_STOP_DELAY_MS);
            }
        } catch (Exception e) {
            // Exceptions are only logged; the caller gets no signal that starting failed.
            Logger.warn(TAG, e.toString());
        }
    }

    protected void stopBrowse() {
        try {
            state = STATE_IDLE;
            // Clearing the pending filter means a later onAuthReady will not restart a browse the
            // caller has since stopped.
            pendingFilter = STATE_IDLE;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (adapters != null) {
                int count = adapters.size();
                for (int i = 0; i < count; i++) {
                    BaseBrowseAdapter adapter = adapters.valueAt(i);
                    if (adapter != null) {
                        adapter.stopBrowse();
                    }
                }
                adapters.clear();
            }
            //发出消息
            clearAndNotify();
            if (browseController != null && !disableSync) {
                browseController.stopSync();
            }
        } catch (Exception e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * 是否允许查找：已验证、免授权平台，或授权状态未被禁用且未用尽
     */
    private boolean isAuthorized() {
        if (!verified) {
            verified = Preference.getInstance().get("sdk_verify_successful", false);
        }
        //全局开关
        boolean authIsClosedByKey = Preference.getInstance().get("key_sdk_auth_disable", false);
        int authStatusCode = AuthSDK.getInstance().mAuthStatusCode;
        Logger.warn(TAG, "AuthStatusCode:" + authStatusCode);
        int resume = Preference.getInstance().get("key_sdk_auth_time", 0);

        // Allowed when the verify flag is stored, or the platform is auth exempt, or all of these
        // hold: status is not 402, the stored time is not used up, and auth is not turned off by
        // key. Example: not verified, not exempt, status 402 gives false.
        if (verified
                || PlatformUtil.isAuthExempt()
                || (authStatusCode != 402
                && !AuthSDK.getInstance().isUseDone(resume)
                && !authIsClosedByKey
                && (authStatusCode != -100 || !AuthSDK.getInstance().isUseDone(resume)))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Like stopBrowse, but it does not cancel the handler's pending auto stop and does not notify
     * the listener; that auto stop can still fire later and report code 3.
     */
    protected void reset() {
        state = STATE_IDLE;
        pendingFilter = STATE_IDLE;
        if (adapters != null) {
            int count = adapters.size();
            for (int i = 0; i < count; i++) {
                BaseBrowseAdapter adapter = adapters.valueAt(i);
                if (adapter != null) {
                    adapter.stopBrowse();
                }
            }
        }
        if (results != null) {
            results.clear();
        }
        if (services != null) {
            services.clear();
        }

        if (adapters != null) {
            adapters.clear();
        }

        if (browseController != null && !disableSync) {
            browseController.stopSync();
        }

    }

    protected void setBrowseListener(IBrowseListener listener) {
        this.browseListener = listener;
    }

    /**
     * Pauses only the sync; the adapters keep browsing.
     */
    protected void pause() {
        paused = true;
        if (browseController != null) {
            browseController.pauseSync();
        }
    }

    /**
     * 取消所有观察
     */
    protected synchronized void shutdown() {
        // stopBrowse already empties and notifies, so when adapters is non-null the listener
        // receives code 2 twice.
        if (adapters != null) {
            stopBrowse();
            adapters.clear();
        }
        clearAndNotify();
    }

    /**
     * Matching uids win; if the uids differ or one is null, the name and ip are compared, so two
     * uid-less entries with the same name and ip count as the same service.
     */
    private synchronized boolean isSameService(LelinkServiceInfo serviceInfo, LelinkServiceInfo update) {
        if (serviceInfo.getUid() != null && update.getUid() != null
                && TextUtils.equals(serviceInfo.getUid(), update.getUid())) {
            return true;
        } else if (TextUtils.equals(serviceInfo.getName(), update.getName())
                && TextUtils.equals(serviceInfo.getIp(), update.getIp())) {
            return true;
        }
        return false;
    }

    /**
     * Holds the manager weakly so adapters that keep this callback do not keep the manager alive;
     * each callback returns quietly once it is gone.
     */
    private static class ServiceListener implements ServiceCallback {
        private WeakReference<BrowserManager> managerRef;

        ServiceListener(BrowserManager manager) {
            managerRef = new WeakReference<BrowserManager>(manager);
        }

        @Override
        public void serviceAdded(BrowseDevice info) {
            if (managerRef == null) {
                Logger.i(TAG, "serviceAdded imple reference is null");
                return;
            }
            if (info == null) {
                Logger.i(TAG, "serviceAdded BrowserInfo is null");
                return;
            }
            Logger.debug(TAG, "LelinkServiceManagerImpl serviceAdded");
            Logger.debug(TAG, "serviceAdded name:" + info.getName() + " type:" + info.getBrowseType());
            BrowserManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            // An added device takes the non-alive update path in resolveService.
            resolveService(false, info);
        }

        @Override
        public void serviceRemoved(BrowseDevice info) {
            if (managerRef == null) {
                Logger.i(TAG, "serviceAdded imple reference is null");
                return;
            }
            if (info == null) {
                Logger.i(TAG, "serviceAdded BrowserInfo is null");
                return;
            }
            BrowserManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            // Not a copy: removals go straight into the manager's services. The
            // CopyOnWriteArrayList iterator walks a snapshot, so removing during the loop does not
            // throw.
            List<LelinkServiceInfo> cloneList = manager.services;
            Iterator<LelinkServiceInfo> iterator = cloneList.iterator();
            while (iterator.hasNext()) {
                LelinkServiceInfo curInfo = iterator.next();
                // Uids are compared only when both entries have one; otherwise name and ip must
                // both match. Every matching entry is removed, not just the first.
                if (!TextUtils.isEmpty(curInfo.getUid())
                        && !TextUtils.isEmpty(info.getUid())) {
                    if (TextUtils.equals(curInfo.getUid(), String.valueOf(info.getUid()))) {
                        cloneList.remove(curInfo);
                    }
                } else {
                    if (TextUtils.equals(curInfo.getName(), info.getName())
                            && TextUtils.equals(curInfo.getIp(), info.getIp())) {
                        cloneList.remove(curInfo);
                    }
                }
            }
            // results is rebuilt and sorted only when a listener is set.
            if (manager.browseListener != null) {
                updateOnlineList(cloneList, manager.results);
                sortServices(manager.results);

                manager.browseListener.onBrowse(1, manager.results);
            }
        }

        @Override
        public void serviceAlive(BrowseDevice info) {
            Logger.debug(TAG, "serviceAlive uid:" + info.getUid() + " name:" + info.getName() + " type:" + info.getBrowseType());
            resolveService(true, info);
        }

        /**
         * Merges one report into services. Synchronized on this listener, not on the manager, so
         * it does not exclude the manager's synchronized methods.
         */
        private synchronized void resolveService(boolean isAlive, BrowseDevice info) {
            if (managerRef == null) {
                Logger.e(TAG, "resolveInfo reference is null");
                return;
            }
            if (info == null) {
                Logger.e(TAG, "resolveInfo BrowserInfo is null");
                return;
            }
            BrowserManager manager = managerRef.get();
            if (manager == null) {
                Logger.e(TAG, "resolveInfo manager is null");
                return;
            }
            List<LelinkServiceInfo> cloneList = manager.services;
            boolean isAdd = true;
            for (LelinkServiceInfo curInfo : cloneList) {
                // Example: an existing entry with uid A and a report with uid A is updated and not
                // added again. Alive reports use the alive update only on a uid match; a name plus
                // ip match always uses the full update.
                if (!TextUtils.isEmpty(curInfo.getUid())
                        && !TextUtils.isEmpty(info.getUid())) {
                    if (TextUtils.equals(curInfo.getUid(), info.getUid())) {
                        isAdd = false;
                        if (isAlive) {
                            curInfo.updateByAliveBroserInfo(info);
                        } else {
                            curInfo.updateByBroserInfo(info.getSource(), info);
                        }
                    }
                } else {
                    if (TextUtils.equals(curInfo.getName(), info.getName())
                            && TextUtils.equals(curInfo.getIp(), info.getIp())) {
                        isAdd = false;
                        curInfo.updateByBroserInfo(info.getSource(), info);
                    }
                }
            }

            // A new entry is appended only when no existing entry matched by either rule.
            if (isAdd) {
                LelinkServiceInfo serviceInfo = new LelinkServiceInfo(info.getSource(), info);
                cloneList.add(serviceInfo);
            }
            if (manager.browseListener != null) {
                updateOnlineList(cloneList, manager.results);
                sortServices(manager.results);

                manager.browseListener.onBrowse(1, manager.results);
            }
        }

        /**
         * 筛选当前在线的设备列表
         *
         * @param offlineList
         */
        private synchronized void updateOnlineList(List<LelinkServiceInfo> offlineList, List<LelinkServiceInfo> curOnlineList) {
            // The target is emptied first and then refilled, so a listener holding this list sees
            // it empty until the loop ends.
            curOnlineList.clear();
            for (LelinkServiceInfo lelinkServiceInfo : offlineList) {
                // Only online entries are copied, and contains skips an entry already equal to one
                // in the list.
                if (lelinkServiceInfo.isOnLine() && !curOnlineList.contains(lelinkServiceInfo)) {
                    //厂商名称
                    if (HapplayUtils.getMfMap().size() > 0) {
                        String manufactr = HapplayUtils.getMfMap().get(lelinkServiceInfo.getPackageName());
                        if (TextUtils.isEmpty(manufactr)) {
                            manufactr = "unknow";

                        }
                        Logger.e(TAG, "get mf is " + manufactr);
                        lelinkServiceInfo.setManufacturer(manufactr);
                    }
                    curOnlineList.add(lelinkServiceInfo);
                }
            }
        }

        /**
         * 排序
         *
         * @param results
         */
        private synchronized void sortServices(List<LelinkServiceInfo> results) {
            // Sorts a copy by LelinkServiceInfo's natural order and writes it back with one clear
            // and one addAll.
            List<LelinkServiceInfo> list = Arrays.asList(results.toArray(new LelinkServiceInfo[0]));
            Collections.sort(list);
            results.clear();
            results.addAll(list);
        }
    }

    /**
     * Holds the manager weakly, like ServiceListener; it is only created when browseController is,
     * so the updateDevices call below has a controller.
     */
    private static class SyncListener implements DeviceManager.DeviceListener {
        private static final String TAG = "SyncListener";

        private WeakReference<BrowserManager> managerRef;

        SyncListener(BrowserManager manager) {
            managerRef = new WeakReference<BrowserManager>(manager);
        }

        @Override
        public void onSync(int code, List<LelinkServiceInfo> infos) {
            Logger.e(TAG, "SyncListener onSync:" + infos);
            if (infos == null) {
                Logger.i(TAG, "SyncListener infos is empty");
                return;
            }

            BrowserManager manager = managerRef.get();
            if (manager == null) {
                Logger.i(TAG, "onRead browserManager is empty");
                return;
            }
            boolean isChange = false;
            // Each sync entry is compared with each local service; on a match, the sync entry
            // takes the local name, ip and every browse info. isChange becomes true if any pair
            // matched.
            for (LelinkServiceInfo update : infos) {
                for (LelinkServiceInfo serviceInfo : manager.services) {
                    boolean isSame = manager.isSameService(update, serviceInfo);
                    if (isSame) {
                        update.setName(serviceInfo.getName());
                        update.setIp(serviceInfo.getIp());
                        Map<Integer, ? extends BrowseDevice> browserInfos = serviceInfo.getBrowserInfos();
                        if (browserInfos != null && !browserInfos.isEmpty()) {
                            for (Integer integer : browserInfos.keySet()) {
                                BrowseDevice browserInfo = browserInfos.get(integer);
                                update.updateByBroserInfo(browserInfo.getSource(), browserInfo);
                            }
                        }
                        isChange = true;
                    }
                }
            }
            Logger.e(TAG, "SyncListener isChange:" + isChange);
            if (isChange) {
                // Only entries that have a uid are passed back to the controller.
                List<LelinkServiceInfo> onlineInfos = filterByUid(infos);
                manager.browseController.updateDevices(onlineInfos.toArray(new LelinkServiceInfo[onlineInfos.size()]));
            }

            // All sync entries, matched or not, are handed to the adapters as alive devices.
            manager.dispatchAliveInfos(infos);
        }

        @Override
        public void onAddDevice(LelinkServiceInfo... infos) {

        }

        /**
         * 筛选含有uid的设备
         *
         * @param offlineList
         * @return
         */
        private List<LelinkServiceInfo> filterByUid(List<LelinkServiceInfo> offlineList) {
            // Entries with a null or empty uid are dropped; the input list is not changed.
            List<LelinkServiceInfo> onlineInfos = new CopyOnWriteArrayList<>();
            for (LelinkServiceInfo lelinkServiceInfo : offlineList) {
                if (TextUtils.isEmpty(lelinkServiceInfo.getUid())) {
                    continue;
                }
                onlineInfos.add(lelinkServiceInfo);
            }
            return onlineInfos;
        }
    }

    /**
     * Forwards every browse info of every entry, one per source key, to dispatchAliveInfo.
     */
    private void dispatchAliveInfos(List<LelinkServiceInfo> infos) {
        Logger.e(TAG, "aliveDispatchLelinkServiceInfoToSession");
        if (infos == null) {
            return;
        }
        for (LelinkServiceInfo info : infos) {
            Map<Integer, ? extends BrowseDevice> browserInfos = info.getBrowserInfos();
            if (browserInfos != null && browserInfos.size() > 0) {
                Iterator<Integer> iterator = browserInfos.keySet().iterator();
                while (iterator.hasNext()) {
                    Integer key = iterator.next();
                    BrowseDevice browserInfo = browserInfos.get(key);
                    dispatchAliveInfo(browserInfo);
                }
            }
        }
    }

    /**
     * The adapter is chosen by the device's browse type, which uses the TYPE keys; e.g. a DLNA
     * info (type 3) while only the wifi adapter exists is dropped.
     */
    private void dispatchAliveInfo(BrowseDevice info) {
        Logger.e(TAG, "aliveDispatchBrowserInfoToSession info:" + info);
        if (info == null) {
            return;
        }
        if (adapters != null) {
            BaseBrowseAdapter adapter = adapters.get(info.getBrowseType());
            if (adapter != null) {
                adapter.dispatchAliveInfo(info);
            }
        }
    }

    public void onDestroy() {
    }

    /**
     * Auth is through: a browse it refused starts now.
     */
    protected synchronized void onAuthReady() {
        int filter = pendingFilter;
        pendingFilter = STATE_IDLE;
        if (filter != STATE_IDLE) {
            Logger.debug(TAG, "onAuthReady start pending browse " + filter);
            startBrowse(filter);
        }
    }

    /**
     * Only empties the lists and notifies; no browse is restarted here.
     */
    protected void onWifiEnabled() {
        Logger.e(TAG, "enableWifi");
        clearAndNotify();
    }

    /**
     * Every adapter is released, not just the wifi one, and the array is emptied; state keeps its
     * filter.
     */
    protected void onWifiDisabled() {
        Logger.e(TAG, "disabledWifi");
        clearAndNotify();
        if (adapters != null && adapters.size() > 0) {
            int count = adapters.size();
            for (int i = 0; i < count; i++) {
                BaseBrowseAdapter browseAdapter = adapters.valueAt(i);
                browseAdapter.release();
            }
            adapters.clear();
        }
    }

    protected void onMobileEnabled() {
        Logger.e(TAG, "enableMobile");
        clearAndNotify();
        // startBrowse overwrites state with TYPE_MOBILE, so the earlier filter is saved here and
        // put back afterwards. Example: state 1 (wifi) restarts with filter 4, creates the mobile
        // adapter if it is absent, starts all adapters, then state returns to 1.
        int currentFilter = state;
        if (currentFilter != BrowserManager.STATE_IDLE) {
            startBrowse(BrowserManager.TYPE_MOBILE);
            state = currentFilter;
        }
    }

    /**
     * Releases every adapter, not just the mobile one, and empties the array.
     */
    protected void onMobileDisabled() {
        Logger.e(TAG, "disabledMobile");

        clearAndNotify();
        if (adapters != null) {
            int count = adapters.size();
            for (int i = 0; i < count; i++) {
                BaseBrowseAdapter browseAdapter = adapters.valueAt(i);
                browseAdapter.release();
            }
            adapters.clear();
        }
    }

    /**
     * Reports code 2 with the now empty results list.
     */
    private void clearAndNotify() {
        if (results != null) {
            results.clear();
        }

        if (services != null) {
            services.clear();
        }

        if (browseListener != null) {
            browseListener.onBrowse(2, results);
        }
    }

    protected void addServiceByQrCode(final String qrCode, final IParceResultListener l) {
        if (TextUtils.isEmpty(qrCode)) {
            // An empty code throws at once, before any parsing.
            throw new IllegalArgumentException("addQRLelinkServiceInfo QRCode can't empty");
        }
        QrParser.parse(qrCode, new IParceResultListener() {
            @Override
            public void onParceResult(int code, LelinkServiceInfo info) {
                LelinkServiceInfo lelinkInfo = info;
                if (info != null) {
                    // A device already in results is returned as it is, and nothing is dispatched
                    // for it.
                    lelinkInfo = QrParser.findSame(info, results);
                    if (lelinkInfo == null) {
                        Logger.debug(TAG, "addQRLelinkServiceInfo not equals");

                        lelinkInfo = info;
                        // With no adapters loaded, the wifi filter is applied (wifi plus mobile
                        // adapters) unless the code contains "platform=windows"; these adapters
                        // are created but not started.
                        if (adapters.size() <= 0) {
                            //平台没加载默认为wifi平台
                            if (!TextUtils.isEmpty(qrCode) && qrCode.contains("platform=windows")) {
                            } else {
                                createAdapters(TYPE_WIFI);
                            }
                        }
                        // Each browse info of the new device is dispatched as alive, so the
                        // adapter of its type takes it in.
                        Map<Integer, ? extends BrowseDevice> browserInfos = lelinkInfo.getBrowserInfos();
                        if (browserInfos != null && browserInfos.size() > 0) {
                            Iterator<Integer> iterator = browserInfos.keySet().iterator();
                            while (iterator.hasNext()) {
                                Integer key = iterator.next();
                                BrowseDevice browserInfo = browserInfos.get(key);
                                dispatchAliveInfo(browserInfo);
                            }
                        }

                    }
                }
                // The caller gets the parse code with the existing entry, the new entry, or null
                // when parsing gave nothing.
                l.onParceResult(code, lelinkInfo);
            }
        });
    }


    /**
     * Does nothing when sync is unsupported, since browseController is then null.
     */
    public void addDevices(LelinkServiceInfo... infos) {
        if (browseController != null) {
            browseController.addDevices(infos);
        }
    }

    /**
     * Does nothing when sync is unsupported, since browseController is then null.
     */
    public void removeDevices(LelinkServiceInfo... infos) {
        if (browseController != null) {
            browseController.removeDevices(infos);
        }
    }

    /**
     * 上报用户与设备的绑定关系
     */
    public synchronized void reportRelation() {
        // Nothing is reported when results is empty.
        if (results != null && results.size() > 0) {
            StringBuilder ulist = new StringBuilder();
            StringBuilder dlist = new StringBuilder();
            for (LelinkServiceInfo info : results) {
                // Entries with a uid go to the uid list; entries without one go to the DLNA list
                // only if they have exactly one browse info, their types equal "DLNA", and the
                // info under key 3 (TYPE_DLNA) has extras. Each DLNA item is
                // manufacturer|name|current time in ms.
                if (!TextUtils.isEmpty(info.getUid())) {
                    ulist.append(info.getUid()).append(",");
                } else {
                    if (info.getBrowserInfos() != null && info.getBrowserInfos().size() == 1) {
                        if (info.getTypes().equals("DLNA")) {
                            BrowseDevice browseDevice = info.getBrowserInfos().get(3);
                            if (browseDevice != null && browseDevice.getExtras() != null) {
                                dlist.append(browseDevice.getExtras().get("manufacturer")).append("|").append(browseDevice.getName()).append("|").append(System.currentTimeMillis()).append(",");
                            }
                        }
                    }
                }
            }
            // Removes the trailing comma, e.g. uids a and b build "a,b," which becomes "a,b".
            if (!TextUtils.isEmpty(ulist)) {
                ulist.deleteCharAt(ulist.toString().length() - 1);
            }

            if (!TextUtils.isEmpty(dlist)) {
                dlist.deleteCharAt(dlist.toString().length() - 1);
            }
            Logger.e(TAG, "start report relation -->  ulist " + ulist.toString() + "  dlist +"
                    + dlist.toString());
            // Sends both lists together with the wifi scan results from the manager's context.
            SourceDataReport.getInstance()
                    .relation(ulist.toString(), dlist.toString(), 200.0, 200.0, NetworkUtil.getWifiScanResults(context));

        }
    }
}
