/*
 * Shows the connect_blacklist_window layout as a full-screen, focusable overlay on a translucent
 * background. Tapping the known_tv text dismisses it, and so does a touch outside the content,
 * because the window is outside-touchable.
 */
package com.hpplay.happycast.view.popWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.happycast.R;

public class BlackListPopupWindow extends PopupWindow {

    public BlackListPopupWindow(Context context) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View view = LayoutInflater.from(context).inflate(R.layout.connect_blacklist_window, null, false);
        // No callback is exposed, so a caller that needs to know when the overlay closes must set
        // its own OnDismissListener.
        TextView tv_know = view.findViewById(R.id.known_tv);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }
}
