/*
 * Full-screen language picker with two radio buttons, using 1 for the en button and 0 for the zh
 * button. The incoming language preselects a button, and any change of selection reports the new
 * code to CheckedListener and closes the window. The close image dismisses without reporting, and
 * outside touches dismiss too.
 */
package com.hpplay.happycast.view.popWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.hpplay.happycast.R;

public class LanguagePopupWindow extends PopupWindow {
    public LanguagePopupWindow(Context mContext, int language, final CheckedListener checkedListener) {
        super(mContext);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        // 设置允许在外点击消失
        setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent_1A)));

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dongle_setting_language_window, null, false);
        ImageView iv = view.findViewById(R.id.language_window_close);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RadioGroup radioGroup = view.findViewById(R.id.dongle_language_rg);
        // Any value other than 1 preselects the zh button, so unknown codes fall back to it.
        if(language == 1) {
            radioGroup.check(R.id.dongle_setting_language_en_rb);
        }else {
            radioGroup.check(R.id.dongle_setting_language_zh_rb);
        }
        // Registered after the preselection above, so setting the initial check does not fire the
        // listener or dismiss the window.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.dongle_setting_language_en_rb) {
                    checkedListener.onChecked(1);
                }else {
                    checkedListener.onChecked(0);
                }
                dismiss();
            }
        });

        this.setContentView(view);
    }

    public interface CheckedListener{
        void onChecked(int language);
    }
}
