/*
 * Builds a full-screen promotional popup that shows a list of resource items as a swipeable banner
 * with page dots and a close button. The constructor turns each data item into a banner entry and
 * reports one exposure event that lists every item code. A tap on a banner either opens that item
 * and closes the popup, or asks for login and leaves it open. On dismiss the host window's alpha
 * is set back to fully opaque, so the context passed in must be an Activity.
 */
package com.hpplay.happycast.view.popWindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.helper.ResourceEventHelper;
import com.hpplay.happycast.view.banner.BannerLayout;
import com.hpplay.happycast.view.banner.GlideImageLoader;
import com.hpplay.happycast.view.banner.Listener;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.net.base.AppReSourceDataBean;
import com.hpplay.view.popupwindow.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessActivitiesPopupWindow extends BasePopupWindow {

    /**
     * Kept for the login prompt and for restoring the window alpha; both paths cast it to
     * Activity.
     */
    private Context context;
    /**
     * One dot view per data item, in the same order as the banner pages; only created when there
     * are two or more items.
     */
    private ArrayList<View> dots;

    private static final String TAG = "BusinessActivitiesPopupWindow";

    public BusinessActivitiesPopupWindow(Context context, List<AppReSourceDataBean.Data> dataList) {
        this.context = context;
        // -1 is MATCH_PARENT, so the popup covers the whole screen in both directions.
        setHeight(-1);
        setWidth(-1);
        setBackgroundDrawable(new BitmapDrawable());
        setClippingEnabled(false);
        setOutsideTouchable(false);
        setFocusable(false);
        setAnimationStyle(R.style.pop_animation);
        View view = LayoutInflater.from(context).inflate(R.layout.business_activities_popup_window, null, false);
        // Filled in the same loop and order as dataList, so a banner position can be used directly
        // as an index into dataList in the click handler.
        final List<Listener.BannerInfo> bannerInfoList = new ArrayList<>();
        JSONArray resourceArray = new JSONArray();
        // Codes are joined with a trailing comma, e.g. codes "a" and "b" give "a,b,".
        StringBuilder resourceId = new StringBuilder();
        // Any exception while reading items or building the JSON is only logged. The report below
        // is still sent with whatever was added to the array, which may be none.
        try {
            for (AppReSourceDataBean.Data data : dataList) {
                LePlayLog.i(TAG, "image url=" + data.image + " url=" + data.eventBody);
                bannerInfoList.add(new Listener.BannerInfo(data.image, data.title, data.eventBody));
                resourceId.append(data.code).append(",");
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resource_id", resourceId.toString());
            jsonObject.put("resource_group_id", "app_home_pop_up");
            jsonObject.put("card_type", 11);
            resourceArray.put(jsonObject);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        // Sent once per popup construction, not per display.
        DataReportBaseHelper.Companion.getInstance().pageCardEvent("home_page", "home_card",
                resourceArray.toString());
        BannerLayout bannerLayout = view.findViewById(R.id.business_activities_popup_window_banner);
        bannerLayout.setImageLoaderManager(new GlideImageLoader(ImageView.ScaleType.CENTER_INSIDE));
        // The page limit equals the item count, so every page can stay loaded.
        bannerLayout.setPageLimit(bannerInfoList.size());
        bannerLayout.setOnBannerClickListener(new Listener.OnBannerClickListener() {
            @Override
            public void onBannerClick(View view, int position, Listener.BannerInfo bannerInfo) {
                LePlayLog.i(TAG, "onBannerClick===");
                // Only logged-in users get the report and the jump. Otherwise the login flow
                // starts and the popup stays open so the user can tap again afterwards.
                if (SpUtils.getBoolean("is_login", false)) {
                    DataReportBaseHelper.Companion.getInstance().cardPageViewEventResult("home_page",
                            "home_card", 11, "app_home_pop_up", dataList.get(position).code
                    );
                    // Reports the click before jumping, then dismisses, which in turn restores the
                    // window alpha through the dismiss listener.
                    ResourceEventHelper.INSTANCE.jumpByEvent(dataList.get(position), 11);
                    dismiss();
                } else {
                    VerificationHelperFactory.getInstance().loginAuth((Activity) context);
                }
            }
        });

        LinearLayout linearLayout = view.findViewById(R.id.business_activities_popup_window_dot);
        // With a single item no dots are built and no page listener is set, so the dot row keeps
        // its layout default.
        if (dataList.size() > 1) {
            linearLayout.setVisibility(View.VISIBLE);
            dots = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.oval_dot_layout, null);
                dots.add(inflate.findViewById(R.id.dotView));
                linearLayout.addView(inflate);
            }
            // Index 0 exists because this branch needs at least two items; the first page starts
            // highlighted.
            dots.get(0).setBackgroundResource(R.drawable.oval_dot_focus);
            bannerLayout.setOnBannerChangeListener(new Listener.OnBannerChangeListener() {
                @Override
                public void onPageSelected(int i) {
                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // Highlights the dot whose index equals the position argument and resets the
                    // others, e.g. position 2 of 4 gives focus, normal, focus only on the third.
                    for (int j = 0; j < dots.size(); j++) {
                        if (j == i) {
                            dots.get(j).setBackgroundResource(R.drawable.oval_dot_focus);
                        } else {
                            dots.get(j).setBackgroundResource(R.drawable.oval_dot_nomal);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        // The second argument is true only when there are two or more banners.
        bannerLayout.resource(bannerInfoList, bannerInfoList.size() >= 2);

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes any dimming applied while the popup was shown by resetting the window
                // alpha to 1.
                backgroundAlpha(1.0f);
            }
        });
        ImageView closeImage = view.findViewById(R.id.business_activities_popup_window_close_iv);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    @Override
    public String getClassName() {
        return TAG;
    }


    /**
     * 设置弹出popwindow时的背景色
     *
     * @param bgAlpha 背景色透明参数
     */
    private void backgroundAlpha(float bgAlpha) {
        // Reads the host window's attributes, changes only alpha, and writes them back so the
        // change takes effect.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
