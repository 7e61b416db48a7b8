/*
 * Generic two-button confirmation reusing the dongle_setting_pop layout with a caller-supplied
 * title and content. The sure button calls onOk and the cancel button calls onCancel, each
 * followed by dismiss, while the back icon dismisses without calling either.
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

public class ConfirmPopupWindow extends PopupWindow {


    /**
     * buttonOnclickListener is captured by the click handlers and must be non-null before sure or
     * cancel is tapped; title and content are set once here and not updated later.
     */
    public ConfirmPopupWindow(Context context, String title, String content, ButtonOnclickListener buttonOnclickListener) {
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
        //对话框赋值
        dongle_setting_titie_tv.setText(title);
        dongle_setting_text_Tv.setText(content);
        dongle_setting_sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the popup is still showing while onOk
                // executes.
                buttonOnclickListener.onOk();
                dismiss();
            }
        });
        dongle_setting_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonOnclickListener.onCancel();
                dismiss();
            }
        });
        // Closing through this icon fires neither onOk nor onCancel, so callers cannot count on
        // one of them running.
        dongle_setting_back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(mView);

    }

    /**
     * Result callback for the sure and cancel buttons.
     */
    public interface ButtonOnclickListener {
        public void onOk();

        public void onCancel();
    }

}
