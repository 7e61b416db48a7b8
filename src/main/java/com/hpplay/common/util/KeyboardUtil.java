/*
 * Shows and hides the soft keyboard for a given view through the system InputMethodManager.
 */
package com.hpplay.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */
public class KeyboardUtil {

    public static void hideKeyboard(View view) {
        /*
         * 隐藏输入键盘
         * */
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Flags 0 request an unconditional hide for the window holding the view.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /*
     * 显示输入键盘
     * */
    public static void showKeyboard(View view) {
        // Focus is requested first because showSoftInput works on the view that has input focus;
        // SHOW_IMPLICIT marks it as an implicit request.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            //显示软键盘
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

}
