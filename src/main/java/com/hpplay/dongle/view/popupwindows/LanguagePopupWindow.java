/*
 * Full-screen language picker built around a radio group, with codes where 1 means the en button
 * and 0 the zh button. The current code preselects a button; a later change reports the new code
 * to CheckedListener and closes the window, and the close image closes it without reporting.
 */
package com.hpplay.dongle.view.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.hpplay.dongle.R;

public class LanguagePopupWindow extends PopupWindow {


    public interface CheckedListener {
        void onChecked(int language);
    }

    public LanguagePopupWindow(Context context, int language, CheckedListener checkedLister) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View rootView = LayoutInflater.from(context).inflate(R.layout.dongle_setting_language_window, null, false);
        ImageView closeImg = rootView.findViewById(R.id.language_window_close);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RadioGroup radioGroup = rootView.findViewById(R.id.dongle_language_rg);
        // Any code other than 1, such as 0 or 5, checks the zh button; checking before the
        // listener is attached means this preselection fires no callback.
        if (language == 1) {
            radioGroup.check(R.id.dongle_setting_language_en_rb);
        } else {
            radioGroup.check(R.id.dongle_setting_language_zh_rb);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Only the en button yields 1 and every other id yields 0; tapping the button
                // already checked is not a change, so no callback runs and the window stays open.
                if (id == R.id.dongle_setting_language_en_rb) {
                    checkedLister.onChecked(1);
                } else {
                    checkedLister.onChecked(0);
                }
                dismiss();
            }
        });
        setContentView(rootView);

    }

}
