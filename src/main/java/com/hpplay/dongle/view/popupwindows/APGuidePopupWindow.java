/*
 * Full-screen pop-up over a translucent backdrop, built entirely in the constructor from the
 * dongle_ap_guide_window layout. Its open_ap_btn calls Utils.openAPUI, while back_ib and
 * dismiss_btn both just close the window.
 */
package com.hpplay.dongle.view.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hpplay.common.util.Utils;
import com.hpplay.dongle.R;

public class APGuidePopupWindow extends PopupWindow {

    public APGuidePopupWindow(Context context) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With outside touches and focus both off, the user closes it only through back_ib or
        // dismiss_btn.
        setOutsideTouchable(false);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View contentView = LayoutInflater.from(context).inflate(R.layout.dongle_ap_guide_window, null, false);

        contentView.findViewById(R.id.back_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        contentView.findViewById(R.id.open_ap_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other two buttons this one leaves the window showing.
                Utils.openAPUI();
            }
        });

        contentView.findViewById(R.id.dismiss_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setContentView(contentView);

    }


}
