/*
 * FrameLayout host for a rendered feed ad. Each innerRenderView call wraps the given view, full
 * width with wrap-content height, in a new match-parent UMTFramLayout built from
 * BaseUtils.getContext() and adds it here.
 */
package com.lantedex.feed.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lantedex.feed.common.UMTFramLayout;
import com.lantedex.utils.BaseUtils;

public class UMTFeedAdView extends FrameLayout {
    private FrameLayout innerLayout;

    public UMTFeedAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UMTFeedAdView(Context context) {
        super(context);
    }

    public UMTFeedAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ViewGroup initFramLayout() {
        ViewGroup frameLayout = new UMTFramLayout(BaseUtils.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);
        return frameLayout;
    }

    public void innerRenderView(View view) {
        try {
            // Emptying and removing the previous inner layout first makes repeated calls replace
            // the content rather than stack it. Any exception is only printed.
            if (innerLayout != null) {
                innerLayout.removeAllViews();
                removeView(innerLayout);
            }
            innerLayout = (FrameLayout) initFramLayout();
            innerLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(innerLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
