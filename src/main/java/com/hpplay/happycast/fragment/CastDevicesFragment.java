/*
 * Shows a pull-to-refresh list of cast devices found by DeviceCacheManager and lets the user cast
 * to one. A refresh starts a search, and results arrive in onResult, which stores them in
 * resultDevices. Half a second later, myHandler runs updateDeviceList, which copies them into the
 * list the adapter was built on. Tapping an item either finishes the host activity if that device
 * is already connected, or starts a spinner and asks the host to cast; isConnecting then holds
 * back list updates until onConnect or onDisConnect clears it. isFocus follows visibility and
 * gates a self-rescheduling search loop.
 */
package com.hpplay.happycast.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.SourceDataReport;
import com.hpplay.common.AppUrl;
import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.listeners.ConnectListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.manager.LelinkDevice;
import com.hpplay.common.manager.ObserverManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.CastDevicesChooseActivity;
import com.hpplay.happycast.activitys.H5Activity;
import com.hpplay.happycast.adapter.DeviceAdapter;
import com.hpplay.happycast.adapter.NestedRcvAdapter;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.refreshLayout.ClassicFrameLayout;
import com.hpplay.view.refreshLayout.DefaultHandler;
import com.hpplay.view.refreshLayout.MyFrameLayout;
import com.hpplay.view.utils.MyLinearLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@Deprecated
public class CastDevicesFragment extends BaseFragment implements DeviceCacheManager.SearchDeviceListener, DeviceAdapter.DeviceAdapterListener, ConnectListener {
    private final static String TAG = "CastDevicesFragment";
    private RecyclerView mRecyclerView;
    private ClassicFrameLayout mRefreshLayout;
    private RelativeLayout mNotFoundDeviceRl;
    private RelativeLayout mLoadingRl;
    private NestedRcvAdapter nestedRcvAdapter;
    /**
     * The same list object is handed to NestedRcvAdapter in initView and is only changed in place
     * (clear then addAll), so the adapter keeps seeing it.
     */
    private ArrayList<LelinkDevice> lelinkDevices = new ArrayList<>();
    /**
     * Written by onResult and read once per update into a local; volatile so a write from
     * whichever thread calls onResult is visible to the handler's thread.
     */
    private volatile ArrayList<LelinkDevice> resultDevices;
    private static final int UPDATE_DEVICE_LIST = 2;
    private static final int NOT_FOUND_DEVICE_WHAT = 1;
    /**
     * Every delayed message and runnable goes through this handler, and onDestroy removes all of
     * them at once.
     */
    private CastDevicesFragment.MyHandler myHandler = new CastDevicesFragment.MyHandler(this);
    private ImageView mDeviceStateIv;
    /**
     * True after onResume or a visible hint, and false after onPause, onStop or a hidden hint;
     * doSearchRunnable searches only while it is true.
     */
    private boolean isFocus = false;

    /**
     * Holds the fragment weakly, so queued delayed messages do not keep it alive; messages handled
     * after it is collected are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<CastDevicesFragment> devicesFragmentWeakReference;

        private MyHandler(CastDevicesFragment castDevicesFragment) {
            devicesFragmentWeakReference = new WeakReference<>(castDevicesFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CastDevicesFragment rwf = devicesFragmentWeakReference.get();
            if (rwf != null) {
                switch (msg.what) {
                    case UPDATE_DEVICE_LIST:
                        rwf.updateDeviceList();
                        break;
                    case NOT_FOUND_DEVICE_WHAT:
                        rwf.showNotFoundDevice();
                        break;
                    default:
                        break;
                }

            }
        }

    }

    /**
     * Set when a cast starts in onItemClick and cleared on connect, on disconnect or by a new
     * refresh. While true, updateDeviceList returns early, so the list under the spinner is not
     * rebuilt.
     */
    private boolean isConnecting = false;

    @Override
    public void onConnect(LelinkServiceInfo lelinkServiceInfo, int i) {
        // Stops the spinner started in onItemClick; clearStateIvAnimation does the view work
        // through runOnUiThread.
        clearStateIvAnimation();
        isConnecting = false;
        DeviceCacheManager.getInstance().addNewDevice(lelinkServiceInfo);
    }

    @Override
    public void onDisConnect(LelinkServiceInfo lelinkServiceInfo, int i, int i1) {
        isConnecting = false;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mRecyclerView = $(R.id.fragment_cast_recycler_view);
        mLoadingRl = $(R.id.fragment_devices_loading_rl);
        mNotFoundDeviceRl = $(R.id.fragment_devices_cast_tip_rl);
        mRefreshLayout = $(R.id.fragment_cast_fresh_layout);
        // Runs after mRecyclerView is assigned, because the pull-down check inside initFreshLayout
        // reads that field.
        initFreshLayout();
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        nestedRcvAdapter = new NestedRcvAdapter(lelinkDevices, mContext, this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(nestedRcvAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFocus = isVisibleToUser;
    }

    @Override
    public void onStop() {
        super.onStop();
        isFocus = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFocus = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isFocus = true;
    }

    private void initFreshLayout() {
        try {
            com.hpplay.view.refreshLayout.MyHandler handler = new com.hpplay.view.refreshLayout.MyHandler() {
                @Override
                public boolean checkCanDoRefresh(MyFrameLayout frame, View content, View header) {
                    // Pulling is allowed only when DefaultHandler finds the list can be pulled
                    // down; mRecyclerView is checked in place of the passed content view.
                    return DefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
                }

                @Override
                public void onRefreshBegin(final MyFrameLayout frame) {
                    // The search runs 50 ms later on myHandler. The not-found message is queued 10
                    // s out, and showNotFoundDevice then shows the tip whether or not devices were
                    // found, reporting which case held.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DeviceCacheManager.getInstance().getCollectDevices();
                            myHandler.sendEmptyMessageDelayed(NOT_FOUND_DEVICE_WHAT, 10000L);
                            // Reset here so a refresh lets results through again even if a started
                            // connect never reported back.
                            isConnecting = false;
                            DeviceCacheManager.getInstance().startSearch();
                        }
                    }, 50);
                    // The header closes after 1 s whatever the search state; the null check covers
                    // a field cleared before then.
                    frame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.refreshComplete();
                            }
                        }
                    }, 1000);
                }
            };
            mRefreshLayout.setPtrHandler(handler);
            mRefreshLayout.setResistance(2.5f);
            mRefreshLayout.setRatioOfHeaderHeightToRefresh(1.1f);
            mRefreshLayout.setDurationToClose(50);
            mRefreshLayout.setDurationToCloseHeader(600);
            mRefreshLayout.setPullToRefresh(false);
            mRefreshLayout.setKeepHeaderWhenRefresh(true);
            mRefreshLayout.autoRefresh();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Each run that gets past the connection check ends by posting itself again through
     * doRealTimeTaskSearch, whether or not it searched.
     */
    Runnable doSearchRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFocus) {
                if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
                    // Returning here also skips doRealTimeTaskSearch, so the loop stops once a
                    // device is connected, and resumes only if the runnable is posted again.
                    return;
                }
                DeviceCacheManager.getInstance().getCollectDevices();
                DeviceCacheManager.getInstance().startSearch();
            }
            doRealTimeTaskSearch();
        }
    };

    // Search again sooner while no device has been found yet
    private void doRealTimeTaskSearch() {
        // Example: with an empty list the next run is 3 s out; with one or more devices it is 15 s
        // out.
        long delayTime = 15000L;
        if (lelinkDevices != null && lelinkDevices.isEmpty()) {
            delayTime = 3000L;
        }
        myHandler.postDelayed(doSearchRunnable, delayTime);
    }

    @Override
    protected void setListener() {
        // Registers for search results and connect callbacks; onDestroy undoes both.
        DeviceCacheManager.getInstance().setSearchDeviceListener(this);
        ObserverManager.getInstance().add(this);
        // Both clicks are handled in widgetClick.
        mNotFoundDeviceRl.setOnClickListener(this);
        $(R.id.fragment_devices_cast_tip_close_iv).setOnClickListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending list updates, not-found tips and search loop runs, so none of them fire
        // on a destroyed fragment.
        myHandler.removeCallbacksAndMessages(null);
        DeviceCacheManager.getInstance().removeSearchDeviceListener(this);
        ObserverManager.getInstance().remove(this);
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_devices_cast_tip_rl: {
                SourceDataReport.getInstance().connectEventReport("160");
                Bundle bundle = new Bundle();
                bundle.putString("h5title", Utils.getContext().getString(R.string.cast_course));
                bundle.putString("h5url", AppUrl.H5_NOT_FOUND_DEVICE);
                ActivityUtils.startActivity(getActivity(), H5Activity.class, bundle, false);
                break;
            }
            case R.id.fragment_devices_cast_tip_close_iv: {
                // INVISIBLE keeps the tip's layout space; a later not-found message makes it
                // visible again.
                mNotFoundDeviceRl.setVisibility(View.INVISIBLE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onItemClick(LelinkServiceInfo info, ImageView stateIv) {
        try {
            // mContext is cast to CastDevicesChooseActivity; with a host of another type, the
            // ClassCastException is caught below and logged.
            if (SDKManager.getInstance().isConnected(info)) {
                ((CastDevicesChooseActivity) mContext).finish();
            } else {
                startStateIvAnimation(stateIv);
                ((CastDevicesChooseActivity) mContext).castDevice(info);
                // Set after castDevice returns; onConnect or onDisConnect clears it.
                isConnecting = true;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private void startStateIvAnimation(ImageView connectImageView) {
        connectImageView.setVisibility(View.VISIBLE);
        connectImageView.setImageResource(R.mipmap.loading_blue_thin);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.tip_connect);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        connectImageView.startAnimation(animation);
        // Remembered so clearStateIvAnimation can stop this spinner on connect; a later tap
        // replaces it.
        mDeviceStateIv = connectImageView;
    }

    private void clearStateIvAnimation() {
        if (mContext != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Null until the first item tap starts a spinner.
                    if (mDeviceStateIv != null) {
                        mDeviceStateIv.clearAnimation();
                        mDeviceStateIv.setVisibility(View.GONE);
                    }
                }
            });
        }
    }


    @Override
    public void onResult(ArrayList<LelinkDevice> list) {
        try {
            // The result is kept aside and copied into the adapter's list in updateDeviceList,
            // because the adapter was built on that list object. An empty result leaves the
            // loading view in place.
            resultDevices = new ArrayList<>(list);
            // Each result queues its own message. If several arrive within 500 ms, each of those
            // messages applies the newest resultDevices.
            myHandler.sendEmptyMessageDelayed(UPDATE_DEVICE_LIST, 500L);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private void showNotFoundDevice() {
        // Code 101 is reported when devices are listed and 102 when the list is empty; the tip is
        // shown in both cases.
        if (lelinkDevices != null && lelinkDevices.size() > 0) {
            SourceDataReport.getInstance().clickEventReport("21016", "101", "");
        } else {
            SourceDataReport.getInstance().clickEventReport("21016", "102", "");
        }
        mNotFoundDeviceRl.setVisibility(View.VISIBLE);
    }

    public void updateDeviceList() {
        try {
            if (nestedRcvAdapter != null) {
                // During a connect, the stored result waits in resultDevices until a later update
                // message applies it.
                if (isConnecting) {
                    return;
                }
                // Read once into a local, so an onResult in between cannot swap the list between
                // the null check and the copy.
                ArrayList<LelinkDevice> result = resultDevices;
                if (result != null) {
                    lelinkDevices.clear();
                    lelinkDevices.addAll(result);
                }
                nestedRcvAdapter.setData(lelinkDevices);
                nestedRcvAdapter.notifyDataSetChanged();
            }
            // The loading view and header change only when devices exist, and they are not
            // restored if a later result is empty.
            if (lelinkDevices != null && lelinkDevices.size() > 0) {
                mLoadingRl.setVisibility(View.GONE);
                $(R.id.fragment_cast_recycler_view_head_view).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cast_devices;
    }

}
