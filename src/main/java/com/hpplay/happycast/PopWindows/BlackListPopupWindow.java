/*
 * Full-screen translucent notice built from connect_blacklist_window, whose single action, the
 * known_tv text, dismisses it; showing it is left to the caller.
 */
package com.hpplay.happycast.PopWindows;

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
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Unlike the ad popup, this one accepts outside touches and takes focus, so it receives
        // key input while shown.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)); // 取得背景颜色
        setBackgroundDrawable(cd);
        View mView = LayoutInflater.from(context).inflate(R.layout.connect_blacklist_window, null, false);
        TextView known_tv = mView.findViewById(R.id.known_tv);
        // Only dismisses; no result is reported back to the caller.
        known_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(mView);

    }


}
