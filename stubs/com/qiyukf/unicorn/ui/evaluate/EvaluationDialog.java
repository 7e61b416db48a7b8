/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): the dialog in which a session is rated: a score from 1 to 5 and a remark. */
package com.qiyukf.unicorn.ui.evaluate;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import java.util.ArrayList;
import java.util.List;

public class EvaluationDialog extends Dialog {
    public interface OnSubmitListener {
        void onSubmit(int score, List<String> tags, String remark, String selectTag, int evaluateType);
    }

    private final String sessionId;
    private final RatingBar ratingBar;
    private final EditText remarkView;
    private final Button submitButton;
    private final ProgressBar progressBar;
    private OnSubmitListener onSubmitListener;

    public EvaluationDialog(Context context, String sessionId) {
        super(context);
        this.sessionId = sessionId;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        remarkView = new EditText(context);
        submitButton = new Button(context);
        submitButton.setText(android.R.string.ok);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(ProgressBar.GONE);
        layout.addView(ratingBar);
        layout.addView(remarkView);
        layout.addView(submitButton);
        layout.addView(progressBar);
        setContentView(layout);
        submitButton.setOnClickListener(v -> {
            if (onSubmitListener != null) {
                onSubmitListener.onSubmit(Math.round(ratingBar.getRating()), new ArrayList<>(),
                        remarkView.getText().toString(), null, 0);
            }
        });
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.onSubmitListener = listener;
    }

    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? ProgressBar.VISIBLE : ProgressBar.GONE);
    }
}
