/*
 * Full-screen confirmation popup with a title and OK and cancel buttons; each button reports to
 * the caller's listener and then closes the popup.
 */
package com.hpplay.enterprise.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.enterprise.R;

public class EpConfirmPopupWindow extends PopupWindow {

    /**
     * buttonOnclickListener is called on both clicks, so it must not be null; an empty or null
     * okString or cancelString keeps the button text from the layout.
     */
    public EpConfirmPopupWindow(Context context, String title, String okString, String cancelString,
                                final ButtonOnclickListener buttonOnclickListener) {
        super(context);
        // Filling the screen makes the translucent background act as a dimmed overlay behind the
        // dialog content.
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        // Touches outside do not dismiss, so the popup closes only through its buttons or other
        // focus handling.
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View view = LayoutInflater.from(context).inflate(R.layout.ep_confirm_window, null, false);
        TextView titleTv = view.findViewById(R.id.confirm_window_title_tv);
        titleTv.setText(title);
        TextView okTv = view.findViewById(R.id.confirm_window_ok);
        TextView cancelTv = view.findViewById(R.id.confirm_window_cancel);
        if (!TextUtils.isEmpty(okString)) {
            okTv.setText(okString);
        }
        if (!TextUtils.isEmpty(cancelString)) {
            cancelTv.setText(cancelString);
        }
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the popup is still showing while the
                // callback executes.
                buttonOnclickListener.onOk();
                dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonOnclickListener.onCancel();
                dismiss();
            }
        });
        setContentView(view);
    }

    /**
     * Callback for the two buttons; exactly one method runs per button press.
     */
    public interface ButtonOnclickListener {
        void onOk();

        void onCancel();
    }
}
