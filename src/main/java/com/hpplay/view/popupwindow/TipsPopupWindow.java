/*
 * Shows full-screen tip popups over a translucent background. Each constructor applies the same
 * window setup, inflates a fixed or caller-supplied layout, fills in its texts and wires one or
 * two buttons. The confirm, close-icon and image variants only dismiss. The callback variant calls
 * a ButtonListener before dismissing. The two-button variant turns each 《…》 segment of its content
 * into a clickable span via layoutContent; its cancel exits the process and its OK dismisses and
 * notifies the listener. The last variant opens a help H5 page through the router.
 */
package com.hpplay.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.AppUrl;
import com.hpplay.common.R;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;

public class TipsPopupWindow extends BasePopupWindow {
    /**
     * Confirm variant: the fixed tips_window layout with title, content and a button labelled
     * btnTitle that only dismisses; outside touches are off, so the button is the way out.
     */
    public TipsPopupWindow(Context context, String title, String content, String btnTitle) {
        //弹框前置条件
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(true);
        // With clipping disabled the window may extend beyond the screen bounds, so the
        // MATCH_PARENT size is not trimmed.
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        // Inflated with a null root, so the popup's own MATCH_PARENT size, not parent layout
        // params, sets the window size.
        View contentView = LayoutInflater.from(context).inflate(R.layout.tips_window, null, false);
        TextView textViewTitleTV = (TextView) contentView.findViewById(R.id.tips_window_title_tv);
        TextView textViewContentTV = (TextView) contentView.findViewById(R.id.tips_window_content_tv);
        textViewTitleTV.setText(title);
        textViewContentTV.setText(content);
        Button button = (Button) contentView.findViewById(R.id.tips_window_btn);
        button.setText(btnTitle);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(contentView);
    }

    /**
     * Variant without an action button: the tips_window_1 layout, closed only by the top-right
     * image button.
     */
    public TipsPopupWindow(Context context, String title, String content) {
        //弹框前置条件
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(true);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View contentView = LayoutInflater.from(context).inflate(R.layout.tips_window_1, null, false);
        TextView textViewTitleTV = (TextView) contentView.findViewById(R.id.tips_window_title_tv);
        TextView textViewContentTV = (TextView) contentView.findViewById(R.id.tips_window_content_tv);
        ImageButton imageButton = (ImageButton) contentView.findViewById(R.id.btn_right_top_dismiss);
        textViewTitleTV.setText(title);
        textViewContentTV.setText(content);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(contentView);
    }

    /**
     * Image variant: tips_window_2 shows imgResId above the title and content and closes from a
     * close view.
     */
    public TipsPopupWindow(Context context, int imgResId, String title, String content, String btnTitle) {
        //弹框前置条件
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // This is the only variant that sets outside touchable to true.
        setOutsideTouchable(true);
        setFocusable(true);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View contentView = LayoutInflater.from(context).inflate(R.layout.tips_window_2, null, false);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.tips_window_iv);
        imageView.setImageResource(imgResId);
        TextView textViewTitleTV = (TextView) contentView.findViewById(R.id.tips_window_title_tv);
        textViewTitleTV.setText(title);
        TextView textViewContentTV = (TextView) contentView.findViewById(R.id.tips_window_content_tv);
        textViewContentTV.setText(content);

        // Looked up as a plain View, so the layout may use any view type for the close control.
        View imageViewClose = contentView.findViewById(R.id.tips_window_close_iv);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
    }

    @Override
    public String getClassName() {
        return "TipsPopupWindow";
    }

    /**
     * layoutId must contain a TextView or subclass with id tips_window_btn, or setOnClickListener
     * fails on null; listener may be null, and then the click only dismisses.
     */
    public TipsPopupWindow(Context context, int layoutId, final ButtonListener listener) {
        //弹框前置条件
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(true);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        TextView btn = (TextView) contentView.findViewById(R.id.tips_window_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, while the popup is still showing.
                if (listener != null) {
                    listener.onOk();
                }
                dismiss();
            }
        });
        setContentView(contentView);
    }

    /**
     * Callback for the confirming button, used by the callback variant and the two-button variant.
     */
    public interface ButtonListener {
        void onOk();
    }

    //支持隐私协议弹框片尾可点击
    public TipsPopupWindow(final Context context, int layoutId, String title, final String content, String cancel, String ok, final ButtonListener listener) {
        //弹框前置条件
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Two-button variant: layoutId must provide the title, content and tips_window_btn_1/_2
        // views; listener must be non-null because OK calls onOk without a check.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        TextView tipsTitleTv = contentView.findViewById(R.id.tips_window_title_tv);
        tipsTitleTv.setText(title);
        TextView tipsContentTv = contentView.findViewById(R.id.tips_window_content_tv);
        // content must be non-null, since layoutContent calls contains on it.
        layoutContent(context, tipsContentTv, content);

        Button cancelBtn = (Button) contentView.findViewById(R.id.tips_window_btn_1);
        cancelBtn.setText(cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the exit choice, then runs System.exit(0) 500 ms later on the button's
                // message queue, without dismissing first.
                LePlayLog.online("init_event", "exit app");
                cancelBtn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }

                }, 500);
            }
        });

        Button okBtn = (Button) contentView.findViewById(R.id.tips_window_btn_2);
        okBtn.setText(ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before onOk, so the listener runs with the popup closed; if onOk
                // throws, the "agree" log is skipped.
                dismiss();
                listener.onOk();
                LePlayLog.online("init_event", "agree");
            }
        });

        // Consumes every BACK event that reaches the content view; all other keys return false and
        // pass on.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        setContentView(contentView);
    }

    //支持隐私协议弹框片尾可点击
    private void layoutContent(Context context, TextView contentTextView, String content) {
        // Text without 《 is set plainly; otherwise each 《…》 pair, brackets included, gets its own
        // CustomClickableSpan. Example "a《b》c《d》": spans [1,4) and [5,8).
        if (!content.contains("《")) {
            contentTextView.setText(content);
            return;
        } else {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
            int beginIndex;
            int nextIndex = 0;
            // nextIndex moves to the 》 just found, so the next search starts past the previous
            // opening bracket and the loop always advances; an unmatched 《 breaks out and keeps
            // the spans already set.
            while (content.indexOf("《", nextIndex) != -1) {
                beginIndex = content.indexOf("《", nextIndex);
                int endIndex = content.indexOf("》", beginIndex);
                if (endIndex < 0) {
                    // no closing bracket left
                    break;
                }
                nextIndex = endIndex;
                if (endIndex >= beginIndex) {
                    // The end is endIndex + 1 so the closing 》 is inside the span; the span
                    // receives beginIndex.
                    spannableString.setSpan(new CustomClickableSpan(context, beginIndex), beginIndex, endIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // LinkMovementMethod is needed for taps to reach the ClickableSpans.
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
            contentTextView.setText(spannableString);
        }

    }

    /**
     * Upgrade-prompt variant: layoutId must provide tips_window_content, tips_window_cancel and
     * tips_window_btn; cancel only dismisses.
     */
    public TipsPopupWindow(Context context, int layoutId, String content) {
        //弹框前置条件
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(true);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        TextView tipsContent = contentView.findViewById(R.id.tips_window_content);
        tipsContent.setText(content);
        View tipsCancel = contentView.findViewById(R.id.tips_window_cancel);
        tipsCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tipsBtn = (TextView) contentView.findViewById(R.id.tips_window_btn);
        tipsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the title and URL under the keys h5title and h5url to the router route;
                // the title string comes from Utils.getContext(), not the constructor's context.
                Bundle bundle = new Bundle();
                bundle.putString("h5title", Utils.getContext().getString(R.string.how_to_update));
                bundle.putString("h5url", AppUrl.H5_UPGRADE_TV);
                ARouterUtils.navigation("/app/HelpH5Activity", bundle);
                dismiss();
            }
        });
        setContentView(contentView);
    }
}
