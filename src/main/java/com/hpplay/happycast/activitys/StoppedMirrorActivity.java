/*
 * Shows the screen that appears after casting stops. initView picks one of two stop layouts from
 * the current stop type, may show the remaining free cloud-mirroring time, and reports a page
 * view. setListener either finishes at once for controlled TVs or wires up the back, buy and
 * rating handlers, and initData clears the stop flag and fetches banner resources. Each rating is
 * stored on the feedback view and sent as URL-encoded JSON through an SDK option call; then the
 * page either opens the feedback form or closes. Banner autoplay follows onResume and onPause, and
 * onDestroy reports the page leave.
 */
package com.hpplay.happycast.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.AppSession;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.AppUrl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.DesityUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StringColorUtil;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.MirrorTimeEntity;
import com.hpplay.happycast.R;
import com.hpplay.happycast.model.entity.ResourceBannerEntity;
import com.hpplay.happycast.view.CastZoneView;
import com.hpplay.happycast.view.FeedBackView;
import com.hpplay.happycast.view.banner.LayerTransformer;
import com.hpplay.happycast.view.widget.RatingStar;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.net.base.AppReSourceDataBean;
import com.hpplay.net.base.ResourceDataBaseBean;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.CloudMirrorDataSource;
import com.hpplay.net.datasource.CommonDataSource;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.view.utils.ScreenUtils;
import com.hpplay.view.widget.AuthTimeView;
import com.hpplay.waterrabbit.helper.DataReportHelper;
import com.stx.xhb.xbanner.XBanner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 停止投屏页面
 */
public class StoppedMirrorActivity extends BaseActivity {

    /**
     * Log tag used by every message in this class.
     */
    public static final String TAG = "StoppedMirrorActivity";

    private XBanner xBanner;
    /**
     * Main-looper handler that delays the remaining-time request by 1500 ms; its runnable updates
     * a TextView, so it has to run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView mRemainderTimeTv;
    private LinearLayout mStopView1;
    private LinearLayout mStopView2;
    private RatingStar mRatingStar;
    private TextView mRatingStarDesc;
    private FeedBackView mFeedBackView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stopped_mirror;
    }

    @Override
    protected void initView() {
        // Views are looked up once here; setListener and the other methods rely on these fields,
        // so initView has to run before them.
        mRemainderTimeTv = (TextView) $(R.id.remainder_time_tv);
        mStopView1 = (LinearLayout) $(R.id.stop_view_one);
        mStopView2 = (LinearLayout) $(R.id.stop_view_two);
        xBanner = (XBanner) $(R.id.resource_xb);
        mRatingStar = (RatingStar) $(R.id.rating_star);
        mRatingStarDesc = (TextView) $(R.id.rating_star_desc);
        mFeedBackView = (FeedBackView) $(R.id.feedback_view);

        // Stop types 3 and 4 show the second stop layout, and any other value shows the first.
        // Only the first branch can show the remaining free time, and only when the time-over type
        // is 3.
        int stopType = CastZoneView.Companion.getCurrentStopType();
        if (stopType == 3 || stopType == 4) {
            mStopView2.setVisibility(View.VISIBLE);
        } else {
            mStopView1.setVisibility(View.VISIBLE);
            int overType = AuthTimeView.Companion.getTimeOverType();
            if (overType == 3) {
                showRemainderFreeTime();
            }
        }

        // The page-view report carries space_type 4 as a JSON string; if put throws, the failure
        // is only logged and the event is still sent with whatever JSON was built.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("space_type", 4);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        DataReportHelper.INSTANCE.pageViewEvent("cast_page", "", "page", jsonObject.toString(), null);
    }

    @Override
    protected void setListener() {
        // When isControlTv is set, the page finishes before any listener is attached, so no click
        // or rating handler ever exists for it.
        if (SDKManager.getInstance().isControlTv) {
            LePlayLog.i(TAG, "封禁或者需要认证的设备结束后不需要显示停止页面");
            finish();
            return;
        }
        $(R.id.back_ib).setOnClickListener(this);
        $(R.id.go_buy_tv).setOnClickListener(this);
        $(R.id.back_home_tv).setOnClickListener(this);
        // Grades 1 to 5 each pick a matching description. Any other value leaves the text
        // unchanged, but the description still becomes visible and the score is still reported.
        mRatingStar.setRatingStarListener(grade -> {
            LePlayLog.i(TAG, "grade=" + grade);
            mFeedBackView.score = grade;
            mRatingStarDesc.setVisibility(View.VISIBLE);
            switch (grade) {
                case 1:
                    mRatingStarDesc.setText(getString(R.string.rating_one));
                    break;
                case 2:
                    mRatingStarDesc.setText(getString(R.string.rating_two));
                    break;
                case 3:
                    mRatingStarDesc.setText(getString(R.string.rating_three));
                    break;
                case 4:
                    mRatingStarDesc.setText(getString(R.string.rating_four));
                    break;
                case 5:
                    mRatingStarDesc.setText(getString(R.string.rating_five));
                    break;
            }
            // The encoded score is sent for every grade, before the branch below decides whether
            // to show feedback or close.
            LelinkSourceSDK.getInstance().setOption(2097224, getReportExtDataParam(grade));
            // Grades of 3 or lower open the feedback view, and its options are refreshed only on
            // the change from GONE to visible, so tapping 2 and then 1 does not reload them.
            // Grades 4 and 5 hide the view, show a success toast and close the page.
            if (grade <= 3) {
                if (mFeedBackView.getVisibility() == View.GONE) {
                    mFeedBackView.setVisibility(View.VISIBLE);
                    mFeedBackView.updateOptions();
                }
            } else {
                mFeedBackView.setVisibility(View.GONE);
                ToastUtils.toastMessage(R.string.commit_score_success);
                finish();
            }
        });
    }

    /**
     * Builds {"event_type":"exit_score","exit_score":grade} and URL-encodes it as UTF-8, so
     * braces, quotes and colons become percent escapes. If building or encoding throws, the empty
     * string is returned.
     */
    private String getReportExtDataParam(int grade) {
        JSONObject jsonObject = new JSONObject();
        String urlEncoded = "";
        try {
            jsonObject.put("event_type", "exit_score");
            jsonObject.put("exit_score", grade);
            urlEncoded = URLEncoder.encode(jsonObject.toString(), "UTF-8");
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return urlEncoded;
    }

    @Override
    protected void initData() {
        // Clears the stop flag on CastZoneView before requesting the banner resources.
        CastZoneView.Companion.setStop(false);
        getResource();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
            case R.id.back_home_tv:
                // Back and back-to-home open a new home page only when HomePageActivity reports it
                // was destroyed, so the user lands on a home screen either way; this page then
                // finishes.
                if (HomePageActivity.isDestroy) {
                    startActivity(new Intent(this, HomePageActivity.class));
                }
                finish();
                break;
            case R.id.go_buy_tv:
                Bundle bundle = new Bundle();
                // The purchase URL appends the app key, the stored token (empty if none is saved),
                // uid, the same token again as session, hid and fixed flags. The values are
                // concatenated without encoding.
                String url = AppUrl.H5_MEMBER_BUY
                        + "?appid=" + ChannelUtil.APP_KEY
                        + "&token=" + SpUtils.getString("token", "")
                        + "&uid=" + AppSession.getInstance().uid
                        + "&session=" + SpUtils.getString("token", "")
                        + "&hid=" + AppSession.getInstance().hid
                        + "&isNative=1&lebotype=lborderpay";
                // Only the base URL is logged, not the full query that carries the token.
                LePlayLog.i(TAG, "member center url=" + AppUrl.H5_MEMBER_BUY);
                bundle.putString("h5url", url);
                bundle.putString("h5title", Utils.getContext().getResources().getString(R.string.member_center));
                ActivityUtils.startActivity(this, MemberActivity.class, bundle, false);
                break;
            default:
                break;
        }
    }

    /**
     * 显示云播免费体验剩余时间
     */
    private void showRemainderFreeTime() {
        // Remaining free time is shown only for cloud mirroring, only when no positive member auth
        // time is stored (the default -1 counts as none), and only when the stored free time is
        // positive.
        if (!SDKManager.getInstance().isCloudMirror) {
            LePlayLog.i(TAG, "局域网不显示体验剩余时长");
            return;
        }
        int memberTime = SpUtils.getInt("cloud_mirror_vip_auth_time", -1);
        if (memberTime > 0) {
            return;
        }
        int remainderTime = SpUtils.getInt("cloud_mirror_free_time", 0);
        if (remainderTime <= 0) {
            LePlayLog.i(TAG, "赠送剩余时长为0");
            return;
        } else {
            mRemainderTimeTv.setVisibility(View.VISIBLE);
        }
        String remainder = getString(R.string.remainder_time);
        // A placeholder with its time part coloured blue is shown until the server value arrives.
        String time = "正在计算...";
        String content = String.format(remainder, time);
        mRemainderTimeTv.setText(new StringColorUtil(Utils.getContext()).fillColor(content, time, R.color.blue_2).getResult());
        updateRemainder();
    }

    /**
     * 更新免费体验剩余时间
     */
    private void updateRemainder() {
        // After 1500 ms the mirror-time request is made once. On success the total is shown in
        // minutes: a total of 25 puts "25分钟" into the remainder_time format, coloured blue. A null
        // result, null data or a failure only shows a busy toast and leaves the placeholder.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CloudMirrorDataSource.getMirrorTime(new AbstractDataSource.HttpCallBack<MirrorTimeEntity>() {
                    @Override
                    public void onSuccess(MirrorTimeEntity result) {
                        if (result == null || result.data == null) {
                            ToastUtils.toastMessage(R.string.server_busy);
                            return;
                        }
                        String time = result.data.total + "分钟";
                        String remainder = StoppedMirrorActivity.this.getString(R.string.remainder_time);
                        String content = String.format(remainder, time);
                        mRemainderTimeTv.setText(new StringColorUtil(Utils.getContext()).fillColor(content, time, R.color.blue_2).getResult());
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.toastMessage(R.string.server_busy);
                    }
                });
            }
        }, 1500);
    }

    /***
     * 获取资源信息
     */
    private void getResource() {
        // Requests resources for the app_end_mirror_banner slot and wraps each returned item as a
        // ResourceBannerEntity for initBanner. A failure, or a result with no items, leaves the
        // banner hidden.
        CommonDataSource.getInstance().getAppResource("app_end_mirror_banner", new AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
            @Override
            public void onSuccess(AppReSourceDataBean result) {
                if (result != null && result.data.size() > 0) {
                    List<ResourceBannerEntity> resourceBannerDataBeans = new ArrayList<>();
                    for (AppReSourceDataBean.Data bean : result.data) {
                        resourceBannerDataBeans.add(new ResourceBannerEntity(bean));
                    }
                    initBanner(resourceBannerDataBeans);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Returns early for a null or empty list, so the card report and the banner appear only when
     * there is at least one item.
     */
    private void initBanner(List<ResourceBannerEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        DataReportBaseHelper.Companion.getInstance().cardPageViewEvent("cast_page", "cast_card", "12", null, null, 7);
        resetXbannerHeight();
        xBanner.setVisibility(View.VISIBLE);
        xBanner.setBannerData(R.layout.item_resource_vp_home, list);
        xBanner.setCustomPageTransformer(new LayerTransformer());
        // Each page loads its icon into the foreground image and its image into the background,
        // skipping empty URLs.
        xBanner.loadImage((banner, model, view, position) -> {
            ResourceBannerEntity entity = (ResourceBannerEntity) model;
            ImageView ivForeground = view.findViewById(R.id.iv_foreground);
            ImageView ivBackground = view.findViewById(R.id.iv_background);
            if (!TextUtils.isEmpty(entity.data.icon)) {
                Glide4Helper.getInstance().loadImageNormal(ivForeground, entity.data.icon);
            }
            if (!TextUtils.isEmpty(entity.data.image)) {
                Glide4Helper.getInstance().loadImageNormal(ivBackground, entity.data.image);
            }
        });
        // A click reports the item code, then opens the H5 help page with the item's title and its
        // event body as the URL. Any exception in the lookup or the navigation is logged and the
        // click is dropped.
        xBanner.setOnItemClickListener((banner, model, view, position) -> {
            try {
                DataReportBaseHelper.Companion.getInstance().cardPageViewEventResult("cast_page", "cast_card", "12", "app_end_mirror_banner", list.get(position).data.code);
                ResourceDataBaseBean data = list.get(position).data;
                Bundle bundle = new Bundle();
                bundle.putString("h5title", data.title);
                bundle.putString("h5url", data.eventBody);
                ARouterUtils.navigation("/app/HelpH5Activity", bundle);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        });
    }

    /**
     * 修改xBanner的高度
     */
    private void resetXbannerHeight() {
        if (xBanner != null) {
            LePlayLog.i(TAG, "width = " + ScreenUtils.getScreenWidth(this) + ", height = " + ScreenUtils.getScreenHeight(this));
            // The height keeps a 140:343 ratio to the screen width minus 30 dp. For example, a
            // 1080 px wide screen at density 3 gives (1080 - 90) * 140 / 343 = 404 px after
            // integer division.
            xBanner.getLayoutParams().height = (ScreenUtils.getScreenWidth(this) - DesityUtils.dip2px(this, 30)) * 140 / 343;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Autoplay starts here and stops in onPause, so it runs only while the page is in the
        // foreground; the null check guards against the field not yet being set.
        if (xBanner != null) {
            xBanner.startAutoPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (xBanner != null) {
            xBanner.stopAutoPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the page-view event sent in initView.
        DataReportHelper.INSTANCE.pageLeaveEvent("cast_page");
    }

}
