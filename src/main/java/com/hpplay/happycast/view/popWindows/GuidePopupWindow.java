/*
 * Shows a full-screen guide dialog built from any layout that contains the expected view IDs. Each
 * optional piece (content text, content title, icon, help link, button labels) is filled in only
 * when supplied, so one constructor serves several layouts and variants. The confirm button
 * reports onOk, while the cancel and close buttons report onCancel, and each of these closes the
 * popup first. The help link opens an in-app web page through a router without closing the popup.
 */
package com.hpplay.happycast.view.popWindows;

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

import com.hpplay.arouter.ARouterUtils;
import com.hpplay.happycast.R;

public class GuidePopupWindow extends PopupWindow {

    /**
     * 弹窗信息
     *
     * @param layoutId             布局id
     * @param title                标题
     * @param iconId               图标
     * @param contentTitle         内容标题
     * @param content              内容（可空）
     * @param cancelText           左边按钮文字（可空）
     * @param cofirmText           右边按钮文字（可空）
     * @param h5Url                跳转h5 网页地址（可空）
     * @param buttonOnclickListener 按钮点击监听
     * @param touchable 是否可点击外部dismiss
     */
    public GuidePopupWindow(final Activity context, int layoutId, final String title, int iconId,
                            String contentTitle, String content, String cancelText,
                            String cofirmText, final String h5Url,
                            final ButtonOnclickListener buttonOnclickListener, boolean touchable) {
        super(context);
        this.setHeight(-1);
        this.setWidth(-1);
        // Lets the window resize when the soft keyboard appears instead of being covered by it.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.setClippingEnabled(false);
        this.setOutsideTouchable(touchable);
        this.setFocusable(touchable);
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View inflate = LayoutInflater.from(context).inflate(layoutId, null, false);
        // This dismiss-only handler is replaced further down by one that also reports onCancel.
        inflate.findViewById(R.id.guide_window_close_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        TextView titleTv = inflate.findViewById(R.id.guide_window_title_tv);
        titleTv.setText(title);
        // The content view is made visible only when text is given, so an empty or null content
        // keeps the layout's default visibility.
        if (!TextUtils.isEmpty(content)) {
            TextView contentTv = inflate.findViewById(R.id.guide_window_content_tv);
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(content);
        }
        // Only the text is set here, not the visibility, so this view must already be visible in
        // the layout to appear.
        if (!TextUtils.isEmpty(contentTitle)) {
            TextView contentTitleTv = inflate.findViewById(R.id.guide_window_content_title_tv);
            contentTitleTv.setText(contentTitle);
        }
        // -1 is the marker for "no icon"; any other value is treated as a drawable resource ID.
        if (iconId != -1) {
            ImageView iconImage = inflate.findViewById(R.id.guide_window_iv);
            iconImage.setVisibility(View.VISIBLE);
            iconImage.setImageResource(iconId);
        }
        if (!TextUtils.isEmpty(h5Url)) {
            TextView h5UrlTv = inflate.findViewById(R.id.guide_window_h5_url_tv);
            h5UrlTv.setVisibility(View.VISIBLE);
            h5UrlTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog title is reused as the web page title.
                    Bundle bundle = new Bundle();
                    bundle.putString("h5url", h5Url);
                    bundle.putString("h5title", title);
                    ARouterUtils.navigation("/app/HelpH5Activity", bundle);
                }
            });
        }
        TextView cancelTv = inflate.findViewById(R.id.confirm_window_cancel);
        TextView confirmTV = inflate.findViewById(R.id.confirm_window_ok);

        // Both buttons start with their layout visibility and are shown only when a label is
        // given, but their click handlers are attached either way.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelTv.setVisibility(View.VISIBLE);
            cancelTv.setText(cancelText);
        }
        if (!TextUtils.isEmpty(cofirmText)) {
            confirmTV.setVisibility(View.VISIBLE);
            confirmTV.setText(cofirmText);
        }
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                buttonOnclickListener.onOk();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                buttonOnclickListener.onCancel();
            }
        });
        // Setting a new listener replaces the earlier dismiss-only one, so the close button both
        // dismisses and reports onCancel.
        inflate.findViewById(R.id.guide_window_close_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                buttonOnclickListener.onCancel();
            }
        });

        setContentView(inflate);
    }

    /**
     * Callback for the two outcomes; the close button counts as cancel.
     */
    public interface ButtonOnclickListener {
        void onOk();

        void onCancel();
    }
}
