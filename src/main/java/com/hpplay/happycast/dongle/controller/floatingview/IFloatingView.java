/*
 * Declares a chained API for the floating view. Every method except getView returns a
 * FloatingView, so calls such as attach, icon and listener can be chained. getView returns an
 * EnFloatingView, whose setIconImage sets the icon image.
 */
package com.hpplay.happycast.dongle.controller.floatingview;

import com.hpplay.view.floatingview.FloatingView;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public interface IFloatingView {
    /**
     * 将鼠标添加到window上
     */
    FloatingView add();

    FloatingView attach(Activity activity);

    FloatingView attach(FrameLayout frameLayout);

    FloatingView detach(Activity activity);

    FloatingView detach(FrameLayout frameLayout);

    FloatingView icon(int res);

    FloatingView layoutParams(ViewGroup.LayoutParams params);

    FloatingView remove();

    FloatingView listener(MagnetViewListener magnetViewListener);

    /**
     * 得到该抽象类的实类 for {@link IFloatingView#icon(int)}
     */
    EnFloatingView getView();
}
