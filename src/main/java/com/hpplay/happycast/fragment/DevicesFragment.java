/*
 * Shows the devices found by the shared DeviceCacheManager search in a pull-to-refresh list, and
 * starts a connection when the user taps one. Search results arrive through onResult and are
 * copied into lelinkDevices on myHandler's thread. Each result then schedules one of two delayed
 * messages: UPDATE_DEVICE_LIST rebuilds or reveals the list after 500 ms, and
 * NOT_FOUND_DEVICE_WHAT swaps in the empty layout after 3 s if the list is still empty. Every
 * refresh, including the automatic one at setup, restarts the search 50 ms later. The fragment is
 * the search listener from setListener until onDestroy, which also drops pending handler work.
 */
package com.hpplay.happycast.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hpplay.common.MyLelinkServiceInfo;
import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.CastModel;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.manager.LelinkDevice;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.event.LeboEvent;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.ChooseDeviceActivity;
import com.hpplay.happycast.activitys.HelpCenterActivity;
import com.hpplay.happycast.adapter.DeviceAdapter;
import com.hpplay.happycast.adapter.NestedRcvAdapter;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.refreshLayout.ClassicFrameLayout;
import com.hpplay.view.refreshLayout.DefaultHandler;
import com.hpplay.view.refreshLayout.MyFrameLayout;
import com.hpplay.view.utils.MyLinearLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DevicesFragment extends BaseFragment implements DeviceCacheManager.SearchDeviceListener, DeviceAdapter.DeviceAdapterListener {
    private final static String TAG = "DevicesFragment";
    /**
     * Handed to nestedRcvAdapter in initView and emptied and refilled on every search result. It
     * is only changed inside code run by myHandler.
     */
    private ArrayList<LelinkDevice> lelinkDevices = new ArrayList<>();
    private RecyclerView mDeviceRecyclerView;
    private ClassicFrameLayout mRefreshLayout;
    private NestedRcvAdapter nestedRcvAdapter;
    /**
     * Holds the fragment only through a weak reference, so a pending delayed message does not keep
     * a destroyed fragment reachable. onDestroy clears all of its callbacks and messages.
     */
    private MyHandler myHandler = new MyHandler(this);
    /**
     * Message codes for myHandler. NOT_FOUND_DEVICE_WHAT shows the empty layout if no devices are
     * known when it fires, and UPDATE_DEVICE_LIST runs updateDeviceList.
     */
    private static final int NOT_FOUND_DEVICE_WHAT = 1;
    private static final int UPDATE_DEVICE_LIST = 2;
    private RelativeLayout mLoadingRl;
    private LinearLayout mNotFoundDeviceLayout;
    private TextView goHelpTv;
    private TextView goScanQrTv;
    /**
     * initView copies this flag into the adapter only once, so setOnlyLocalWifi must be called
     * before the view is created for the adapter to see it. updateDeviceList reads the field each
     * time it runs.
     */
    private boolean onlyLocalWifi = false;
    /**
     * Set by onItemClick to the tapped row's icon and hidden again by clearStateIvAnimation. While
     * it is visible, updateDeviceList leaves the list alone.
     */
    private ImageView mDeviceStateIv;
    
    public void setOnlyLocalWifi(boolean onlyLocalWifi) {
        this.onlyLocalWifi = onlyLocalWifi;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_devices;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mLoadingRl = $(R.id.fragment_devices_loading_rl);
        ImageView mLoadingIv = $(R.id.loading_iv);
        // The loading overlay holding this gif stays visible until showNotFoundDevice hides it.
        Glide.with(mContext).asGif().load(R.drawable.loading_g).into(mLoadingIv);
        mRefreshLayout = $(R.id.fragment_device_fresh_layout);
        mDeviceRecyclerView = $(R.id.fragment_device_recycler_view);
        // Must run after mRefreshLayout and mDeviceRecyclerView are looked up, because its pull
        // check reads the recycler view and autoRefresh fires straight away.
        initFreshLayout();
        mNotFoundDeviceLayout = $(R.id.fragment_device_empty);
        goHelpTv = $(R.id.more_help_tv);
        goScanQrTv = $(R.id.scan_qr_tv);
        // For current cast types 7 and 8, the scan shortcut inside the empty layout is hidden.
        if (CastModel.currentCast.type == 7 || CastModel.currentCast.type == 8) {
            $(R.id.empty_devices_go_scan_ll).setVisibility(View.GONE);
        }
        MyLinearLayoutManager manager = new MyLinearLayoutManager(getActivity(), MyLinearLayoutManager.VERTICAL, false);
        nestedRcvAdapter = new NestedRcvAdapter(lelinkDevices, mContext, this);
        nestedRcvAdapter.setOnlyLocalWifi(onlyLocalWifi);
        mDeviceRecyclerView.setLayoutManager(manager);
        mDeviceRecyclerView.setAdapter(nestedRcvAdapter);
    }

    private void initFreshLayout() {
        try {
            mRefreshLayout.setPtrHandler(new com.hpplay.view.refreshLayout.MyHandler() {
                @Override
                public boolean checkCanDoRefresh(MyFrameLayout frame, View content, View header) {
                    // Decides whether a pull may start from the recycler view's scroll position,
                    // not from the content view passed in.
                    return DefaultHandler.checkContentCanBePulledDown(frame, mDeviceRecyclerView, header);
                }

                @Override
                public void onRefreshBegin(final MyFrameLayout frame) {
                    // The search starts 50 ms after the refresh begins. Because it is posted on
                    // myHandler, onDestroy cancels it if it is still pending.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DeviceCacheManager.getInstance().startSearch();
                        }
                    }, 50);
                    // Closes the header on a fixed 3 s timer, whether or not any result has
                    // arrived by then.
                    frame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.refreshComplete();
                            }
                        }
                    }, 3000);
                }
            });
            mRefreshLayout.setResistance(2.5f);
            mRefreshLayout.setRatioOfHeaderHeightToRefresh(1.1f);
            mRefreshLayout.setDurationToClose(50);
            mRefreshLayout.setDurationToCloseHeader(600);
            mRefreshLayout.setPullToRefresh(false);
            mRefreshLayout.setKeepHeaderWhenRefresh(true);
            // Starts a refresh as soon as the view is set up, so the first search runs without a
            // user gesture.
            mRefreshLayout.autoRefresh();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void setListener() {
        goHelpTv.setOnClickListener(this);
        goScanQrTv.setOnClickListener(this);
        // Matched by unRegister in onDestroy.
        LeboEvent.getDefault().register(this);
        // From here until onDestroy removes it, onResult can be called with search results.
        DeviceCacheManager.getInstance().setSearchDeviceListener(this);
    }

    @Override
    public void onResult(ArrayList<LelinkDevice> devices) {
        LePlayLog.w(TAG, "==================search result success:" + devices.size());
        final ArrayList<LelinkDevice> result = new ArrayList<>(devices);
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                lelinkDevices.clear();
                lelinkDevices.addAll(result);
                if (nestedRcvAdapter != null) {
                    nestedRcvAdapter.notifyDataSetChanged();
                }
                // A non-empty result cancels any pending not-found message and queues a list
                // update for 500 ms later. An empty result queues the not-found check for 3000 ms
                // later. Example: an empty result followed by a result of one device within 3 s
                // removes the pending check, so the empty layout never appears. Earlier
                // UPDATE_DEVICE_LIST messages are not removed, so several results in quick
                // succession each run an update.
                if (lelinkDevices.size() > 0) {
                    myHandler.removeMessages(NOT_FOUND_DEVICE_WHAT);
                    myHandler.sendEmptyMessageDelayed(UPDATE_DEVICE_LIST, 500);
                } else {
                    myHandler.sendEmptyMessageDelayed(NOT_FOUND_DEVICE_WHAT, 3 * 1000);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.scan_qr_tv:
                // The host must be ChooseDeviceActivity, or the cast throws. Current cast type 4
                // selects pager 0, and every other type selects pager 1.
                if (getActivity() != null)
                    if (CastModel.currentCast.type == 4) {
                        ((ChooseDeviceActivity) getActivity()).setPager(0);
                    } else {
                        ((ChooseDeviceActivity) getActivity()).setPager(1);
                    }
                break;
            case R.id.more_help_tv:
                ActivityUtils.startActivity(getActivity(), HelpCenterActivity.class, false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LePlayLog.w(TAG, "onResume=====");
    }

    /**
     * Shows either the empty layout or the list, and hides the loading overlay in both cases. The
     * first call therefore ends the initial loading state.
     */
    private void showNotFoundDevice(boolean isShow) {
        if (isShow) {
            mNotFoundDeviceLayout.setVisibility(View.VISIBLE);
            mDeviceRecyclerView.setVisibility(View.GONE);
        } else {
            mNotFoundDeviceLayout.setVisibility(View.GONE);
            mDeviceRecyclerView.setVisibility(View.VISIBLE);
        }
        mLoadingRl.setVisibility(View.GONE);
    }


    static class MyHandler extends Handler {
        WeakReference<DevicesFragment> devicesFragmentWeakReference;

        private MyHandler(DevicesFragment devicesFragment) {
            devicesFragmentWeakReference = new WeakReference<>(devicesFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the fragment has been collected, messages are ignored.
            DevicesFragment fragment = devicesFragmentWeakReference.get();
            if (fragment != null) {
                switch (msg.what) {
                    case NOT_FOUND_DEVICE_WHAT:
                        // Checks emptiness again when the message fires, because a result may have
                        // filled the list during the 3 s delay.
                        if (fragment.lelinkDevices == null || fragment.lelinkDevices.size() == 0) {
                            fragment.showNotFoundDevice(true);
                        }
                        break;
                    case UPDATE_DEVICE_LIST:
                        fragment.updateDeviceList();
                        break;
                }
            }
        }
    }

    /**
     * Acts only on a non-empty list. When onlyLocalWifi is set, it gathers the service infos
     * marked as local Wi-Fi from every device into one entry. Example: devices holding [a (local),
     * b] and [c (local)] become a single deviceType 2 entry holding [a, c]. If nothing is local,
     * the empty layout is shown. Otherwise the list is shown unchanged, and either way the result
     * goes to the adapter.
     */
    public void updateDeviceList() {
        try {
            // Skip refreshing while a connection attempt is being shown
            if (mDeviceStateIv != null && mDeviceStateIv.getVisibility() == View.VISIBLE) {
                return;
            }
            // When the list is empty nothing changes here, and the loading overlay stays until the
            // not-found message fires.
            if (lelinkDevices != null && lelinkDevices.size() > 0) {
                if (onlyLocalWifi) {
                    List<MyLelinkServiceInfo> myLelinkServiceInfo = new ArrayList<>();
                    for (int i = 0; i < lelinkDevices.size(); i++) {
                        for (MyLelinkServiceInfo myServiceInfo : lelinkDevices.get(i).lelinkServiceInfos) {
                            if (myServiceInfo.lelinkServiceInfo.isLocalWifi()) {
                                myLelinkServiceInfo.add(myServiceInfo);
                            }
                        }
                    }
                    // Replaces the contents of the same list in place, so the not-found check sees
                    // the single grouped entry. Running this again on that entry yields the same
                    // result.
                    lelinkDevices.clear();
                    LelinkDevice lelinkDevice = new LelinkDevice();
                    lelinkDevice.deviceType = 2;
                    lelinkDevice.lelinkServiceInfos = myLelinkServiceInfo;
                    lelinkDevices.add(lelinkDevice);
                    showNotFoundDevice(myLelinkServiceInfo.size() == 0);
                } else {
                    showNotFoundDevice(false);
                }
                nestedRcvAdapter.setData(lelinkDevices);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }
    

    @Override
    public void onItemClick(LelinkServiceInfo info, ImageView deviceStateIv) {
        try {
            if (!SpUtils.getBoolean("is_login", false)) {
                VerificationHelperFactory.getInstance().loginAuth(getActivity());
                return;
            }
            // When called on the UI thread, runOnUiThread runs the reset immediately, so the
            // previous row's icon is cleared before mDeviceStateIv points at the new one.
            clearStateIvAnimation();
            mDeviceStateIv = deviceStateIv;
            mDeviceStateIv.setVisibility(View.VISIBLE);
            mDeviceStateIv.setImageResource(R.mipmap.loading_blue_thin);
            Animation mConnectTipAni = AnimationUtils.loadAnimation(getActivity(), R.anim.tip_connect);
            // A linear interpolator keeps the connect animation at constant speed.
            Interpolator lin = new LinearInterpolator();
            mConnectTipAni.setInterpolator(lin);
            mDeviceStateIv.startAnimation(mConnectTipAni);
            // The connection itself is done by the hosting ChooseDeviceActivity. Nothing is
            // started when the fragment is detached.
            if (getActivity() != null)
                ((ChooseDeviceActivity) getActivity()).doConnect(info);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. It does nothing once the
     * fragment has no activity.
     */
    public void clearStateIvAnimation() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mDeviceStateIv != null) {
                        mDeviceStateIv.clearAnimation();
                        mDeviceStateIv.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LePlayLog.w(TAG, "onDestroy=====");
        LeboEvent.getDefault().unRegister(this);
        DeviceCacheManager.getInstance().removeSearchDeviceListener(this);
        // A null token removes every pending callback and message, including the delayed search
        // start and the list or not-found updates.
        myHandler.removeCallbacksAndMessages(null);
    }
}
