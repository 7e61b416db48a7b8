/*
 * Shows short centered hint toasts inflated from hint_black_window, with text and an optional icon
 * chosen by iconId; a second variant shows a caller's view for 2000 ms. Every public toastMessage
 * overload funnels into the private four-argument one. That method reposts itself to the main
 * thread when needed and asks getToast for either a fresh toast or the shared one in toastRef.
 * toastCancel clears and releases the shared toast, so the next message inflates a new one.
 */
package com.hpplay.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.hpplay.common.R;
import com.hpplay.common.logcollector.LePlayLog;

import java.lang.ref.WeakReference;

public class ToastUtils {
    private static final String TAG = "ToastUtils";
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * The shared toast is held only weakly. Once it has been collected, getToast inflates and
     * stores a replacement.
     */
    private static WeakReference<ToastNew> toastRef = new WeakReference<>(null);
    /**
     * Used only by toastInExternalScreen, so clearing its queue there never drops toast work
     * posted on MAIN_HANDLER.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    private static Toast getToast(Context context, boolean isNew) {
        // The application context is preferred so the toast does not keep the caller's context.
        // The given context is used only when that returns null.
        Context safeContext = context.getApplicationContext();
        if (safeContext == null) {
            safeContext = context;
        }
        // A toast built here is not stored in toastRef. toastCancel cannot reach it, and each such
        // call shows a separate toast.
        if (isNew) {
            View toastView = View.inflate(safeContext, R.layout.hint_black_window, null);
            Toast newToast = new ToastNew(safeContext);
            newToast.setGravity(Gravity.CENTER, 0, 0);
            newToast.setDuration(Toast.LENGTH_SHORT);
            newToast.setView(toastView);
            return newToast;
        }
        ToastNew toast = toastRef.get();
        if (toast == null) {
            View toastView = View.inflate(safeContext, R.layout.hint_black_window, null);
            toast = new ToastNew(safeContext);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastView);
            toastRef = new WeakReference<>(toast);
        }
        return toast;
    }

    private static void releaseToast(ToastNew toast) {
        if (toast != null) {
            try {
                // Cancels the toast and detaches its view. Any exception is only logged, so
                // callers continue.
                toast.cancel();
                toast.setView(null);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    }

    public static void toastCancel() {
        // Toast work must run on the main looper, so calls from other threads repost themselves
        // and return.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN_HANDLER.post(ToastUtils::toastCancel);
            return;
        }

        ToastNew tn = toastRef.get();
        // The reference is cleared before release, so the next getToast inflates a fresh view
        // instead of reusing the detached toast.
        toastRef.clear();
        releaseToast(tn);
    }

    public static void toastInExternalScreen(View view, String toastString, int iconId) {
        try {
            TextView tv = view.findViewById(R.id.hint_text_Tv);
            ImageView iv = view.findViewById(R.id.hint_img_iv);
            RelativeLayout rlHead = view.findViewById(R.id.rl_head);
            // -1 hides the header, and 0 to 9 pick an image. Unlike toastMessage, the header is
            // not made visible here, so its visibility stays as the view already had it.
            if (iconId == -1) {
                rlHead.setVisibility(View.GONE);
            } else if (iconId == 0) {
                iv.setImageResource(R.mipmap.msg_pop_homepage_disabled_one);
            } else if (iconId == 1) {
                iv.setImageResource(R.mipmap.msg_pop_login_disabled_two);
            } else if (iconId == 2) {
                iv.setImageResource(R.mipmap.msg_pop_login_abled);
            } else if (iconId == 3) {
                iv.setImageResource(R.mipmap.msg_pop_login_disabled_three);
            } else if (iconId == 4) {
                iv.setImageResource(R.mipmap.msg_pop_login_disabled_one);
            } else if (iconId == 5) {
                iv.setImageResource(R.mipmap.msg_pop_login_loading);
            } else if (iconId == 6) {
                iv.setImageResource(R.mipmap.icon_correct);
            } else if (iconId == 7) {
                iv.setImageResource(R.mipmap.icon_error);
            } else if (iconId == 8) {
                iv.setImageResource(R.mipmap.icon_increase);
            } else if (iconId == 9) {
                iv.setImageResource(R.mipmap.icon_lower);
            }
            tv.setText(toastString);
            // Drops show and hide runnables from an earlier call, so the previous 2000 ms timer
            // cannot hide a newer message early.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.VISIBLE);
                }
            });
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The view is hidden only while still attached to a window.
                    if (view.isAttachedToWindow()) {
                        view.setVisibility(View.GONE);
                    }
                }
            }, 2000);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public static void toastMessage(@StringRes int resId) {
        // These overloads pass iconId -1, meaning no icon, and use the context from Utils. Those
        // without isNew reuse the shared toast.
        toastMessage(Utils.getContext(), Utils.getContext().getString(resId), -1);
    }

    public static void toastMessage(@StringRes int resId, boolean isNew) {
        toastMessage(Utils.getContext(), Utils.getContext().getString(resId), -1, isNew);
    }

    public static void toastMessage(String toastString) {
        toastMessage(Utils.getContext(), toastString, -1);
    }

    public static void toastMessage(String toastString, boolean isNew) {
        toastMessage(Utils.getContext(), toastString, -1, isNew);
    }

    public static void toastMessage(Context context, String toastString, int iconId) {
        toastMessage(context, toastString, iconId, false);
    }

    private static void toastMessage(Context context, String toastString, int iconId, boolean isNew) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The application context is captured before posting, so the queued lambda does not
            // hold the caller's context unless there is none.
            Context safeContext = context.getApplicationContext();
            MAIN_HANDLER.post(() -> toastMessage(safeContext == null ? context : safeContext, toastString, iconId, isNew));
            return;
        }

        try {
            Toast toast = getToast(context, isNew);
            ((TextView) toast.getView().findViewById(R.id.hint_text_Tv)).setText(toastString);
            ImageView iv = toast.getView().findViewById(R.id.hint_img_iv);
            RelativeLayout mHeadLayout = (RelativeLayout) toast.getView().findViewById(R.id.rl_head);
            // -1 hides the header, and 0 to 9 show it with the matching image. Any other value
            // leaves the header and image as they were, which on the shared toast means whatever
            // the previous call set.
            if (iconId == -1) {
                mHeadLayout.setVisibility(View.GONE);
            } else if (iconId == 0) {
                mHeadLayout.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.msg_pop_homepage_disabled_one);
            } else if (iconId == 1) {
                mHeadLayout.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.msg_pop_login_disabled_two);
            } else if (iconId == 2) {
                mHeadLayout.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.msg_pop_login_abled);
            } else if (iconId == 3) {
                mHeadLayout.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.msg_pop_login_disabled_three);
            } else if (iconId == 4) {
                mHeadLayout.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.msg_pop_login_disabled_one);
            } else if (iconId == 5) {
                mHeadLayout.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.msg_pop_login_loading);
            } else if (iconId == 6) {
                mHeadLayout.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.icon_correct);
            } else if (iconId == 7) {
                mHeadLayout.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.icon_error);
            } else if (iconId == 8) {
                mHeadLayout.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.icon_increase);
            } else if (iconId == 9) {
                mHeadLayout.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.icon_lower);
            }

            // If the shared toast is already on screen, the new text and icon are already visible,
            // so show() is skipped. A freshly inflated toast is not yet shown and always reaches
            // show().
            if (toast.getView().isShown()) {
                return;
            }

            toast.show();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }
}
