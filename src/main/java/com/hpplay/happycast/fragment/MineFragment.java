/*
 * Drives the account page: it binds the views, loads the user profile, membership tags, two
 * resource banners, a share entry and a message red dot, and sends taps on its entries to other
 * screens. initView binds the fields first and then starts every network load, because the async
 * callbacks write into those fields. A logged-in refresh fetches the profile with the stored
 * token, writes it to SpUtils, then redraws the header and VIP tags from SpUtils and
 * MemberRightController. onResume runs that refresh again. The fragment listens on LeboEvent from
 * initView until onDestroyView, and many entries check the stored is_login flag, starting login
 * instead of their target when it is false.
 */
package com.hpplay.happycast.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.hpplay.common.AppUrl;
import com.hpplay.common.activityevent.PageController;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.UserInfoEntity;
import com.hpplay.event.AuthEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.event.MsgBoxRedDotEvent;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.AboutUsActivity;
import com.hpplay.happycast.activitys.FeedbackActivity;
import com.hpplay.happycast.activitys.H5Activity;
import com.hpplay.happycast.activitys.HelpCenterActivity;
import com.hpplay.happycast.activitys.HomePageActivity;
import com.hpplay.happycast.activitys.LoginDeviceManagerActivity;
import com.hpplay.happycast.activitys.MessageActivity;
import com.hpplay.happycast.activitys.NFCGuideActivity;
import com.hpplay.happycast.activitys.SettingActivity;
import com.hpplay.happycast.activitys.UserInfoActivity;
import com.hpplay.happycast.model.entity.MessageInfo;
import com.hpplay.happycast.view.banner.BannerLayout;
import com.hpplay.happycast.view.banner.GlideBannerLoader;
import com.hpplay.happycast.view.banner.Banner;
import com.hpplay.happycast.view.widget.MultipleItemView;
import com.hpplay.happycast.viewmodels.MessageBoxViewModel;
import com.hpplay.helper.CustomerServiceHelper;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.helper.ResourceEventHelper;
import com.hpplay.helper.UserAuthHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.member.SyncDataCenter;
import com.hpplay.net.base.AppReSourceDataBean;
import com.hpplay.net.base.AppReSourceSingleDataBean;
import com.hpplay.net.base.ResourceDataBaseBean;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.CommonDataSource;
import com.hpplay.view.utils.ViewExtKt;
import com.hpplay.waterrabbit.bean.MemberRightsBean;
import com.hpplay.waterrabbit.control.MemberRightController;
import com.hpplay.waterrabbit.helper.DataReportHelper;
import com.hpplay.waterrabbit.http.HttpCallBack;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {
    private static final String TAG = "MineFragment";

    /**
     * Shows the stored nick name when logged in, or the login prompt text from showLoggedOutUi
     * otherwise.
     */
    private TextView loginText = null;
    private ImageView avatarView = null;

    /**
     * Guards against starting a second profile request. refreshLoginState sets it, and only
     * onPause or the logged-out branch clear it, so at most one request starts between pauses.
     */
    private boolean userInfoLoading = false;
    private String headImageUrl = "";
    /**
     * False when loadUserInfo has already asked MemberRightController for rights; onRightsLoaded
     * then redraws the VIP tags, so refreshUi skips redrawing them a second time.
     */
    private boolean refreshVipInfo = true;
    /**
     * Caches the border color of the last avatar load. It starts at 0, which differs from both
     * values refreshUserHeader can pick (-1 or an opaque parsed color), so the first header
     * refresh always loads the image.
     */
    private int headBorderColor = 0;
    private MultipleItemView feedbackItem;
    private MultipleItemView helpItem;
    private MultipleItemView aboutItem;
    private LinearLayout dotLayout;
    /**
     * Holds one indicator view per bottom banner page, in page order; the page-change listener
     * highlights the entry at position modulo the page count.
     */
    private ArrayList<View> dotViews;
    private BannerLayout banner, topBanner;
    private RelativeLayout bannerContainer;

    private View vipFlag;
    private MultipleItemView settingItem;
    private LinearLayout vipInfoLayout;
    private View messageDot;
    /**
     * Built lazily on the first refreshVipInfos call and shared by every VIP tag view; it reads
     * the tag view's tag to choose the target page.
     */
    private View.OnClickListener vipClickListener;
    private ViewGroup shareGroup;

    /**
     * Reports a single shown resource as a one-element JSON array of resource_id and
     * resource_code, passed to the reporter as a string; a JSON failure is logged and nothing is
     * sent.
     */
    private void reportBannerShow(String resource_id, String resource_code) {
        try {
            JSONArray listBody = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("resource_id", resource_id);
            item.put("resource_code", resource_code);
            listBody.put(item);
            DataReportBaseHelper.Companion.getInstance().pageCardEvent("space_homepage", "banner_card", listBody.toString());
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Builds the same one-element array as reportBannerShow but sends it as a click result; it
     * runs after a banner or share entry has opened its target.
     */
    private void reportBannerClickResult(String resource_id, String resource_code) {
        try {
            JSONArray listBody = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("resource_id", resource_id);
            item.put("resource_code", resource_code);
            listBody.put(item);
            DataReportBaseHelper.Companion.getInstance().pageCardEventResult("space_homepage", "banner_card", listBody.toString());
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Keeps the RGB channels and scales the source alpha by the factor, truncating toward zero;
     * for an opaque color and factor 0.5 the alpha becomes (int) 127.5 = 127.
     */
    private int applyAlpha(int color, float alpha) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb((int) (alpha * Color.alpha(color)), r, g, b);
    }

    /**
     * Inflates one dot layout per banner page into dotLayout and marks the first dot focused. The
     * row becomes visible only for two or more pages, and any failure is logged rather than
     * thrown.
     */
    private void createDotViews(int count) {
        try {
            if (count > 1) {
                dotLayout.setVisibility(View.VISIBLE);
            }
            dotViews = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                View dot = LayoutInflater.from(mContext).inflate(R.layout.dot_layout, null);
                View dotView = dot.findViewById(R.id.dotView);
                dotViews.add(dotView);
                dotLayout.addView(dot);
            }
            // Index 0 exists because the only caller returns early on an empty banner list before
            // calling this.
            dotViews.get(0).setBackgroundResource(R.drawable.dot_focus);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }


    /**
     * Fetches the profile for the given token and stores it in SpUtils; an empty token returns at
     * once without touching refreshVipInfo or the UI.
     */
    private void loadUserInfo(String access_token) {
        if (TextUtils.isEmpty(access_token)) {
            return;
        }
        // When SyncDataCenter flags a pending VIP sync, the flag is cleared and rights are
        // reloaded, whose callback redraws the tags; refreshVipInfo is lowered so the profile
        // callback does not redraw them too.
        if (SyncDataCenter.Companion.getInstance().getNeedSyncVip()) {
            LePlayLog.i(TAG, "show Vip Ui");
            SyncDataCenter.Companion.getInstance().setNeedSyncVip(false);
            refreshVipInfo = false;
            MemberRightController.Companion.getMInstance().getRights(0, this::onRightsLoaded);
        } else {
            refreshVipInfo = true;
        }
        // The token is appended directly to the profile URL; the callback runs on the main thread,
        // so it may touch views.
        final AsyncHttpParameter parameter = new AsyncHttpParameter(AppUrl.GET_USER_INFO + access_token, "");
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("mfgUserInfo", parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
                try {
                    LePlayLog.i(TAG, "loggin getUserInfo onRequestResult result: " + asyncHttpParameter.out.result);
                    // Responses with resultType 1 are ignored, and so is a parse that yields null.
                    if (1 != asyncHttpParameter.out.resultType) {
                        UserInfoEntity userInfoEntity = Utils.parseResult(parameter, UserInfoEntity.class);
                        if (userInfoEntity != null) {
                            if (userInfoEntity.isSuccess()) {
                                SpUtils.putString("head_image", userInfoEntity.getData().getIcon());
                                SpUtils.putString("user_name", userInfoEntity.getData().getUsername());
                                SpUtils.putString("mobile", userInfoEntity.getData().getMobile());
                                SpUtils.putString("user_id", userInfoEntity.getData().getUuid());
                                SpUtils.putString("nick_name", userInfoEntity.data.name);
                                SpUtils.putInt("is_vip", userInfoEntity.data.isvip);
                                SpUtils.putInt("is_bind_qq", userInfoEntity.data.hasQq);
                                SpUtils.putInt("is_bind_wx", userInfoEntity.data.hasWx);
                                // Only the presence of a password value is kept, as a boolean
                                // flag, not the value itself.
                                SpUtils.putBoolean("is_set_pw", userInfoEntity.data.password != null);
                                refreshUi();
                            } else if (userInfoEntity.code == 201) {
                                userInfoEntity.setMessage(getResources().getString(R.string.login_invalid));
                                ToastUtils.toastMessage(mContext, userInfoEntity.getMessage(), 4);
                                VerificationHelperFactory.getInstance().logout(mContext, false);
                                showLoggedOutUi();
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
     * Reuses a tag view left over from the previous redraw when one is pooled, otherwise builds a
     * new one. The new view gets 10 sp text, vertical padding of 4 dp in pixels, horizontal
     * padding and right margin of twice that, and rounded corners.
     */
    private TextView obtainVipTag(LinkedList<TextView> childs) {
        if (!childs.isEmpty()) {
            return childs.removeFirst();
        } else {
            TextView textView = new TextView(mContext);
            textView.setTextSize(10);
            int size = Utils.dip2px(mContext, 4);
            textView.setPadding(size * 2, size, size * 2, size);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = size * 2;
            textView.setLayoutParams(params);
            ViewExtKt.roundCorner(textView, 0.5f, true);
            return textView;
        }
    }

    /**
     * Opens customer service only for a logged-in user; otherwise starts the login flow from the
     * host activity, which must therefore be an Activity.
     */
    private void callCustomerService() {
        boolean isLogged = SpUtils.getBoolean("is_login", false);
        if (!isLogged) {
            VerificationHelperFactory.getInstance().loginAuth((Activity) mContext);
        } else {
            CustomerServiceHelper.call();
        }
    }

    /**
     * Callback for the rights request started in loadUserInfo; it ignores the code and data and
     * just redraws the VIP tags, logging any failure. Its Unit result is null.
     */
    private Unit onRightsLoaded(Integer code, String totalData) {
        try {
            refreshVipInfos();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return null;
    }

    /**
     * Sends a space_button click with the given space_type inside a JSON object; if the put fails
     * the object is still reported, just empty.
     */
    private void reportSpaceButtonClick(int spaceType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("space_type", spaceType);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        DataReportBaseHelper.Companion.getInstance().buttonClickEvent("space_homepage",
                "space_button",
                "", "", jsonObject.toString(), "");
    }

    /**
     * Starts or stops auto play on both banners; either may still be null if views are not bound
     * yet, hence the checks.
     */
    private void setBannerPlaying(boolean isPlay) {
        if (banner != null) {
            banner.setAutoPlay(isPlay);
        }
        if (topBanner != null) {
            topBanner.setAutoPlay(isPlay);
        }
    }

    /**
     * Redraws the header after a successful profile load and, unless the rights reload already
     * does it, the VIP tags.
     */
    private void refreshUi() {
        try {
            refreshUserHeader();
            if (refreshVipInfo) {
                refreshVipInfos();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Loads the bottom banner resources. An empty or missing list hides the whole banner
     * container; otherwise each entry becomes one page, in the same order, so a click index maps
     * straight back to result.data.
     */
    private void loadUserBanner() {
        CommonDataSource.getInstance().getAppResource("app-user-banner", new AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onSuccess(AppReSourceDataBean result) {
                if (result != null) {
                    if (result.data != null)
                        for (ResourceDataBaseBean data : result.data) {
                            LePlayLog.i(TAG, "image url=" + data.image + " url=" + data.eventBody + "context=" + data.title);
                        }
                    if (result.data == null || result.data.isEmpty()) {
                        bannerContainer.setVisibility(View.GONE);
                        return;
                    }
                    List<Banner.BannerInfo> images = new ArrayList<>();
                    for (ResourceDataBaseBean data : result.data) {
                        LePlayLog.i(TAG, "image url=" + data.image + " url=" + data.eventBody);
                        images.add(new Banner.BannerInfo(data.image, data.title, data.eventBody));
                    }

                    bannerContainer.setVisibility(View.VISIBLE);
                    banner.setImageLoaderManager(new GlideBannerLoader(ImageView.ScaleType.FIT_XY));
                    // The page limit equals the page count, so every page is kept loaded.
                    banner.setPageLimit(images.size());
                    banner.setOnBannerClickListener(new Banner.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int index, Banner.BannerInfo info) {
                            LePlayLog.i(TAG, "onBannerClick===");
                            // The source string joins the resource group and the entry code, e.g.
                            // "app-user-banner," followed by the clicked entry's code.
                            ResourceEventHelper.INSTANCE.jumpByEvent(result.data.get(index), "space_homepage", "app-user-banner," + result.data.get(index).code);
                            reportBannerClickResult("app-user-banner", result.data.get(index).code);
                        }
                    });
                    createDotViews(images.size());
                    // Looping is enabled only for two or more pages; a single page stays still.
                    banner.setBannerData(images, images.size() >= 2);
                    banner.setOnBannerChangeListener(new Banner.PageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // Positions may run past the page count when looping, so the focused
                            // dot is position modulo the count: with three pages, position 4
                            // lights dot 1.
                            for (int index = 0; index < dotViews.size(); index++) {
                                if (index == position % images.size()) {
                                    dotViews.get(index).setBackgroundResource(R.drawable.dot_focus);
                                } else {
                                    dotViews.get(index).setBackgroundResource(R.drawable.dot_nomal);
                                }
                            }
                        }

                        @Override
                        public void onPageSelected(int position) {
                            try {
                                // Same modulo mapping as the dots, so the reported code belongs to
                                // the visible entry.
                                int index = position % images.size();
                                reportBannerShow("app-user-banner", result.data.get(index).code);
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
        });
    }

    /**
     * Loads the top banner resources. The banner stays hidden until a non-empty list arrives, and
     * a tap on any page asks for login first before following the entry's event.
     */
    private void loadTopBanner() {
        CommonDataSource.getInstance().getAppResource("my_page", new AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
            @Override
            public void onFail(String msg) {
                LePlayLog.i(TAG, "showBannerTop onFail:" + msg);
            }

            @Override
            public void onSuccess(AppReSourceDataBean result) {
                LePlayLog.i(TAG, "showBannerTop onSuccess:" + result);
                if (result != null) {
                    if (result.data != null)
                        for (ResourceDataBaseBean data : result.data) {
                            LePlayLog.i(TAG, "showBannerTop image url=" + data.image + " url=" + data.eventBody + "context=" + data.title);
                        }
                    if (result.data == null || result.data.isEmpty()) {
                        return;
                    }
                    topBanner.setVisibility(View.VISIBLE);
                    List<Banner.BannerInfo> images = new ArrayList<>();
                    for (ResourceDataBaseBean data : result.data) {
                        LePlayLog.i(TAG, "showBannerTop image url=" + data.image + " url=" + data.eventBody);
                        images.add(new Banner.BannerInfo(data.image, data.title, data.eventBody));
                    }

                    topBanner.setImageLoaderManager(new GlideBannerLoader(ImageView.ScaleType.FIT_XY));
                    topBanner.setPageLimit(images.size());
                    topBanner.setOnBannerClickListener(new Banner.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int index, Banner.BannerInfo info) {
                            LePlayLog.i(TAG, "showBannerTop onBannerClick===");
                            if (!SpUtils.getBoolean("is_login", false)) {
                                VerificationHelperFactory.getInstance().loginAuth(getActivity());
                            } else {
                                ResourceEventHelper.INSTANCE.jumpByEvent(result.data.get(index), "space_homepage", "my_page," + result.data.get(index).code);
                            }
                        }
                    });
                    // As with the bottom banner, looping is only requested when there are at least
                    // two pages.
                    topBanner.setBannerData(images, images.size() >= 2);
                }
            }
        });
    }

    /**
     * Casts the host to HomePageActivity, so this fragment must live in that activity; when it is
     * no longer alive, neither the activity badge nor the local dot is touched.
     */
    private void setMessageDotVisible(boolean isVisible) {
        HomePageActivity context = (HomePageActivity) getActivity();
        if (!Utils.isLiving(context)) {
            return;
        }
        context.updateMessageRedDot(isVisible);
        messageDot.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on each red-dot event while registered and once from initView. The dot is shown only
     * when the first returned message has status 1; a failed request leaves it unchanged.
     */
    @LeboSubscribe
    public void refreshMessageRedDot(MsgBoxRedDotEvent msgBoxRedDotEvent) {
        LePlayLog.i(TAG, "refreshMessageRedDot");
        MessageBoxViewModel.Companion.getMessageList(1, 1, new HttpCallBack<List<MessageInfo>>() {
            @Override
            public void onFailure(int code, @Nullable String msg) {

            }

            @Override
            public void onSuccess(@Nullable List<MessageInfo> data) {
                setMessageDotVisible(data != null && !data.isEmpty() && data.get(0).getMessageStatus() == 1);
            }
        });
    }

    /**
     * Resets the header to the login prompt and default avatar, only while attached. Clearing
     * headImageUrl makes the next logged-in refresh reload the avatar.
     */
    private void showLoggedOutUi() {
        if (isAdded()) {
            loginText.setText(Utils.getContext().getResources().getString(R.string.login_now));
            avatarView.setImageResource(R.mipmap.headsculpture);
            headImageUrl = "";
        }
    }

    /**
     * Sets the nick name and picks the avatar border: a fixed opaque color for personal or company
     * VIP, -1 otherwise, which as an ARGB int is opaque white.
     */
    private void refreshUserHeader() {
        loginText.setText(SpUtils.getString("nick_name", ""));
        int border;
        if (MemberRightController.Companion.getMInstance().isVip()
                || MemberRightController.Companion.getMInstance().isCompanyVip()) {
            border = Color.parseColor("#FFFFAF1B");
        } else {
            border = -1;
        }
        String headImage = SpUtils.getString("head_image", "");
        // The image is only reloaded when the stored URL or the border color changed since the
        // last load, which avoids reloading the avatar on every resume.
        if (!headImageUrl.equals(headImage) || headBorderColor != border) {
            headImageUrl = headImage;
            headBorderColor = border;
            Glide4Helper.getInstance().loadCircleCropImage(headImage,
                    ContextCompat.getDrawable(Utils.getContext(), R.mipmap.headsculpture), avatarView,
                    2, border);
        }
    }


    /**
     * Rebuilds the VIP tag row from MemberRightController. Existing TextView children are pooled
     * for reuse with listeners cleared, the row is emptied, the header is refreshed, and one tag
     * is added per valid right, or a single grey no-membership tag when there are none.
     */
    private void refreshVipInfos() {
        if (vipClickListener == null) {
            vipClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null tag marks the no-membership tag and always leads to the cashier; a
                    // right with member type "5" leads to the company VIP purchase page instead.
                    // Either path asks for login first when is_login is false.
                    MemberRightsBean bean = (MemberRightsBean) view.getTag();
                    if (bean == null) {
                        if (SpUtils.getBoolean("is_login", false)) {
                            PageController.startCashier("space_homepage", 1001, null, 0);
                        } else {
                            VerificationHelperFactory.getInstance().loginAuth(getActivity());
                        }
                    } else {
                        if (SpUtils.getBoolean("is_login", false)) {
                            if ("5".equals(bean.getMemberType())) {
                                PageController.gotoCompanyVipBuyPage("space_homepage", 1001, null, null, null);
                            } else {
                                PageController.startCashier("space_homepage", 1001, null, 0);
                            }
                        } else {
                            VerificationHelperFactory.getInstance().loginAuth(getActivity());
                        }
                    }
                }
            };
        }
        LinkedList<TextView> childs = new LinkedList<>();
        for (int i = 0; i < vipInfoLayout.getChildCount(); i++) {
            View child = vipInfoLayout.getChildAt(i);
            child.setOnClickListener(null);
            if (child instanceof TextView) {
                childs.addLast((TextView) child);
            }
        }
        // The row is cleared without an immediate layout request; the addView calls below request
        // the layout once the new tags are in.
        vipInfoLayout.removeAllViewsInLayout();
        refreshUserHeader();
        List<MemberRightsBean> infos = MemberRightController.Companion.getMInstance().getValidVipInfos();
        if (infos.isEmpty()) {
            TextView child = obtainVipTag(childs);
            child.setBackground(new ColorDrawable(Color.parseColor("#FFE3E4E7")));
            child.setText("暂未开通会员");
            child.setTextColor(Color.parseColor("#FF7B7B87"));
            child.setTag(null);
            child.setOnClickListener(vipClickListener);
            vipInfoLayout.addView(child);
        } else {
            for (MemberRightsBean tmp : infos) {
                TextView child = obtainVipTag(childs);
                child.setBackground(new ColorDrawable(Color.parseColor("#FFF6E1B9")));
                // The text joins the right's type name and its expiry string, followed by a fixed
                // suffix.
                child.setText(tmp.getMemberTypeName() + " " + tmp.getExpire() + "到期");
                child.setTextColor(Color.parseColor("#FF935F00"));
                child.setTag(tmp);
                child.setOnClickListener(vipClickListener);
                vipInfoLayout.addView(child);
            }
        }
    }

    /**
     * Entry point for the header state, run from initView and each onResume. Logged in, it starts
     * one profile load unless one already started since the last pause; logged out, it clears the
     * guard and shows the prompt.
     */
    public void refreshLoginState() {
        boolean logined = SpUtils.getBoolean("is_login", false);
        if (logined) {
            if (userInfoLoading) {
                return;
            }
            userInfoLoading = true;
            String access_token = SpUtils.getString("token", "");
            loadUserInfo(access_token);
        } else {
            userInfoLoading = false;
            showLoggedOutUi();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Redraws the VIP tags on every auth event; the event's authDay is only logged.
     */
    @LeboSubscribe
    public void onAuthEvent(AuthEvent event) {
        LePlayLog.i(TAG, "updateAuth====" + event.authDay);
        refreshVipInfos();
    }

    /**
     * Binds every field before the loaders run, since their callbacks write into these views. The
     * fragment registers for events before calling refreshMessageRedDot so later red-dot events
     * are also received.
     */
    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        StatusBarUtil.transparentStatusBar(getActivity(), $(R.id.top_container));
        loginText = $(R.id.login_content_tv);
        vipFlag = $(R.id.vVipFlag);
        vipInfoLayout = $(R.id.llVipInfos);
        feedbackItem = $(R.id.mv_feedback);
        avatarView = $(R.id.iv_user);
        helpItem = $(R.id.mv_help);
        aboutItem = $(R.id.mv_about);
        settingItem = $(R.id.mv_setting);
        bannerContainer = $(R.id.fragment_mine_banner_rl);
        banner = $(R.id.fragment_mine_banner);
        dotLayout = $(R.id.fragment_mine_dot);
        loadUserBanner();
        topBanner = $(R.id.fragment_mine_banner_top);
        shareGroup = $(R.id.shareActivityGroupView);
        messageDot = $(R.id.vMessageDot);
        ViewExtKt.roundCorner(messageDot, 0.5f, true);
        loadTopBanner();
        loadShareEntrance();
        refreshLoginState();
        UserAuthHelper.getInstance().getUserAuth();
        LePlayLog.i(TAG, "add tags=" + AppSession.getInstance().uid);
        // The third-party login helper is given the current activity as its context before any
        // login flow is started from this page.
        VerificationHelperFactory.getInstance().getThirdLoginHelper().setContext(getActivity());
        LeboEvent.getDefault().register(this);
        refreshMessageRedDot(new MsgBoxRedDotEvent());
    }

    /**
     * Loads the single share entry. It becomes visible and is reported as shown only when its
     * event body is non-empty; the icon loads only when present, while the title is always set.
     */
    private void loadShareEntrance() {
        CommonDataSource.getInstance().getAppResource("mypage_share", "share_entrance", new AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
            @Override
            public void onFail(String msg) {
                LePlayLog.i(TAG, "showShareActivity onFail:" + msg);
            }

            @Override
            public void onSuccess(AppReSourceSingleDataBean result) {
                LePlayLog.i(TAG, "showShareActivity onSuccess:" + result);
                if (result == null || result.data == null) {
                    return;
                }
                if (!TextUtils.isEmpty(result.data.eventBody)) {
                    shareGroup.setVisibility(View.VISIBLE);
                    reportBannerShow("mypage_share", result.data.code);
                }
                if (!TextUtils.isEmpty(result.data.icon)) {
                    Glide4Helper.getInstance().loadImageNormal($(R.id.shareActivityIv), result.data.icon);
                }
                ((TextView) $(R.id.shareActivityTv)).setText(result.data.title);
                shareGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!SpUtils.getBoolean("is_login", false)) {
                            VerificationHelperFactory.getInstance().loginAuth(getActivity());
                        } else {
                            // The tap follows the entry's event only for logged-in users, and
                            // reports the click afterwards.
                            ResourceEventHelper.INSTANCE.jumpByEvent(result.data, "space_homepage", "mypage_share," + result.data.code);
                            reportBannerClickResult("mypage_share", result.data.code);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown so no event is delivered to views being destroyed.
        LeboEvent.getDefault().unRegister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the guard lets the next onResume start a fresh profile load.
        userInfoLoading = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLoginState();
    }

    /**
     * Routes every entry's click to this fragment; BaseFragment forwards them to widgetClick,
     * where each id is handled.
     */
    @Override
    protected void setListener() {
        $(R.id.iv_user).setOnClickListener(this);
        $(R.id.login_content_tv).setOnClickListener(this);
        $(R.id.ivArrow).setOnClickListener(this);
        $(R.id.mine_enterprise_tv).setOnClickListener(this);
        $(R.id.mine_order_tv).setOnClickListener(this);
        $(R.id.mine_device_manager_tv).setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        helpItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        $(R.id.mine_nfc_tv).setOnClickListener(this);
        $(R.id.mv_kefu).setOnClickListener(this);
        $(R.id.mine_sass_manager).setOnClickListener(this);
        $(R.id.mine_card_tv).setOnClickListener(this);
        $(R.id.mine_partner_tv).setOnClickListener(this);
        $(R.id.flMessage).setOnClickListener(this);
        settingItem.setOnClickListener(this);
    }

    /**
     * Becoming visible sets the status bar text color and reports a page view; banners play only
     * while the page is visible and stop when it is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            StatusBarUtil.setStatusTextColor(true, (Activity) mContext);
            DataReportHelper.INSTANCE.pageViewEvent("space_homepage", null, null, null, null);
        }
        setBannerPlaying(isVisibleToUser);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                ((Activity) mContext).finish();
                break;
            case R.id.flMessage:
                ActivityUtils.startActivity(getActivity(), MessageActivity.class, false);
                break;
            case R.id.login_content_tv:
            case R.id.ivArrow:
            case R.id.iv_user:
                // The avatar, name and arrow share one target: the user info page when logged in,
                // login otherwise.
                boolean isLogin = SpUtils.getBoolean("is_login", false);
                if (!isLogin) {
                    VerificationHelperFactory.getInstance().loginAuth(getActivity());
                } else {
                    ActivityUtils.startActivity(getActivity(), UserInfoActivity.class, false);
                }
                break;
            case R.id.mine_order_tv:
                if (!SpUtils.getBoolean("is_login", false)) {
                    VerificationHelperFactory.getInstance().loginAuth(getActivity());
                } else {
                    Bundle order_bundle = new Bundle();
                    // The order page URL carries the stored token twice plus AppSession ids and
                    // codes as query parameters; only the base URL is logged.
                    final String url = AppUrl.H5_MEMBER_CENTER
                            + "?appid=" + ChannelUtil.APP_KEY
                            + "&token=" + SpUtils.getString("token", "")
                            + "&uid=" + AppSession.getInstance().uid
                            + "&session=" + SpUtils.getString("token", "")
                            + "&hid=" + AppSession.getInstance().hid
                            + "&tid=" + AppSession.getInstance().tid
                            + "&rsa=6.0.50"
                            + "&a=" + ChannelUtil.APP_KEY
                            + "&as=" + AppSession.getInstance().getAsCode()
                            + "&androidtype=3";
                    LePlayLog.i(TAG, "order url=" + AppUrl.H5_MEMBER_CENTER);
                    order_bundle.putString("h5url", url);
                    order_bundle.putString("h5title", Utils.getContext()
                            .getResources().getString(R.string.my_order));
                    ActivityUtils.startActivity(getActivity(), H5Activity.class, order_bundle, false);
                    reportSpaceButtonClick(2);
                }
                break;
            case R.id.mine_device_manager_tv:
                if (!SpUtils.getBoolean("is_login", false)) {
                    VerificationHelperFactory.getInstance().loginAuth(getActivity());
                } else {
                    ActivityUtils.startActivity(getActivity(), LoginDeviceManagerActivity.class, false);
                }
                // This click is reported whether or not the user is logged in, unlike the partner
                // entry below, which reports only after opening its page.
                reportSpaceButtonClick(4);
                break;
            case R.id.mv_feedback://意见反馈
                DataReportHelper.INSTANCE.helpButtonClickEvent("space_homepage", 32);
                if (!SpUtils.getBoolean("is_login", false)) {
                    VerificationHelperFactory.getInstance().loginAuth(getActivity());
                } else {
                    ActivityUtils.startActivity(getActivity(), FeedbackActivity.class, false);
                }
                break;
            case R.id.mv_help:// 帮助中心
                DataReportHelper.INSTANCE.helpButtonClickEvent("space_homepage", 33);
                Intent help_Intent = new Intent(getActivity(), HelpCenterActivity.class);
                help_Intent.putExtra("WEBVIEW_CONTENT_TYPE_HELP", 1);
                startActivity(help_Intent);
                break;
            case R.id.mv_about://关于我们
                ActivityUtils.startActivity(getActivity(), AboutUsActivity.class, false);
                break;
            case R.id.mv_setting://设置
                ActivityUtils.startActivity(getActivity(), SettingActivity.class, false);
                break;
            case R.id.mine_nfc_tv:
                startActivity(new Intent(getActivity(), NFCGuideActivity.class));
                reportSpaceButtonClick(5);
                break;
            case R.id.mine_card_tv:
                if (!SpUtils.getBoolean("is_login", false)) {
                    VerificationHelperFactory.getInstance().loginAuth(getActivity());
                } else {
                    Bundle WebViewbundle = new Bundle();
                    WebViewbundle.putString("h5url", AppUrl.H5_MINE_CARD);
                    WebViewbundle.putString("h5title", Utils.getContext().getResources().getString(R.string.mine_cardpackage));
                    ActivityUtils.startActivity(getActivity(), H5Activity.class, WebViewbundle, false);
                }
                // Also reported regardless of login state.
                reportSpaceButtonClick(6);
                break;
            case R.id.mine_partner_tv:
                if (!SpUtils.getBoolean("is_login", false)) {
                    VerificationHelperFactory.getInstance().loginAuth(getActivity());
                } else {
                    LePlayLog.i(TAG, "partner url=" + AppUrl.H5_MINE_PARTNER);
                    Bundle WebViewbundle1 = new Bundle();
                    WebViewbundle1.putString("h5url", AppUrl.H5_MINE_PARTNER);
                    WebViewbundle1.putString("h5title", Utils.getContext().getResources().getString(R.string.lebo_partner));
                    ActivityUtils.startActivity(getActivity(), H5Activity.class, WebViewbundle1, false);
                    reportSpaceButtonClick(1);
                }
                break;
            case R.id.mv_kefu:
                // The help report goes out before the login check inside callCustomerService.
                DataReportHelper.INSTANCE.helpButtonClickEvent("space_homepage", 31);
                callCustomerService();
                break;
            default:
                break;
        }
    }
}
