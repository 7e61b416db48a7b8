/*
 * Shows toasts through one static Toast that every method except showCustomToast reuses, so a new
 * message replaces the text of the one on screen. Whichever method first creates that Toast fixes
 * its duration. After showLongToast, showShortToast still shows for the long time, and the reverse
 * also holds. showCustomToast builds a fresh styled Toast on each call and never touches the
 * shared one.
 */
package com.zaltelio.proto;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.zaltelio.core.R;
import com.zaltelio.utils.BaseUtils;

/**
 * Toast弹窗提示类，可连续弹出
 */
public class ToastUtils2 {

    /**
     * Created on first use with the context from BaseUtils and never reset, so the duration chosen
     * then applies to every later call.
     */
    private static Toast toast;

    /**
     * 显示时间较长的Toast
     *
     * @param message
     */
    public static void showLongToast(String message) {
        // makeText is given null text, so both branches must set the message before show.
        if (toast == null) {
            toast = Toast.makeText(BaseUtils.getContext(), null, Toast.LENGTH_LONG);
            toast.setText(message);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    public static void showCenteredToast(@StringRes int message) {
        if (toast == null) {
            toast = Toast.makeText(BaseUtils.getContext(), null, Toast.LENGTH_SHORT);
            toast.setText(message);
        } else {
            toast.setText(message);
        }
        // When getView returns null the toast is shown without centering.
        if (toast.getView() != null) {
            TextView msgTextView = (TextView) toast.getView().findViewById(android.R.id.message);
            msgTextView.setGravity(Gravity.CENTER);
        }
        toast.show();
    }

    public static void showCenteredToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(BaseUtils.getContext(), null, Toast.LENGTH_SHORT);
            toast.setText(message);
        } else {
            toast.setText(message);
        }
        if (toast.getView() != null) {
            TextView msgTextView = (TextView) toast.getView().findViewById(android.R.id.message);
            msgTextView.setGravity(Gravity.CENTER);
        }
        toast.show();
    }


    /**
     * 显示时间较短的Toast
     *
     * @param res
     */
    public static void showShortToast(@StringRes int res) {
        if (toast == null) {
            toast = Toast.makeText(BaseUtils.getContext(), null, Toast.LENGTH_SHORT);
            toast.setText(res);
        } else {
            toast.setText(res);
        }
        toast.show();
    }

    /**
     * 显示普通的Toast
     *
     * @param message
     */
    public static void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(BaseUtils.getContext(), null, Toast.LENGTH_SHORT);
            toast.setText(message);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * 显示普通的Toast
     *
     * @param res
     */
    public static void showToast(@StringRes int res) {
        if (toast == null) {
            toast = Toast.makeText(BaseUtils.getContext(), null, Toast.LENGTH_SHORT);
            toast.setText(res);
        } else {
            toast.setText(res);
        }
        toast.show();
    }

    /**
     * Any Throwable thrown while building or showing this toast is swallowed, so on failure
     * nothing appears and the caller is not told.
     */
    public static void showCustomToast(String message) {
        try {
            Toast toast = new Toast(BaseUtils.getContext());
            TextView textView = new TextView(BaseUtils.getContext());
            textView.setText(message);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.ubix_feedback_toast_bg);
            // 16dp on the left and right and 8dp on the top and bottom, converted to pixels for
            // the current screen by DensityUtils.
            textView.setPadding(DensityUtils.dp2px(16.0F), DensityUtils.dp2px(8.0F),
                    DensityUtils.dp2px(16.0F), DensityUtils.dp2px(8.0F));
            toast.setView(textView);
            toast.show();
        } catch (Throwable e) {

        }
    }

}
