/*
 * A collapsible text view whose toggle is a TextView with a label and an icon on its right.
 * setExpanded switches the toggle's icon, label and text colour together, and it uses the view
 * that findExpandView looks up.
 */
package com.jaltalor.platform.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.utils.CommonUtils;

/**
 * 可折叠的文本View，带展开/收回图标。
 */
public class ExpandableSubjectTextView extends ExpandableBaseView {
    protected TextView expandIconView;
    private int expandIconRes = R.mipmap.jaltalor_icon_subject_zhankai;
    private int collapseIconRes = R.mipmap.jaltalor_icon_subject_shouqi;

    public ExpandableSubjectTextView(Context context) {
        super(context);
    }

    public ExpandableSubjectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableSubjectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View findExpandView() {
        // Looks the toggle up among this view's children and keeps it in the field; setExpanded
        // uses the field with no null check, so this lookup must happen first.
        expandIconView = (TextView) findViewById(R.id.iv_intro_expand);
        return expandIconView;
    }

    @Override
    public void setExpanded(boolean expanded) {
        // The icon goes in the right-hand slot; setCompoundDrawables draws a drawable only if its
        // bounds are already set.
        expandIconView.setCompoundDrawables(null, null, CommonUtils.getDrawable(expanded ? expandIconRes : collapseIconRes), null);
        expandIconView.setText(expanded ? "展开" : "收起");
        Resources resources = getContext().getResources();
        // Uses the description colour when expanded is true and the theme colour otherwise.
        expandIconView.setTextColor(expanded ? resources.getColor(R.color.jaltalor_item_desc) : resources.getColor(R.color.jaltalorColorTheme));
    }
}
