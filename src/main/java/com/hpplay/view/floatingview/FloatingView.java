package com.hpplay.view.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;

import com.hpplay.common.util.Utils;

import java.lang.ref.WeakReference;

/**
 * The app's one floating button: created by add, shown in the content frame of the activity that
 * attach names (moving from the previous one), taken out by detach and dropped by remove.
 */
public class FloatingView implements IFloatingView {
    private static volatile FloatingView sInstance;

    private EnFloatingView mEnFloatingView;
    private WeakReference<FrameLayout> mContainer;
    @DrawableRes
    private int mIconRes;
    private MagnetViewListener mListener;
    private boolean mCanMove = true;
    private ViewGroup.LayoutParams mLayoutParams;

    private FloatingView() {
    }

    public static FloatingView get() {
        if (sInstance == null) {
            synchronized (FloatingView.class) {
                if (sInstance == null) {
                    sInstance = new FloatingView();
                }
            }
        }
        return sInstance;
    }

    @Override
    public FloatingView remove() {
        if (mEnFloatingView != null && mEnFloatingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
        }
        mEnFloatingView = null;
        return this;
    }

    @Override
    public FloatingView add() {
        synchronized (this) {
            if (mEnFloatingView != null) {
                return this;
            }
            EnFloatingView view = new EnFloatingView(Utils.getContext().getApplicationContext());
            view.setLayoutParams(mLayoutParams != null ? mLayoutParams : defaultLayoutParams());
            view.setCanMove(mCanMove);
            view.setMagnetViewListener(mListener);
            if (mIconRes != 0) {
                view.setIconImage(mIconRes);
            }
            mEnFloatingView = view;
            FrameLayout container = getContainer();
            if (container != null) {
                container.addView(view);
            }
        }
        return this;
    }

    @Override
    public FloatingView attach(FrameLayout frameLayout) {
        if (frameLayout == null || mEnFloatingView == null) {
            mContainer = new WeakReference<>(frameLayout);
            return this;
        }
        if (mEnFloatingView.getParent() == frameLayout) {
            return this;
        }
        if (mEnFloatingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
        }
        mContainer = new WeakReference<>(frameLayout);
        frameLayout.addView(mEnFloatingView);
        return this;
    }

    @Override
    public FloatingView attach(Activity activity) {
        return attach(getActivityRoot(activity));
    }

    @Override
    public FloatingView detach(FrameLayout frameLayout) {
        if (mEnFloatingView != null && frameLayout != null && mEnFloatingView.getParent() == frameLayout) {
            frameLayout.removeView(mEnFloatingView);
        }
        if (getContainer() == frameLayout) {
            mContainer = null;
        }
        return this;
    }

    @Override
    public FloatingView detach(Activity activity) {
        return detach(getActivityRoot(activity));
    }

    @Override
    public EnFloatingView getView() {
        return mEnFloatingView;
    }

    @Override
    public FloatingView listener(MagnetViewListener listener) {
        mListener = listener;
        if (mEnFloatingView != null) {
            mEnFloatingView.setMagnetViewListener(listener);
        }
        return this;
    }

    @Override
    public FloatingView canMove(boolean canMove) {
        mCanMove = canMove;
        if (mEnFloatingView != null) {
            mEnFloatingView.setCanMove(canMove);
        }
        return this;
    }

    @Override
    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        if (mEnFloatingView != null) {
            mEnFloatingView.setLayoutParams(params);
        }
        return this;
    }

    @Override
    public FloatingView icon(@DrawableRes int resource) {
        mIconRes = resource;
        if (mEnFloatingView != null) {
            mEnFloatingView.setIconImage(resource);
        }
        return this;
    }

    private FrameLayout getContainer() {
        return mContainer == null ? null : mContainer.get();
    }

    private static FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    private static FrameLayout.LayoutParams defaultLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.START;
        params.setMargins(13, params.topMargin, params.rightMargin, 500);
        return params;
    }
}
