/*
 * Shows one-time onboarding overlays and guidance dialogs on top of an Activity. Each showGuide
 * variant inflates a layout resource and adds it full-size to the activity content or to a given
 * root. It then wires a tap or swipe handler that removes the overlay and marks its layout id as
 * dismissed in an in-memory SparseBooleanArray, so later calls with that id are skipped. The
 * content and view fields track the most recently added overlay, which removeGuide detaches. The
 * remaining methods show a bottom popup window and two AlertDialogs that send the user to
 * battery-optimization or auto-manage settings.
 */
package com.hpplay.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.hpplay.common.R;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.StoredData;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.view.popupwindow.GuidePopupWindow;
import com.hpplay.view.utils.ScreenUtils;
import com.hpplay.view.widget.GestureRelativeLayout;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GuideUtil {
    private final static String TAG = "GuideUtil";
    /**
     * Keyed by layout resource id, false by default and set to true only when that overlay is
     * dismissed or removeGuide is called with its id. It is created lazily by the first showGuide
     * call and lives only in memory, so dismissals are forgotten when the process restarts.
     */
    private SparseBooleanArray sparseBooleanArray = null;
    /**
     * Last overlay inflated into this field; the variant taking only a rootView and clickId keeps
     * its overlay in a local instead, so this field is not updated by that call.
     */
    private View view;
    /**
     * Container the last overlay was added to, either android.R.id.content or a caller-supplied
     * root; removeGuide removes view from here.
     */
    private ViewGroup content;
    private static GuideUtil instance;

    private GuideUtil() {
    }

    /**
     * Creation happens under the class lock, so concurrent first calls share one instance; the
     * flags and fields below are shared by every caller.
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
     * Tap-anywhere overlay for new users only. When imgUrl is non-empty, the layout must contain
     * R.id.new_user_iv, which gets the remote image with rectangle_pic as placeholder.
     */
    public void showGuide(Activity mContext, final int layoutId, String imgUrl, boolean isNewUser) {
        //只有新用户才显示，否则不显示
        if (!isNewUser) {
            return;
        }
        LePlayLog.i(TAG, "第一次打开:" + StoredData.getThis().isFirstOpen());
        // Repeated in every showGuide variant because any of them may be the first call.
        if (null == sparseBooleanArray) {
            sparseBooleanArray = new SparseBooleanArray();
        }
        //这里判断是否为true，默认为false
        if (!sparseBooleanArray.get(layoutId)) {
            content = mContext.findViewById(android.R.id.content);
            view = LayoutInflater.from(mContext).inflate(layoutId, null);
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageView new_user_iv = view.findViewById(R.id.new_user_iv);
                Glide4Helper.getInstance().loadImage(0,
                        ContextCompat.getDrawable(Utils.getContext(), R.mipmap.rectangle_pic), new_user_iv, imgUrl);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            content.addView(view, params);
            // Final copies capture this call's overlay and container, so a later call that
            // overwrites the fields does not change what this listener removes.
            final View guideView = view;
            final ViewGroup guideContent = content;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideContent.removeView(guideView);
                    sparseBooleanArray.put(layoutId, true);
                }
            });
        }
    }

    /**
     * Same flow as above without the new-user check or image, and with a choice of container: a
     * null rootView falls back to the activity content.
     */
    public void showGuide(Activity mContext, ViewGroup rootView, final int layoutId, int clickId) {
        LePlayLog.i(TAG, "第一次打开:" + StoredData.getThis().isFirstOpen());
        if (null == sparseBooleanArray) {
            sparseBooleanArray = new SparseBooleanArray();
        }
        //这里判断是否为true，默认为false
        if (!sparseBooleanArray.get(layoutId)) {
            if (null == rootView) {
                content = mContext.findViewById(android.R.id.content);
            } else {
                content = rootView;
            }
            final View view = LayoutInflater.from(mContext).inflate(layoutId, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            content.addView(view, params);
            final ViewGroup guideContent = content;

            // A clickId of -1 makes the whole overlay the dismiss target; any other id must exist
            // in the inflated layout, because the lookup result is used without a null check.
            if (clickId != -1) {
                view.findViewById(clickId).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideContent.removeView(view);
                        sparseBooleanArray.put(layoutId, true);
                    }
                });
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideContent.removeView(view);
                        sparseBooleanArray.put(layoutId, true);
                    }
                });
            }
        }
    }

    /**
     * Overlay with an arrow positioned under an anchor view and an optional dismiss callback. The
     * arrow view viewId must sit in a LinearLayout, because its params are cast to
     * LinearLayout.LayoutParams.
     */
    public void showGuide(Activity mContext, int layoutId,
                          final GuideListener guideListener, int closeId, int viewId, View guideViewByView, int width) {
        LePlayLog.i(TAG, "第一次打开:" + StoredData.getThis().isFirstOpen());
        if (null == sparseBooleanArray) {
            sparseBooleanArray = new SparseBooleanArray();
        }
        //这里判断是否为true，默认为false
        if (!sparseBooleanArray.get(layoutId)) {
            content = mContext.findViewById(android.R.id.content);
            view = LayoutInflater.from(mContext).inflate(layoutId, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            content.addView(view, params);
            //指定View箭头位置
            if (guideViewByView != null) {
                int viewWidth = guideViewByView.getWidth();
                int scanControlLeft = guideViewByView.getLeft();
                View viewById = view.findViewById(viewId);
                if (null != viewById) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewById.getLayoutParams();
                    // With width 0 the arrow's left edge lines up with the anchor's left.
                    // Otherwise width is the arrow width in dp, and the arrow is centred on the
                    // anchor: left 100px, anchor width 200px, width 20dp at density 2 (40px) gives
                    // 100 + 100 - 20 = 180.
                    if (width == 0) {
                        layoutParams.leftMargin = scanControlLeft;
                    } else {
                        layoutParams.leftMargin = scanControlLeft + viewWidth / 2 - AutoSizeUtils.dp2px(mContext, width) / 2;
                    }

                    viewById.setLayoutParams(layoutParams);
                }
            }
            final View guideView = view;
            final ViewGroup guideContent = content;
            // As in the other variants, -1 means tap anywhere; the listener is called after the
            // overlay is removed and its id flagged.
            if (closeId != -1) {
                view.findViewById(closeId).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideContent.removeView(guideView);
                        sparseBooleanArray.put(layoutId, true);
                        if (guideListener != null) {
                            guideListener.onDismiss();
                        }

                    }
                });
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideContent.removeView(guideView);
                        sparseBooleanArray.put(layoutId, true);
                        if (guideListener != null) {
                            guideListener.onDismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * Same as the rootView variant, plus a top padding applied to the LinearLayout with id
     * ll_guide. This step is skipped when that id is not in the layout.
     */
    public void showGuide(Activity mContext, ViewGroup rootView, int layoutId,
                          int clickId, int padding, int ll_guide) {
        LePlayLog.i(TAG, "第一次打开:" + StoredData.getThis().isFirstOpen());
        if (null == sparseBooleanArray) {
            sparseBooleanArray = new SparseBooleanArray();
        }
        //这里判断是否为true，默认为false
        if (!sparseBooleanArray.get(layoutId)) {
            if (null == rootView) {
                content = mContext.findViewById(android.R.id.content);
            } else {
                content = rootView;
            }
            view = LayoutInflater.from(mContext).inflate(layoutId, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Padding is set before addView so the first layout pass already uses it.
            LinearLayout ll_guideTap=view.findViewById(ll_guide);
            if(ll_guideTap!=null){
                ll_guideTap.setPadding(0,padding,0,0);
            }
            content.addView(view, params);
            final View guideView = view;
            final ViewGroup guideContent = content;

            if (clickId != -1) {
                view.findViewById(clickId).setOnClickListener(new View.OnClickListener() {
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
     * Shown only while StoredData reports a first open, and dismissed by a leftward gesture rather
     * than a tap. The layout must contain R.id.guide_iv and R.id.guide_rl.
     */
    public void showGuide(Activity mContext, final int layoutId, final int imgId, boolean isGif, final GuideListener guideListener) {
        //判断是不是第一次显示，如果是才正常显示，否则不显示
        if (StoredData.getThis().isFirstOpen()) {
            if (null == sparseBooleanArray) {
                sparseBooleanArray = new SparseBooleanArray();
            }
            //这里判断是否为true，默认为false
            if (!sparseBooleanArray.get(layoutId)) {
                content = mContext.findViewById(android.R.id.content);
                view = LayoutInflater.from(mContext).inflate(layoutId, null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageView imageView = view.findViewById(R.id.guide_iv);

                // imgId is a drawable resource; GIFs go through Glide so they animate, while other
                // images are set directly.
                if (isGif) {
                    Glide.with(mContext).asGif().load(imgId).into(imageView);
                } else {
                    imageView.setImageResource(imgId);
                }
                GestureRelativeLayout guide_rl = view.findViewById(R.id.guide_rl);
                final View guideView = view;
                final ViewGroup guideContent = content;
                // Only onLeft dismisses; other gestures on guide_rl leave the overlay in place.
                guide_rl.setGestureRelativeLayoutListener(new GestureRelativeLayout.GestureRelativeLayoutListener() {
                    @Override
                    public void onLeft() {
                        guideContent.removeView(guideView);
                        sparseBooleanArray.put(layoutId, true);
                        if (guideListener != null) {
                            guideListener.onDismiss();
                        }
                    }
                });
                // Added after the listener is wired, so the overlay never appears without a way to
                // close it.
                content.addView(view, params);
            }
        }
    }

    /**
     * Removes whichever overlay is held in view from content, and flags the given id whether or
     * not it matches that overlay. Nothing happens if no showGuide has run yet or content was
     * never set.
     */
    public void removeGuide(int layoutId) {
        if (sparseBooleanArray == null) return;
        if (content != null) {
            content.removeView(view);
            sparseBooleanArray.put(layoutId, true);
        }

    }

    /**
     * Builds the popup first, then shows it only if the activity is still alive. It anchors to the
     * bottom of the decor view, lifted by the navigation bar height so it sits above the bar.
     */
    public void showPopupWindowGuide(Activity mContext, String title, int drawableRes, String contentTitle,
                                     String content, String cancelText, String okText, String h5url,
                                     GuidePopupWindow.ButtonOnclickListener listener, boolean cancelable) {
        GuidePopupWindow popupWindow = new GuidePopupWindow(mContext, title, drawableRes, contentTitle, content,
                cancelText, okText, h5url, listener, cancelable);
        try {
            if (null != mContext && !mContext.isFinishing()) {
                popupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM,
                        0, ScreenUtils.getNavBarHeight(mContext));
            }
        } catch (Exception e) {
            // Showing can fail, for example when the window token is gone, so failures are logged
            // instead of thrown.
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 引导用户将应用加入电池优化白名单，只提示一次
     *
     * @param mContext
     * @param message
     * @param negativeText
     * @param positiveText
     */
    public void showAlertDialogGuide(Activity mContext,
                                     String message, String negativeText, String positiveText) {
        // Returns early below API 23, since isIgnoringBatteryOptimizations exists only from that
        // level, and also when the app is already exempt.
        if (null != mContext && !mContext.isFinishing()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            if (pm != null && pm.isIgnoringBatteryOptimizations(mContext.getPackageName())) {
                return;
            }
            // The flag is written right after the dialog is shown, so the prompt appears at most
            // once per install no matter which button the user picks or whether they dismiss it.
            if (!SpUtils.getBoolean("battery_guide", false)) {
                android.view.Window dialog_window = new AlertDialog.Builder(mContext)
                        .setMessage(message)
                        .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Declining only shows a toast with the need_open string; no
                                // setting is changed.
                                ToastUtils.toastMessage(mContext, Utils.getContext().getResources().getString(R.string.need_open), -1);
                            }
                        })
                        .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // From API 29 the app's auto-manage screen is opened through
                                    // Utils; on older versions the system exemption request is
                                    // sent with a package: URI naming this app.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        Utils.gotoCloseAppAutoManage(mContext);
                                    } else {
                                        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                                        intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                                        mContext.startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    // A missing settings activity on some devices would throw
                                    // here, so it is logged and the dialog simply closes.
                                    LePlayLog.w(TAG, e);
                                }
                            }
                        })
                        .setCancelable(true)//点击空白区域弹窗消失
                        .show().getWindow();
                Display d = mContext.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                if (null != dialog_window) {
                    WindowManager.LayoutParams p = dialog_window.getAttributes();  //获取对话框当前的参数值
                    // Widens the dialog to 95% of the display width, for example 1080px gives
                    // 1026px, and centres it; this must follow show(), when the window exists.
                    p.width = (int) (d.getWidth() * 0.95);//宽度设置为屏幕的95%
                    p.gravity = Gravity.CENTER;
                    dialog_window.setAttributes(p);
                }
                SpUtils.putBoolean("battery_guide", true);
            }
        }
    }

    /**
     * 引导用户关闭应用自动管理，允许后台运行
     *
     * @param mContext
     * @param title
     * @param message
     * @param negativeText
     * @param positiveText
     */
    public void showAllowBackGroundRunGuide(Activity mContext,
                                            String title, String message, String negativeText, String positiveText) {
        // Unlike the battery guide, this has no stored flag or API check, so every call shows the
        // dialog again while the activity is alive.
        if (null != mContext && !mContext.isFinishing()) {
            android.view.Window dialog_window = new AlertDialog.Builder(mContext)
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                Utils.gotoCloseAppAutoManage(mContext);
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                            }
                        }
                    })
                    .setCancelable(true)//点击空白区域弹窗消失
                    .show().getWindow();
            // Same sizing as the battery dialog: 95% of display width, centred.
            Display d = mContext.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            if (null != dialog_window) {
                WindowManager.LayoutParams p = dialog_window.getAttributes();  //获取对话框当前的参数值
                p.width = (int) (d.getWidth() * 0.95);//宽度设置为屏幕的95%
                p.gravity = Gravity.CENTER;
                dialog_window.setAttributes(p);
            }
        }
    }

    /**
     * Called from the anchored-arrow and swipe variants once the overlay has been removed and its
     * id flagged.
     */
    public interface GuideListener {
        public void onDismiss();
    }
}
