/*
 * Detects the soft keyboard opening and closing by checking the activity's visible window height
 * on each global layout. Each instance keeps the last visible height as a baseline. A drop of more
 * than 200 pixels reports a show with the difference, and a rise of more than 200 reports a hide
 * and resets the baseline to the reference height. The reference height and the rotation flag are
 * static and shared by all instances; setListener and refreshHeight set them.
 */
package com.controller.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.controller.data.GamePadDataCenter;
import com.controller.utils.SyUtils;
import com.draletro.core.api.APIFactory;

public class SoftKeyBoardListener {
    /**
     * Set by refreshHeight; the next layout pass re-records its baseline without reporting and
     * clears the flag.
     */
    private static boolean isRotate = false;
    private static int mActualHeight;

    private View rootView;//activity的根视图
    int rootViewVisibleHeight;//纪录根视图的显示高度
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(Activity activity) {
        //获取activity的根视图
        rootView = activity.getWindow().getDecorView();
        // ADJUST_RESIZE makes the visible frame shrink when the keyboard opens, and the height
        // comparison depends on that.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                int visibleHeight = r.height();
                //首次或旋转后，只记录高度
                if (rootViewVisibleHeight == 0 || isRotate) {
                    rootViewVisibleHeight = visibleHeight;
                    isRotate = false;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                //可视高度超出真实高度200以上时忽略
                if (visibleHeight - mActualHeight > 200) {
                    return;
                }
                APIFactory.getIGamePadBridgeService().waterLog(InputText.TAG, "rootViewVisibleHeight " + rootViewVisibleHeight + ",visibleHeight:" + visibleHeight);
                //如果变小超过200，视为软键盘显示
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                        // The shared keyboard flag is only updated when a listener is set.
                        GamePadDataCenter.getInstance().setKeyboardShow(true);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                //如果变大超过200，视为软键盘隐藏
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                        GamePadDataCenter.getInstance().setKeyboardShow(false);
                    }
                    rootViewVisibleHeight = mActualHeight;
                }
            }
        });
    }

    /**
     * Reloads the reference height from the current resolution and makes the next layout pass only
     * re-record the baseline.
     */
    public static void refreshHeight() {
        int resolutionHeight = SyUtils.getResolutionHeight(APIFactory.getIGamePadBridgeService().getContext());
        setActualHeight(resolutionHeight);
        isRotate = true;
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    /**
     * 设置真实高度
     *
     * @param actualHeight
     */
    private static void setActualHeight(int actualHeight) {
        APIFactory.getIGamePadBridgeService().waterLog(InputText.TAG, "setActualHeight: " + actualHeight);
        mActualHeight = actualHeight;
    }

    /**
     * 软键盘监听
     *
     * @param activity
     * @param actualHeigh
     * @param listener
     */
    public static void setListener(Activity activity, int actualHeigh, OnSoftKeyBoardChangeListener listener) {
        // Each call creates a new instance, which adds another layout listener to the activity's
        // decor view; the reference height is static, so it applies to all instances.
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        setActualHeight(actualHeigh);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
