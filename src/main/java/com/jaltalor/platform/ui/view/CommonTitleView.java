package com.jaltalor.platform.ui.view;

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
        LayoutInflater.from(context).inflate(R.layout.jaltalor_view_common_title, this, true);
        backView = findViewById(R.id.iv_title_view_back);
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
}
