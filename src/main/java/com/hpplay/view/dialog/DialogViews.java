package com.hpplay.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The few plain views the confirm and notice dialogs are made of.
 */
final class DialogViews {
    private static final int TEXT_COLOR = 0xFF17181A;
    private static final int ACCENT_COLOR = 0xFF0065FF;

    private DialogViews() {
    }

    private static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = dp(context, 20);
        layout.setPadding(padding, padding, padding, padding);
        return layout;
    }

    static LinearLayout row(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(0, dp(context, 16), 0, 0);
        return layout;
    }

    static TextView title(Context context, String text) {
        TextView view = text(context, text);
        view.setTextSize(17);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        return view;
    }

    static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(TEXT_COLOR);
        view.setTextSize(15);
        view.setPadding(0, dp(context, 8), 0, 0);
        return view;
    }

    static TextView button(Context context, String text, boolean primary) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(primary ? Color.WHITE : ACCENT_COLOR);
        view.setBackgroundColor(primary ? ACCENT_COLOR : Color.WHITE);
        int padding = dp(context, 10);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }
}
