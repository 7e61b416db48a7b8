/*
 * Builds a horizontal title bar from an inflated layout and keeps references to its back control,
 * title text, logo and right-hand image. Callers either set pieces one at a time (title, back
 * listener, activity) or apply a whole Config through setConfig, which sets background, title or
 * logo, title colour, back icon and right icon in one pass. Title and logo are shown in turn:
 * setTitle shows the text and hides the logo, while setConfig with a null or empty title does the
 * reverse. The back control keeps whichever listener setBackBtnClickListener or setActivity set
 * last.
 */
package com.jaltalor.platform.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltalor.platform.R;

/**
 * 通用标题栏：返回键、标题（无标题时显示标志）与右侧按钮
 */
public class CommonTitleView extends LinearLayout {
    private final View backView;
    private final TextView titleView;
    private final ImageView logoView;
    private final ImageView moreView;

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Inflating with attachToRoot true makes the layout's views children of this bar, so the
        // findViewById lookups below can only find them after this call.
        LayoutInflater.from(context).inflate(R.layout.jaltalor_view_common_title, this, true);
        backView = findViewById(R.id.iv_title_view_back);
        // setConfig casts the back view to TextView, so the layout's back view has to be a
        // TextView for setConfig to work.
        titleView = (TextView) findViewById(R.id.tv_title_view_title);
        logoView = (ImageView) findViewById(R.id.iv_title_view_logo);
        moreView = (ImageView) findViewById(R.id.iv_title_view_more);
    }

    public void setBackBtnClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    /**
     * Shows the title in place of the logo.
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
        logoView.setVisibility(GONE);
    }

    public ImageView getMoreView() {
        return moreView;
    }

    /**
     * The back button goes back in the activity until another listener is set.
     */
    public void setActivity(final Activity activity) {
        setBackBtnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * Only the title is set, so the bar keeps Config's defaults: a background of 0 (fully
     * transparent), a white title, no back icon and the default right icon.
     */
    public static Config create(String title) {
        Config config = new Config();
        config.title = title;
        return config;
    }

    /**
     * Applies the look: an icon res of 0 removes that button's mark (the back button keeps its click area,
     * the right button goes).
     */
    public void setConfig(Config config) {
        setBackgroundColor(config.backgroundColor);
        // An empty title counts the same as null: the text is cleared and the logo takes its
        // place.
        if (config.title == null || config.title.isEmpty()) {
            titleView.setText(null);
            titleView.setVisibility(GONE);
            logoView.setVisibility(VISIBLE);
        } else {
            setTitle(config.title);
        }
        // The colour is set in both branches, so it is already in place if a later setTitle shows
        // a hidden title.
        titleView.setTextColor(config.titleColor);
        // the back button's word gives way to the icon, or to nothing
        ((TextView) backView).setText(null);
        ((TextView) backView).setCompoundDrawablesWithIntrinsicBounds(config.leftIconRes, 0, 0, 0);
        if (config.rightIconRes == 0) {
            moreView.setVisibility(GONE);
        } else {
            moreView.setImageResource(config.rightIconRes);
            moreView.setVisibility(VISIBLE);
        }
    }

    /**
     * 标题栏的外观（此标题栏没有分隔线，showDivider 不改变显示）
     */
    public static class Config {
        public String title;
        public int backgroundColor;
        /**
         * Opaque white in ARGB.
         */
        public int titleColor = 0xFFFFFFFF;
        public int leftIconRes;
        public int rightIconRes = R.drawable.jaltalor_selector_projection_state;
        public boolean showDivider = true;
    }
}
