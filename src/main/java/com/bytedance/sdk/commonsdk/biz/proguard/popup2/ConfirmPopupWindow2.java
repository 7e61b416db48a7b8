/*
 * Builds a full-screen confirm dialog from a caller-supplied layout and forwards button choices to
 * a ButtonClickListener. It fills a title plus optional content, content title, image, help link
 * and up to two buttons. Each optional view is made visible only when its value is given,
 * otherwise it is left as the layout defines it. isCanDis decides whether outside taps and back
 * can close the dialog.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup2;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbetro.filepicker.R;
import com.hpplay.arouter.ARouterUtils;

public class ConfirmPopupWindow2 extends PopupWindow {
    /**
     * The layout must contain every guide_window_* and confirm_window_* id used below, since the
     * results of findViewById are used without null checks. resId of -1 means no image.
     */
    public ConfirmPopupWindow2(Activity context, int layoutId, String title, int resId,
                               String contentTitle, String content, String leftBtnTxt, String rightBtnTxt, String h5Url, ButtonClickListener buttonOnclickListener, boolean isCanDis) {
        super(context);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setClippingEnabled(false);
        // When isCanDis is true, outside taps or back can close the dialog without calling the
        // listener.
        setOutsideTouchable(isCanDis);
        setFocusable(isCanDis);
        setBackgroundDrawable(new ColorDrawable(context.getResources().
                getColor(R.color.translucent_1A)));
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        // The listener set later on this same button replaces this one.
        view.findViewById(com.hpplay.happycast.R.id.guide_window_close_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((TextView) view.findViewById(com.hpplay.happycast.R.id.guide_window_title_tv)).setText(title);
        // content must be non-null here; an empty string leaves the content view as the layout
        // defines it.
        if (!content.isEmpty()) {
            TextView textView = view.findViewById(com.hpplay.happycast.R.id.guide_window_content_tv);
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
        if (!TextUtils.isEmpty(contentTitle)) {
            ((TextView) view.findViewById(com.hpplay.happycast.R.id.guide_window_content_title_tv)).setText(contentTitle);
        }
        if (resId != -1) {
            ImageView imageView = view.findViewById(com.hpplay.happycast.R.id.guide_window_iv);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(resId);
        }
        // Opens the help page route with the URL and the dialog title as its page title.
        if (!TextUtils.isEmpty(h5Url)) {
            TextView textView = view.findViewById(com.hpplay.happycast.R.id.guide_window_h5_url_tv);
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("h5url", h5Url);
                    bundle.putString("h5title", title);
                    ARouterUtils.navigation("/app/HelpH5Activity", bundle);
                }
            });
        }
        TextView cancelButton = view.findViewById(com.hpplay.dongle.R.id.confirm_window_cancel);
        TextView confirmButton = view.findViewById(com.hpplay.dongle.R.id.confirm_window_ok);
        // A button becomes visible only when its text is non-empty, yet both buttons get
        // listeners.
        if (!TextUtils.isEmpty(leftBtnTxt)) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(leftBtnTxt);
        }
        if (!TextUtils.isEmpty(rightBtnTxt)) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(rightBtnTxt);
        }
        // Dismisses before notifying, so the callback runs with the dialog already closed.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                buttonOnclickListener.onOk();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                buttonOnclickListener.onCancel();
            }
        });
        // Replaces the earlier close listener, so the close button also reports onCancel.
        view.findViewById(com.hpplay.happycast.R.id.guide_window_close_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                buttonOnclickListener.onCancel();
            }
        });
        setContentView(view);
    }

    /**
     * onOk comes from the confirm button; onCancel comes from the cancel or close button.
     */
    public interface ButtonClickListener {
        void onOk();

        void onCancel();
    }
}
