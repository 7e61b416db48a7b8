/*
 * Shows one-time guide overlays inside an Activity's view tree, plus dialogs and a bottom popup
 * that prompt about battery optimisation and auto-start settings. A single lazily created instance
 * holds the shared state. mShownGuides records which guide layouts have been dismissed while the
 * process lives. rootView and guideView hold the container and view of the latest overlay so
 * hideGuide can remove it. Each overlay method inflates a full-size layout into a container and
 * attaches a click handler that removes it and marks its layout id; the battery dialog instead
 * stores a flag through SpUtils.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.capture;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.commonsdk.biz.proguard.popup2.ConfirmPopupWindow2;
import com.hpplay.common.R;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.StoredData;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.view.utils.ScreenUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 提示弹窗
 */
public class GuideUtil {
    private static final String TAG = "GuideUtil";
    /**
     * Maps a guide layout id to true once that guide is dismissed. It is created by the first
     * overlay call and held only in memory, so a new process shows every guide again.
     */
    private SparseBooleanArray mShownGuides = null;
    private static GuideUtil mGuideUtil;
    /**
     * Container of the most recent overlay; every overlay method reassigns it, including
     * showGuideLayout.
     */
    private ViewGroup rootView;
    /**
     * View of the most recent overlay from showGuideOverlay or showGuideLayoutWithPadding;
     * showGuideLayout keeps its view in a local and leaves this unchanged.
     */
    private View guideView;

    /**
     * Callback for showGuideOverlay, invoked after the guide is removed and its layout marked.
     */
    public interface DismissListener {
        void onDismiss();
    }

    private GuideUtil() {
    }

    /**
     * Creates the instance on first use under the class lock, so concurrent first calls share one
     * object.
     */
    public static GuideUtil getInstance() {
        synchronized (GuideUtil.class) {
            if (mGuideUtil == null) {
                mGuideUtil = new GuideUtil();
            }
        }
        return mGuideUtil;
    }

    /**
     * Removes whatever view guideView holds from rootView and marks layout as shown. It does
     * nothing before any overlay method has run, because mShownGuides is still null then. The
     * layout argument is not checked against the removed view, so the id passed decides which
     * guide is suppressed later.
     */
    public void hideGuide(int layout) {
        if (mShownGuides != null && rootView != null) {
            rootView.removeView(guideView);
            mShownGuides.put(layout, true);
        }
    }

    /**
     * 显示后台保活弹窗
     */
    public void showBatteryGuide(final Activity activity, final String message, String leftStr, String rightStr) {
        // Three exits come first: no usable activity, Android below 6.0
        // (isIgnoringBatteryOptimizations needs API 23), and an app already exempt from battery
        // optimisation. None of them touches the stored flag.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null
                && powerManager.isIgnoringBatteryOptimizations(activity.getPackageName())) {
            return;
        }
        // battery_guide becomes true right after the dialog is shown, whatever button is pressed
        // later, so the guide is not offered again while that preference stays stored.
        boolean value = SpUtils.getBoolean("battery_guide", false);
        if (!value) {
            Window window = new AlertDialog.Builder(activity).setMessage(message)
                    .setNegativeButton(leftStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // The negative button only tells the user the setting must be enabled;
                            // it changes neither the flag nor any setting.
                            ToastUtils.toastMessage(activity, Utils.getContext().getResources().getString(R.string.need_open), -1);
                        }
                    }).setPositiveButton(rightStr, new DialogInterface.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.M)
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                // On Android 10 and later, the auto-manage screen is opened
                                // through Utils.gotoCloseAppAutoManage; below that, the system
                                // ignore-optimisations request for this package is started. Any
                                // exception, such as no activity handling the intent, is only
                                // logged.
                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Utils.gotoCloseAppAutoManage(activity);
                                } else {
                                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                    activity.startActivity(intent);
                                }
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                            }
                        }
                    }).setCancelable(true).show().getWindow();
            // The window is resized after show(). Its width is 95% of the display width,
            // truncated, so a 1080 px wide display gives 1026 px.
            Display d = activity.getWindowManager().getDefaultDisplay();
            if (null != window) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = (int) (d.getWidth() * 0.95);
                attributes.gravity = Gravity.CENTER;
                window.setAttributes(attributes);
            }
            SpUtils.putBoolean("battery_guide", true);
        }
    }

    /**
     * 显示自启动管理
     */
    public void showAutoManageGuide(final Activity activity, final String title, final String content, String leftStr, String rightStr
    ) {
        // Unlike the battery guide, this dialog has no stored flag and appears on every call.
        try {
            if (activity != null && !activity.isFinishing()) {
                // Only AppCompatActivity hosts get the dialog; for other activities nothing is
                // shown. Any exception while building or showing it is caught and logged below.
                if (activity instanceof AppCompatActivity) {
                    Window window = new AlertDialog.Builder(activity)
                            .setTitle(title)
                            .setMessage(content)
                            .setNegativeButton(leftStr, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).setPositiveButton(rightStr, new DialogInterface.OnClickListener() {
                                @RequiresApi(api = Build.VERSION_CODES.M)
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        Utils.gotoCloseAppAutoManage(activity);
                                    } catch (Exception e) {
                                        LePlayLog.w(TAG, e);
                                    }
                                }
                            }).setCancelable(true).show().getWindow();
                    Display d = activity.getWindowManager().getDefaultDisplay();
                    if (null != window) {
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        // Same sizing as the battery dialog: a 720 px display width gives 684 px.
                        attributes.width = (int) (d.getWidth() * 0.95);
                        attributes.gravity = Gravity.CENTER;
                        window.setAttributes(attributes);
                    }
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

    }

    /**
     * 在Activity内容区显示向导，每个布局只显示一次
     *
     * @param layout                向导布局文件
     * @param dimissifor            消失监听器
     * @param btnResource           按钮资源id，如果不需要，请设置为-1
     * @param guideViewResource     需要根据rememberView位置调整左边距的view 资源id
     * @param rememberView          用于计算位置的参考控件，可为null
     * @param rememberOffworldValue 为0时与rememberView左侧对齐，否则按该dp宽度相对rememberView居中
     */
    public void showGuideOverlay(final Activity mActivity, final int layout, final DismissListener dimissifor, int btnResource, int guideViewResource, View rememberView, int rememberOffworldValue) {
        // Only logs whether this is the first app launch; the value does not affect what is shown.
        LePlayLog.i(TAG, "第一次打开:" + StoredData.getThis().isFirstOpen());
        if (mShownGuides == null) {
            mShownGuides = new SparseBooleanArray();
        }
        // The flag is set on dismissal, not when the guide is added, so repeated calls before a
        // dismissal each add a guide.
        if (!mShownGuides.get(layout)) {
            int x;
            int y;
            // android.R.id.content is the Activity's content frame; the guide is stacked above the
            // existing content at full width and height.
            rootView = (ViewGroup) mActivity.findViewById(android.R.id.content);
            guideView = LayoutInflater.from(mActivity).inflate(layout, null);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.addView(guideView, lp);
            final ViewGroup parent = rootView;
            final View shown = guideView;
            if (rememberView != null) {
                // x is rememberView's width and y its left edge relative to its own parent; both
                // are 0 until rememberView has been laid out.
                x = rememberView.getWidth();
                y = rememberView.getLeft();
                View guideViewImage = guideView.findViewById(guideViewResource);
                if (guideViewImage != null) {
                    // The cast requires the guideViewResource view to sit directly in a
                    // LinearLayout; otherwise a ClassCastException is thrown.
                    LinearLayout.LayoutParams guideViewImageParams = (LinearLayout.LayoutParams) guideViewImage.getLayoutParams();
                    if (rememberOffworldValue == 0) {
                        guideViewImageParams.leftMargin = y;
                    } else {
                        // Centres a view rememberOffworldValue dp wide under rememberView: left +
                        // half the width − half the converted width. With left 100, width 200 and
                        // dp2px giving 120, the margin is 100 + 100 − 60 = 140 px.
                        guideViewImageParams.leftMargin = y + (x / 2) - AutoSizeUtils.dp2px(mActivity, rememberOffworldValue) / 2;
                    }
                    guideViewImage.setLayoutParams(guideViewImageParams);
                }
            }
            // 有按钮时点击按钮关闭，否则点击整个向导关闭
            if (btnResource != -1) {
                // btnResource must exist in the inflated layout; a missing id leaves btn null and
                // setOnClickListener throws.
                View btn = guideView.findViewById(btnResource);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener removes the guide and container from this call, not the
                        // values the fields hold at click time.
                        parent.removeView(shown);
                        mShownGuides.put(layout, true);
                        if (dimissifor != null) {
                            dimissifor.onDismiss();
                        }
                    }
                });
            } else {
                // With no button, the whole full-size guide is the tap target, so any tap that
                // reaches it dismisses the guide.
                guideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        parent.removeView(shown);
                        mShownGuides.put(layout, true);
                        if (dimissifor != null) {
                            dimissifor.onDismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * 在指定容器中显示向导，每个布局只显示一次
     *
     * @param root                 目标父容器，为null时使用Activity内容区
     * @param layout               向导布局文件
     * @param btnResource          按钮资源id，如果不需要，请设置为-1
     */
    public void showGuideLayout(final Activity mActivity, ViewGroup root, final int layout, int btnResource) {
        LePlayLog.i(TAG, "第一次打开:" + StoredData.getThis().isFirstOpen());
        if (mShownGuides == null) {
            mShownGuides = new SparseBooleanArray();
        }
        if (!mShownGuides.get(layout)) {
            if (root == null) {
                rootView = (ViewGroup) mActivity.findViewById(android.R.id.content);
            } else {
                rootView = root;
            }

            // hideGuide works on guideView, which this method does not set, so this guide can only
            // be removed by its own click handler.
            View guideLayout = LayoutInflater.from(mActivity).inflate(layout, null);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.addView(guideLayout, lp);
            final ViewGroup parent = rootView;

            // 有按钮时点击按钮关闭，否则点击整个向导关闭
            if (btnResource != -1) {
                // As in showGuideOverlay, btnResource must name a view in the inflated layout.
                View btn = guideLayout.findViewById(btnResource);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the guide from the container it was added to. This
                        // variant takes no dismiss listener.
                        parent.removeView(guideLayout);
                        mShownGuides.put(layout, true);

                    }
                });
            } else {
                guideLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        parent.removeView(guideLayout);
                        mShownGuides.put(layout, true);
                    }
                });
            }
        }
    }

    /**
     * 在指定容器中显示带顶部padding的向导，每个布局只显示一次
     *
     * @param root                    目标父容器，为null时使用Activity内容区
     * @param layout                  向导布局文件
     * @param btnResource             按钮资源id，如果不需要，请设置为-1
     * @param guideViewPadding        需要进行设置padding的像素值
     * @param guideViewPaddingResouce 需要进行设置padding的布局资源id
     */
    public void showGuideLayoutWithPadding(final Activity mActivity, ViewGroup root, final int layout, int btnResource, int guideViewPadding, int guideViewPaddingResouce) {
        LePlayLog.i(TAG, "第一次打开:" + StoredData.getThis().isFirstOpen());
        if (mShownGuides == null) {
            mShownGuides = new SparseBooleanArray();
        }
        if (!mShownGuides.get(layout)) {
            if (root == null) {
                rootView = (ViewGroup) mActivity.findViewById(android.R.id.content);
            } else {
                rootView = root;
            }

            guideView = LayoutInflater.from(mActivity).inflate(layout, null);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // The cast requires the guideViewPaddingResouce view to be a LinearLayout; a missing
            // id gives null and the padding step is skipped.
            View guideViewPaddingParent = (LinearLayout) guideView.findViewById(guideViewPaddingResouce);
            if (guideViewPaddingParent != null) {
                // Sets the top padding in pixels and resets left, right and bottom padding to 0.
                // It runs before addView, so the first layout pass already uses it.
                guideViewPaddingParent.setPadding(0, guideViewPadding, 0, 0);
            }

            rootView.addView(guideView, lp);
            final ViewGroup parent = rootView;
            final View shown = guideView;

            // 有按钮时点击按钮关闭，否则点击整个向导关闭
            if (btnResource != -1) {
                View btn = guideView.findViewById(btnResource);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        parent.removeView(shown);
                        mShownGuides.put(layout, true);

                    }
                });
            } else {
                guideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        parent.removeView(shown);
                        mShownGuides.put(layout, true);
                    }
                });
            }
        }
    }


    /**
     * 在窗口底部显示引导弹窗
     *
     * @param layout                 弹窗布局文件
     * @param popTitle               引导弹窗上的提示标题
     * @param icon                   引导弹窗上的图标资源id
     * @param contentTitle           引导弹窗上的内容标题
     * @param content                引导弹窗上的主要内容文字
     * @param leftBtnText            引导弹窗上的左侧按钮文字
     * @param rightBtnText           引导弹窗上的右侧按钮文字
     * @param url                    引导弹窗上的内容超链接地址
     * @param buttonClickListener    引导弹窗上的按钮点击监听器
     * @param isOutClickDisMiss      点击引导窗外围是否消失
     */
    public void showCustomPopup(final Activity mActivity, int layout, final String popTitle,
                                int icon, String contentTitle,
                                final String content,
                                String leftBtnText, String rightBtnText, final String url,
                                ConfirmPopupWindow2.ButtonClickListener buttonClickListener,
                                boolean isOutClickDisMiss) {
        // The popup is built before the activity check; only showAtLocation is guarded by it.
        PopupWindow popupWindow = new ConfirmPopupWindow2(mActivity, layout, popTitle, icon
                , contentTitle, content, leftBtnText, rightBtnText, url,
                buttonClickListener, isOutClickDisMiss);

        if (mActivity != null && !mActivity.isFinishing()) {
            try {
                // Anchored to the decor view with Gravity.BOTTOM. The y offset from
                // ScreenUtils.getNavBarHeight moves the popup up from the bottom edge by that many
                // pixels. Failures while showing, such as a window token that is no longer valid,
                // are logged.
                popupWindow.showAtLocation(mActivity.getWindow().getDecorView()
                        , Gravity.BOTTOM, 0, ScreenUtils.getNavBarHeight(mActivity));
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    }
}
