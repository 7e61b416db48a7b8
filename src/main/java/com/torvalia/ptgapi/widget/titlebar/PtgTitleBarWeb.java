/*
 * Builds a horizontal title bar in code, with no layout file. A padded back label sits on the
 * left, and a one-line title fills the rest of the width and is cut with an ellipsis. The owner
 * sets the text with setTitle and reacts to back taps through setOnBackClickListener.
 */
package com.torvalia.ptgapi.widget.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The landing page's title bar: a back button and the page title.
 */
public class PtgTitleBarWeb extends LinearLayout {
    private final TextView backView;
    private final TextView titleView;

    public PtgTitleBarWeb(Context context) {
        this(context, null);
    }

    public PtgTitleBarWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp converted to pixels and truncated: at density 2.0 this gives 24 px on every side
        // of the back label.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        backView = new TextView(context);
        backView.setText("返回");
        backView.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A width of 0 with weight 1 gives the title all the space left after the back label.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    /**
     * The listener is attached only to the back label, not to the whole bar.
     */
    public void setOnBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }
}
