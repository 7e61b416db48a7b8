package com.hpplay.view.floatingview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;

/**
 * A floating view manager, attached to an activity or a frame layout.
 */
public interface IFloatingView {
    /**
     * remove the floating view
     *
     * @return {@link FloatingView}
     */
    FloatingView remove();

    /**
     * add the floating view
     *
     * @return {@link FloatingView}
     */
    FloatingView add();

    /**
     * show the floating view in the given frame layout
     *
     * @return {@link FloatingView}
     */
    FloatingView attach(FrameLayout frameLayout);

    /**
     * show the floating view in the given activity
     *
     * @return {@link FloatingView}
     */
    FloatingView attach(Activity activity);

    /**
     * hide the floating view in the given frame layout
     *
     * @return {@link FloatingView}
     */
    FloatingView detach(FrameLayout frameLayout);

    /**
     * hide the floating view in the given activity
     *
     * @return {@link FloatingView}
     */
    FloatingView detach(Activity activity);

    /**
     * get the {@link EnFloatingView}
     *
     * @return {@link EnFloatingView}
     */
    EnFloatingView getView();

    /**
     * set the click listener of the {@link EnFloatingView}
     *
     * @return {@link FloatingView}
     */
    FloatingView listener(MagnetViewListener listener);

    /**
     * set whether the {@link EnFloatingView} can be dragged
     *
     * @return {@link FloatingView}
     */
    FloatingView canMove(boolean canMove);

    /**
     * set layout params for {@link EnFloatingView}
     *
     * @return {@link FloatingView}
     */
    FloatingView layoutParams(ViewGroup.LayoutParams params);

    /**
     * set floating view's icon image resource.
     *
     * @param resource icon image resource
     * @return {@link FloatingView}
     */
    FloatingView icon(@DrawableRes int resource);
}
