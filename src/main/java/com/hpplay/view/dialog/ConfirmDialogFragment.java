package com.hpplay.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

/**
 * Asks the user to confirm: a title, an HTML message, and OK and cancel; each button tells the
 * listener and closes the dialog.
 */
public class ConfirmDialogFragment extends BaseDialogFragment {
    private ConfirmOnclickListener confirmOnclickListener;

    public interface ConfirmOnclickListener {
        void onOk();

        void onCancel();
    }

    /**
     * Values travel in the arguments Bundle so they survive fragment recreation.
     */
    public static ConfirmDialogFragment newInstance(String title, String content) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setConfirmOnclickListener(ConfirmOnclickListener listener) {
        this.confirmOnclickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        LinearLayout root = DialogViews.column(inflater.getContext());
        root.addView(DialogViews.title(inflater.getContext(), args.getString("title", "")));
        TextView content = DialogViews.text(inflater.getContext(), "");
        content.setText(HtmlCompat.fromHtml(args.getString("content", ""), HtmlCompat.FROM_HTML_MODE_COMPACT));
        content.setGravity(Gravity.CENTER);
        root.addView(content);
        LinearLayout buttons = DialogViews.row(inflater.getContext());
        TextView cancel = DialogViews.button(inflater.getContext(), getString(android.R.string.cancel), false);
        TextView ok = DialogViews.button(inflater.getContext(), getString(android.R.string.ok), true);
        cancel.setOnClickListener(v -> {
            if (confirmOnclickListener != null) {
                confirmOnclickListener.onCancel();
            }
            dismiss();
        });
        ok.setOnClickListener(v -> {
            if (confirmOnclickListener != null) {
                confirmOnclickListener.onOk();
            }
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        return root;
    }
}
