/*
 * Shows and tracks app-wide dialogs through static state: one waiting dialog (a spinner with text)
 * and one reconnect popup, each kept in a static field so later calls can query or dismiss it.
 * Showing a waiting dialog first dismisses any previous one. Its dismiss listener clears the field
 * only if the field still points to that same dialog, so a newer dialog is never forgotten. The
 * reconnect popup is created and removed on the UI thread of the activity that ActivityLifecycle
 * reports as current. The alert and confirm helpers keep no state and report button taps through
 * ButtonListener.
 */
package com.hpplay.view.utils;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.hpplay.common.R;
import com.hpplay.common.base.ActivityLifecycle;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.view.popupwindow.ConfirmPopupWindow;

public class DialogUtils {
    private static final String TAG = "DialogUtils";

    /**
     * The waiting dialog currently tracked, or null when there is none. It is replaced by
     * showWaitingDialog and cleared by dismissDialog or by the dialog's own dismiss listener.
     */
    private static Dialog waitDialog;
    /**
     * The reconnect popup. It is written only inside the UI-thread runnables of
     * showReconnectDialog and dismissReconnectDialog.
     */
    private static ConfirmPopupWindow reconnectDialog;

    /**
     * Package-private accessors that the anonymous callbacks below use to read or replace the
     * field's value at the moment they run.
     */
    static ConfirmPopupWindow getReconnectDialog() {
        return reconnectDialog;
    }

    static Dialog getWaitDialog() {
        return waitDialog;
    }

    static void setReconnectDialog(ConfirmPopupWindow reconnectDialog) {
        DialogUtils.reconnectDialog = reconnectDialog;
    }

    static void setWaitDialog(Dialog waitDialog) {
        DialogUtils.waitDialog = waitDialog;
    }

    /**
     * The field is cleared before the dismiss, so the dismiss listener's identity check finds no
     * match and leaves the field alone. Any exception thrown by isShowing or dismiss is logged and
     * not rethrown.
     */
    public static void dismissDialog() {
        final Dialog dialog = waitDialog;
        waitDialog = null;
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    }

    public static void dismissReconnectDialog() {
        // Does nothing unless the current activity is alive. The dismissal is posted to that
        // activity's UI thread, so it may happen after this method returns.
        final Activity activity = ActivityLifecycle.getInstance().getCurrentActivity();
        if (Utils.isLiving(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getReconnectDialog() != null) {
                            getReconnectDialog().dismiss();
                            setReconnectDialog(null);
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
        }
    }

    public static Dialog getWaitingDialog() {
        return waitDialog;
    }

    /**
     * True only for the exact instance currently tracked, and only while it is showing. A
     * dismissed or replaced dialog gives false.
     */
    public static boolean isCurrentWaitingDialog(Dialog dialog) {
        if (dialog != null && dialog == waitDialog && dialog.isShowing()) {
            return true;
        }
        return false;
    }

    public static boolean isWaitingDialogShowing() {
        if (waitDialog != null && waitDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * AlertDialog
     *
     * @param context
     */
    public static void showAlertDialog(final Activity context, final String title, String content, String textButton, final ButtonListener doNotDisplayCallBacklistener) {
        // Any exception from inflating, showing or sizing the dialog is caught and logged, so the
        // caller sees neither a result nor an error.
        try {
            if (context != null && !context.isFinishing()) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.custom_alert_dialog, null, false);
                AlertDialog.Builder builder = null;
                // When the activity is embedded in a parent activity, the dialog is built on the
                // parent.
                if (context.getParent() != null) {
                    builder = new AlertDialog.Builder(context.getParent());
                } else {
                    builder = new AlertDialog.Builder(context);
                }
                builder.setView(layout);
                final AlertDialog dialog = builder.create();
                // The dialog is shown before its views are filled and its window is sized; the
                // views belong to the already inflated layout, so they can still be set
                // afterwards.
                dialog.show();
                TextView titleText = layout.findViewById(R.id.alert_tv_title);
                titleText.setText(title);
                TextView contentText = layout.findViewById(R.id.alert_tv_content);
                contentText.setText(content);
                TextView textButtonTv = layout.findViewById(R.id.alert_tv_button);
                textButtonTv.setText(textButton);

                // The single button closes the dialog and then calls onOk; onCancel is never
                // called from this dialog.
                textButtonTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (doNotDisplayCallBacklistener != null) {
                            doNotDisplayCallBacklistener.onOk();
                        }
                    }
                });
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                Window dialogWindow = dialog.getWindow();
                Display display = context.getWindowManager().getDefaultDisplay(); //获取屏幕分辨率
                if (dialogWindow != null) {
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
                    // For example, a display 1080 px wide gives lp.width = (int) 918.0 = 918.
                    lp.width = (int) (display.getWidth() * 0.85); //宽度为屏幕宽度85%
                    lp.gravity = Gravity.CENTER; //设置到屏幕中间
                    dialogWindow.setAttributes(lp);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * A confirmation with a cancel and an ok button; each closes the dialog, then tells the listener.
     */
    public static void showConfirmDialog(final Activity context, String title, String content, String cancelText,
                                         String okText, final ButtonListener listener) {
        // A null or finishing activity makes this a silent no-op.
        if (context == null || context.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setNegativeButton(cancelText, (dialog, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton(okText, (dialog, which) -> {
                    if (listener != null) {
                        listener.onOk();
                    }
                }).show();
    }

    public interface ButtonListener {
        void onOk();

        void onCancel();
    }

    public static void showReconnectDialog() {
        try {
            // With no network available, nothing is shown; a toast and a log line are produced
            // instead.
            if (NetWorkUtils.isAvailable(Utils.getContext())) {
                final Activity activity = ActivityLifecycle.getInstance().getCurrentActivity();
                // A popup that is already showing is handed to dismissReconnectDialog, which posts
                // its work to the UI thread rather than removing the popup at once.
                if (reconnectDialog != null && reconnectDialog.isShowing()) {
                    LePlayLog.i(TAG, "Show reconnect Dialog fail because is showing???");
                    DialogUtils.dismissReconnectDialog();
                }
                if (activity != null) {
                    // The popup is not shown over two specific activities, which are matched by a
                    // substring of the component name.
                    String name = activity.getComponentName().toString();
                    if (name.contains("com.hpplay.waterrabbit.activity.CreateDiscussActivity")
                            || name.contains("com.hpplay.happycast.activitys.VideoPlayControllerActivity")
                    ) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The ok callback does nothing. Cancelling dismisses the popup and
                            // then disconnects through SDKManager.
                            setReconnectDialog(new ConfirmPopupWindow(activity, "重连中", "检测到网络异常，正在自动恢复", null, "取消", new ConfirmPopupWindow.ButtonOnclickListener() {
                                @Override
                                public void onOk() {
                                }

                                @Override
                                public void onCancel() {
                                    DialogUtils.dismissReconnectDialog();
                                    SDKManager.getInstance().disConnect();
                                }
                            }));
                            getReconnectDialog().showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);


                            // This view holds only the animated dots shown after the content text;
                            // it is made visible here.
                            TextView confirm_window_content_ellipsis_tv = getReconnectDialog().getContentView().findViewById(R.id.confirm_window_content_ellipsis_tv);
                            confirm_window_content_ellipsis_tv.setVisibility(View.VISIBLE);
                            // Captured so the animator tests the window it was started for, not
                            // whatever the field holds later.
                            final ConfirmPopupWindow shownWindow = getReconnectDialog();
                            // Counts 0 to 4 over 1.5 s and repeats forever. Each update writes
                            // that many dots, so a value of 3 gives three dots. The first update
                            // after the window stops showing cancels the animator.
                            final ValueAnimator animator = ValueAnimator.ofInt(0, 4);
                            animator.setDuration(1500);
                            animator.setRepeatCount(ValueAnimator.INFINITE);
                            animator.setRepeatMode(ValueAnimator.RESTART);
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    if (!shownWindow.isShowing()) {
                                        animation.cancel();
                                        return;
                                    }
                                    int len = (int) animation.getAnimatedValue();
                                    // new char[len] holds len NUL characters, and replacing each
                                    // with '.' yields exactly len dots; a value of 0 gives an
                                    // empty string.
                                    confirm_window_content_ellipsis_tv.setText((new String(new char[len])).replace('\0', '.'));
                                }
                            });
                            animator.start();
                        }
                    });
                }
            } else {
                ToastUtils.toastMessage(R.string.net_work_is_unvailable);
                LePlayLog.i(TAG, "Show reconnect Dialog fail because no network???");
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public static Dialog showWaitingDialog(final Activity activity, @StringRes int content) {
        if (activity != null && !activity.isFinishing()) {
            // Closes and forgets the previous waiting dialog, so at most one tracked instance
            // exists.
            dismissDialog();
            LayoutInflater li = LayoutInflater.from(activity); //此方法最终还是调用 LayoutInflater.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  来获取具体的实现
            @SuppressLint("InflateParams") View v = li.inflate(R.layout.dialog_waitting, null, false);
            final ImageView imgLoading = (ImageView) v.findViewById(R.id.img_loading);
            TextView tvWaitContent = (TextView) v.findViewById(R.id.tv_wait_content);
            tvWaitContent.setText(content);
            waitDialog = new Dialog(activity);
            waitDialog.setContentView(v);
            waitDialog.setCanceledOnTouchOutside(false);
            // Loaded with a linear interpolator for a steady spin. It starts when the dialog is
            // shown and is cancelled when the dialog is dismissed.
            final Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.loading);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            waitDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    imgLoading.startAnimation(rotateAnimation);
                }
            });
            waitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    rotateAnimation.cancel();
                    // Clears the field only if it still refers to this dialog. A newer dialog
                    // stored by a later call is kept.
                    if (getWaitDialog() == dialog) {
                        setWaitDialog(null);
                    }
                }
            });
            Window window = waitDialog.getWindow();
            if (window == null) {
                return null;
            }
            View decor = window.getDecorView();
            // Removes the decor padding, sizes the window to its content, centres it and uses a
            // transparent background, so only the inflated layout is visible.
            decor.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(0));
            // create() builds the dialog before show(), and the isShowing check keeps show() from
            // running twice.
            waitDialog.create();
            if (!waitDialog.isShowing()) {
                waitDialog.show();
            }
            return waitDialog;
        } else {
            LePlayLog.i(TAG, "Show waitting Dialog fail because activity is finish???");
        }

        return null;
    }


    @SuppressLint("SourceLockedOrientationActivity")
    public static Dialog showWaitingDialog(final Activity activity, String content) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            dismissDialog();
            LayoutInflater li = LayoutInflater.from(activity); //此方法最终还是调用 LayoutInflater.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  来获取具体的实现
            @SuppressLint("InflateParams") View v = li.inflate(R.layout.dialog_waitting_2, null, false);
            TextView tvWaitContent = (TextView) v.findViewById(R.id.tv_wait_content);
            tvWaitContent.setText(content);
            waitDialog = new Dialog(activity);
            waitDialog.setContentView(v);
            waitDialog.setCanceledOnTouchOutside(false);
            waitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (getWaitDialog() == dialog) {
                        setWaitDialog(null);
                    }
                }
            });
            Window window = waitDialog.getWindow();
            if (window == null) {
                return null;
            }
            View decor = window.getDecorView();
            decor.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(0));
            waitDialog.create();
            if (!waitDialog.isShowing()) {
                waitDialog.show();
            }
            return waitDialog;
        } else {
            LePlayLog.i(TAG, "Show waitting Dialog fail because activity is finish???");
        }

        return null;
    }


}
