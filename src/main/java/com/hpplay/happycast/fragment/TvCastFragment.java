/*
 * Shows the TV-cast screen: a pull-to-refresh list of devices found on the local Wi-Fi, an
 * empty-state panel, and a remotely loaded banner. A refresh, which is also requested during
 * setup, starts a search through DeviceCacheManager. Its results arrive in onResult, which stores
 * them and posts delayed messages to MyHandler. The handler then either rebuilds the adapter data
 * in updateDeviceList or shows the not-found panel. Tapping a device shows a spinning state icon
 * and passes the device to the host CastWayActivity to connect; while that icon is visible, list
 * updates are skipped. The search listener is registered in setListener and removed in onDestroy.
 */
package com.hpplay.happycast.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hpplay.SourceDataReport;
import com.hpplay.beans.VipResInfoBean;
import com.hpplay.common.MyLelinkServiceInfo;
import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.manager.LelinkDevice;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.CastWayActivity;
import com.hpplay.happycast.activitys.ChooseDeviceActivity;
import com.hpplay.happycast.activitys.H5Activity;
import com.hpplay.happycast.activitys.HelpCenterActivity;
import com.hpplay.happycast.adapter.LocalWifiDeviceAdapter;
import com.hpplay.happycast.view.banner.BannerLayout;
import com.hpplay.happycast.view.banner.Banner;
import com.hpplay.happycast.view.banner.GlideBannerLoader;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.VipResInfoDataSource;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.refreshLayout.ClassicFrameLayout;
import com.hpplay.view.refreshLayout.DefaultHandler;
import com.hpplay.view.refreshLayout.MyFrameLayout;
import com.hpplay.view.utils.MyLinearLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * DeviceCacheManager calls back into onResult with search results, and the device adapter calls
 * back into onDeviceClick when a row is tapped.
 */
public class TvCastFragment extends BaseFragment implements DeviceCacheManager.SearchDeviceListener, LocalWifiDeviceAdapter.DeviceAdapterListener {
    private static final String TAG = "TvCastFragment";
    private RecyclerView mRecyclerView;
    private LinearLayout mNotFoundDeviceLayout;
    private TextView goHelpTv;
    /**
     * Holds the latest search result and is replaced as a whole on each onResult. Each device may
     * carry several service infos, but only the local Wi-Fi ones are shown.
     */
    private List<LelinkDevice> lelinkDevices = new ArrayList<>();
    private ClassicFrameLayout mRefreshLayout;
    private LocalWifiDeviceAdapter localWifiDeviceAdapter;
    private RelativeLayout mLoadingRl;
    /**
     * Icon of the row currently being connected. While it is visible, updateDeviceList returns
     * early, so this icon's visibility works as the "connecting" flag.
     */
    private ImageView mDeviceStateIv;
    /**
     * Message codes for myHandler: NOT_FOUND_DEVICE_WHAT shows the empty panel after a delay, and
     * UPDATE_DEVICE_LIST rebuilds the list.
     */
    private static final int NOT_FOUND_DEVICE_WHAT = 1;
    private static final int UPDATE_DEVICE_LIST = 2;
    private WeakReference<TextView> castTagTvWeakReference;
    /**
     * Created with the fragment, so it uses the looper of the thread that constructs the fragment,
     * and all search-result UI work is deferred through it.
     */
    private MyHandler myHandler = new MyHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tv_cast;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) $(R.id.fragment_tv_cast_device_recycler_view);
        mLoadingRl = (RelativeLayout) $(R.id.fragment_tv_cast_loading_rl);
        ImageView loadingGifIv = (ImageView) $(R.id.loading_iv);
        // Animated loading indicator, visible until the first call to showNotFoundDevice hides
        // mLoadingRl.
        Glide.with(mContext).asGif().load(R.drawable.loading_g).into(loadingGifIv);
        mRefreshLayout = (ClassicFrameLayout) $(R.id.fragment_tv_cast_fresh_layout);
        initFreshLayout();
        mNotFoundDeviceLayout = (LinearLayout) $(R.id.fragment_tv_cast_device_empty);
        TextView castTagTv = (TextView) $(R.id.tv_cast_tag_tv);
        castTagTvWeakReference = new WeakReference<TextView>(castTagTv);
        goHelpTv = (TextView) $(R.id.more_help_tv);

        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        // The adapter starts empty; rows only appear once updateDeviceList passes data to setData.
        ArrayList<LelinkServiceInfo> infos = new ArrayList<>();
        localWifiDeviceAdapter = new LocalWifiDeviceAdapter(mContext, infos);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(localWifiDeviceAdapter);
        localWifiDeviceAdapter.setListener(this);
        showDongleAd();
    }

    private void initFreshLayout() {
        try {
            mRefreshLayout.setPtrHandler(new com.hpplay.view.refreshLayout.MyHandler() {
                @Override
                public boolean checkCanDoRefresh(MyFrameLayout frame, View content, View header) {
                    // The pull check is made against mRecyclerView rather than the content view
                    // passed in.
                    return DefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
                }

                @Override
                public void onRefreshBegin(final MyFrameLayout frame) {
                    // The search starts 50 ms after the refresh begins and is posted on myHandler,
                    // so it does not run inside the refresh callback itself.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DeviceCacheManager.getInstance().startSearch();
                        }
                    }, 50);
                    // The header closes after a fixed 3000 ms, whether or not any search result
                    // has arrived by then.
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
            // Requests a refresh right away, so a search starts when the screen opens without the
            // user pulling.
            mRefreshLayout.autoRefresh();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void setListener() {
        goHelpTv.setOnClickListener(this);
        $(R.id.tv_cast_pin_code_ib).setOnClickListener(this);
        $(R.id.tv_cast_cloud_rl).setOnClickListener(this);
        $(R.id.scan_qr_tv).setOnClickListener(this);
        // Paired with removeSearchDeviceListener in onDestroy.
        DeviceCacheManager.getInstance().setSearchDeviceListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.more_help_tv:
                ActivityUtils.startActivity(getActivity(), HelpCenterActivity.class, false);
                break;
            case R.id.tv_cast_pin_code_ib:
                // Reports the click, then opens the device chooser with the isCompanyBeta flag
                // set.
                SourceDataReport.getInstance().clickEventReport("701", "173");
                Bundle bundleCompanyBeta = new Bundle();
                bundleCompanyBeta.putBoolean("isCompanyBeta", true);
                ActivityUtils.startActivity(getActivity(), ChooseDeviceActivity.class, bundleCompanyBeta, false);
                break;
            case R.id.tv_cast_cloud_rl:
                SourceDataReport.getInstance().clickEventReport("701", "176");
                // The login state is read from the is_login preference. Without a login the login
                // flow starts; with one, the chooser opens without the beta flag.
                if (!SpUtils.getBoolean("is_login", false)) {
                    VerificationHelperFactory.getInstance().loginAuth(getActivity());
                } else {
                    ActivityUtils.startActivity(getActivity(), ChooseDeviceActivity.class, false);
                }
                break;
            case R.id.scan_qr_tv:
                // Assumes the host activity is a CastWayActivity; any other host would fail the
                // cast.
                if (mContext != null) {
                    ((CastWayActivity)mContext).startCaptureActivity();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flattens every device's service infos into one list, keeping only local Wi-Fi entries, and
     * passes it to the adapter. Example: device A has one local and one non-local info, and device
     * B has one local info; the adapter gets 2 entries and the list is shown instead of the empty
     * panel.
     */
    public void updateDeviceList() {
        try {
            // Keep the current list while a connection attempt is in progress
            if (mDeviceStateIv != null && mDeviceStateIv.getVisibility() == View.VISIBLE) {
                return;
            }
            // The first list is only used for its size; the adapter receives the second list of
            // plain service infos.
            List<MyLelinkServiceInfo> localWifiDeviceLists = new ArrayList<>();
            ArrayList<LelinkServiceInfo> localWifiServiceInfos = new ArrayList<>();
            if (lelinkDevices != null && lelinkDevices.size() > 0) {
                for (int i = 0; i < lelinkDevices.size(); i++) {
                    for (MyLelinkServiceInfo mapKey : lelinkDevices.get(i).lelinkServiceInfos) {
                        if (mapKey.lelinkServiceInfo.isLocalWifi()) {
                            localWifiDeviceLists.add(mapKey);
                            localWifiServiceInfos.add(mapKey.lelinkServiceInfo);
                        }
                    }
                }
            }
            localWifiDeviceAdapter.setData(localWifiServiceInfos);
            // An empty result shows the not-found panel; both branches hide the loading view.
            boolean isNoneDevice = localWifiDeviceLists.size() == 0 ? true : false;
            showNotFoundDevice(isNoneDevice);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void onDeviceClick(LelinkServiceInfo lelinkServiceInfo, ImageView stateIv) {
        // Activity.runOnUiThread runs at once when called on the UI thread, so the previous row's
        // icon is hidden before the field is pointed at the new one.
        clearStateIvAnimation();
        mDeviceStateIv = stateIv;
        // From here until clear() is called, updateDeviceList keeps the current list unchanged.
        mDeviceStateIv.setVisibility(View.VISIBLE);
        mDeviceStateIv.setImageResource(R.mipmap.loading_blue_thin);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.tip_connect);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        mDeviceStateIv.startAnimation(animation);
        // The connection itself is handled by the host activity; this fragment only shows the
        // spinner.
        if (getActivity() != null) {
            ((CastWayActivity)getActivity()).doConnect(lelinkServiceInfo);
        }
    }

    private void clearStateIvAnimation() {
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

    /**
     * Ends the connecting state by hiding the spinner, which lets list updates apply again.
     */
    public void clear() {
        clearStateIvAnimation();
    }

    @Override
    public void onResult(ArrayList<LelinkDevice> list) {
        LePlayLog.w(TAG, "==================search result success:" + list.size());
        lelinkDevices = list;
        // A non-empty result cancels any pending not-found message and schedules a list update
        // after 500 ms. An empty result schedules the not-found panel after 3000 ms instead.
        // Example: an empty result at 0 s followed by a non-empty one at 1 s removes the pending
        // message, and the list updates at 1.5 s.
        if (lelinkDevices.size() > 0) {
            myHandler.removeMessages(NOT_FOUND_DEVICE_WHAT);
            myHandler.sendEmptyMessageDelayed(UPDATE_DEVICE_LIST, 500);
        } else {
            myHandler.sendEmptyMessageDelayed(NOT_FOUND_DEVICE_WHAT, 3000);
        }
    }

    /**
     * Switches between the empty panel and the list. Either way the loading view is hidden, so the
     * first call ends the loading state.
     */
    private void showNotFoundDevice(boolean isNoneDevice) {
        if (isNoneDevice) {
            mNotFoundDeviceLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mNotFoundDeviceLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        mLoadingRl.setVisibility(View.GONE);
    }

    private void showCastTag() {
        VipResInfoDataSource.getVipResInfo(new AbstractDataSource.HttpCallBack<VipResInfoBean>() {
            @Override
            public void onSuccess(VipResInfoBean response) {
                try {
                    if (response.status == 200 && response.data != null && response.data.size() > 0) {
                        castTagTvWeakReference.get().setVisibility(View.VISIBLE);
                        castTagTvWeakReference.get().setText(response.data.get(0).context);
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }

            @Override
            public void onFail(String reason) {

            }
        }, "APP_TP_CJBQ_1");
    }

    /**
     * Fetches resources for the APP_DONGLE_YS key and turns each entry into a banner item (image,
     * title, link).
     */
    private void showDongleAd() {
        BannerLayout mBannerLayout = (BannerLayout) $(R.id.fragment_cast_tv_banner);
        VipResInfoDataSource.getVipResInfo(new AbstractDataSource.HttpCallBack<VipResInfoBean>() {
            @Override
            public void onSuccess(VipResInfoBean response) {
                try {
                    // For any status other than 200, the banner's visibility is left as it was.
                    if (response.status == 200) {
                        if (response.data != null && response.data.size() > 0) {
                            List<Banner.BannerInfo> bannerInfoList = new ArrayList<>();
                            for (VipResInfoBean.Data data : response.data) {
                                LePlayLog.i(TAG, "image url=" + data.imageUrl + " url=" + data.url);
                                Banner.BannerInfo bannerInfo = new Banner.BannerInfo(data.imageUrl, data.context, data.url);
                                bannerInfoList.add(bannerInfo);
                            }
                            mBannerLayout.setVisibility(View.VISIBLE);
                            mBannerLayout.setImageLoaderManager(new GlideBannerLoader(ImageView.ScaleType.CENTER_CROP));
                            // The page limit is set to the number of banner items.
                            mBannerLayout.setPageLimit(bannerInfoList.size());
                            mBannerLayout.setOnBannerClickListener(new Banner.ItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position, Banner.BannerInfo bannerInfo) {
                                    LePlayLog.i(TAG, "onBannerClick===");
                                    // Only items with a non-empty link open a page, and its title
                                    // is passed along with the link.
                                    if (bannerInfo != null && !TextUtils.isEmpty(bannerInfo.link)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("h5url", bannerInfo.link);
                                        bundle.putString("h5title", bannerInfo.title);
                                        ActivityUtils.startActivity(getActivity(), H5Activity.class, bundle, false);
                                    }
                                }
                            });
                            // The second argument is true only when there are at least two
                            // banners.
                            mBannerLayout.setBannerList(bannerInfoList, bannerInfoList.size() >= 2);
                        } else {
                            // A successful response with no data hides the banner.
                            mBannerLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }

            @Override
            public void onFail(String reason) {

            }
        }, "APP_DONGLE_YS");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops search callbacks from reaching the destroyed fragment.
        DeviceCacheManager.getInstance().removeSearchDeviceListener(this);
    }

    /**
     * Static, and holds the fragment only weakly, so delayed messages do not keep the fragment
     * alive. Messages that arrive after the fragment has been collected are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<TvCastFragment> tvCastFragmentWeakReference;

        private MyHandler(TvCastFragment hotspot) {
            tvCastFragmentWeakReference = new WeakReference<TvCastFragment>(hotspot);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TvCastFragment hotspot = tvCastFragmentWeakReference.get();
            if (hotspot != null) {
                switch (msg.what) {
                    case NOT_FOUND_DEVICE_WHAT:
                        // Checks the device list again when the message is delivered, so a
                        // non-empty result that arrived during the delay stops the empty panel
                        // from showing.
                        if (hotspot.lelinkDevices == null || hotspot.lelinkDevices.size() == 0) {
                            hotspot.showNotFoundDevice(true);
                        }
                        break;
                    case UPDATE_DEVICE_LIST:
                        hotspot.updateDeviceList();
                        break;
                }
            }
        }
    }
}
