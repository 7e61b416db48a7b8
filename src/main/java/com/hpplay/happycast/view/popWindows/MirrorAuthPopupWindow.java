/*
 * Shows a full-screen, translucent popup that tells the user about a screen-mirroring permission
 * state and offers to buy, try, change Wi-Fi or close. The mode is fixed by authType at
 * construction. Each constructor configures the window and then calls initView, which binds the
 * views, wires the click handlers and finally runs updateView to pick the texts, images, margins
 * and visibilities for that mode. Some modes also send a report event or disconnect the cast
 * session as soon as the popup is built. Button clicks call the caller's ButtonClickListener
 * before the popup dismisses itself.
 */
package com.hpplay.happycast.view.popWindows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.beans.VipResInfoBean;
import com.hpplay.common.DataCacheUtil;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.AppApplication;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.HomePageActivity;
import com.hpplay.happycast.model.AppConstants;

public class MirrorAuthPopupWindow extends PopupWindow {
    /**
     * Mode codes passed as authType. The values are not in name order, and
     * NO_AUTH_MIRROR_TASTE_START (0) and MIRROR_CONTROL (5) have no case in the buy-click switch,
     * so they set no order entry point.
     */
    public static final int NO_AUTH_MIRROR_TASTE_START = 0;
    public static final int NO_AUTH_MIRROR_TASTE_END = 2;
    public static final int NO_AUTH_MIRROR = 3; //--无权限
    public static final int MIRROR_LIMIT = 1; //--超过同时同屏设备限制
    public static final int MIRROR_REMAINDER_TIME_NOTICE = 4; //--剩余时间提醒：不阻断同屏

    public static final int MIRROR_CONTROL = 5; //--获得控制权限弹窗
    /**
     * Read by both updateView and the buy-click handler; a value outside 0 to 5 leaves only the
     * default title set and reports nothing.
     */
    private int authType;

    private static final String TAG = "MirrorAuthPopupWindow";
    private TextView tvMirrorAuthContent;
    private TextView tvResultTitle;
    private ImageView mContentIv;
    private Button btnChangeWifi;
    private Button btnGoBuy;
    private Button btnGoTaste;
    private ButtonClickListener onButtonClickListener;
    /**
     * title and desc stay empty unless the five-argument constructor sets them, and only the
     * MIRROR_REMAINDER_TIME_NOTICE mode reads them, so that mode built with the short constructor
     * shows an empty title and description.
     */
    private String title = "";
    private String desc = "";

    public MirrorAuthPopupWindow(Context context, int authType, ButtonClickListener listener) {
        super(context);
        this.authType = authType;
        this.onButtonClickListener = listener;
        // Inflated with no parent, so the root's layout attributes are ignored; the window size is
        // set explicitly to MATCH_PARENT below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mirror_auth_tip, null, false);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With clipping off the window may extend past the screen bounds, so the translucent
        // background can cover the whole display.
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        initView(view);
    }

    /**
     * 镜像权限限制--带有自定义提示文字
     */
    public MirrorAuthPopupWindow(Context context, int authType, String title, String desc, ButtonClickListener listener) {
        super(context);
        this.authType = authType;
        this.onButtonClickListener = listener;
        // These must be assigned before initView, because initView ends by calling updateView,
        // which reads them.
        this.title = title;
        this.desc = desc;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mirror_auth_tip, null, false);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        initView(view);
    }

    /**
     * Must run after authType, the listener, title and desc are set, since its last step,
     * updateView, depends on all of them.
     */
    public void initView(View view) {
        setContentView(view);
        tvResultTitle = view.findViewById(R.id.tv_result_title);
        mContentIv = (ImageView) view.findViewById(R.id.img_content);
        tvMirrorAuthContent = (TextView) view.findViewById(R.id.tv_mirror_auth_content);
        btnGoBuy = (Button) view.findViewById(R.id.btn_go_buy);
        btnGoTaste = (Button) view.findViewById(R.id.btn_go_taste);
        btnChangeWifi = (Button) view.findViewById(R.id.btn_change_wifi);

        // A null listener is allowed here; the popup closes either way.
        btnGoTaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onButtonClickListener) {
                    onButtonClickListener.onBtnGoTasteClick();
                }
                dismiss();
            }
        });
        btnGoBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onButtonClickListener) {
                    onButtonClickListener.onBtnGoBuyClick();
                }
                // Stores a fixed tag for the mode in the app-wide static
                // AppConstants.ORDER_ENTRY_POINT and reports the mode's display event code with
                // "1" appended, e.g. MIRROR_LIMIT reports "7" when shown and "71" here. The
                // listener runs before this, so a listener that reads ORDER_ENTRY_POINT still sees
                // the value from before this click.
                switch (authType) {
                    case MIRROR_LIMIT:
                        AppConstants.ORDER_ENTRY_POINT = "APP_JSXX";
                        SourceDataReport.getInstance().connectEventReport("71");
                        break;
                    case NO_AUTH_MIRROR_TASTE_END:
                        AppConstants.ORDER_ENTRY_POINT = "APP_XSTY";
                        SourceDataReport.getInstance().connectEventReport("81");
                        break;
                    case NO_AUTH_MIRROR:
                        AppConstants.ORDER_ENTRY_POINT = "APP_WTY";
                        SourceDataReport.getInstance().connectEventReport("91");
                        break;
                    case MIRROR_REMAINDER_TIME_NOTICE:
                        AppConstants.ORDER_ENTRY_POINT = "APP_SCHJ";
                        SourceDataReport.getInstance().connectEventReport("101");
                        break;
                }
                dismiss();

            }
        });
        btnChangeWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the activity tracked by the application lifecycle rather than the popup's
                // context; the popup stays open, and nothing happens when no current activity is
                // known.
                Activity activity = AppApplication.getInstance().getActivityLifecycle().getCurrentActivity();
                if (activity != null) {
                    activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            }
        });
        View btnDismiss = view.findViewById(R.id.btn_right_top_dismiss);
        // Closing also finishes the current activity unless it is HomePageActivity or the mode is
        // MIRROR_CONTROL, so the user leaves the screen the popup covered.
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Activity activity = AppApplication.getInstance().getActivityLifecycle().getCurrentActivity();
                if (activity instanceof HomePageActivity) {
                    return;
                }
                if (authType == MIRROR_CONTROL) {
                    return;
                } else if (activity != null) {
                    activity.finish();
                }
            }
        });
        updateView();
    }

    private void updateView() {
        // Default title; most branches below replace it. Each branch hides the taste button in
        // every mode except TASTE_START and moves the buy button's margins.
        tvResultTitle.setText(Utils.getContext().getResources().getString(R.string.cloud_mirror));
        if (authType == NO_AUTH_MIRROR_TASTE_START) {
            // The taste button and text come only from this cached resource; when the cache is
            // empty the layout's own defaults remain.
            VipResInfoBean.Data cache = DataCacheUtil.getInstance().getCacheDataByKey("VIPZYW_APP_NETWORKMIRROR", VipResInfoBean.Data.class);
            if (null != cache) {
                btnGoTaste.setVisibility(View.VISIBLE);
                tvMirrorAuthContent.setText(cache.context);
            }
            btnChangeWifi.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btnGoBuy.getLayoutParams();
            // setMargins takes pixels: this mode uses a 12 px left margin only, while the others
            // use 40 px on both sides. The cast assumes the buy button sits in a LinearLayout.
            lp.setMargins(12, 0, 0, 0);
            btnGoBuy.setLayoutParams(lp);
        } else if (NO_AUTH_MIRROR_TASTE_END == authType) {
            SourceDataReport.getInstance().connectEventReport("8");
            btnGoTaste.setVisibility(View.GONE);
            mContentIv.setImageResource(R.drawable.img_cloud_mirror);
            tvMirrorAuthContent.setText(Utils.getContext().getString(R.string.text_content_mirror_taste_end));
            btnChangeWifi.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btnGoBuy.getLayoutParams();
            lp.setMargins(40, 0, 40, 0);
            btnGoBuy.setLayoutParams(lp);
            // Disconnects the cast session when the popup is built, before any button is pressed;
            // MIRROR_LIMIT does the same.
            SDKManager.getInstance().disConnect();
        } else if (NO_AUTH_MIRROR == authType) {
            SourceDataReport.getInstance().connectEventReport("9");
            btnGoTaste.setVisibility(View.GONE);
            tvMirrorAuthContent.setVisibility(View.INVISIBLE);
            btnChangeWifi.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btnGoBuy.getLayoutParams();
            lp.setMargins(40, 0, 40, 0);
            btnGoBuy.setLayoutParams(lp);
        } else if (MIRROR_REMAINDER_TIME_NOTICE == authType) {
            // This mode neither disconnects nor hides the change-Wi-Fi button, leaving both as
            // they were.
            SourceDataReport.getInstance().connectEventReport("10");
            tvResultTitle.setText(title);
            mContentIv.setImageResource(R.drawable.img_cloud_mirror);
            tvMirrorAuthContent.setText(desc);
            btnGoTaste.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btnGoBuy.getLayoutParams();
            lp.setMargins(40, 0, 40, 0);
            btnGoBuy.setLayoutParams(lp);
        } else if (MIRROR_LIMIT == authType) {
            SourceDataReport.getInstance().connectEventReport("7");
            tvResultTitle.setText(Utils.getContext().getString(R.string.max_number_cast));
            tvMirrorAuthContent.setText(Utils.getContext().getString(R.string.max_number_cast_desc));
            mContentIv.setImageResource(R.drawable.img_device_limit);
            btnGoTaste.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btnGoBuy.getLayoutParams();
            lp.setMargins(40, 0, 40, 0);
            btnGoBuy.setLayoutParams(lp);
            SDKManager.getInstance().disConnect();
        } else if (MIRROR_CONTROL == authType) {
            // Sends no show event, and the buy-click switch has no case for this mode either.
            tvResultTitle.setText(Utils.getContext().getString(R.string.allow_conctroll));
            tvMirrorAuthContent.setText(Utils.getContext().getString(R.string.get_control_auth));
            mContentIv.setImageResource(R.drawable.img_device_limit);
            btnGoTaste.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btnGoBuy.getLayoutParams();
            lp.setMargins(40, 0, 40, 0);
            btnGoBuy.setLayoutParams(lp);
        }
    }

    /**
     * Both callbacks fire before the popup dismisses itself, and neither receives the mode.
     */
    public interface ButtonClickListener {
        void onBtnGoBuyClick();

        void onBtnGoTasteClick();
    }
}
