/*
 * Full-screen confirm popup for a dongle action chosen by type: 1, 2 and 3 pick the text for the
 * Wi-Fi/AP switch, reboot and system-resume prompts. Only the sure button reports back, passing
 * the same type to the CallBack registered through setCallback; cancel and the back image just
 * dismiss. The window is not focusable and ignores outside touches.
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
import android.widget.TextView;

import com.hpplay.happycast.R;

public class DongleSettingPopupWindow extends PopupWindow {

    /**
     * Set after construction via setCallback and read without a null check when sure is tapped, so
     * it must be set before that tap.
     */
    private CallBack callback;

    public DongleSettingPopupWindow(Context mContext, final int type) {
        super(mContext);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        // 设置不允许在外点击消失
        setOutsideTouchable(false);
        setFocusable(false);
        this.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent_1A)));

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dongle_setting_pop, null, false);
        TextView tv_sure = view.findViewById(R.id.dongle_setting_sure_tv);
        TextView tv_cancel = view.findViewById(R.id.dongle_setting_cancel_tv);
        TextView tv_content = view.findViewById(R.id.dongle_setting_text_Tv);
        TextView tv_title = view.findViewById(R.id.dongle_setting_titie_tv);
        ImageView iv = view.findViewById(R.id.dongle_setting_back_tv);

        // Any other type leaves the title and text from the layout.
        switch (type) {
            case 3: // resume system
                tv_content.setText(R.string.dongle_pop_resume_text);
                tv_title.setText(R.string.dongle_pop_resume_title);
                break;

            case 2: // reboot
                tv_content.setText(R.string.dongle_pop_reboot_text);
                tv_title.setText(R.string.dongle_pop_reboot_title);
                break;

            case 1: // switch wifi / ap
                tv_content.setText(R.string.dongle_pop_wifi_text);
                tv_title.setText(R.string.dongle_pop_wifi_title);
                break;

            default:
                break;
        }

        // Installs an empty dismiss listener; a later setOnDismissListener call replaces it.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is the constructor's final parameter, so the callback always gets the type
                // this popup was built for.
                callback.sure(type);
                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.setContentView(view);
    }

    public void setCallback(CallBack callback) {
        this.callback = callback;
    }

    public interface CallBack {
        void sure(int type);
    }

}
