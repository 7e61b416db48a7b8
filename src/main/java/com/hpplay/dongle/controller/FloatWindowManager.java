/*
 * Manages two floating controls: a system overlay window holding a FloatLayout, added through the
 * WindowManager, and an in-app magnet view whose click opens the video play controller route. The
 * overlay's state is static and shared. createFloatWindow fills wmParams and caches the
 * WindowManager and FloatLayout; hide, show and removeFloatWindowManager act on that cached
 * layout, so they must come after it. The in-app view is handled separately through
 * FloatingView.get().
 */
package com.hpplay.dongle.controller;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.dongle.R;
import com.hpplay.view.floatingview.FloatingMagnetView;
import com.hpplay.view.floatingview.FloatingView;
import com.hpplay.view.floatingview.MagnetViewListener;
import com.hpplay.happycast.dongle.controller.view.FloatLayout;

public class FloatWindowManager {
    private static final String TAG = "FloatWindowManager";

    /**
     * 位置参数
     */
    private static WindowManager.LayoutParams wmParams;

    /**
     * 实例化一个WindowManager
     **/
    private static WindowManager mWindowManager;

    private static FloatLayout mFloatLayout;

    // 通过此方法 添加wmParams参数 --Window是抽象类，所以必须用下面这个抽象类的方法来实例化一个Window
    public static void createFloatWindow(Context context) {
        wmParams = new WindowManager.LayoutParams();
        // 获取WindowManager管理器
        WindowManager manager = getWindowManager(context);
        mFloatLayout = new FloatLayout(context);
        // Chooses the window type by SDK level, using TYPE_SYSTEM_ALERT only below 26.
        if (Build.VERSION.SDK_INT >= 26) {
            wmParams.type = 2038;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // 设置window type
        // 设置图片格式，效果为背景透明
        wmParams.format = 1;
        // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 调整悬浮窗口至左上角，便于调整坐标
        wmParams.gravity = Gravity.START | Gravity.TOP;
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the mWindowManager field, which is non-null here only because getWindowManager ran
        // above; moving that call below this line would break it.
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        // 屏幕的宽
        int w = metrics.widthPixels;
        // 屏幕的高
        int h = metrics.heightPixels;
        // Offsets are measured from the top-left gravity origin, placing the window 300 px in from
        // the right and bottom; on a 1920x1080 display x = 1620 and y = 780.
        wmParams.x = w - 300;
        wmParams.y = h - 300;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mFloatLayout.setParams(wmParams);
        // 显示悬浮窗
        manager.addView(mFloatLayout, wmParams);
    }

    /**
     * Fetched from the first context passed in and reused after that.
     */
    private static WindowManager getWindowManager(Context context) {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    /**
     * 隐藏浮动窗口
     */
    public static void hide() {
        // Does nothing before createFloatWindow; the layout stays attached, only its visibility
        // changes.
        if (mFloatLayout != null) {
            mFloatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示浮动窗口
     */
    public static void show() {
        if (mFloatLayout != null) {
            mFloatLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 移除浮动窗口
     */
    public static void removeFloatWindowManager() {
        // remove the window
        boolean isAttachedToWindow = true;
        // isAttachedToWindow needs KitKat, so on older versions the layout is assumed attached.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isAttachedToWindow = mFloatLayout.isAttachedToWindow();
        }
        // Skips removal when the layout is no longer attached, such as on a second call, or when
        // no manager was cached.
        if (isAttachedToWindow && mWindowManager != null) {
            mWindowManager.removeView(mFloatLayout);
        }
    }

    public static void addFloatViewAtApp() {
        // The in-app control is added only while SDKManager reports connected service info.
        if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
            FloatingView.get().add();
            FloatingView.get().icon(R.mipmap.yk);
            FloatingView.get().listener(new MagnetViewListener() {

                @Override
                public void onClick(FloatingMagnetView magnetView) {
                    ARouterUtils.navigation("/app/VideoPlayControllerActivity");
                }
            });
        }
    }

    public static void removeFloatViewAtApp() {
        // Removes only the in-app view; the overlay window is left as it is.
        FloatingView.get().remove();
    }
}
