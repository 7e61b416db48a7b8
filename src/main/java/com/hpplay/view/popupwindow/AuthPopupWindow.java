/*
 * Shows a full-screen popup explaining a screen-mirroring permission state and offering purchase,
 * trial, Wi-Fi settings or close actions. The constructor stores an auth type, the listener and
 * optional title and description, inflates one shared layout and calls initView, which wires the
 * buttons and then runs updateView. updateView picks texts, image, button visibility and the buy
 * button's margins from the auth type, and for two types also disconnects the SDK. Two buttons
 * report to the listener and then close the popup.
 */
package com.hpplay.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.beans.VipResInfoBean;
import com.hpplay.common.DataCacheUtil;
import com.hpplay.common.R;
import com.hpplay.common.manager.ActivityLifecycleManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.Utils;

public class AuthPopupWindow extends PopupWindow {
    private static final String TAG = "MirrorAuthPopupWindow";

    /**
     * The type codes are not in declaration order: MIRROR_LIMIT is 1 while the trial states are 0
     * and 2.
     */
    public static final int MIRROR_LIMIT = 1;
    //winfi体验默认状态
    public static final int NO_AUTH_MIRROR_TASTE_START = 0;
    //wifi网络体验结束
    public static final int NO_AUTH_MIRROR_TASTE_END = 2;
    //非网络镜像
    public static final int NO_AUTH_MIRROR = 3;
    //wifi网络体验剩余时间提示
    public static final int MIRROR_REMAINDER_TIME_NOTICE = 4;
    //wifi网络操控不允许
    public static final int MIRROR_CONTROL = 5;
    //非WR网络不支持镜像
    public static final int NO_AUTH_WR = 6;

    private ImageView mContentIv;
    private TextView tvMirrorAuthContent;
    private TextView tvResultTitle;
    private Button btnGoTaste;
    private Button btnGoBuy;
    private Button btnChangeWifi;
    /**
     * title and desc default to empty strings and are shown only for MIRROR_REMAINDER_TIME_NOTICE,
     * so that type shows blank text unless built with the five-argument constructor.
     */
    private String title = "";
    private String desc = "";

    public interface ButtonClickListener {
        void onBtnCancelClick();

        void onBtnGoBuyClick();
    }

    /**
     * The auth type drives every branch in updateView; it is read once while the view is set up,
     * not when it changes later.
     */
    private int explainAuthType;

    /**
     * Sets the inflated view as the content and caches its widgets, then calls updateView, which
     * needs the widgets already found.
     */
    public void initView(View view) {
        setContentView(view);
        tvResultTitle = view.findViewById(R.id.tv_result_title);
        mContentIv = view.findViewById(R.id.img_content);
        tvMirrorAuthContent = view.findViewById(R.id.tv_mirror_auth_content);
        btnGoBuy = view.findViewById(R.id.btn_go_buy);
        btnGoTaste = view.findViewById(R.id.btn_go_taste);
        btnChangeWifi = view.findViewById(R.id.btn_change_wifi);
        // The trial button reports a cancel through onBtnCancelClick, not a separate trial event,
        // and then dismisses.
        btnGoTaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onBtnCancelClick();
                }
                dismiss();
            }
        });
        btnGoBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onBtnGoBuyClick();
                }
                dismiss();
            }
        });

        // Opens the system Wi-Fi settings from the activity currently tracked as foreground, does
        // nothing if none is tracked, and leaves the popup open.
        btnChangeWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = ActivityLifecycleManager.Companion.getInstance().getMCurrentActivity();
                if (activity != null) {
                    activity.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                }
            }
        });

        // The top-right close button dismisses without notifying the listener.
        view.findViewById(R.id.btn_right_top_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        updateView();
    }

    /**
     * Sets the default cloud-mirror title first so any type not matched below keeps that title
     * with the rest of the layout as inflated. Each branch casts the buy button's params to
     * LinearLayout.LayoutParams, which only holds while its parent in the layout is a
     * LinearLayout.
     */
    private void updateView() {
        tvResultTitle.setText(Utils.getContext().getResources().getString(R.string.cloud_mirror));
        int authType = explainAuthType;
        // For the trial-start state the trial button and its text appear only if the cache holds
        // an entry for that key; otherwise both stay as in the layout. The buy button gets a left
        // margin of 12 only, while every other branch uses 40 on both sides.
        if (authType == NO_AUTH_MIRROR_TASTE_START) {
            VipResInfoBean.Data vipDataBean = DataCacheUtil.getInstance().getCacheDataByKey("VIPZYW_APP_NETWORKMIRROR", VipResInfoBean.Data.class);
            if (vipDataBean != null) {
                btnGoTaste.setVisibility(View.VISIBLE);
                tvMirrorAuthContent.setText(vipDataBean.context);
            }
            btnChangeWifi.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnGoBuy.getLayoutParams();
            layoutParams.setMargins(12, 0, 0, 0);
            btnGoBuy.setLayoutParams(layoutParams);
        } else if (NO_AUTH_MIRROR_TASTE_END == authType) {
            btnGoTaste.setVisibility(View.GONE);
            mContentIv.setImageResource(R.drawable.img_cloud_mirror);
            tvMirrorAuthContent.setText(Utils.getContext().getString(R.string.text_content_mirror_taste_end));
            btnChangeWifi.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnGoBuy.getLayoutParams();
            layoutParams.setMargins(40, 0, 40, 0);
            btnGoBuy.setLayoutParams(layoutParams);
            // Reaching the trial-end state also disconnects the SDK, so merely showing this popup
            // ends the current connection.
            SDKManager.getInstance().disConnect();
        } else if (NO_AUTH_MIRROR == authType) {
            btnGoTaste.setVisibility(View.GONE);
            tvMirrorAuthContent.setVisibility(View.INVISIBLE);
            btnChangeWifi.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnGoBuy.getLayoutParams();
            layoutParams.setMargins(40, 0, 40, 0);
            btnGoBuy.setLayoutParams(layoutParams);
        } else if (MIRROR_REMAINDER_TIME_NOTICE == authType) {
            tvResultTitle.setText(title);
            mContentIv.setImageResource(R.drawable.img_cloud_mirror);
            tvMirrorAuthContent.setText(desc);
            btnGoTaste.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnGoBuy.getLayoutParams();
            layoutParams.setMargins(40, 0, 40, 0);
            btnGoBuy.setLayoutParams(layoutParams);
        } else if (MIRROR_LIMIT == authType) {
            tvResultTitle.setText(Utils.getContext().getString(R.string.max_number_cast));
            tvMirrorAuthContent.setText(Utils.getContext().getString(R.string.max_number_cast_desc));
            mContentIv.setImageResource(R.drawable.img_device_limit);
            btnGoTaste.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnGoBuy.getLayoutParams();
            layoutParams.setMargins(40, 0, 40, 0);
            btnGoBuy.setLayoutParams(layoutParams);
            // As with trial end, showing the device-limit notice disconnects the SDK.
            SDKManager.getInstance().disConnect();
        } else if (MIRROR_CONTROL == authType) {
            tvResultTitle.setText(Utils.getContext().getString(R.string.allow_conctroll));
            tvMirrorAuthContent.setText(Utils.getContext().getString(R.string.get_control_auth));
            mContentIv.setImageResource(R.drawable.img_device_limit);
            btnGoTaste.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnGoBuy.getLayoutParams();
            layoutParams.setMargins(40, 0, 40, 0);
            btnGoBuy.setLayoutParams(layoutParams);
        } else if (NO_AUTH_WR == authType) {
            tvResultTitle.setText(Utils.getContext().getString(R.string.no_wr_auth));
            tvMirrorAuthContent.setText(Utils.getContext().getString(R.string.max_number_cast_desc));
            mContentIv.setImageResource(R.drawable.img_device_limit);
            btnGoTaste.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnGoBuy.getLayoutParams();
            layoutParams.setMargins(40, 0, 40, 0);
            btnGoBuy.setLayoutParams(layoutParams);
        }
    }


    private ButtonClickListener onButtonClickListener;

    /**
     * Takes the type and listener before inflating, because initView runs updateView immediately
     * and reads both fields. The popup fills the screen with clipping disabled and a translucent
     * background, and is focusable and outside-touchable so it takes input from what lies below.
     */
    public AuthPopupWindow(Context context, int auth_type, ButtonClickListener listener) {
        super(context);
        this.explainAuthType = auth_type;
        this.onButtonClickListener = listener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_mirror_auth_tip, null, false);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setClippingEnabled(false);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        initView(contentView);
    }

    /**
     * Same setup as the three-argument constructor, but stores title and desc before initView so
     * the remaining-time branch can show them.
     */
    public AuthPopupWindow(Context context, int auth_type, String title, String desc, ButtonClickListener listener) {
        super(context);
        this.explainAuthType = auth_type;
        this.onButtonClickListener = listener;
        this.title = title;
        this.desc = desc;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_mirror_auth_tip, null, false);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setClippingEnabled(false);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        initView(contentView);
    }

}
