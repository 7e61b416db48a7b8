/*
 * Controls the evaluation icons of a session screen and the rating dialog behind them. addIcon
 * registers icon views and takes the context from the first one. Until then, showEvaluation and
 * playShakeAnimation return at once and refreshState skips its icon updates. refreshState turns
 * the enabled flag and the stored evaluation state into the cached state, tells the evaluation
 * listener, updates the icons and may shake the first one. showEvaluation opens EvaluationDialog
 * only in state 1 and inside the configured time window, and submits through the session's
 * evaluation manager.
 */
package com.qiyukf.unicorn.ui.evaluate;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.qiyukf.basesdk.utils.ui.ToastUtil;
import com.qiyukf.nim.uikit.a_2;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.evaluation.EvaluationApi;
import com.qiyukf.unicorn.PluginManager;
import com.qiyukf.unicorn.UnicornSdkHolder;
import com.qiyukf.unicorn.cache.EvaluationConfigCache;
import com.qiyukf.unicorn.protocol.attach.evaluation.EvaluationConfig;
import com.qiyukf.unicorn.storage.SessionStore;
import com.qiyukf.unicorn.util.KeyboardUtil;
import com.qiyukf.unicorn.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public final class EvaluationPanel {

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    private Fragment fragment;
    /**
     * Set by refreshState: 0 when disabled, otherwise the value SessionStore holds for the
     * session. 1 lets the dialog open and the icon shake; 2 shows url images.
     */
    private int state = 0;
    /**
     * Open dialog, or null after a successful submit; playShakeAnimation does nothing while it is
     * showing.
     */
    EvaluationDialog dialog;
    /**
     * icons, titles and iconViews are filled together in addIcon, so index i means the same icon
     * in each. An iconViews entry is null when the icon has no ysf_action_menu_icon child.
     */
    private List<View> icons;
    private List<String> titles;
    private List<ImageView> iconViews;
    private boolean enabled = false;
    String sessionId;
    Context context;

    public EvaluationPanel(Fragment fragment, String sessionId) {
        this.fragment = fragment;
        this.sessionId = sessionId;
    }

    public final void showEvaluation() {
        if (icons == null) {
            return;
        }
        KeyboardUtil.hideFragmentKeyboard(fragment);
        if (state == 1) {
            UnicornSdkHolder.getSessionManager();
            EvaluationConfig cfg = EvaluationConfigCache.getConfig(this.sessionId);
            // Evaluation start time, stored under the session's numeric id as a string; 0 means
            // none is recorded.
            long start = SessionStore.getEvaluationTime(String.valueOf(SessionStore.getSessionId(this.sessionId)));
            // With a 30 minute timeout and start time T, a tap after T + 1,800,000 ms only shows
            // the time-out toast. A missing config also blocks, but a start time of 0 never does.
            if ((cfg == null || System.currentTimeMillis() > cfg.getTimeoutMinutes() * 60L * 1000L + start) && start != 0) {
                ToastUtil.showToast(R.string.ysf_evaluation_time_out);
                return;
            }
            if (iconViews != null && iconViews.get(0) != null) {
                iconViews.get(0).clearAnimation();
            }

            dialog = new EvaluationDialog(context, this.sessionId);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnSubmitListener(new EvaluationDialog.OnSubmitListener() {

                @Override
                public void onSubmit(int score, List<String> tags, String remark, String selectTag, int evaluateType) {
                    // Locks the form while the request runs so it can't be sent twice.
                    dialog.setSubmitEnabled(false);
                    dialog.setLoading(true);
                    UnicornSdkHolder.getSessionManager().getEvaluationManager().submitEvaluation(sessionId, score, remark, tags, evaluateType, new RequestCallbackWrapper() {

                        @Override
                        public void onResult(int code, Object result, Throwable exception) {
                            // On 200 the dialog closes and the field is cleared. Any other code
                            // re-enables the form and shows a network error toast, but only while
                            // the dialog is still showing.
                            if (code == 200 && dialog != null) {
                                dialog.cancel();
                                dialog = null;
                            } else if (code != 200 && dialog != null && dialog.isShowing()) {
                                dialog.setSubmitEnabled(true);
                                dialog.setLoading(false);
                                ToastUtil.showToastText(context.getString(R.string.ysf_network_error));
                            }
                        }
                    });
                }
            });
            dialog.show();
        }
    }

    public final void addIcon(View icon, String url) {
        if (icon == null) {
            return;
        }

        if (icons == null) {
            iconViews = new ArrayList<ImageView>();
            icons = new ArrayList<View>();
            titles = new ArrayList<String>();
            context = icon.getContext();
        }

        icons.add(icon);
        titles.add(url);

        iconViews.add((ImageView) icon.findViewById(R.id.ysf_action_menu_icon));
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        refreshState();
    }

    public final void refreshState() {
        state = enabled ? SessionStore.getEvaluationState(sessionId) : 0;

        // 获取插件接口
        if (PluginManager.getInstance().getPlugin() != null) {
            PluginManager.getInstance();
        }
        // 获取回调接口
        if (EvaluationApi.getInstance().getOnEvaluationEventListener() != null) {
            // The listener is told on every refresh, even when the state has not changed.
            EvaluationApi.getInstance().getOnEvaluationEventListener().onEvaluationStateChange(state);
        }

        if (icons != null) {
            for (View icon : icons) {
                ViewUtil.setVisible(icon, state != 0);
            }
            if (iconViews != null && icons != null) {
                for (int i = 0; i < iconViews.size(); i++) {
                    ImageView imageView = iconViews.get(i);
                    // In state 2, an icon with a non-empty url loads that image at a square size
                    // taken from ysf_title_bar_icon_size. Otherwise the image level is set to the
                    // state value.
                    if (state == 2 && !TextUtils.isEmpty(titles.get(i)) && context != null) {
                        int size = (int) context.getResources().getDimension(R.dimen.ysf_title_bar_icon_size);
                        a_2.a(titles.get(i), imageView, size, size);
                    } else if (imageView != null) {
                        imageView.setImageLevel(state);
                    }
                }
                for (ImageView v : iconViews) {
                }
                // Going back to state 0 stops a running shake.
                if (state == 0 && iconViews.get(0) != null) {
                    iconViews.get(0).clearAnimation();
                }
            }
        }

        // Event 4 asks for a shake. playShakeAnimation resets it to -1 only when it plays, so a
        // shake that was skipped is tried again on the next refresh.
        boolean shake = SessionStore.getEvaluationEvent(sessionId) == 4;
        if (enabled && shake) {
            playShakeAnimation();
        }
    }

    public final void playShakeAnimation() {
        if (icons == null) {
            return;
        }

        if (state == 1 && (dialog == null || !dialog.isShowing())) {
            SessionStore.setEvaluationEvent(sessionId, -1);
            // 晚点才显示动画
            RotateAnimation ra = new RotateAnimation(0, -8, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5F);
            // Rotates up to 8 degrees about the centre, swinging three cycles in each 400 ms run
            // after an 800 ms delay; a repeat count of 4 gives five runs.
            ra.setInterpolator(new CycleInterpolator(3));
            ra.setDuration(400);
            ra.setStartOffset(800);
            ra.setRepeatCount(4);
            if (iconViews != null && iconViews.get(0) != null) {
                iconViews.get(0).startAnimation(ra);
            }
        }
    }
}
