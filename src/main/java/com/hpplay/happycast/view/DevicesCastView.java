/*
 * Shows three device lists, for the connected device, local devices and history devices, and
 * routes taps on them to a CastViewClickListener. setData splits incoming devices by type, merges
 * local entries into matching history entries by deviceUid, moves the connected device into its
 * own list and fills the adapters. The history list shows three rows until expanded. The expanded
 * flag is read by CollapseScrollListener and CollapseCheckTask, which toggle a sticky collapse bar
 * once bindCollapseView attaches them to a scroll view. The view listens on the LeboEvent bus for
 * remark events and reloads history devices when one arrives.
 */
package com.hpplay.happycast.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.popup2.ConnectDevicePopupWindow;
import com.bytedance.sdk.commonsdk.biz.proguard.recast.DeviceExtraHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.recast.HistoryDeviceHelper;
import com.hpplay.common.MyLelinkServiceInfo;
import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.CastModel;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.manager.LelinkDevice;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.event.DeviceRemarkEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.DeviceListActivity;
import com.hpplay.happycast.adapter.DeviceCastAdapter;
import com.hpplay.happycast.databinding.CastDevicesLayoutBinding;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.utils.ViewExtKt;
import com.hpplay.waterrabbit.bean.TvInfoBean;
import com.hpplay.view.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevicesCastView extends LinearLayout implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListener {
    private static final String TAG = "DevicesCastView";

    /**
     * Holds deviceType 2 entries that matched no history entry and are not the connected device.
     */
    private DeviceCastAdapter deviceAdapter;
    private Timer searchTimer;
    private TimerTask searchTask;
    /**
     * Volatile because the TimerTask reads it on the timer thread while the UI thread may clear
     * it.
     */
    private volatile boolean searchEnabled = true;
    public CastDevicesLayoutBinding binding;
    private CastViewClickListener castViewClickListener;
    /**
     * Local leftovers, then history entries, from the latest setData. findLelinkCounterpart scans
     * this list, and refreshConnectedDevice removes the connected entry from it.
     */
    private List<MyLelinkServiceInfo> devices = new ArrayList<>();

    // 历史设备相关
    private HistoryDeviceHelper historyHelper;
    private DeviceCastAdapter historyAdapter;
    /**
     * Read by CollapseScrollListener and CollapseCheckTask through isExpanded.
     */
    private boolean expanded = false;
    /**
     * A history list must be longer than this to get the show-more row; collapsed history shows
     * this many rows.
     */
    private static final int HISTORY_PREVIEW_COUNT = 3;

    // 吸底弹窗
    private NestedScrollView historyScrollView;
    /**
     * Kept so expandHistory can replay a scroll event after the list changes height; null until
     * bindCollapseView runs.
     */
    private NestedScrollView.OnScrollChangeListener scrollChangeListener;

    public DevicesCastView(Context context) {
        this(context, null);
    }

    public DevicesCastView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DevicesCastView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Static accessor so the package-level scroll classes can read the private flag.
     */
    static boolean isExpanded(DevicesCastView view) {
        return view.expanded;
    }

    public void setOnCastViewClickListener(CastViewClickListener castViewClickListener) {
        this.castViewClickListener = castViewClickListener;
    }

    /**
     * Nested scrolling is turned off on each list so the outer scroll view does the scrolling.
     * Both clickable lists send taps to onDeviceItemClick along with the tapped adapter, so one
     * method serves local and history rows.
     */
    private void initViews(Context context) {
        LeboEvent.getDefault().register(this);
        binding = CastDevicesLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true);

        // 本地设备列表
        binding.devicesListCast.setNestedScrollingEnabled(false);
        binding.devicesListCast.requestDisallowInterceptTouchEvent(true);
        binding.devicesListCast.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        deviceAdapter = new DeviceCastAdapter(getContext());
        deviceAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View childView, int position) {
                onDeviceItemClick(position, (DeviceCastAdapter) adapter);
            }
        });
        binding.devicesListCast.setAdapter(deviceAdapter);

        // 历史设备列表
        binding.historyDevicesListCast.setNestedScrollingEnabled(false);
        binding.historyDevicesListCast.requestDisallowInterceptTouchEvent(true);
        binding.historyDevicesListCast.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        historyAdapter = new DeviceCastAdapter(getContext());
        historyAdapter.setHistoryList(true);
        historyAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View childView, int position) {
                onDeviceItemClick(position, (DeviceCastAdapter) adapter);
            }
        });
        binding.historyDevicesListCast.setAdapter(historyAdapter);

        //当前连接设备列表
        binding.hasConnectedDevicesListCast.setNestedScrollingEnabled(false);
        binding.hasConnectedDevicesListCast.requestDisallowInterceptTouchEvent(true);
        // No adapter is set here; refreshConnectedDevice creates one on first use.
        binding.hasConnectedDevicesListCast.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        binding.deviceRefreshTv.setOnClickListener(this);
        binding.llShowMoreHistory.setOnClickListener(this);

        historyHelper = new HistoryDeviceHelper();
        // This listener never touches the lists; it only hands loaded history to
        // DeviceCacheManager.
        historyHelper.setHistoryDeviceListener(new HistoryDeviceHelper.HistoryDeviceListener() {
            @Override
            public void onDevicesLoaded(List<MyLelinkServiceInfo> myLelinkServiceInfoList) {
                DeviceCacheManager.getInstance().setHistoryData(myLelinkServiceInfoList);
            }
        });
        // Requests history at once; nothing happens when no mobile number is stored.
        getHistoryDevices();

    }

    /**
     * 上报按钮点击事件
     *
     * @param buttonType 11:设备列表页，展开更多，12:设备列表页，收起
     */
    private void reportButtonEvent(int buttonType) {
        // The payload is a one-element array such as [{"pub_button_type":11}]; JSON errors are
        // only logged.
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pub_button_type", buttonType);
            jsonArray.put(jsonObject);
            DataReportBaseHelper.Companion.getInstance().buttonClickEvent("connect_page", "pub_button", jsonArray.toString());
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * The guard ignores a tap on a position the adapter no longer holds, for example after a
     * refresh shortened the list. After that the order is fixed: patch a history entry's missing
     * IP, stop with a toast if the device is offline, offer the popup if a Lelink counterpart
     * exists, and only otherwise connect directly.
     */
    private void onDeviceItemClick(int position, DeviceCastAdapter deviceCastAdapter) {
        if (deviceCastAdapter.devices == null || deviceCastAdapter.devices.size() <= position) {
            LePlayLog.i(TAG, "onItemClick ignore");
            return;
        }
        MyLelinkServiceInfo lelinkServiceInfo = deviceCastAdapter.devices.get(position);
        if (castViewClickListener != null && lelinkServiceInfo != null) {
            LePlayLog.i(TAG, "connect device" + lelinkServiceInfo.lelinkServiceInfo);
            // 历史设备，没有ip地址，需要从缓存中获取可用IP地址
            if (lelinkServiceInfo.isHistory && TextUtils.isEmpty(lelinkServiceInfo.lelinkServiceInfo.getIp())) {
                // The adapter's own item object gets the cached service info, so the patched IP
                // stays on it for later taps.
                LelinkServiceInfo cacheServiceInfo = DeviceCacheManager.getInstance().getLelinkServiceInfoByUid(lelinkServiceInfo.deviceUid);
                if (cacheServiceInfo != null) {
                    lelinkServiceInfo.lelinkServiceInfo = cacheServiceInfo;
                }
            }
            if (!lelinkServiceInfo.isOnline) {//离线，点击提示即可
                ToastUtils.toastMessage("当前服务不在线，请在投屏设备上打开星映TV端");
                return;
            }
            // A non-Lelink entry that shares its IP with a Lelink entry in devices opens a popup
            // offering both, and the host is told the popup is up.
            MyLelinkServiceInfo lelinkServiceInfo2 = findLelinkCounterpart(lelinkServiceInfo);
            if (lelinkServiceInfo2 != null) {
                showConnectPopup(lelinkServiceInfo2, lelinkServiceInfo);
                castViewClickListener.onPopupShown();
                return;
            }
            // Reached for online devices with no counterpart, including every entry whose types
            // already contain "Lelink".
            castViewClickListener.onDeviceConnect(lelinkServiceInfo);
        }
    }

    /**
     * Returns null when the tapped entry has no types or is itself Lelink. Otherwise it returns
     * the first entry in devices with the same non-null IP whose types contain "Lelink", or null
     * if there is none.
     */
    private MyLelinkServiceInfo findLelinkCounterpart(MyLelinkServiceInfo myLelinkServiceInfo) {
        if (myLelinkServiceInfo.lelinkServiceInfo.getTypes() == null || myLelinkServiceInfo.lelinkServiceInfo.getTypes().contains("Lelink")) {
            return null;
        }
        for (MyLelinkServiceInfo lelinkServiceInfo : devices) {
            if (myLelinkServiceInfo.lelinkServiceInfo.getIp() != null && myLelinkServiceInfo.lelinkServiceInfo.getIp().equals(lelinkServiceInfo.lelinkServiceInfo.getIp()) && lelinkServiceInfo.lelinkServiceInfo.getTypes() != null && lelinkServiceInfo.lelinkServiceInfo.getTypes().contains("Lelink")) {
                return lelinkServiceInfo;
            }
        }
        return null;
    }

    // 根据投屏类型判断设备是否支持
    private boolean isSupportedByCastModel(MyLelinkServiceInfo myLelinkServiceInfo) {
        LePlayLog.i(TAG, "checkEnableByCastModel: " + CastModel.currentCast.type);
        switch (CastModel.currentCast.type) {

            case 17:
                return myLelinkServiceInfo.lelinkServiceInfo.getTypes().contains("Lelink") || myLelinkServiceInfo.lelinkServiceInfo.getTypes().contains("IM") || myLelinkServiceInfo.lelinkServiceInfo.getTypes().contains("DLNA");
            case 8:
                return myLelinkServiceInfo.lelinkServiceInfo.getWr() == 1;
            case 2:
                return myLelinkServiceInfo.lelinkServiceInfo.getTypes().contains("Lelink") || myLelinkServiceInfo.lelinkServiceInfo.getTypes().contains("IM") || myLelinkServiceInfo.lelinkServiceInfo.getTypes().contains("AIRPLAY") || myLelinkServiceInfo.lelinkServiceInfo.getTypes().contains("FIRPLAY");
            case 3:
                return myLelinkServiceInfo.lelinkServiceInfo.getWr() == 1;
            default:
                return true;
        }
    }


    public void setMenuClickListener(DeviceCastAdapter.DeviceItemListener deviceItemListener) {
    }

    public void setEnableSlideMenu(boolean enable) {
    }

    /**
     * 禁止本页搜索
     */
    private void disableSearch() {
        searchEnabled = false;
    }

    public void playRefreshAnimation() {
        // One full turn over one second about the icon's centre. The size is read at call time, so
        // before layout the pivot is the top-left corner.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, binding.deviceRefreshTv.getWidth() / 2f, binding.deviceRefreshTv.getHeight() / 2f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        binding.deviceRefreshTv.startAnimation(rotateAnimation);
    }

    /**
     * 上报卡片出现事件
     */
    private void reportCardEvent() {
        // Called each time the connect popup is shown.
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("card_type", "64");
            jsonArray.put(jsonObject);
            DataReportBaseHelper.Companion.getInstance().pageCardEvent("connect_page", "connect_card", jsonArray.toString());
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Any remark change reloads history, so the history cache is refreshed.
     */
    @LeboSubscribe
    public void onDeviceRemark(DeviceRemarkEvent deviceRemarkEvent) {
        getHistoryDevices();
    }

    private void showConnectPopup(MyLelinkServiceInfo lelinkServiceInfo2, MyLelinkServiceInfo lelinkServiceInfo) {
        ConnectDevicePopupWindow popupWindow = new ConnectDevicePopupWindow(getContext(), lelinkServiceInfo2, lelinkServiceInfo);
        // The context is cast to Activity to anchor the popup at the bottom of its decor view, so
        // this view must be built with an Activity context.
        popupWindow.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popupWindow.setWindowAlpha(0.6f);
        reportCardEvent();
    }

    private void sortByOnline(List<MyLelinkServiceInfo> result) {
        // 根据 isOnline 字段降序排序
        Collections.sort(result, new Comparator<MyLelinkServiceInfo>() {
            @Override
            public int compare(MyLelinkServiceInfo d1, MyLelinkServiceInfo d2) {
                // 将 true 排在前面，false 排在后面
                return Boolean.compare(d2.isOnline, d1.isOnline);
            }
        });
    }

    private void sortByTag(List<MyLelinkServiceInfo> result) {
        Collections.sort(result, new Comparator<MyLelinkServiceInfo>() {
            @Override
            public int compare(MyLelinkServiceInfo d1, MyLelinkServiceInfo d2) {
                if (TextUtils.equals(d1.tag, "3") && !TextUtils.equals(d2.tag, "3")) {
                    return -1;
                } else if (!TextUtils.equals(d1.tag, "3") && TextUtils.equals(d2.tag, "3")) {
                    return 1;
                }
                return 0;
            }
        });
    }


    private void startSearch4() {
        searchTimer = new Timer();
        searchTask = new TimerTask() {
            @Override
            public void run() {
                if (searchEnabled) {
                    DeviceCacheManager.getInstance().startSearch();
                }
            }
        };
        searchTimer.schedule(searchTask, 1 * 1000, 3 * 1000);
    }

    private void stopSearch() {
        if (searchTask != null) {
            // Cancelling the Timer drops its scheduled task and ends its thread. Nulling both
            // fields leaves a detached view holding no timer.
            searchTimer.cancel();
        }
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        searchTask = null;
        searchTimer = null;
    }

    /**
     * 刷新当前正在连接的设备
     */
    private String refreshConnectedDevice() {
        // The SDK reports a connecting service at most once here, so the list holds at most one
        // entry. The entry in devices whose uid equals the connected uid is moved out of devices
        // into the list. If none matches, a new wrapper around the SDK's info is shown. The return
        // value is the moved entry's uid, or null when nothing matched; setData uses it to drop
        // that entry from the other lists.
        ArrayList<MyLelinkServiceInfo> list = new ArrayList<>();

        LelinkServiceInfo connectingUnitedLelinkServiceInfo = SDKManager.getInstance().getOnConnectServiceInfo();

        String deviceUids = null;
        if (connectingUnitedLelinkServiceInfo != null) {
            boolean found = false;
            Iterator<MyLelinkServiceInfo> iterator = devices.iterator();
            while (iterator.hasNext()) {
                MyLelinkServiceInfo myLelinkServiceInfo = iterator.next();
                // Calls equals on each entry's deviceUid, so every entry in devices must have a
                // non-null uid.
                if (myLelinkServiceInfo.deviceUid.equals(SDKManager.getInstance().getConnectedUid())) {
                    deviceUids = myLelinkServiceInfo.deviceUid;
                    iterator.remove();  // 使用 Iterator 的 remove 方法安全移除
                    list.add(0, myLelinkServiceInfo);
                    found = true;
                    break;
                }
            }
            if (!found) {
                list.add(0, new MyLelinkServiceInfo(connectingUnitedLelinkServiceInfo, 0));
            }
        }
        if (list.isEmpty()) {
            binding.hasConnectedDevicesListCast.setVisibility(GONE);
        } else {
            binding.hasConnectedDevicesListCast.setVisibility(VISIBLE);
            // The adapter is created the first time a connected device is shown and reused
            // afterwards.
            DeviceCastAdapter deviceCastAdapter = (DeviceCastAdapter) binding.hasConnectedDevicesListCast.getAdapter();
            if (deviceCastAdapter == null) {
                deviceCastAdapter = new DeviceCastAdapter(getContext());
                binding.hasConnectedDevicesListCast.setAdapter(deviceCastAdapter);
            }
            deviceCastAdapter.setConnectedList(true);
            deviceCastAdapter.setData(list);
        }
        return deviceUids;
    }

    public void setData(List<LelinkDevice> lelinkDeviceList) {
        try {
            // Null or empty input leaves every list as it was.
            if (lelinkDeviceList == null || lelinkDeviceList.isEmpty()) return;
            List<MyLelinkServiceInfo> lelinkServiceInfos = new ArrayList<>();
            List<MyLelinkServiceInfo> lelinkServiceInfos2 = new ArrayList<>();
            // deviceType 2 goes to the local list and 3 to the history list; all other types are
            // dropped.
            for (LelinkDevice d : lelinkDeviceList) {
                if (d.deviceType == 2) {
                    lelinkServiceInfos.addAll(d.lelinkServiceInfos);
                } else if (d.deviceType == 3) {
                    lelinkServiceInfos2.addAll(d.lelinkServiceInfos);
                }
            }
            // Sorting before the merge means a merged entry takes the slot its history entry had,
            // so the online-first order holds.
            sortByOnline(lelinkServiceInfos2);

            // For each local entry, the first history entry with the same deviceUid hands its
            // alias, history flag, route name, top, autoLink and version flag to the local object.
            // The local object then replaces that entry in the history list and leaves the local
            // list, so a device seen both ways appears once, under history, carrying live local
            // data.
            if (!lelinkServiceInfos2.isEmpty() && !lelinkServiceInfos.isEmpty()) {
                Iterator<MyLelinkServiceInfo> iterator = lelinkServiceInfos.iterator();
                while (iterator.hasNext()) {
                    MyLelinkServiceInfo myLelinkServiceInfo = iterator.next();
                    int i = lelinkServiceInfos2.size();
                    for (int j = 0; j < i; j++) {
                        MyLelinkServiceInfo myLelinkServiceInfo2 = lelinkServiceInfos2.get(j);
                        // 如果deviceUid相同，则合并
                        if (TextUtils.equals(myLelinkServiceInfo.deviceUid, myLelinkServiceInfo2.deviceUid)
                        ) {
                            myLelinkServiceInfo.historyAlias = myLelinkServiceInfo2.historyAlias;
                            myLelinkServiceInfo.isHistory = myLelinkServiceInfo2.isHistory;
                            myLelinkServiceInfo.routeName = myLelinkServiceInfo2.routeName;
                            myLelinkServiceInfo.top = myLelinkServiceInfo2.top;
                            myLelinkServiceInfo.autoLink = myLelinkServiceInfo2.autoLink;
                            myLelinkServiceInfo.isLatestVersion = myLelinkServiceInfo2.isLatestVersion;
                            iterator.remove();
                            lelinkServiceInfos2.set(j, myLelinkServiceInfo);
                            break;
                        }
                    }
                }
            }
            // Order here is the order later searches see: local leftovers first, then history.
            devices.clear();
            devices.addAll(lelinkServiceInfos);
            devices.addAll(lelinkServiceInfos2);

            for (MyLelinkServiceInfo myLelinkServiceInfo : devices) {
                // Entries whose appId has TV info take its icon and brand name; the others keep
                // theirs.
                TvInfoBean tvInfoBean = DeviceExtraHelper.INSTANCE.getTvInfoMap().get(myLelinkServiceInfo.appId);
                if (tvInfoBean != null) {
                    myLelinkServiceInfo.icon = tvInfoBean.getIcon();
                    myLelinkServiceInfo.brandName = tvInfoBean.getBrandName();
                }
            }
            // refreshConnectedDevice removed the connected entry only from devices. These loops
            // also drop it from the displayed lists, history first, so it shows only in the
            // connected list.
            String deviceUid = refreshConnectedDevice();
            if (deviceUid != null) {
                Iterator<MyLelinkServiceInfo> iterator = lelinkServiceInfos2.iterator();
                boolean used = false;
                while (iterator.hasNext()) {
                    MyLelinkServiceInfo myLelinkServiceInfo2 = iterator.next();
                    if (deviceUid.equals(myLelinkServiceInfo2.deviceUid)) {
                        iterator.remove();
                        used = true;
                        break;  // 找到后即可结束循环
                    }
                }
                if (!used) {
                    iterator = lelinkServiceInfos.iterator();
                    while (iterator.hasNext()) {
                        MyLelinkServiceInfo myLelinkServiceInfo2 = iterator.next();
                        if (deviceUid.equals(myLelinkServiceInfo2.deviceUid)) {
                            iterator.remove();
                            break;  // 找到后即可结束循环
                        }
                    }
                }
            }
            if (!lelinkServiceInfos.isEmpty()) {
                deviceAdapter.updateData(lelinkServiceInfos);
                binding.llLocalDevices.setVisibility(VISIBLE);
            } else {
                binding.llLocalDevices.setVisibility(GONE);
            }
            int historySize = lelinkServiceInfos2.size();
            if (historySize > 0) {
                binding.llHistoryDevices.setVisibility(VISIBLE);
                // For example, five history entries show three rows plus the show-more row, or all
                // five when expanded. The full list goes into tvExpandHistory's tag for
                // expandHistory to read.
                if (historySize > HISTORY_PREVIEW_COUNT) {
                    binding.tvExpandHistory.setTag(lelinkServiceInfos2);
                    binding.llShowMoreHistory.setVisibility(VISIBLE);
                    updateHistoryView(lelinkServiceInfos2);
                } else {
                    // A short list resets the expanded state, so a later longer list starts
                    // collapsed.
                    expanded = false;
                    binding.llShowMoreHistory.setVisibility(GONE);
                    historyAdapter.updateData(lelinkServiceInfos2);
                }
            } else {
                binding.llHistoryDevices.setVisibility(GONE);
            }

        } catch (Exception e) {
            // An exception part-way leaves the views in whatever state was reached and is only
            // logged.
            LePlayLog.w(TAG, e);
        }
    }

    private void expandHistory(boolean expand) {
        // Works on the list setData last stored in the tag, and returns early if none has been
        // stored.
        List<MyLelinkServiceInfo> result = (List<MyLelinkServiceInfo>) binding.tvExpandHistory.getTag();
        if (result == null || result.isEmpty()) {
            return;
        }
        expanded = expand;
        updateHistoryView(result);
        // Force trigger onScrollChange to verify if collapse bar status needs update
        binding.tvExpandHistory.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 50 ms post lets the list relayout with its new row count before the bar
                // position is measured. historyScrollView is non-null whenever the listener is,
                // since bindCollapseView sets both.
                if (scrollChangeListener != null) {
                    scrollChangeListener.onScrollChange(historyScrollView, historyScrollView.getScrollX(), historyScrollView.getScrollY(), historyScrollView.getScrollX(), historyScrollView.getScrollY());
                }
            }
        }, 50);
    }

    private void updateHistoryView(List<MyLelinkServiceInfo> result) {
        if (expanded) {
            binding.tvExpandHistory.setText("点击收起");
            binding.ivExpandHistory.setRotation(90);
            historyAdapter.updateData(result);
        } else {
            binding.tvExpandHistory.setText("展开更多");
            binding.ivExpandHistory.setRotation(270);
            // subList(0, 3) needs at least three entries; setData only takes this path for lists
            // longer than three. The arrow turns 90 when expanded and 270 when collapsed.
            historyAdapter.updateData(result.subList(0, HISTORY_PREVIEW_COUNT));
        }
    }

    public void getHistoryDevices() {
        // An empty stored mobile number skips the request.
        String mobile = SpUtils.getString("mobile", "");
        if (!TextUtils.isEmpty(mobile)) {
            historyHelper.getHistoryDeviceList(mobile);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LeboEvent.getDefault().register(this);
    }

    /**
     * 绑定吸底弹窗
     */
    public void bindCollapseView(NestedScrollView scrollView, View collapseView) {
        // The collapse bar works only after this call. setOnScrollChangeListener replaces any
        // listener already on scrollView.
        this.historyScrollView = scrollView;
        // 圆角弹窗
        ViewExtKt.roundCorner(collapseView, ViewExtKt.getDp(27), false);
        collapseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceeds only when Utils.isFastClick returns true. A tap reports event 12 and
                // collapses the list.
                if (!Utils.isFastClick()) return;
                reportButtonEvent(12);
                expandHistory(false);
            }
        });
        scrollChangeListener = new CollapseScrollListener(this, scrollView, collapseView);
        scrollView.setOnScrollChangeListener(scrollChangeListener);
    }

    @Override
    public void onClick(View v) {
        // Refresh casts the context to DeviceListActivity, so the refresh button works only when
        // the view is hosted there. The show-more row reports 12 when collapsing and 11 when
        // expanding, then flips the state.
        if (v.getId() == R.id.device_refresh_tv) {
            ((DeviceListActivity) getContext()).startSearch3();
            playRefreshAnimation();
        } else if (v.getId() == R.id.llShowMoreHistory) {
            //上报展开更多/收起事件
            reportButtonEvent(this.expanded ? 12 : 11);
            expandHistory(!expanded);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also cancels any search timer, so none keeps running after detach.
        LeboEvent.getDefault().unRegister(this);
        stopSearch();
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View childView, int position) {

    }

    /**
     * onDeviceConnect and onPopupShown are called from onDeviceItemClick.
     */
    public interface CastViewClickListener {
        void onTypeSelected(int type);

        void onDeviceConnect(MyLelinkServiceInfo myLelinkServiceInfo);

        void onPopupDismiss();

        void onPopupShown();
    }
}
