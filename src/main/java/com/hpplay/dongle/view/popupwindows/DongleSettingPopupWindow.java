/*
 * Confirmation pop-up whose title and body strings are chosen by an integer tag, which is passed
 * back unchanged through CallBack.sure when the user confirms. Cancel and back only close the
 * window. setCallback must be called before the user can confirm, because the confirm handler
 * calls the callback directly.
 */
package com.hpplay.dongle.view.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.dongle.R;

public class DongleSettingPopupWindow extends PopupWindow {
    /**
     * Set through setCallback after construction; the confirm click is the only place it is read.
     */
    private CallBack callback;

    public void setCallback(CallBack callback) {
        this.callback = callback;
    }

    public interface CallBack {
        void sure(int tag);
    }

    public DongleSettingPopupWindow(Context context, int tag) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // disable outside touch event, prevent view responding to click event
        setOutsideTouchable(false);
        // disable getFocus event
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View contentView = LayoutInflater.from(context).inflate(R.layout.dongle_setting_pop, null, false);
        TextView sureTv = contentView.findViewById(R.id.dongle_setting_sure_tv);
        TextView cancelTv = contentView.findViewById(R.id.dongle_setting_cancel_tv);
        TextView textTv = contentView.findViewById(R.id.dongle_setting_text_Tv);
        TextView titieTv = contentView.findViewById(R.id.dongle_setting_titie_tv);
        ImageView backTv = contentView.findViewById(R.id.dongle_setting_back_tv);
        // Tags 1, 2 and 3 pick the wifi, reboot and resume string pairs; any other value leaves
        // the layout's own text, and that same tag still reaches sure.
        switch (tag) {
            case 1:
                textTv.setText(R.string.dongle_pop_wifi_text);
                titieTv.setText(R.string.dongle_pop_wifi_title);
                break;
            case 2:
                textTv.setText(R.string.dongle_pop_reboot_text);
                titieTv.setText(R.string.dongle_pop_reboot_title);
                break;
            case 3:
                textTv.setText(R.string.dongle_pop_resume_text);
                titieTv.setText(R.string.dongle_pop_resume_title);
                break;
        }
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // The callback runs before dismiss, so it executes while the window is still showing.
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.sure(tag);
                dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(contentView);
    }

}
