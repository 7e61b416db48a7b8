package com.evvolin.ssp.ad.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Views of the SSP's popups, built in code.
 */
public class ViewFactory {

    /**
     * A single-line 14sp text view that ends in an ellipsis.
     */
    public static TextView createTextView(Context context) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setIncludeFontPadding(false);
        return view;
    }
}
