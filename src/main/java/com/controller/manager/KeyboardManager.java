/*
 * Static, stateless helpers that show and hide the soft keyboard for a given EditText through the
 * activity's InputMethodManager, logging whether each request succeeded.
 */
package com.controller.manager;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.draletro.core.api.APIFactory;

public class KeyboardManager {
    private static final String TAG = "KeyboardManager";

    public static void showInputMethod(Activity mActivity, EditText mEditText){
        APIFactory.getIGamePadBridgeService().debugLog("InputTextDialog","showInputMethod");
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 make an ordinary, non-forced request; the returned boolean is only logged and
        // does not change behavior.
        boolean result = imm.showSoftInput(mEditText, 0);
        APIFactory.getIGamePadBridgeService().debugLog("InputTextDialog","showInputMethod: "+ (result ? "suucess" : "falied"));
    }

    public static void hideInputMethod(Activity mActivity, EditText mEditText) {
        APIFactory.getIGamePadBridgeService().debugLog("InputTextDialog","hideInputMethod");
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
         // Hiding needs the token of the window the EditText is attached to; a detached view has
         // none, so the request is skipped and only an error is logged.
         if(mEditText.getWindowToken() != null){
             boolean result = imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
             APIFactory.getIGamePadBridgeService().debugLog("InputTextDialog","hideInputMethod: "+ (result ? "suucess" : "falied"));
         }else {
             APIFactory.getIGamePadBridgeService().errorLog("InputTextDialog","editText.getWindowToken()  null");
         }
    }
}
