/*
 * Holds one app-wide login transaction in static fields: the page waiting for the final verdict,
 * its waiting dialog, and a 50-second timeout posted on the main-thread Handler.
 * onLoginInfoReceived fills these fields. Every way out goes through resetState: a verdict for the
 * pending page, that page's destruction, or the timeout. A newer onLoginInfoReceived replaces the
 * pending page and restarts the timer, because startTimeout cancels the previous task first. The
 * timeout therefore runs on the main looper, where dialogs and toasts can be shown.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.recast;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.common.base.ActivityLifecycle;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.dongle.R;
import com.hpplay.event.GetUserInfoEvent;
import com.hpplay.event.LoginFinalizedEvent;
import com.hpplay.happycast.activitys.PhoneLoginActivity;
import com.hpplay.view.utils.DialogUtils;

/**
 * 登录等待门禁。
 *
 * <p>登录请求成功后（{@link #onLoginInfoReceived}）在前台页面显示等待框（或复用已显示的等待框），
 * 并把该页面记为 pending；收到登录最终结果（{@link #onLoginFinalized} / {@link #finalizeLogin}）、
 * 页面销毁或等待超时后，由 {@link #release()} 关闭等待框并复位状态。</p>
 */
public final class LoginWaitGuard {

    private static final String LOG_TAG = "LoginWaitGuard";

    /**
     * 等待登录最终结果的超时时间（毫秒）。
     */
    private static final long LOGIN_TIMEOUT_MS = 50 * 1000L;

    /**
     * Bound to the main looper, so the timeout task runs on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Static slots shared by all pages; only one login transaction is tracked at a time.
     */
    private static Dialog waitingDialog;
    private static Activity pendingPage;
    private static Runnable timeoutTask;

    private LoginWaitGuard() {
    }

    /**
     * Accessor used by the timeout task to read the current pending page.
     */
    static Activity getPendingPage() {
        return pendingPage;
    }

    static void setTimeoutTask(Runnable task) {
        timeoutTask = task;
    }

    static void release() {
        resetState();
    }

    /**
     * Cancels any earlier timer first, so at most one timeout task is ever posted.
     */
    private static void startTimeout() {
        cancelTimeout();
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                // Clears the slot before release, so resetState's cancelTimeout finds no task to
                // remove.
                setTimeoutTask(null);
                LePlayLog.w(LOG_TAG, "login finalize result not received within "
                        + LOGIN_TIMEOUT_MS + "ms → timeout fallback");
                try {
                    // Computed before release, because release clears pendingPage; the toast
                    // appears only if the pending page is still in front.
                    boolean active = getPendingPage() != null
                            && ActivityLifecycle.getInstance().getCurrentActivity() == getPendingPage();
                    release();
                    if (active) {
                        ToastUtils.toastMessage("登录超时，请重试");
                    }
                } catch (Exception e) {
                    LePlayLog.w(LOG_TAG, e);
                }
            }
        };
        // 50 * 1000L is 50,000 ms after the last onLoginInfoReceived.
        mainHandler.postDelayed(timeoutTask, LOGIN_TIMEOUT_MS);
    }

    private static void cancelTimeout() {
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    /**
     * 处理登录最终结果（{@link LoginFinalizedEvent}）；失败时页面保留以便重试。
     *
     * @param page            the page that receives the result
     * @param result          the verdict from a {@link LoginFinalizedEvent}; null is treated as failure
     * @param finishOnSuccess whether to finish() the page when login succeeded
     */
    public static void onLoginFinalized(Activity page, LoginFinalizedEvent result,
                                        boolean finishOnSuccess) {
        // Passes false for the failure case, so on failure the page always stays open.
        finalizeLogin(page, result, finishOnSuccess, false);
    }

    /**
     * 处理登录最终结果（{@link LoginFinalizedEvent}），可分别指定成功与失败时是否关闭页面。
     *
     * <p>负责日志打印、关闭等待框、失败时在前台页面提示原因，以及按需 finish 页面。</p>
     *
     * @param page                 the page that receives the result
     * @param result               the verdict from a {@link LoginFinalizedEvent}; null is treated as failure
     * @param finishOnSuccess      whether to finish() the page on a successful login
     * @param finishOnLogicFailure whether to finish() the page when login failed
     */
    public static void finalizeLogin(Activity page, LoginFinalizedEvent result,
                                     boolean finishOnSuccess, boolean finishOnLogicFailure) {
        try {
            // A null result counts as failure, and its message check is skipped.
            boolean ok = result != null && result.ok;
            // For example, ok true with finishOnSuccess false keeps the page open; ok false uses
            // finishOnLogicFailure instead.
            boolean shouldFinish = ok ? finishOnSuccess : finishOnLogicFailure;
            LePlayLog.i(LOG_TAG, page.getClass().getSimpleName()
                    + ": onLoginFinalized ok=" + ok + (shouldFinish ? " → finish" : (ok ? "" : " → stay for retry")));

            // pending 页面收到结果：复位状态并关闭等待框。
            if (pendingPage == page) {
                resetState();
            } else if (page instanceof com.hpplay.happycast.activitys.PhoneLoginActivity
                    && DialogUtils.isWaitingDialogShowing()) {
                // 未被门禁接管的等待框仍在显示时一并关闭。
                LePlayLog.i(LOG_TAG, "PhoneLoginActivity: dismiss un-adopted fragment waiting dialog on finalize");
                DialogUtils.dismissDialog();
            }

            // Read after any reset, so the toast below appears only while this page is in the
            // foreground.
            final boolean sameVisiblePage = ActivityLifecycle.getInstance().getCurrentActivity() == page;

            // 失败且页面在前台时提示失败原因
            if (!ok && result != null && !TextUtils.isEmpty(result.message)) {
                // The failure message is shown only when it is non-empty and this page is visible.
                if (sameVisiblePage) {
                    ToastUtils.toastMessage(result.message);
                }
            }

            // finish 页面（如果调用方要求）
            if (shouldFinish) {
                page.finish();
            }
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }
    }

    /**
     * 登录网络请求 ok 时调用：在前台页面显示等待框（或复用已显示的），记录 pending 并开始超时计时。
     */
    public static void onLoginInfoReceived(Activity page, GetUserInfoEvent userInfo) {
        try {
            // Null input, refresh-only events and a missing token all leave the current state
            // untouched.
            if (page == null || userInfo == null) {
                return;
            }
            if (userInfo.refreshOnly) {
                // 仅刷新用户信息，不属于登录事务。
                return;
            }
            if (TextUtils.isEmpty(userInfo.token)) {
                // 没有 token 时不记为登录事务。
                return;
            }
            // Background pages never start a transaction, so no dialog or timer is created for
            // them.
            if (ActivityLifecycle.getInstance().getCurrentActivity() != page) {
                // 页面不在前台则不进入登录事务状态，也不显示等待框。
                LePlayLog.i(LOG_TAG, page.getClass().getSimpleName()
                        + ": login request ok but not foreground → skip loading");
                return;
            }
            // 同一时刻只允许一个等待框：PhoneLoginActivity 复用已显示的等待框，其它页面跳过。
            Dialog showingDialog = DialogUtils.getWaitingDialog();
            boolean dialogAlreadyShowing = showingDialog != null && showingDialog.isShowing();
            // Only PhoneLoginActivity may adopt a dialog already on screen; any other page backs
            // off instead of stacking a second dialog.
            if (dialogAlreadyShowing && !(page instanceof com.hpplay.happycast.activitys.PhoneLoginActivity)) {
                LePlayLog.i(LOG_TAG, page.getClass().getSimpleName()
                        + ": login request ok but another waiting dialog is showing → skip loading");
                return;
            }
            LePlayLog.i(LOG_TAG, page.getClass().getSimpleName()
                    + ": login request ok → wait finalize (show loading)");
            // Reuses the showing dialog in the adoption case, otherwise shows a new one on this
            // page.
            Dialog dialog = dialogAlreadyShowing
                    ? showingDialog
                    : DialogUtils.showWaitingDialog(page, R.string.hint_wait_login);
            // Overwrites any earlier pending page; startTimeout then replaces its timer.
            pendingPage = page;
            waitingDialog = dialog;
            startTimeout();
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }
    }

    /**
     * 页面销毁时调用——若 page 是当前 pending，复位所有状态并关闭等待框。
     */
    public static void onPageDestroyed(Activity page) {
        // Destroying any other page leaves the current transaction and its timer running.
        if (pendingPage != page) {
            return;
        }
        resetState();
    }

    private static void resetState() {
        cancelTimeout();
        Dialog dialog = waitingDialog;
        // Dismisses only if DialogUtils still tracks this same dialog, so a dialog shown later by
        // someone else stays open.
        if (dialog != null && DialogUtils.isCurrentWaitingDialog(dialog)) {
            DialogUtils.dismissDialog();
        }
        // Clearing both slots makes later finalizeLogin or onPageDestroyed calls for the old page
        // no-ops on state.
        waitingDialog = null;
        pendingPage = null;
    }
}
