/*
 * Confirmation popup on the dongle_setting_pop layout whose texts are picked by an int type,
 * handing that same type back through CallBack.sure when confirmed. The constructor fills the
 * texts and wires the buttons; setCallback must be called before the sure button is tapped,
 * because its handler calls the callback field directly. Cancel and the back icon dismiss without
 * calling back.
 */
package com.hpplay.happycast.PopWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.happycast.R;

public class DongleSettingPopupWindow extends PopupWindow {

    /**
     * Null until setCallback is called.
     */
    private CallBack callback;

    public interface CallBack {
        void sure(int type);
    }

    /**
     * type is final so the click handler can pass it back unchanged to sure.
     */
    public DongleSettingPopupWindow(Context context, final int type) {
        super(context);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(false);
        this.setFocusable(false);
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)); // 取得背景颜色
        setBackgroundDrawable(cd);
        View mView = LayoutInflater.from(context).inflate(R.layout.dongle_setting_pop, null, false);
        TextView dongle_setting_sure_tv = mView.findViewById(R.id.dongle_setting_sure_tv);
        TextView dongle_setting_cancel_tv = mView.findViewById(R.id.dongle_setting_cancel_tv);
        TextView dongle_setting_text_Tv = mView.findViewById(R.id.dongle_setting_text_Tv);
        TextView dongle_setting_titie_tv = mView.findViewById(R.id.dongle_setting_titie_tv);
        ImageView dongle_setting_back_tv = mView.findViewById(R.id.dongle_setting_back_tv);
        // Type 1 shows the wifi strings, 2 the reboot strings and 3 the resume strings; any other
        // value leaves the layout's own default texts in place but still reports that value on
        // confirm.
        switch (type) {
            case 1:
                dongle_setting_text_Tv.setText(R.string.dongle_pop_wifi_text);
                dongle_setting_titie_tv.setText(R.string.dongle_pop_wifi_title);
                break;
            case 2:
                dongle_setting_text_Tv.setText(R.string.dongle_pop_reboot_text);
                dongle_setting_titie_tv.setText(R.string.dongle_pop_reboot_title);
                break;
            case 3:
                dongle_setting_text_Tv.setText(R.string.dongle_pop_resume_text);
                dongle_setting_titie_tv.setText(R.string.dongle_pop_resume_title);
                break;
        }
        // A no-op placeholder; a PopupWindow keeps a single OnDismissListener, so a caller setting
        // its own replaces this one.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        dongle_setting_sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the type chosen at construction, e.g. 2 for the reboot prompt, then
                // closes.
                callback.sure(type);
                dismiss();
            }
        });
        dongle_setting_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        dongle_setting_back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(mView);

    }

    /**
     * Replaces any earlier callback; only the most recent one is called on confirm.
     */
    public void setCallback(CallBack callback) {
        this.callback = callback;
    }
}
