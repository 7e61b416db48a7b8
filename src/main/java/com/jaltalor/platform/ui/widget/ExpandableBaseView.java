package com.jaltalor.platform.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A layout with a view that folds and unfolds it: a click on the view that
 * {@link #findExpandView()} returns flips the state and hands it to {@link #setExpanded(boolean)}.
 */
public abstract class ExpandableBaseView extends LinearLayout {
    private boolean expanded;

    public ExpandableBaseView(Context context) {
        super(context);
    }

    public ExpandableBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View expandView = findExpandView();
        if (expandView != null) {
            expandView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    setExpanded(expanded);
                }
            });
            setExpanded(expanded);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public abstract View findExpandView();

    public abstract void setExpanded(boolean expanded);
}
