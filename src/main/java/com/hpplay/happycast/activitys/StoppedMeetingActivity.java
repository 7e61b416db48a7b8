/*
 * Shows the page after a cast or meeting session stops. It fetches three remote resource groups:
 * the end-page like/unlike buttons, a banner carousel and, when the intent asks for it, a usage
 * questionnaire. It fills views from each and reports card views and clicks as one-element JSON
 * arrays. initView binds the views and resets shared session singletons, initData starts the
 * fetches, and setListener wires default clicks that the end-page fetch may later replace on the
 * two feedback buttons. Intent extras drive the flow ("business", "showQuestion", "stop_type",
 * "meeting_id"), and one coupon model shared by initView and onBackPressed can block leaving the
 * page.
 */
package com.hpplay.happycast.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.cast.CouponActiveModel;
import com.hpplay.advertisement.FeedNativeHelper;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.common.activityevent.PageController;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.ReCastManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.MirrorEvent;
import com.hpplay.happycast.R;
import com.hpplay.happycast.view.CastZoneView;
import com.hpplay.happycast.view.UsageSelectionView;
import com.hpplay.happycast.view.banner.Banner;
import com.hpplay.happycast.view.banner.BannerLayout;
import com.hpplay.happycast.view.banner.GlideBannerLoader;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.ResourceEventHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.net.base.AppReSourceDataBean;
import com.hpplay.net.base.ResourceDataBaseBean;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.CommonDataSource;
import com.hpplay.waterrabbit.control.MeetingRetryController;
import com.hpplay.waterrabbit.control.MemberRightController;
import com.hpplay.waterrabbit.helper.DataReportHelper;
import com.hpplay.waterrabbit.helper.LelinkHelperExtKt;
import com.opensource.svgaplayer.SVGAImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoppedMeetingActivity extends BaseActivity {

    public static final String TAG = "StoppedMeetingActivity";
    private ImageButton stopLeftButton;
    private ImageButton stopRightButton;
    private TextView stopLeftText;
    private TextView stopRightText;
    private TextView reCastText;
    private TextView buyVipText;
    private BannerLayout bannerLayout;

    /**
     * Lives as long as the activity: initView gives it the "business" tag on load, and
     * onBackPressed asks it whether a pending coupon must be shown first and disposes it before
     * leaving.
     */
    private final CouponActiveModel helper = new CouponActiveModel();

    public StoppedMeetingActivity() {
    }

    /**
     * Reports one banner card exposure under page "cast_page" with a payload such as
     * [{"resource_id":"app_end_mirror_banner","resource_code":"promo"}]. Any JSON or reporting
     * exception is logged and swallowed, so a failed report cannot break paging.
     */
    private void reportBannerCardEvent(String resourceGroup, String resourceCode) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resource_id", resourceGroup);
            jsonObject.put("resource_code", resourceCode);
            jsonArray.put(jsonObject);
            DataReportBaseHelper.Companion.getInstance().pageCardEvent("cast_page", "banner_card", jsonArray.toString());
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Same payload shape as reportBannerCardEvent, but sent as a click result; the banner click
     * handler calls it after the jump.
     */
    private void reportBannerCardEventResult(String resourceGroup, String resourceCode) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resource_id", resourceGroup);
            jsonObject.put("resource_code", resourceCode);
            jsonArray.put(jsonObject);
            DataReportBaseHelper.Companion.getInstance().pageCardEventResult("cast_page", "banner_card", jsonArray.toString());
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * isStopTypeMeeting has already confirmed the extras bundle is non-null, so bundle is safe to
     * dereference here. The returned string is null when "meeting_id" is absent, which
     * TextUtils.isEmpty in onDestroy treats like the empty string.
     */
    private String getMeetingId() {
        if (isStopTypeMeeting()) {
            Bundle bundle = getIntent().getExtras();
            return bundle.getString("meeting_id");
        } else {
            return "";
        }
    }

    /**
     * Requests the "app_questionnaire" group; the survey panel stays hidden unless the response
     * holds at least one entry, in which case all entries go to the selection view and an exposure
     * is reported.
     */
    private void loadQuestionnaire() {
        CommonDataSource.getInstance().getAppResource("app_questionnaire", new AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
            @Override
            public void onFail(String response) {
                LePlayLog.w(TAG, "onFail:" + response);
            }

            @Override
            public void onSuccess(AppReSourceDataBean entity) {
                try {
                    // entity.data is dereferenced without a null check; any exception here,
                    // including a missing view, is caught and logged below.
                    if (entity != null && !entity.data.isEmpty()) {
                        ViewGroup questionView = findViewById(R.id.question_view);
                        questionView.setVisibility(View.VISIBLE);
                        UsageSelectionView view = findViewById(R.id.usage_selection_view);
                        view.setData(entity);
                        reportSurveyCard();
                        // The entry coded "title_screenshare" supplies the panel heading; if
                        // several entries carry that code, the last one processed wins.
                        for (ResourceDataBaseBean resourceDataBaseBean : entity.data) {
                            if ("title_screenshare".equals(resourceDataBaseBean.code)) {
                                TextView textView = findViewById(R.id.usage_selection_title_tv);
                                textView.setText(resourceDataBaseBean.title);
                            }
                        }
                        // Picking an answer reports its code, hides the whole panel and shows a
                        // toast; returning null satisfies Kotlin's Unit return from Java.
                        view.setOnItemClickListener(new Function1<UsageSelectionView.UsageItem, Unit>() {
                            @Override
                            public Unit invoke(UsageSelectionView.UsageItem usageItem) {
                                reportSurveyCardEventResult(usageItem.getCode());
                                questionView.setVisibility(View.GONE);
                                ToastUtils.toastMessage("感谢反馈");
                                return null;
                            }
                        });
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    /**
     * Binds entries of the "mirror_end_page" group by code: "mirror_end_unlike" sets the left
     * label and action, "mirror_end_like" the right, and other codes are ignored. These listeners
     * replace whatever listener the button had, including the activity itself from setListener.
     */
    private void loadEndMirrorResources() {
        CommonDataSource.getInstance().getAppResource("mirror_end_page", new AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
            @Override
            public void onFail(String response) {
                LePlayLog.w(TAG, "onFail:" + response);
            }

            @Override
            public void onSuccess(AppReSourceDataBean entity) {
                try {
                    if (entity != null && !entity.data.isEmpty()) {
                        for (ResourceDataBaseBean resourceDataBaseBean : entity.data) {
                            // A string switch throws on a null code; the catch below then logs it
                            // and the remaining entries are not bound.
                            switch (resourceDataBaseBean.code) {
                                case "mirror_end_unlike": {
                                    stopLeftText.setText(resourceDataBaseBean.title);
                                    stopLeftButton.setOnClickListener(new UnlikeClickListener(resourceDataBaseBean, StoppedMeetingActivity.this));
                                    break;
                                }
                                case "mirror_end_like": {
                                    stopRightText.setText(resourceDataBaseBean.title);
                                    stopRightButton.setOnClickListener(new LikeClickListener(resourceDataBaseBean, StoppedMeetingActivity.this));
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    /**
     * Stop type 0 means a meeting stop. With no extras it returns false, but a bundle without
     * "stop_type" also yields true, because getInt defaults to 0.
     */
    private boolean isStopTypeMeeting() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return false;
        }
        int stopType = bundle.getInt("stop_type");
        return stopType == 0;
    }

    /**
     * Uses cast_page_type 7, the same page type initView passes to castPageViewEvent.
     */
    private void reportSurveyCard() {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cast_page_type", 7);
            jsonArray.put(jsonObject);
            DataReportHelper.INSTANCE.pageCardEvent("cast_page", "survey_card", jsonArray.toString());
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Sends the chosen item's code, e.g. [{"cast_page_type":7,"user_answer":"work"}] for an item
     * coded "work".
     */
    private void reportSurveyCardEventResult(String codeValue) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cast_page_type", 7);
            jsonObject.put("user_answer", codeValue);
            jsonArray.put(jsonObject);
            DataReportHelper.INSTANCE.pageCardEventResult("cast_page", "survey_card", jsonArray.toString());
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }


    /**
     * Requests "app_end_mirror_banner". The banner view becomes visible for any non-null response,
     * even one with no entries, while the list and listeners are set only when there is at least
     * one entry.
     */
    private void loadBanner() {
        CommonDataSource.getInstance().getAppResource("app_end_mirror_banner", new AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
            @Override
            public void onFail(String response) {
                LePlayLog.i(TAG, "showBanner onFail:" + response);
            }

            @Override
            public void onSuccess(AppReSourceDataBean entity) {
                LePlayLog.i(TAG, "showBanner onSuccess:" + entity);
                if (entity != null) {
                    bannerLayout.setVisibility(View.VISIBLE);
                    if (entity.data != null && !entity.data.isEmpty()) {
                        // data is built index for index from entity.data, which is why click and
                        // page positions can index entity.data directly.
                        List<Banner.BannerInfo> data = new ArrayList<>();
                        for (ResourceDataBaseBean bannerEntity : entity.data) {
                            LePlayLog.i(TAG, "showBannerTop image url=" + bannerEntity.image + " url=" + bannerEntity.eventBody);
                            data.add(new Banner.BannerInfo(bannerEntity.image, bannerEntity.title, bannerEntity.eventBody));
                        }
                        bannerLayout.setImageLoaderManager(new GlideBannerLoader(ImageView.ScaleType.FIT_XY));
                        bannerLayout.setPageLimit(data.size());
                        bannerLayout.setOnBannerClickListener(new Banner.ItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position, Banner.BannerInfo model) {
                                LePlayLog.i(TAG, "showBanner onBannerClick===");
                                // A logged-out user is sent to login and the tap is dropped; after
                                // logging in they must tap again.
                                if (!SpUtils.getBoolean("is_login", false)) {
                                    VerificationHelperFactory.getInstance().loginAuth(StoppedMeetingActivity.this);
                                    return;
                                }
                                // The source label joins group and code, e.g.
                                // "app_end_mirror_banner,promo" for an entry coded "promo".
                                ResourceEventHelper.INSTANCE.jumpByEvent(entity.data.get(position), "cast_page", "app_end_mirror_banner," + entity.data.get(position).code);
                                reportBannerCardEventResult("app_end_mirror_banner", entity.data.get(position).code);
                            }
                        });
                        // loop only when there is more than one banner
                        bannerLayout.setBannerList(data, data.size() >= 2);
                        bannerLayout.setOnBannerChangeListener(new Banner.PageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                try {
                                    // The modulo folds any position past the list end back into
                                    // range: with 3 banners, position 4 maps to entry 4 % 3 = 1.
                                    // Any other indexing failure is caught and logged.
                                    int newPosition = position % data.size();
                                    reportBannerCardEvent("app_end_mirror_banner", entity.data.get(newPosition).code);
                                } catch (Exception e) {
                                    LePlayLog.w(TAG, e);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });
                    }
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_stopped_meeting;
    }

    @Override
    protected void initData() {
        CastZoneView.Companion.setShowing(false);
        loadEndMirrorResources();
        loadBanner();
        if (getIntent().getBooleanExtra("showQuestion", false)) {
            loadQuestionnaire();
        }
    }

    @Override
    protected void initView() {
        StatusBarUtil.setNavigationBarColor(this, Color.parseColor("#F2F6F9"), true);
        // These fields are dereferenced later by the fetch callbacks, setListener, widgetClick and
        // onResume.
        stopLeftButton = (ImageButton) $(R.id.stopLeftIb);
        stopRightButton = (ImageButton) $(R.id.stopRightIb);
        stopLeftText = (TextView) $(R.id.stopLeftTv);
        stopRightText = (TextView) $(R.id.stopRightTv);
        bannerLayout = (BannerLayout) $(R.id.banner);
        reCastText = (TextView) $(R.id.reCastTv);
        buyVipText = (TextView) $(R.id.buyVipTv);
        ViewGroup reCastGroup = (ViewGroup) $(R.id.reCastViewGroup);
        // Side effects on shared singletons: the page view is reported with type 7, the retry
        // controller drops its stored room id, and the cloud desktop is stopped with true.
        DataReportHelper.INSTANCE.castPageViewEvent(7);
        MeetingRetryController.Companion.getMInstance().removeRoomId();
        ReCastManager.INSTANCE.stopCloudDesktop(true);
        FrameLayout feedAdLayout = (FrameLayout) $(R.id.feed_native_ad_container);
        FeedNativeHelper.getInstance().loadAd(this, feedAdLayout);
        // The re-cast row is shown only for the tag "mirror"; the same tag, which may be null, is
        // passed to the coupon model.
        String tag = getIntent().getStringExtra("business");

        if ("mirror".equals(tag)) {
            reCastGroup.setVisibility(View.VISIBLE);
        }
        helper.onEndPageLoad(this, tag);
    }

    @Override
    public void onBackPressed() {
        // When helper.showPendingPushCoupon returns true, the back press is swallowed entirely: no finish and no
        // navigation.
        boolean canNotBack = helper.showPendingPushCoupon(this);
        LePlayLog.online(TAG, "canNotBack" + canNotBack);
        if (canNotBack) return;
        // Otherwise the coupon model is disposed, this page finishes, and ChatUiActivity is
        // started.
        helper.dispose();
        // 正常流程处理
        finish();
        Intent intent = new Intent(this, ChatUiActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(getMeetingId())) {
            LelinkHelperExtKt.logUpload(getMeetingId());
        }
        FeedNativeHelper.getInstance().destroyAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MemberRightController mMemberRightController = MemberRightController.Companion.getMInstance();
        if (!mMemberRightController.isVip() && !mMemberRightController.isCompanyVip()) {
            if (buyVipText != null) {
                buyVipText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void setListener() {
        boolean isControlTv = SDKManager.getInstance().isControlTv;
        if (isControlTv) {
            LePlayLog.i(TAG, "封禁或者需要认证的设备结束后不需要显示停止页面");
            finish();
            return;
        }
        $(R.id.back_ib).setOnClickListener(this);
        stopLeftButton.setOnClickListener(this);
        stopRightButton.setOnClickListener(this);
        buyVipText.setOnClickListener(this);
        reCastText.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.back_ib: {
                onBackPressed();
                break;
            }
            // The default unlike action marks the selection and opens FeedbackActivity; the
            // default like action only toggles the selection.
            case R.id.stopLeftIb: {
                stopLeftButton.setSelected(true);
                stopRightButton.setSelected(false);
                ActivityUtils.startActivity(this, FeedbackActivity.class, false);
                break;
            }
            case R.id.stopRightIb: {
                stopLeftButton.setSelected(false);
                stopRightButton.setSelected(true);
                break;
            }
            case R.id.buyVipTv: {
                PageController.startCashier("cast_page", 1001, null, 0);
                break;
            }
            case R.id.reCastTv: {
                // The re-cast action proceeds only when isFastClick returns true; a false result
                // is logged and the tap is dropped.
                boolean isFast = Utils.isFastClick();
                if (!isFast) {
                    LePlayLog.i(TAG, "fast click++++++++++++");
                    return;
                }

                // 使用Handler延迟执行
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LeboEvent.getDefault().post(new MirrorEvent(1));
                    }
                }, 500);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Static and holding the activity only weakly, so a listener built in a network callback keeps
     * no strong link to the activity. Taps are ignored once the activity has been collected.
     */
    private static class UnlikeClickListener implements View.OnClickListener {
        private final ResourceDataBaseBean data;
        private final WeakReference<StoppedMeetingActivity> activityRef;

        public UnlikeClickListener(ResourceDataBaseBean data, StoppedMeetingActivity activity) {
            this.data = data;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onClick(View v) {
            StoppedMeetingActivity activity = activityRef.get();
            if (activity != null) {
                ResourceEventHelper.INSTANCE.jumpByEvent(data, "cast_page", "mirror_end_page," + data.code);
                // loadEndMirrorResources creates this class only for "mirror_end_unlike", so this
                // check holds for every listener built there, and the tap reports help-button
                // click 320.
                if (data.code.equals("mirror_end_unlike")) {
                    DataReportHelper.INSTANCE.stopPageHelpButtonClickEvent(320);
                }
            }
        }
    }

    /**
     * Shows the entry's descInfo as a toast, marks the right button selected, runs the entry's
     * jump, swaps the button for the SVGA animation view, and reports click 321.
     */
    private static class LikeClickListener implements View.OnClickListener {
        private final ResourceDataBaseBean data;
        private final WeakReference<StoppedMeetingActivity> activityRef;

        public LikeClickListener(ResourceDataBaseBean data, StoppedMeetingActivity activity) {
            this.data = data;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onClick(View v) {
            StoppedMeetingActivity activity = activityRef.get();
            if (activity != null) {
                ToastUtils.toastMessage(data.descInfo);
                // The strong local obtained from the weak reference is also captured by the
                // animation callback below, so the activity stays reachable for as long as that
                // callback is held.
                activity.stopLeftButton.setSelected(false);
                activity.stopRightButton.setSelected(true);
                // The right button is hidden while the animation plays; the callback's onRepeat() brings
                // it back and hides the animation view.
                activity.stopRightButton.setVisibility(View.GONE);
                ResourceEventHelper.INSTANCE.jumpByEvent(data, "cast_page", "mirror_end_page," + data.code);
                SVGAImageView svgaImage = activity.findViewById(R.id.svgaImageViewDz);
                svgaImage.setCallback(new com.bytedance.sdk.commonsdk.biz.proguard.rn.SvgaAnimationCallback() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }

                    @Override
                    public void onRepeat() {
                        svgaImage.E();
                        svgaImage.setVisibility(View.GONE);
                        activity.stopRightButton.setVisibility(View.VISIBLE);
                    }
                });
                svgaImage.setVisibility(View.VISIBLE);
                svgaImage.y();
                // Code 321 distinguishes the like tap from the unlike tap's 320 in the same
                // report.
                DataReportHelper.INSTANCE.stopPageHelpButtonClickEvent(321);
            }
        }
    }

}
