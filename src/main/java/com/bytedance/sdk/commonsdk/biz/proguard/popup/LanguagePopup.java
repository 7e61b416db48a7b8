/*
 * Shows a full-screen language chooser whose radio group is pre-checked from an int code. It
 * reports the user's pick as a code of the same kind and then closes. On input only 1 means
 * English, and on output English is 1 and anything else is 0.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.hpplay.dongle.R;

public class LanguagePopup extends PopupWindow {

    public LanguagePopup(Context context, int language, final LanguageSelectListener listener) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.translucent_1A));
        setBackgroundDrawable(cd);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dongle_setting_language_window, null, false);
        ImageView backButton = (ImageView) view.findViewById(R.id.language_window_close);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RadioGroup languageRG = (RadioGroup) view.findViewById(R.id.dongle_language_rg);
        // Only 1 checks the English button; any other value, such as 0 or 5, checks the Chinese
        // button.
        if (language == 1) {
            languageRG.check(R.id.dongle_setting_language_en_rb);
        } else {
            languageRG.check(R.id.dongle_setting_language_zh_rb);
        }

        // The listener is attached after the initial check, so the pre-selection fires no
        // callback.
        languageRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the English button maps to 0, and the popup closes
                // after every change, so there is one pick per showing.
                if (checkedId == R.id.dongle_setting_language_en_rb) {
                    listener.onLanguageSelected(1);
                } else {
                    listener.onLanguageSelected(0);
                }
                dismiss();
            }
        });

        setContentView(view);
    }

    public interface LanguageSelectListener {
        void onLanguageSelected(int language);
    }
}
