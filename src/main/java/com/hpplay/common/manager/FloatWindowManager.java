/*
 * Shows and hides the in-app floating button through the FloatingView singleton; tapping it opens
 * the route /app/VideoPlayControllerActivity. Each call to addFloatViewAtApp sets the icon and a
 * fresh click listener again.
 */
package com.hpplay.common.manager;

import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.R;
import com.hpplay.view.floatingview.FloatingMagnetView;
import com.hpplay.view.floatingview.FloatingView;
import com.hpplay.view.floatingview.MagnetViewListener;

/**
 * 功能描述：悬浮窗管理类
 */
public class FloatWindowManager {

    //添加应用内悬浮窗
    public static void addFloatViewAtApp() {
        FloatingView.get().add();
        FloatingView.get().icon(R.mipmap.yk);
        FloatingView.get().listener(new MagnetViewListener() {
            @Override
            public void onClick(FloatingMagnetView magnetView) {
                ARouterUtils.navigation("/app/VideoPlayControllerActivity");
            }
        });
    }

    //移除弹窗
    public static void removeFloatViewAtApp() {
        FloatingView.get().remove();
    }


}
