/*
 * Shows a full-screen, non-focusable carousel of promotional resources and reports what the user
 * sees, taps and how the popup closes. The constructor builds one banner page per resource and,
 * when there are two or more, one indicator dot per resource. It also wires tap, page-change,
 * close and mask handlers, and joins the resource codes into one string. show() resets the dismiss
 * reason, records exposure of the current page, registers a back-press handler and sends a card
 * event. dismiss() reports how long each exposed page was visible, tagged with the latest reason,
 * then unregisters the back handler. PromoReporter calls happen only after enableReport(), while
 * card events sent through DataReportBaseHelper do not depend on it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeFeatureMenu;
import com.bytedance.sdk.commonsdk.biz.proguard.composables.PromoReporter;
import com.hpplay.common.feature.FeatureRequest;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.view.banner.Banner;
import com.hpplay.happycast.view.banner.BannerLayout;
import com.hpplay.happycast.view.banner.GlideBannerLoader;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.net.base.ResourceDataBaseBean;
import com.hpplay.view.popupwindow.BasePopupWindow;
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessActivitiesPopupWindow extends BasePopupWindow {
    private static final String TAG = "BusinessActivitiesPopupWindow";
    /**
     * Cast to Activity for login and window alpha, so it must be an Activity.
     */
    private Context context;
    /**
     * Created only when there are two or more resources and stays null otherwise.
     */
    private ArrayList<View> dotViews;
    /**
     * While it equals TAG, card reports use the fixed home-popup format instead of getPageId() and
     * sourceGroupId.
     */
    private String pageClassName = "BusinessActivitiesPopupWindow";
    /**
     * Picks the page id in getPageId() and is sent as the group in non-default card reports.
     */
    private String sourceGroupId = "";
    private boolean reportEnabled;
    private List<? extends ResourceDataBaseBean> resources;
    /**
     * Page index mapped to the elapsedRealtime when that page was first exposed in this showing.
     * It is emptied by dismiss(), so each page is reported once per showing.
     */
    private final Map<Integer, Long> pageStartTimes = new HashMap<>();
    /**
     * Reason passed to reportClose. Each handler sets it before calling dismiss(), and show()
     * resets it.
     */
    private String dismissType = "auto_dismiss";
    /**
     * Always an index into resources, because it is either 0 or a position taken modulo the
     * resource count.
     */
    private int currentPage;
    /**
     * Codes joined with a trailing comma, e.g. codes "a" and "b" give "a,b,".
     */
    private StringBuilder resourceCodes;
    private OnBackPressedCallback backPressedCallback;
    public BusinessActivitiesPopupWindow(Context context, List<? extends ResourceDataBaseBean> resourceDataBeans) {
        this.context = context;
        this.resources = resourceDataBeans;
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setClippingEnabled(false);
        setOutsideTouchable(false);
        // A non-focusable popup gets no key events, so back presses reach the activity, and show()
        // adds an OnBackPressedCallback for that.
        setFocusable(false);
        setAnimationStyle(com.hpplay.common.R.style.pop_animation);
        View view = LayoutInflater.from(context).inflate(R.layout.business_activities_popup_window, null, false);
        List<Banner.BannerInfo> bannerInfoList = new ArrayList<>();
        resourceCodes = new StringBuilder();
        for (ResourceDataBaseBean bean : resourceDataBeans) {
            LePlayLog.i(TAG, "image url=" + bean.image + " url=" + bean.eventBody);
            Banner.BannerInfo info = new Banner.BannerInfo(bean.image, bean.title, bean.eventBody);
            bannerInfoList.add(info);
            resourceCodes.append(bean.code).append(",");
        }
        BannerLayout banner = view.findViewById(R.id.business_activities_popup_window_banner);
        banner.setImageLoaderManager(new GlideBannerLoader(ImageView.ScaleType.FIT_CENTER));
        // Uses one page per resource.
        banner.setPageLimit(bannerInfoList.size());
        banner.setOnBannerClickListener(new Banner.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Banner.BannerInfo bannerInfo) {
                LePlayLog.i(TAG, "onBannerClick===");
                // The banner position indexes resourceDataBeans directly, so banner entries and
                // resources must keep the same order.
                ResourceDataBaseBean bean = resourceDataBeans.get(position);
                if (reportEnabled) {
                    PromoReporter.reportTap(bean, "home_popup");
                }
                // A logged-out user is sent to login, a failed result with reason "business" is
                // reported, and the popup stays open.
                if (!SpUtils.getBoolean("is_login", false)) {
                    VerificationHelperFactory.getInstance().loginAuth((Activity) context);
                    if (reportEnabled) {
                        PromoReporter.reportResult(bean, "home_popup", false, "business");
                    }
                    return;
                }
                // Result type 1 is sent for a banner tap; the close button sends type 2.
                reportCardResult(resourceDataBeans.get(position).code, 1);
                // jumpToResource returns whether a jump happened. Its callback turns the response
                // type and hot-play data into a FeatureRequest and dispatches it only when one is
                // built.
                boolean jumped = HomeFeatureMenu.INSTANCE.jumpToResource(bean, getPageId(), "app_home_pop_up," + bean.code, new Function2<Integer, NewHotPlayDataBean, Unit>() {
                    @Override
                    public Unit invoke(Integer responseType, NewHotPlayDataBean newHotPlayDataBean) {
                        FeatureRequest request = HomeFeatureMenu.createRequestWithHotPlay(responseType, newHotPlayDataBean);
                        if (request != null) {
                            HomeFeatureMenu.INSTANCE.dispatchRequest(request);
                        }
                        return Unit.INSTANCE;
                    }
                });
                // A failed jump reports reason "jump_fail"; a successful one reports a null
                // reason.
                if (reportEnabled) {
                    PromoReporter.reportResult(bean, "home_popup", jumped, jumped ? null : "jump_fail");
                }
                // Closes after any jump attempt, whether or not it succeeded.
                dismiss();
            }
        });
        LinearLayout linearLayout = view.findViewById(R.id.business_activities_popup_window_dot);
        // With a single resource there are no dots and no page listener, so currentPage stays 0.
        if (resourceDataBeans.size() > 1) {
            linearLayout.setVisibility(View.VISIBLE);
            dotViews = new ArrayList<>();
            for (int i = 0; i < resourceDataBeans.size(); i++) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.oval_dot_layout, null);
                dotViews.add(inflate.findViewById(R.id.dotView));
                linearLayout.addView(inflate);
            }
            // Focuses the first dot to match the initial page before any scroll event.
            dotViews.get(0).setBackgroundResource(R.drawable.oval_dot_focus);
            banner.setOnBannerChangeListener(new Banner.PageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    for (int i = 0; i < dotViews.size(); i++) {
                        // The modulo maps any position onto a dot, e.g. with 3 resources position
                        // 4 focuses dot 1.
                        if (i == position % resourceDataBeans.size()) {
                            dotViews.get(i).setBackgroundResource(R.drawable.oval_dot_focus);
                        } else {
                            dotViews.get(i).setBackgroundResource(R.drawable.oval_dot_nomal);
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // Exposure is recorded only the first time a page is selected in a showing.
                    currentPage = position % resourceDataBeans.size();
                    reportExposure();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        // The second argument is true only for two or more pages.
        banner.setBannerData(bannerInfoList, bannerInfoList.size() >= 2);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity whenever the popup closes.
                setWindowAlpha(1);
            }
        });
        ImageView mClosePopupIv = view.findViewById(R.id.business_activities_popup_window_close_iv);
        mClosePopupIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss(), which reads it when reporting close durations.
                dismissType = "tap_close";
                dismiss();
                // Reports the first resource's code with result type 2 after closing.
                reportCardResult(resourceDataBeans.get(0).code, 2);
            }
        });
        view.setOnClickListener(this::onMaskClick);
        View mainFl = view.findViewById(R.id.business_activities_popup_window_main_fl);
        // Consumes taps on the content so they do not fall through to the mask listener on the
        // root view.
        mainFl.setOnClickListener(BusinessActivitiesPopupWindow::onContentClick);
        setContentView(view);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Maps source group ids, e.g. "app_buy_coupon" gives "vip_page"; any other value, including
     * the default "", gives "home_page".
     */
    private String getPageId() {
        if ("app_end_coupon".equals(sourceGroupId)) {
            return "cast_page";
        }
        if ("app_buy_coupon".equals(sourceGroupId)) {
            return "vip_page";
        }
        return "home_page";
    }

    /**
     * The mask closes the popup only when reporting is enabled; otherwise mask taps do nothing.
     */
    private void onMaskClick(View view) {
        if (reportEnabled) {
            dismissType = "tap_mask";
            dismiss();
        }
    }

    private static void onContentClick(View view) {
        // no-op, just consume the click
    }

    /**
     * Runs from show() for the initial page and from page selection. It must run after the popup
     * is showing, or the isShowing() guard skips it.
     */
    private void reportExposure() {
        if (!reportEnabled || !isShowing() || resources.isEmpty()) {
            return;
        }
        // Keeps the first exposure time, so re-selecting a page neither resets its timer nor
        // reports it again.
        if (!pageStartTimes.containsKey(currentPage)) {
            pageStartTimes.put(currentPage, SystemClock.elapsedRealtime());
            PromoReporter.reportView(resources.get(currentPage), "home_popup");
        }
    }

    @Override
    public void dismiss() {
        // Runs only while showing, so a second dismiss() reports nothing. Example: page 0 exposed
        // at 1000 ms and dismissed at 4000 ms reports 3000 ms.
        if (reportEnabled && isShowing()) {
            // report how long each viewed page was on screen
            long dismissAt = SystemClock.elapsedRealtime();
            for (Map.Entry<Integer, Long> entry : pageStartTimes.entrySet()) {
                PromoReporter.reportClose(resources.get(entry.getKey()), "home_popup", dismissType, dismissAt - entry.getValue());
            }
            pageStartTimes.clear();
        }
        // Unregisters from the activity so later back presses no longer reach this popup.
        if (backPressedCallback != null) {
            backPressedCallback.remove();
            backPressedCallback = null;
        }
        super.dismiss();
    }

    @Override
    public String getClassName() {
        return pageClassName;
    }

    /**
     * With the default class name, str goes out as resource_id with card_type "11" under
     * home_page/home_card. Otherwise str becomes card_type under getPageId() and sourceGroupId.
     * JSON errors are logged, not thrown.
     */
    public void reportCardEvent(String str) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            if (pageClassName.equals(TAG)) {
                jsonObject.put("resource_id", str);
                jsonObject.put("resource_group_id", "app_home_pop_up");
                jsonObject.put("card_type", "11");
                jsonArray.put(jsonObject);
                DataReportBaseHelper.Companion.getInstance().pageCardEvent("home_page", "home_card", jsonArray.toString());
            } else {
                jsonObject.put("card_type", str);
                jsonArray.put(jsonObject);
                DataReportBaseHelper.Companion.getInstance().pageCardEvent(getPageId(), sourceGroupId, jsonArray.toString());
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public void reportCardResult(String str, int cardResultType) {
        // A tap (type 1) with the default class name uses the dedicated view-result event; every
        // other case sends card_type and card_result_type as JSON.
        if (pageClassName.equals(TAG) && cardResultType == 1) {
            DataReportBaseHelper.Companion.getInstance().cardPageViewEventResult("home_page", "home_card", "11", "app_home_pop_up", str);
        } else {
            try {
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("card_type", str);
                jsonObject.put("card_result_type", cardResultType);
                jsonArray.put(jsonObject);
                DataReportBaseHelper.Companion.getInstance().pageCardEventResult(getPageId(), sourceGroupId, jsonArray.toString());
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    }

    /**
     * Must be called before show() for exposure reporting and the back handler to take effect.
     */
    public void enableReport() {
        reportEnabled = true;
    }

    public void setClassName(String str) {
        pageClassName = str;
    }

    public void setSourceGroupId(String sourceGroupId) {
        this.sourceGroupId = sourceGroupId;
    }

    @Override
    public void show(Activity activity, int contentWidth) {
        // Resets the reason so a later plain dismiss() reports "auto_dismiss".
        dismissType = "auto_dismiss";
        super.show(activity, contentWidth);
        // Called after super.show() because reportExposure() requires isShowing().
        reportExposure();
        // Registers at most one callback, only for a ComponentActivity, and only when reporting is
        // enabled.
        if (reportEnabled && isShowing() && activity instanceof ComponentActivity && backPressedCallback == null) {
            backPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    dismissType = "tap_back";
                    dismiss();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback((ComponentActivity) activity, backPressedCallback);
        }
        // The constructor always creates resourceCodes, so this sends the joined codes on every
        // show.
        if (resourceCodes != null) {
            reportCardEvent(resourceCodes.toString());
        }
    }
}
