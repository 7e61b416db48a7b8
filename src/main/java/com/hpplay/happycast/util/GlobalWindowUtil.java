/*
 * Static helpers that show and dismiss popup windows over an activity's decor view: member
 * authorization prompts, a PIN code entry sheet, a cloud-mirror consent dialog and plain tips. Two
 * static fields keep the current auth or PIN window and the current collect-tips window so later
 * calls can reuse or dismiss them. A trial runs through showAuthTasteDialog: its taste button
 * starts mirroring and calls tasteCountTime, which posts a delayed main-thread message. When that
 * message fires, tasteHandler sets the tasteTimerOver flag and stops a running cast, and
 * removeCallbacks cancels a pending one.
 */
package com.hpplay.happycast.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hpplay.AppSession;
import com.hpplay.SourceDataReport;
import com.hpplay.common.AppUrl;
import com.hpplay.common.base.ActivityLifecycle;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.UserAuth;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.MemberActivity;
import com.hpplay.happycast.view.popWindows.MirrorAuthPopupWindow;
import com.hpplay.happycast.view.popWindows.TipsPopupWindow;
import com.hpplay.helper.UserAuthHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.popupwindow.ConfirmPopupWindow;

public class GlobalWindowUtil {
    private static final String TAG = "GlobalWindowUtil";
    /**
     * Assigned by showAuthTasteDialog, showScreenCodeDialog and controlPermission, so each
     * replaces the reference held for the others, and disMiss closes whichever window is current.
     */
    private static PopupWindow popupWindow;
    /**
     * Set only by showCollectTips and cleared by disMissTipsPopupWindow; showTips uses a local
     * variable of the same name and leaves this field alone.
     */
    private static TipsPopupWindow tipsPopupWindow;

    /**
     * Bound to the main looper, so the time-out always runs on the UI thread whichever thread
     * called tasteCountTime. Any message it receives ends the trial.
     */
    private static Handler tasteHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LePlayLog.w(TAG, "time over");
            // The flag stays true only when a cast was actually stopped; with nothing casting it
            // is put back to false at once.
            SpUtils.putBoolean("tasteTimerOver", true);
            if (SDKManager.getInstance().isCastScreening(TAG)) {
                SDKManager.getInstance().stopPlay();
            } else {
                SpUtils.putBoolean("tasteTimerOver", false);
            }
        }
    };

    /**
     * The activity only gates the call, since nothing happens for null. Nulling the field makes
     * the next showAuthTasteDialog build a new window.
     */
    public static void disMiss(Activity activity) {
        if (activity != null) {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

    /**
     * 显示适用于各场景下所有权限授权弹窗
     */
    public static void showAuthTasteDialog(Activity activity, int type, boolean isExternalScreen) {
        try {
            if (activity == null || activity.isFinishing())
                return;
            // An existing window is reused, so the activity, type and isExternalScreen of a later
            // call are ignored until disMiss clears the field.
            if (popupWindow == null) {
                popupWindow = new MirrorAuthPopupWindow(activity, type, new MirrorAuthPopupWindow.ButtonClickListener() {
                    @Override
                    public void onBtnGoBuyClick() {
                        goBuyMember(activity);
                    }

                    @Override
                    public void onBtnGoTasteClick() {
                        LePlayLog.w(TAG, "onBtnGoTasteClick===");
                        SDKManager.getInstance().startMirror(isExternalScreen);
                        tasteCountTime();
                    }
                });
                // Any dismissal stops playback and then clears the shared field through disMiss.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        SDKManager.getInstance().stopPlay();
                        disMiss(activity);
                    }
                });
            }
            if (!popupWindow.isShowing()) {
                // The expiry flag is reset each time the dialog is shown, so a previous trial's
                // time-out does not carry over.
                SpUtils.putBoolean("tasteTimerOver", false);
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {
            // Exceptions from building or showing the window are logged and not rethrown.
            LePlayLog.w(TAG, e);
        }
    }

    private static void goBuyMember(Activity activity) {
        // A user who is not logged in is sent to the login flow instead of the purchase page.
        boolean isLogin = SpUtils.getBoolean("is_login", false);
        if (!isLogin) {
            VerificationHelperFactory.getInstance().loginAuth(activity);
        } else {
            Bundle bundle = new Bundle();
            // The stored token is sent twice, once as token and once as session; uid and hid come
            // from AppSession.
            String url = AppUrl.H5_MEMBER_BUY + "?appid=" + ChannelUtil.APP_KEY + "&token=" + SpUtils.getString("token", "")
                    + "&uid=" + AppSession.getInstance().uid + "&session=" + SpUtils.getString("token", "")
                    + "&hid=" + AppSession.getInstance().hid + "&isNative=1&lebotype=lborderpay";
            LePlayLog.i(TAG, "member center url=" + url);
            bundle.putString("h5url", url);
            bundle.putString("h5title", Utils.getContext().getResources().getString(R.string.member_center));
            ActivityUtils.startActivity(activity, MemberActivity.class, bundle, false);
        }
    }

    public static void removeCallbacks() {
        if (tasteHandler != null) {
            LePlayLog.i(TAG, "removeCallbacks");
            // Removes only pending messages with what 0, the only kind tasteCountTime posts.
            tasteHandler.removeMessages(0);
        }
    }

    public static void tasteCountTime() {
        if (tasteHandler != null) {
            LePlayLog.w(TAG, "time start");
            UserAuth userAuth = UserAuthHelper.getInstance().getAuthByKey("LEBO_YJX_");
            // With no auth entry, or a limit of zero or less, no timer is posted and the trial
            // does not time out here. The limit is taken as minutes: a limit of 5 gives 5 * 60 *
            // 1000 = 300000 ms. Each call posts another message without removing earlier ones.
            if (userAuth != null && userAuth.getLimitTime() > 0) {
                LePlayLog.i(TAG, "taste time : " + userAuth.getLimitTime() * 60 * 1000);
                tasteHandler.sendEmptyMessageDelayed(0, userAuth.getLimitTime() * 60 * 1000);
            }
        }
    }

    /**
     * Pin码投屏
     */
    public static void showScreenCodeDialog() {

        Activity activity = ActivityLifecycle.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Creating and showing the window are posted to the activity's UI thread, so this method
        // can be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Overwrites the shared field without dismissing a window it held, so a later
                // disMiss closes this PIN window.
                popupWindow = new ScreenCodeWindow(activity);
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });

    }

    /**
     * 授权云互联投屏弹窗
     */
    public static void confirmAllowPinCodeCast(String roomid, String username, String sessionId, String uri) {

        Activity activity = ActivityLifecycle.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The confirm window is local and kept in no field, so disMiss cannot close it.
                // Its message is the localized "from" text with the username appended.
                ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(activity, Utils.getContext().getString(R.string.share_screen)
                        , Utils.getContext().getResources().getString(R.string.from) + username
                        , Utils.getContext().getString(R.string.accept)
                        , Utils.getContext().getString(R.string.reject),
                        new ConfirmPopupWindow.ButtonOnclickListener() {
                            @Override
                            public void onOk() {
                                SourceDataReport.getInstance().clickEventReport("710", "21");
                                LePlayLog.i(TAG, "start cloud mirror=" + roomid);
                                // Accepting passes the room id, user name, session id and uri to
                                // the SDK option call that the log line marks as the cloud mirror
                                // start.
                                LelinkSourceSDK.getInstance().setOption(1179652, roomid
                                        , username, sessionId, uri);
                            }

                            @Override
                            public void onCancel() {
                                SourceDataReport.getInstance().clickEventReport("710", "22");
                            }
                        });
                confirmPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * 显示会员购买弹窗
     */
    public static void controlPermission() {
        try {
            // The cast requires the current activity to be a FragmentActivity; any other type
            // throws ClassCastException, which the catch below logs.
            FragmentActivity activity = (FragmentActivity) ActivityLifecycle.getInstance().getCurrentActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A showing auth or PIN window is closed first; one that is not showing is
                    // simply overwritten.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    // Only the buy button acts, reporting an event before opening purchase. Unlike
                    // in showAuthTasteDialog, dismissing this window neither stops playback nor
                    // clears the field.
                    popupWindow = new MirrorAuthPopupWindow(activity, 5, new MirrorAuthPopupWindow.ButtonClickListener() {
                        @Override
                        public void onBtnGoBuyClick() {

                            SourceDataReport.getInstance().connectEventReport("135");

                            goBuyMember(activity);
                        }

                        @Override
                        public void onBtnGoTasteClick() {
                        }
                    });
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    });
                    popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public static void showTips(Activity activity, String title, String content, String buttonContent) {

        TipsPopupWindow tipsPopupWindow ;
        // An empty or null button text selects the constructor that takes no button text.
        if (TextUtils.isEmpty(buttonContent)){
           tipsPopupWindow = new TipsPopupWindow(activity, title, content);
        }else {
            tipsPopupWindow = new TipsPopupWindow(activity, title, content, buttonContent);
        }
        // The window is always built, but it is shown only while the activity is not finishing.
        if (!activity.isFinishing()){
            tipsPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public static void showCollectTips(Activity activity,int target,String title, String content, String buttonContent) {

         // Kept in the field so disMissTipsPopupWindow can close it; a new call replaces the
         // reference without closing the earlier window.
         tipsPopupWindow = new TipsPopupWindow(activity, target,title, content, buttonContent);
        if (!activity.isFinishing()) {
            tipsPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public static void disMissTipsPopupWindow() {
        // Only a window that is showing is dismissed and cleared; one that is not showing keeps
        // its reference.
        if (tipsPopupWindow != null && tipsPopupWindow.isShowing()) {
            tipsPopupWindow.dismiss();
            tipsPopupWindow = null;
        }
    }

    /**
     * Full-screen popup with a translucent background. Tapping outside closes it, and
     * ADJUST_RESIZE lets the content resize when the keyboard opens.
     */
    private static class ScreenCodeWindow extends PopupWindow {
        public LelinkServiceInfo lelinkServiceInfo;

        public ScreenCodeWindow(final Activity context) {
            super(context);
            this.setHeight(android.app.ActionBar.LayoutParams.MATCH_PARENT);
            this.setWidth(android.app.ActionBar.LayoutParams.MATCH_PARENT);
            this.setOutsideTouchable(true);
            // A PopupWindow must be focusable for its EditText to take keyboard input.
            this.setFocusable(true);
            this.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
            View contentView = LayoutInflater.from(context).inflate(R.layout.screen_code_window, null, false);
            TextView cancelBt = contentView.findViewById(R.id.screencode_window_cancel_bt);
            TextView defineBt = contentView.findViewById(R.id.screencode_window_define_bt);
            EditText screencodeEt = contentView.findViewById(R.id.screencode_window_text_et);
            cancelBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.hintKbTwo(context);
                    dismiss();
                }
            });
            defineBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Utils.hintKbTwo(context);
                        // Empty input shows a hint toast; otherwise the code goes to screenCast.
                        // In both cases the keyboard is hidden first and the window is dismissed
                        // afterwards.
                        if (screencodeEt.getText().toString().equals("")) {
                            ToastUtils.toastMessage(context, context.getString(R.string.hint_code_input), 0);
                        } else {
                            String code = screencodeEt.getText().toString();
                            SDKManager.getInstance().screenCast(code, null, false);
                        }
                        dismiss();
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }

                }
            });
            this.setContentView(contentView);
        }
    }

    /**
     * Tells the user on the current page why the cloud mirror stopped (its time ran out), with the
     * title and text given.
     */
    public static void cloudMirrorRemainderNotice(final String title, final String content) {
        // Uses whichever activity is current and posts to its UI thread. Passing null as the
        // button text makes showTips use the constructor without a button.
        final Activity activity = ActivityLifecycle.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showTips(activity, title, content, null);
            }
        });
    }
}
