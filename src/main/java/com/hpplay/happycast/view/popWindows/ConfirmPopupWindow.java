/*
 * Full-screen confirmation popup over a translucent backdrop, showing a title, a message and OK
 * and Cancel buttons. Each button reports to the ButtonOnclickListener first and then dismisses
 * the window, so an exception in the callback leaves the popup open. Both constructors build the
 * same layout; the longer one also makes the window focusable and can replace the button labels.
 * Touches outside the content never dismiss it.
 */
package com.hpplay.happycast.view.popWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.happycast.R;

public class ConfirmPopupWindow extends PopupWindow {


    /**
     * Not focusable, unlike the other constructor; the listener is called without a null check, so
     * it must be non-null before either button is tapped.
     */
    public ConfirmPopupWindow(Context mContext, String title, String content, final ButtonOnclickListener buttonOnclickListener) {
        super(mContext);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        // 设置不允许在外点击消失
        setOutsideTouchable(false);
        // Lets the window extend past the screen bounds so the backdrop can cover the whole
        // display.
        setClippingEnabled(false);
        setFocusable(false);
        this.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent_1A)));

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.confirm_window, null, false);
        TextView tv1 = view.findViewById(R.id.confirm_window_title_tv);
        TextView tv2 = view.findViewById(R.id.confirm_window_content_tv);
        tv1.setText(title);
        tv2.setText(content);

        final TextView tv_ok = view.findViewById(R.id.confirm_window_ok);
        TextView tv_cancel = view.findViewById(R.id.confirm_window_cancel);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonOnclickListener.onOk();
                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonOnclickListener.onCancel();
                dismiss();
            }
        });

        this.setContentView(view);
    }

    /**
     * okStr and cancelStr replace the button labels only when non-empty; null or "" keeps the
     * labels from the layout.
     */
    public ConfirmPopupWindow(Context mContext, String title, String content, String okStr, String cancelStr, final ButtonOnclickListener buttonOnclickListener) {
        super(mContext);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        // 设置不允许在外点击消失
        setOutsideTouchable(false);
        // 设置此参数获得焦点，否则无法点击
        setFocusable(true);
        setClippingEnabled(false);
        this.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent_1A)));

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.confirm_window, null, false);
        TextView tv1 = view.findViewById(R.id.confirm_window_title_tv);
        TextView tv2 = view.findViewById(R.id.confirm_window_content_tv);
        tv1.setText(title);
        tv2.setText(content);

        final TextView tv_ok = view.findViewById(R.id.confirm_window_ok);
        TextView tv_cancel = view.findViewById(R.id.confirm_window_cancel);
        if (!TextUtils.isEmpty(okStr)) {
            tv_ok.setText(okStr);
        }

        if (!TextUtils.isEmpty(cancelStr)) {
            tv_cancel.setText(cancelStr);
        }

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonOnclickListener.onOk();
                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonOnclickListener.onCancel();
                dismiss();
            }
        });

        this.setContentView(view);
    }

    /**
     * Receives the two button taps; the window dismisses itself after each call, so
     * implementations need not.
     */
    public interface ButtonOnclickListener {
        void onOk();

        void onCancel();
    }

}
