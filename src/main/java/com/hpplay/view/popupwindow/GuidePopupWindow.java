/*
 * Builds a full-screen guide dialog as a PopupWindow: the constructor inflates the layout, fills
 * in the title, optional content, image, help link and buttons, then installs the view as content.
 * Ok and cancel each dismiss the window before calling the matching method of the caller's
 * ButtonOnclickListener, and the close button reports a cancel as well. Optional views keep their
 * layout-defined visibility unless their text is non-empty or an image resource is given.
 */
package com.hpplay.view.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.R;

public class GuidePopupWindow extends PopupWindow {
    /**
     * Receives the user's choice; each method is called only after the window has dismissed
     * itself.
     */
    public interface ButtonOnclickListener {
        void onOk();

        void onCancel();
    }

    /**
     * A drawableRes of -1 means no image. buttonOnclickListener must be non-null, since every
     * button handler calls it without a check. isCanelable controls both outside-touch dismissal
     * and focus.
     */
    public GuidePopupWindow(Activity context, String title, int drawableRes, String contentTile, String content, String cancleContent, String okCntent, final String h5url, final ButtonOnclickListener buttonOnclickListener, boolean isCanelable) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With clipping off the window may extend beyond the screen bounds.
        setClippingEnabled(false);
        setOutsideTouchable(isCanelable);
        setFocusable(isCanelable);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View view = LayoutInflater.from(context).inflate(R.layout.guide_window, null, false);
        view.findViewById(R.id.guide_window_close_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView titleTv = view.findViewById(R.id.guide_window_title_tv);
        titleTv.setText(title);
        if (!TextUtils.isEmpty(content)) {
            TextView contentTv = view.findViewById(R.id.guide_window_content_tv);
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(content);
        }
        if (!TextUtils.isEmpty(contentTile)) {
            TextView contentTitleTv = view.findViewById(R.id.guide_window_content_title_tv);
            // Unlike the other optional views, this one is not made visible here, so it shows only
            // if the layout already shows it.
            contentTitleTv.setText(contentTile);
        }
        if (drawableRes != -1) {
            ImageView imageView = view.findViewById(R.id.guide_window_iv);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(drawableRes);
        }
        if (!TextUtils.isEmpty(h5url)) {
            TextView h5Help = view.findViewById(R.id.guide_window_h5_url_tv);
            h5Help.setVisibility(View.VISIBLE);
            // Opens the help page through the router path, passing the URL and reusing the window
            // title as the page title; the window itself stays open.
            h5Help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle args = new Bundle();
                    args.putString("h5url", h5url);
                    args.putString("h5title", title);
                    ARouterUtils.navigation("/app/HelpH5Activity", args);
                }
            });
        }
        TextView cancel = view.findViewById(R.id.confirm_window_cancel);
        TextView ok = view.findViewById(R.id.confirm_window_ok);
        if (!TextUtils.isEmpty(cancleContent)) {
            cancel.setVisibility(View.VISIBLE);
            cancel.setText(cancleContent);
        }
        if (!TextUtils.isEmpty(okCntent)) {
            ok.setVisibility(View.VISIBLE);
            ok.setText(okCntent);
        }
        // These listeners are attached even when a button stays hidden because its label was
        // empty.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                buttonOnclickListener.onOk();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                buttonOnclickListener.onCancel();
            }
        });
        // Replaces the dismiss-only listener set earlier on the same button, so closing also
        // reports onCancel.
        view.findViewById(R.id.guide_window_close_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                buttonOnclickListener.onCancel();
            }
        });
        setContentView(view);
    }
}
