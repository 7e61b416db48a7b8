/*
 * Shows app-wide popups over an activity: a screen-code input window that starts a cast through
 * SDKManager, tip popups, and an unsupported-function tip. One PopupWindow and one TipsPopupWindow
 * are kept in static fields so they can be dismissed later. Calls that may arrive off the UI
 * thread build and show their window in the activity's runOnUiThread. A private helper either
 * starts login or opens the member-purchase page through ARouter with a URL built from stored
 * login data.
 */
package com.hpplay.view.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.LoginSession;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.AppUrl;
import com.hpplay.common.R;
import com.hpplay.common.base.ActivityLifecycle;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.popupwindow.TipsPopupWindow;

public class GlobalWindowUtil {
    private static final String TAG = "GlobalWindowUtil";
    private static PopupWindow popupWindow;
    private static TipsPopupWindow tipsPopupWindow;

    static PopupWindow getPopupWindow() {
        return popupWindow;
    }

    static TipsPopupWindow getTipsPopupWindow() {
        return tipsPopupWindow;
    }

    static void setPopupWindow(PopupWindow popupWindow) {
        GlobalWindowUtil.popupWindow = popupWindow;
    }

    static void setTipsPopupWindow(TipsPopupWindow tipsPopupWindow) {
        GlobalWindowUtil.tipsPopupWindow = tipsPopupWindow;
    }

    /**
     * Dismisses without checking isShowing, then forgets the window. The activity argument is only
     * checked for null.
     */
    public static void disMiss(Activity mContext) {
        if (mContext == null || popupWindow == null) return;
        popupWindow.dismiss();
        popupWindow = null;
    }

    public static void disMissTipsPopupWindow() {
        // The field is cleared only when the tips window was showing; a hidden one stays
        // referenced.
        if (tipsPopupWindow == null) return;
        if (tipsPopupWindow.isShowing()) {
            tipsPopupWindow.dismiss();
            tipsPopupWindow = null;
        }
    }

    /**
     * Full-screen focusable popup with a translucent background. Being focusable lets its EditText
     * receive the keyboard, and SOFT_INPUT_ADJUST_RESIZE makes the window resize while the
     * keyboard is open.
     */
    private static class ScreenCodeWindow extends PopupWindow {
        public LelinkServiceInfo lelinkServiceInfo;

        public ScreenCodeWindow(final Activity context) {
            super(context);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);
            setFocusable(true);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
            View contentView = LayoutInflater.from(context).inflate(R.layout.screen_code_window, null, false);
            TextView screencode_window_cancel = contentView.findViewById(R.id.screencode_window_cancel_bt);
            TextView screencode_window_define = contentView.findViewById(R.id.screencode_window_define_bt);
            EditText screencode_window_text = contentView.findViewById(R.id.screencode_window_text_et);
            screencode_window_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the soft keyboard before the window closes.
                    Utils.hintKbTwo(context);
                    dismiss();
                }
            });
            screencode_window_define.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Utils.hintKbTwo(context);
                        // Empty input only shows a hint toast. In both branches the window is
                        // dismissed afterwards, and an exception is logged.
                        if (screencode_window_text.getText().toString().equals("")) {
                            ToastUtils.toastMessage(R.string.hint_code_input);
                        } else {
                            String code = screencode_window_text.getText().toString();
                            // Starts casting with the entered code and the fixed arguments null
                            // and false.
                            SDKManager.getInstance().screenCast(code, null, false);
                        }
                        dismiss();

                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
            setContentView(contentView);
        }
    }

    public static void showScreenCodeDialog() {
        // Returns without any effect when there is no current activity or it is finishing.
        final Activity activity = ActivityLifecycle.getInstance().getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Replaces the stored window and shows it at the bottom of the activity's
                    // decor view.
                    setPopupWindow(new ScreenCodeWindow(activity));
                    getPopupWindow().showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
            });

        }
    }

    public static void showTips(Activity mContext, String title, String content, String buttonName) {
        PopupWindow mPopupWindow = null;
        // An empty or null button name selects the three-argument constructor. The window is not
        // stored in any field, so disMiss and disMissTipsPopupWindow cannot close it.
        if (TextUtils.isEmpty(buttonName)) {
            mPopupWindow = new com.hpplay.view.popupwindow.TipsPopupWindow(mContext, title, content);
        } else {
            mPopupWindow = new com.hpplay.view.popupwindow.TipsPopupWindow(mContext, title, content, buttonName);
        }
        if (!mContext.isFinishing()) {
            mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public static void showCollectTips(Activity mContext, int imgId, String title, String content, String buttonName) {
        // Replaces the stored tips window reference before the finishing check, so the field
        // changes even when nothing is shown.
        tipsPopupWindow = new com.hpplay.view.popupwindow.TipsPopupWindow(mContext, imgId, title, content, buttonName);
        if (!mContext.isFinishing()) {
            tipsPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }


    private static void goBuyMember(Activity context) {
        // The stored is_login flag decides between starting login and opening the purchase page.
        if (!SpUtils.getBoolean("is_login", false)) {
            VerificationHelperFactory.getInstance().loginAuth(context);
        } else {
            Bundle bundle = new Bundle();
            // The query carries the stored token twice (as token and as session), the session's
            // uid and hid, isNative=1 and a fixed order-pay type.
            String uri = AppUrl.H5_MEMBER_BUY + "?appid="
                    + ChannelUtil.APP_KEY + "&token="
                    + SpUtils.getString("token", "")
                    + "&uid="
                    + LoginSession.getInstance().uid + "&session="
                    + SpUtils.getString("token", "") + "&hid="
                    + LoginSession.getInstance().hid + "&isNative=" + 1 + "&lebotype=lborderpay";

            // the full url carries the token, so only the base url is logged
            LePlayLog.i(TAG, "member center" + " url=" + AppUrl.H5_MEMBER_BUY);
            bundle.putString("h5url", uri);
            bundle.putString("h5title",
                    Utils.getContext().getResources().getString(R.string.member_center));
            // Opens the member activity route with the URL and the member-center title in the
            // bundle.
            ARouterUtils.navigation("/app/MemberActivity", bundle);
        }

    }

    public static void showUnSupportFunctionWindow(final Activity activity, final String msg) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Built with the tips_window_4 layout. Finishing is checked again because
                        // the runnable runs later than the outer check, and the activity may be
                        // finishing by then.
                        setTipsPopupWindow(new com.hpplay.view.popupwindow.TipsPopupWindow(activity, R.layout.tips_window_4, msg));
                        if (!activity.isFinishing()) {
                            getTipsPopupWindow().showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }

                    }
                });

            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

    }

}
