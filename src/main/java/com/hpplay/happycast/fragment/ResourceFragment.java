/*
 * Shows a carousel of resource banners on the home page and sends the user to each banner's target
 * after a login check. initView gets a CastViewModel scoped to the host activity, observes its
 * banner LiveData and requests banners, so setupBanner runs each time the list is emitted.
 * setupBanner reports one card view event, resets the per-id viewed map, sizes the banner and
 * wires image loading, clicks and page scrolls. resizeBanner runs again on configuration changes,
 * and the lifecycle and visibility callbacks call the banner's z or y methods.
 */
package com.hpplay.happycast.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.DesityUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.model.entity.ResourceBannerEntity;
import com.hpplay.happycast.view.banner.LayerTransformer;
import com.hpplay.happycast.viewmodels.CastViewModel;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.helper.ResourceEventHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.net.base.ResourceDataBaseBean;
import com.hpplay.view.utils.ScreenUtils;
import com.stx.xhb.xbanner.XBanner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceFragment extends BaseFragment {
    private static final String TAG = "ResourceFragment";

    private XBanner banner;
    private CastViewModel viewModel;
    /**
     * Maps each banner id to whether its page has been scrolled onto; it is reset to false for
     * every id on each new list, and duplicate ids share one entry.
     */
    private final Map<String, Boolean> viewedStates = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_resource;
    }

    @Override
    protected void initView(View convertView, Bundle savedInstanceState) {
        banner = (XBanner) $(R.id.fragment_resource_vp);

        if (getActivity() != null) {
            // The activity is the ViewModelProvider owner, so other fragments of the same activity
            // get this same CastViewModel and its banner data.
            viewModel = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory())
                    .get(CastViewModel.class);
            
            // 观察banner数据
            viewModel.getBannerLiveData().observe(this, this::setupBanner);
            viewModel.requestBanners();
        }
    }

    private void setupBanner(List<ResourceBannerEntity> banners) {
        // A null or empty list returns early, so no view event is reported and the banner keeps
        // its previous visibility.
        if (banners == null || banners.isEmpty()) return;

        // 上报banner曝光事件
        DataReportBaseHelper.Companion.getInstance().cardPageViewEvent("home_page",
                "home_card",
                "12",
                null,
                null,
                null);

        for (ResourceBannerEntity entity : banners) {
            viewedStates.put(entity.data.id, Boolean.FALSE);
        }
        // Height is set before the banner is made visible, so it never shows at the layout's own
        // height.
        resizeBanner();
        banner.setVisibility(View.VISIBLE);
        banner.u(R.layout.item_resource_vp_home, banners);
        banner.setCustomPageTransformer(new LayerTransformer());

        banner.q(ResourceFragment::loadBannerImages);

        banner.setOnItemClickListener((xbanner, model, view, position) ->
                onBannerItemClick(banners, xbanner, model, view, position));

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                try {
                    String id = banners.get(position).data.id;
                    // Only a false entry is changed to true, so repeated scroll callbacks leave a
                    // viewed id as it is; an index or lookup failure is logged rather than thrown.
                    if (!viewedStates.get(id)) {
                        viewedStates.put(id, Boolean.TRUE);
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    /**
     * Static, so it keeps no reference to the fragment; the model is cast to ResourceBannerEntity.
     * The icon URL goes to the foreground view and the image URL to the background view. A null or
     * empty URL skips that load and leaves the view untouched.
     */
    private static void loadBannerImages(XBanner banner, Object model, View view, int position) {
        final ResourceBannerEntity entity = (ResourceBannerEntity) model;
        final ImageView ivForeground = view.findViewById(R.id.iv_foreground);
        final ImageView ivBackground = view.findViewById(R.id.iv_background);

        if (!TextUtils.isEmpty(entity.data.icon)) {
            Glide4Helper.getInstance().loadImageNormal(ivForeground, entity.data.icon);
        }
        if (!TextUtils.isEmpty(entity.data.image)) {
            Glide4Helper.getInstance().loadImageNormal(ivBackground, entity.data.image);
        }
    }

    /**
     * The jump is not made here: reportAndJump runs only from the onLogin callback registered with
     * the verification helper.
     */
    private void onBannerItemClick(List banners, XBanner banner, Object model, View view, int position) {
        VerificationHelperFactory.getInstance().setILogin(new VerificationHelperFactory.ILogin() {
            @Override
            public void onLogin() {
                reportAndJump(banners, position);
            }
        }, getActivity());
    }

    private void reportAndJump(List<ResourceBannerEntity> banners, int position) {
        // Reports the click with the banner's code and then jumps using the same code. A bad
        // position or missing data is caught and logged, so a tap cannot crash the page.
        try {
            ResourceDataBaseBean data = banners.get(position).data;
            DataReportBaseHelper.Companion.getInstance().cardPageViewEventResult("home_page",
                    "home_card",
                    "12",
                    "app_index_operate2",
                    data.code);

            ResourceEventHelper.INSTANCE.jumpByEvent(data, "home_page", "app_index_operate2," + data.code);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resizeBanner();
    }

    private void resizeBanner() {
        // Returns without changes if the fragment is detached or if called before initView has
        // found the banner.
        if (getContext() == null || banner == null) return;
        LePlayLog.i(TAG, "width = " + ScreenUtils.getScreenWidth(getContext()) + ", height = " + ScreenUtils.getScreenHeight(getContext()));
        // Height is (screen width minus 30dp of margin) scaled to a 343:68 shape. Multiplying
        // before dividing keeps integer precision: with a width of 1080px and 30dp = 90px,
        // (1080-90)*68/343 = 67320/343, which truncates to 196px.
        banner.getLayoutParams().height = (ScreenUtils.getScreenWidth(getContext()) - DesityUtils.dip2px(getContext(), 30.0F)) * 68 / 343;
        // After a rotation, the last banner list held by the LiveData is passed back to the
        // banner, and the transformer is set again.
        if (viewModel != null && viewModel.getBannerLiveData().getValue() != null) {
            banner.u(R.layout.item_resource_vp_home, viewModel.getBannerLiveData().getValue());
            banner.setCustomPageTransformer(new LayerTransformer());
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void widgetClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LePlayLog.i(TAG, "isVisibleToUser = " + isVisibleToUser);
        // The visibility hint can arrive before initView, so the banner is null-checked in both
        // branches.
        if (!isVisibleToUser) {
            if (banner != null) {
                banner.z();
            }
        } else {
            if (banner != null) {
                banner.y();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.z();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.y();
        }
    }
}
