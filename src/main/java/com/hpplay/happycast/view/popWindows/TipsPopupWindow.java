/*
 * Builds full-screen, translucent tip popups, one kind per constructor, each inflating a layout
 * and wiring its own buttons. Most close only through their buttons; one variant closes on an
 * outside touch. The two-button variant can exit the process or continue through ButtonListener,
 * swallows the back key, and passes its text through layoutContent, which turns each "《…》" passage
 * into a clickable span.
 */
package com.hpplay.happycast.view.popWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.CustomClickableSpan;

public class TipsPopupWindow extends PopupWindow {

    /**
     * Any layoutId given must contain a view with id tips_window_btn; pressing it calls the
     * listener if present, then dismisses.
     */
    public TipsPopupWindow(Context context, int layoutId, ButtonListener listener) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(true);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);

        TextView btnConfirm = view.findViewById(R.id.tips_window_btn);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOk();
                }
                dismiss();
            }
        });
        setContentView(view);
    }


    /**
     * Uses tips_window_1; the top-right image button is its only way to close.
     */
    public TipsPopupWindow(Context context, String title, String content) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(true);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View view = LayoutInflater.from(context).inflate(R.layout.tips_window_1, null, false);
        ((TextView) view.findViewById(R.id.tips_window_title_tv)).setText(title);
        ((TextView) view.findViewById(R.id.tips_window_content_tv)).setText(content);
        ImageButton ib = view.findViewById(R.id.btn_right_top_dismiss);
        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    /**
     * Uses tips_window with custom button text; the button only dismisses and has no callback.
     */
    public TipsPopupWindow(Context context, String title, String content, String btnText) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(true);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View view = LayoutInflater.from(context).inflate(R.layout.tips_window, null, false);
        ((TextView) view.findViewById(R.id.tips_window_title_tv)).setText(title);
        ((TextView) view.findViewById(R.id.tips_window_content_tv)).setText(content);
        Button btn = view.findViewById(R.id.tips_window_btn);
        btn.setText(btnText);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    /**
     * The layout must hold both tips_window_btn_1 and tips_window_btn_2, content must not be null
     * because layoutContent calls contains on it, and listener is required because the right
     * button calls it without a null check.
     */
    public TipsPopupWindow(Context context, int resLayout, String title, String content, String btnLeftText, String btnRightText, ButtonListener listener) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View view = LayoutInflater.from(context).inflate(resLayout, null, false);
        TextView titleTv = view.findViewById(R.id.tips_window_title_tv);
        titleTv.setText(title);
        TextView contentTv = view.findViewById(R.id.tips_window_content_tv);
        layoutContent(context, contentTv, content);

        Button btnCnt = view.findViewById(R.id.tips_window_btn_1);
        btnCnt.setText(btnLeftText);
        btnCnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole process at once, without dismissing or calling the listener.
                System.exit(0);
            }
        });

        Button btnExit = view.findViewById(R.id.tips_window_btn_2);
        btnExit.setText(btnRightText);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then notifies the listener.
                dismiss();
                listener.onOk();
            }
        });
        // Returning true consumes back-key events that reach this view, so they cannot close the
        // popup; other keys pass through.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        setContentView(view);
    }

    /**
     * This is the only tip dialog that closes on an outside touch. The title and content views are
     * given the title and content passed in.
     */
    public TipsPopupWindow(Context context, int drawable, String title, String content, String btnText) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View view = LayoutInflater.from(context).inflate(R.layout.tips_window_2, null, false);
        ((ImageView) view.findViewById(R.id.tips_window_iv)).setImageResource(drawable);
        TextView textView1 = (TextView) view.findViewById(R.id.tips_window_title_tv);
        textView1.setText(title);
        TextView textView2 = (TextView) view.findViewById(R.id.tips_window_content_tv);
        textView2.setText(content);
        view.findViewById(R.id.tips_window_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    /**
     * Text without "《" is set unchanged. Otherwise each "《" and the first "》" after it, brackets
     * included, become one clickable span.
     */
    private void layoutContent(final Context context, final TextView view, final String content) {
        if (!content.contains("《")) {
            view.setText(content);
            return;
        }
        //其它文字中用"《......》"符号来标识内容需要后面的点击跳转操作
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        int indexOfStart;
        int indexOfEnd = 0;
        // Each search resumes at the previous "》". For "A《B》C《D》", the spans are [1,4) and [5,8),
        // and the loop ends when no further "《" is found.
        while (content.indexOf("《", indexOfEnd) != -1) {
            indexOfStart = content.indexOf("《", indexOfEnd);
            indexOfEnd = content.indexOf("》", indexOfStart);
            // indexOf returns -1 when no "》" follows, which is the only way this test fails.
            if (indexOfEnd >= indexOfStart) {
                // The end index is "》" plus one because the span end is exclusive. The start index
                // is given to CustomClickableSpan.
                ssb.setSpan(new CustomClickableSpan(context, indexOfStart), indexOfStart, indexOfEnd + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // unclosed "《": nothing more to mark
                break;
            }
        }
        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(ssb);
    }

    /**
     * Callback for the confirm action, used by the first and the two-button constructors.
     */
    public interface ButtonListener {
        void onOk();
    }
}
