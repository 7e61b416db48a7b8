/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): where the app hooks its own evaluation page. */
package com.qiyukf.unicorn.api.evaluation;

import android.content.Context;

import com.qiyukf.unicorn.api.evaluation.entry.EvaluationOpenEntry;

public class EvaluationApi {
    public interface OnEvaluationEventListener {
        void onEvaluationStateChange(int state);

        void onEvaluationMessageClick(EvaluationOpenEntry entry, Context context);
    }

    private static final EvaluationApi INSTANCE = new EvaluationApi();
    private OnEvaluationEventListener listener;

    public static EvaluationApi getInstance() {
        return INSTANCE;
    }

    public OnEvaluationEventListener getOnEvaluationEventListener() {
        return listener;
    }

    public void setOnEvaluationEventListener(OnEvaluationEventListener listener) {
        this.listener = listener;
    }
}
