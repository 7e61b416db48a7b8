/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): a waiting dialog that can turn into a message. */
package com.qiyukf.unicorn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView messageView;

    public ProgressDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        layout.addView(progressBar);
        layout.addView(messageView);
        setContentView(layout);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /** Back to waiting: spinner shown, message cleared. */
    public void resetState() {
        progressBar.setVisibility(ProgressBar.VISIBLE);
        messageView.setText("");
    }

    /** Shows the message instead of the spinner. */
    public void showMessage() {
        progressBar.setVisibility(ProgressBar.GONE);
        if (!isShowing()) {
            show();
        }
    }
}
