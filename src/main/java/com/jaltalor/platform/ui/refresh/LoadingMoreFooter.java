/*
 * Footer row for a list that loads more as it scrolls: 48 dp tall, with a spinner and a text
 * centred side by side. setState switches it between loading, hidden and no more data.
 */
package com.jaltalor.platform.ui.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltalor.platform.R;

/**
 * 加载更多底部：0=加载中，1=加载完成（隐藏），2=没有更多数据
 */
public class LoadingMoreFooter extends LinearLayout {
    /**
     * Only these three values change anything; setState ignores any other number.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NO_MORE = 2;

    private final ProgressBar progressBar;
    private final TextView stateText;

    public LoadingMoreFooter(Context context, int bgColor) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(bgColor);
        // The height follows screen density: 48 dp is 144 px at density 3.
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        progressBar = new ProgressBar(context);
        // The spinner is a square half the footer's height, 72 px in the example above.
        int size = height / 2;
        addView(progressBar, new LayoutParams(size, size));
        stateText = new TextView(context);
        stateText.setTextColor(getResources().getColor(R.color.jaltalor_item_desc));
        addView(stateText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                // The spinner is made visible again here because the no-more state hides it.
                progressBar.setVisibility(VISIBLE);
                stateText.setText(R.string.jaltalor_loading_more);
                setVisibility(VISIBLE);
                break;
            case STATE_COMPLETE:
                // Only the whole footer is hidden; the spinner and text keep their last state
                // until the next setState.
                setVisibility(GONE);
                break;
            // Only the spinner is hidden here, so the footer still takes up its height and shows
            // the text.
            case STATE_NO_MORE:
                progressBar.setVisibility(GONE);
                stateText.setText(R.string.jaltalor_no_more_data);
                setVisibility(VISIBLE);
                break;
        }
    }
}
