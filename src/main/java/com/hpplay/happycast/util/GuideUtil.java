/*
 * Shows one-time guide overlays and guide dialogs. A lazily created singleton inflates a guide
 * layout full-screen into an activity's content frame or a given container. For each layout
 * resource id it keeps a flag that is set once the overlay is dismissed, after which calls with
 * that id do nothing. The flags live only in memory, for the life of the instance, and removeGuide
 * works on the container and view fields the overlays leave behind. The dialog helpers show a
 * notification guide popup, a battery-optimization whitelist prompt limited to once by a stored
 * preference flag, and a background-run prompt with no such limit.
 */
package com.hpplay.happycast.util;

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

import androidx.appcompat.app.AlertDialog;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.StoredData;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.view.popWindows.GuidePopupWindow;
import com.hpplay.view.utils.ScreenUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GuideUtil {
    private static final String TAG = "GuideUtil";
    /**
     * Held statically, so its dismissed flags are shared by every activity that uses the helper.
     */
    private static GuideUtil instance;
    /**
     * The last overlay inflated by the second or third showGuide overload; removeGuide detaches
     * this view.
     */
    private View view;
    /**
     * The container the latest overlay was added to: either the one passed in or the activity's
     * android.R.id.content view.
     */
    private ViewGroup content;
    /**
     * Maps a layout resource id to true once its overlay has been dismissed; ids that are absent
     * read false. Any showGuide creates the map on first use.
     */
    private SparseBooleanArray sparseBooleanArray = null;

    private GuideUtil() {
    }

    /**
     * The class lock makes concurrent first calls create only one instance.
     */
    public static GuideUtil getInstance() {
        synchronized (GuideUtil.class) {
            if (instance == null) {
                instance = new GuideUtil();
            }
        }
        return instance;
    }

    /**
     * 控制的蒙版引导
     *
     * @param activity   当前activity
     * @param content    安装蒙版的viewgroup
     * @param layoutId   安装的蒙版资源布局文件
     * @param closeIndex 销毁蒙版的控件id
     */
    public void showGuide(final Activity activity, ViewGroup content, final int layoutId, int closeIndex) {
        LePlayLog.i(TAG, "第一次打开:" + StoredData.getThis().isFirstOpen());
        if (sparseBooleanArray == null) {
            sparseBooleanArray = new SparseBooleanArray();
        }
        // Here and in the other overloads, the flag is set only on dismissal, so calling again
        // while this layout's overlay is still attached adds a second copy.
        if (!sparseBooleanArray.get(layoutId)) {
            if (content == null) {
                this.content = (ViewGroup) activity.findViewById(android.R.id.content);
            } else {
                this.content = content;
            }
            // Inflated without a parent; the match-parent params are applied when the view is
            // added, so the overlay covers the container as its last child.
            final View view = LayoutInflater.from(activity).inflate(layoutId, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.content.addView(view, params);
            // A closeIndex of -1 makes a tap anywhere on the overlay dismiss it. Any other value
            // must be the id of a view inside the layout, since a null findViewById result would
            // throw here.
            if (closeIndex != -1) {
                view.findViewById(closeIndex).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GuideUtil.this.content.removeView(view);
                        sparseBooleanArray.put(layoutId, true);
                    }
                });
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GuideUtil.this.content.removeView(view);
                        sparseBooleanArray.put(layoutId, true);
                    }
                });
            }
        }
    }

    /**
     * 带监听的蒙版引导，箭头按目标控件位置摆放
     *
     * @param activity   当前activity
     * @param layoutId   安装的蒙版资源布局文件
     * @param listener   蒙版关闭的监听
     * @param closeIndex 销毁蒙版的控件id
     * @param arrowIndex 箭头控件id
     * @param targetView 箭头对准的控件
     * @param offsetDp   箭头控件宽度(dp)，为0时与目标控件左对齐
     */
    public void showGuide(final Activity activity, final int layoutId, final GuideListener listener, int closeIndex, int arrowIndex, View targetView, int offsetDp) {
        LePlayLog.i(TAG, "第一次打开:" + StoredData.getThis().isFirstOpen());
        if (sparseBooleanArray == null) {
            sparseBooleanArray = new SparseBooleanArray();
        }
        if (!sparseBooleanArray.get(layoutId)) {
            // Unlike the other overloads, this one always attaches to the activity's content
            // frame.
            content = (ViewGroup) activity.findViewById(android.R.id.content);
            view = LayoutInflater.from(activity).inflate(layoutId, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            content.addView(view, params);
            // These final copies pin the click handlers to this overlay and container, so a later
            // showGuide that replaces the fields does not change which view this click removes.
            final ViewGroup guideContent = content;
            final View guideView = view;
            if (targetView != null) {
                // getWidth and getLeft read 0 until targetView has been laid out, and getLeft is
                // relative to the target's own parent. The arrow therefore matches the target on
                // screen when both parents share the same left edge.
                int width = targetView.getWidth();
                int marginLeft = targetView.getLeft();
                View arrowView = view.findViewById(arrowIndex);
                if (arrowView != null) {
                    // The arrow's parent in the guide layout must be a LinearLayout, or this cast
                    // throws.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
                    // With offsetDp 0 the arrow's left edge matches the target's; otherwise
                    // offsetDp is treated as the arrow width and the arrow is centred. For
                    // example, left 100 px, width 200 px and an arrow converting to 80 px give 100
                    // + 100 - 40 = 160.
                    if (offsetDp == 0) {
                        layoutParams.leftMargin = marginLeft;
                    } else {
                        //箭头控件跟目标控件居中
                        layoutParams.leftMargin = marginLeft + width / 2 - AutoSizeUtils.dp2px(activity, offsetDp) / 2;
                    }
                    arrowView.setLayoutParams(layoutParams);
                }
            }
            if (closeIndex != -1) {
                view.findViewById(closeIndex).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the overlay, marks the layout dismissed and only then calls the
                        // listener, so onDismiss sees the guide already gone.
                        guideContent.removeView(guideView);
                        sparseBooleanArray.put(layoutId, true);
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                });
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideContent.removeView(guideView);
                        sparseBooleanArray.put(layoutId, true);
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * Works like the first overload but sets a top padding on a LinearLayout with the given id
     * inside the guide layout before attaching it. It also stores the overlay in the view field so
     * removeGuide can take it off.
     */
    public void showGuide(final Activity activity, ViewGroup content, final int layoutId, int closeIndex, final int paddingTop, int id) {
        LePlayLog.i(TAG, "第一次打开:" + StoredData.getThis().isFirstOpen());
        if (sparseBooleanArray == null) {
            sparseBooleanArray = new SparseBooleanArray();
        }
        if (!sparseBooleanArray.get(layoutId)) {
            if (content == null) {
                this.content = (ViewGroup) activity.findViewById(android.R.id.content);
            } else {
                this.content = content;
            }
            view = LayoutInflater.from(activity).inflate(layoutId, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // A missing id leaves the padding unchanged; a view with that id that is not a
            // LinearLayout makes this assignment throw.
            LinearLayout llItem = view.findViewById(id);
            if (llItem != null) {
                llItem.setPadding(0, paddingTop, 0, 0);
            }
            this.content.addView(view, params);
            final ViewGroup guideContent = this.content;
            final View guideView = view;
            if (closeIndex != -1) {
                view.findViewById(closeIndex).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideContent.removeView(guideView);
                        sparseBooleanArray.put(layoutId, true);
                    }
                });
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideContent.removeView(guideView);
                        sparseBooleanArray.put(layoutId, true);
                    }
                });
            }
        }
    }


    /**
     * Does nothing until some showGuide has created the flag map and set a container. After that
     * it detaches whatever the view field holds and marks layoutId dismissed, so later showGuide
     * calls for that id do nothing.
     */
    public void removeGuide(int layoutId) {
        if (sparseBooleanArray != null && content != null) {
            content.removeView(view);
            sparseBooleanArray.put(layoutId, true);
        }
    }

    /**
     * 弹框式通知栏通知引导
     */
    public void showPopupWindowGuide(Activity mContext, int colorNoticeTitle, String notificationStr, int iconResId, String closeButtonStr,
                                     String guideGuideStr1, String guideGuideStr2, String guideGuideStr3, String guideGuideStr4,
                                     GuidePopupWindow.ButtonOnclickListener listener, boolean isOpened1) {
        final GuidePopupWindow popupWindow = new GuidePopupWindow(mContext, colorNoticeTitle,
                notificationStr,
                iconResId,
                closeButtonStr,
                guideGuideStr1,
                guideGuideStr2,
                guideGuideStr3,
                guideGuideStr4,
                listener,
                isOpened1);
        // Shows the popup at the bottom of the decor view, raised by the navigation bar height,
        // and only while the activity is not finishing. Any exception while showing is logged
        // instead of thrown.
        if (null != mContext) {
            try {
                if (!mContext.isFinishing()) {
                    popupWindow.showAtLocation(mContext.getWindow().getDecorView(),
                            Gravity.BOTTOM, 0, ScreenUtils.getNavBarHeight(mContext));
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    }

    /**
     * 白名单引导
     */
    public void showAlertDialogGuide(final Activity mContext, String descriptionStr, String buttonStr1, String buttonStr2) {
        if (null != mContext && !mContext.isFinishing()) {
            // isIgnoringBatteryOptimizations and the exemption request exist only from API 23, so
            // older devices skip the prompt entirely.
            if (Build.VERSION.SDK_INT < 23) {
                return;
            }
            PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            // 判断该应用是否处于系统"忽略电池优化"列表中的API。true：忽略  false：不忽略
            //过滤手机已忽略
            if (null != powerManager && powerManager.isIgnoringBatteryOptimizations(mContext.getPackageName()))
                return;

            // The "battery_guide" preference makes this prompt appear at most once. It is set
            // right after the dialog is shown, whichever button is later pressed and even if the
            // dialog is cancelled.
            if (!SpUtils.getBoolean("battery_guide", false)) {
                //构建一个alert弹框

                AlertDialog dialog = new AlertDialog.Builder(mContext)
                        .setMessage(descriptionStr)
                        .setNegativeButton(buttonStr1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ToastUtils.toastMessage(mContext, Utils.getContext().getResources().getString(R.string.need_open), -1);
                            }
                        })
                        .setPositiveButton(buttonStr2, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    //android Q适配
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//Android q 适配
                                        Utils.gotoCloseAppAutoManage(mContext);
                                    } else {
                                        // Below Q the system is asked directly to exempt this
                                        // package, identified by a package: URI. If no activity
                                        // handles the request, the exception is caught and logged.
                                        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                                        intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                                        mContext.startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    LePlayLog.w(TAG, e);
                                }
                            }
                        }).setCancelable(true).show();
                // The width is changed after show, when the window exists; for example, a 1080 px
                // wide display gives 1026 px, centred.
                Window dialogWindow = dialog.getWindow();
                Display d = mContext.getWindowManager().getDefaultDisplay();
                if (dialogWindow != null) {
                    WindowManager.LayoutParams p = dialogWindow.getAttributes();
                    p.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕的0.95
                    p.gravity = Gravity.CENTER;
                    dialogWindow.setAttributes(p);
                }
                SpUtils.putBoolean("battery_guide", true);
            }
        }
    }

    /**
     * 允许后台运行弹框
     */
    public void showAllowBackGroundRunGuide(final Activity mContext, String titleDescription, String description, String leftButton, String rightButton) {
        // Unlike the whitelist prompt, this one has no stored flag or API check and appears on
        // every call while the activity is not finishing.
        if (null != mContext && !mContext.isFinishing()) {
            //构建一个alert弹框
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setTitle(titleDescription)
                    .setMessage(description)
                    .setNegativeButton(leftButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(rightButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                // AlertDialog closes itself after a button click, so only the
                                // hand-off is done here, with any exception logged.
                                Utils.gotoCloseAppAutoManage(mContext);
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                            }

                        }
                    }).setCancelable(true).show();
            Window dialogWindow = dialog.getWindow();
            Display d = mContext.getWindowManager().getDefaultDisplay();
            if (dialogWindow != null) {
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                p.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕的0.95
                p.gravity = Gravity.CENTER;
                dialogWindow.setAttributes(p);
            }
        }
    }


    /**
     * 说明:展示引导的监听
     */
    public interface GuideListener {
        /**
         * Called after the overlay is removed and its layout marked dismissed; only the
         * listener-taking overload calls it.
         */
        void onDismiss();
    }
}
