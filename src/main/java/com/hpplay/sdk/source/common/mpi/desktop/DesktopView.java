/*
 * Wraps a remote desktop streaming view inside a FrameLayout. Every constructor chain ends in the
 * four-argument constructor, which stores the context and then calls addTargetView once, so the
 * child is created at construction time. The code returned by Utils.getDesktopServerProvider picks
 * which library view is loaded by reflection, and any other code leaves the layout empty.
 * getTargetView hands out the created child, or null when none was added.
 */
package com.hpplay.sdk.source.common.mpi.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.hpplay.sdk.source.common.utils.Utils;
import com.hpplay.sdk.source.log.SourceLog;

public class DesktopView extends FrameLayout {
    private static final String TAG = "DesktopView";
    private Context mContext;
    /**
     * Null until addTargetView adds a child, and stays null for other provider codes or when
     * reflection throws.
     */
    private View mTargetView;

    public DesktopView(Context context) {
        this(context, null);
    }

    public DesktopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DesktopView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DesktopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        // Needs mContext assigned on the line above, because the reflective constructors receive
        // it.
        addTargetView();
    }

    /**
     * Providers 0 and 1 load StreamView and LightPlayView by name, so this class compiles without
     * those libraries. A missing class or a failing constructor is only logged and
     * leaves no child.
     */
    private void addTargetView() {
        if (Utils.getDesktopServerProvider() == 0) {
            try {
                Class<?> mStreamViewClass = Class.forName("com.aliyun.wuying.aspsdk.aspengine.ui.StreamView");
                Object streamView = mStreamViewClass.getConstructor(Context.class).newInstance(
                        mContext);
                if (streamView != null) {
                    LayoutParams targetViewParams = new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    // The cast throws ClassCastException if the loaded class is not a View; the
                    // catch below logs it and nothing is added.
                    mTargetView = (View) streamView;
                    addView(mTargetView, targetViewParams);
                }
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
        } else if (Utils.getDesktopServerProvider() == 1) {
            try {
                Class<?> mTargetViewClass = Class.forName("com.draletro.play.api.LightPlayView");
                Object streamView = mTargetViewClass.getConstructor(Context.class).newInstance(
                        mContext);
                if (streamView != null) {
                    LayoutParams targetViewParams = new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    mTargetView = (View) streamView;
                    addView(mTargetView, targetViewParams);
                }
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
        }
    }

    public View getTargetView() {
        return mTargetView;
    }

}
