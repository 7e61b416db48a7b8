/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): the emoticon picker. No emoticon set ships here, so it shows an empty panel. */
package com.qiyukf.nim.uikit.session.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EmoticonPickerView extends LinearLayout {
    private EmoticonListener listener;

    public EmoticonPickerView(Context context) {
        super(context);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(EmoticonListener listener) {
        this.listener = listener;
        setVisibility(VISIBLE);
    }

    /** Keeps the picker as tall as its container. */
    public void updateHeight() {
        requestLayout();
    }
}
