/*
 * Shows a full-screen confirmation dialog whose title and message are chosen by a type code: 1 for
 * Wi-Fi, 2 for reboot and 3 for resume. Confirming passes that same code to a
 * SettingChoiceListener and closes the dialog; cancel and back only close it. The listener is
 * supplied after construction through setListener and must be set before the confirm button is
 * tapped.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.dongle.R;

public class SettingPopup extends PopupWindow {

    /**
     * Null until setListener runs; the confirm handler calls it without checking.
     */
    private SettingChoiceListener listener;

    public SettingPopup(Context context, final int type) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With no outside dismissal and no focus, only the three buttons close the window.
        setOutsideTouchable(false);
        setFocusable(false);
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.translucent_1A));
        setBackgroundDrawable(cd);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dongle_setting_pop, null, false);
        TextView sureTcView = (TextView) view.findViewById(R.id.dongle_setting_sure_tv);
        TextView cancelTcView = (TextView) view.findViewById(R.id.dongle_setting_cancel_tv);
        TextView messageTcView = (TextView) view.findViewById(R.id.dongle_setting_text_Tv);
        TextView titleTcView = (TextView) view.findViewById(R.id.dongle_setting_titie_tv);
        ImageView backView = (ImageView) view.findViewById(R.id.dongle_setting_back_tv);
        // Any other type leaves the layout's default texts in place, yet confirm still reports
        // that type.
        switch (type) {
            case 1:
                messageTcView.setText(R.string.dongle_pop_wifi_text);
                titleTcView.setText(R.string.dongle_pop_wifi_title);
                break;
            case 2:
                messageTcView.setText(R.string.dongle_pop_reboot_text);
                titleTcView.setText(R.string.dongle_pop_reboot_title);
                break;
            case 3:
                messageTcView.setText(R.string.dongle_pop_resume_text);
                titleTcView.setText(R.string.dongle_pop_resume_title);
                break;
        }
        // Empty dismiss listener, so closing the popup by any path triggers no extra action.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        sureTcView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the type captured at construction, for example 2 for the reboot dialog,
                // before dismissing.
                listener.onSettingSelected(type);
                dismiss();
            }
        });
        cancelTcView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
    }

    public void setListener(SettingChoiceListener listener) {
        this.listener = listener;
    }

    public interface SettingChoiceListener {
        void onSettingSelected(int type);
    }
}
