/*
 * Shows a centered, wrap-content dialog with a verification-code input and a close icon. When the
 * input reports completion, the code is passed to LelinkSourceSDK.sendHarassVerifyNum. The close
 * icon leaves dismissal to DialogUtils2.dismissHarassVerifyDialog. dismiss() hides the soft
 * keyboard before closing, and onStart() focuses the input.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.peldevo.verify.R;

import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.view.widget.VerifyEditText;

public class HarassVerifyDialog extends Dialog {
    private VerifyEditText verifyInput;

    public HarassVerifyDialog(Context context) {
        super(context, R.style.Dialog_Common);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // -2 is WindowManager.LayoutParams.WRAP_CONTENT, so the window takes the layout's size
        // instead of filling the screen.
        lp.width = -2;
        lp.height = -2;
        window.setAttributes(lp);
        setContentView(com.hpplay.happycast.R.layout.dialog_harass_verify_num);
        bindListeners();
    }

    private void onCloseRequested() {
        DialogUtils2.dismissHarassVerifyDialog();
    }

    private void bindListeners() {
        this.verifyInput = (VerifyEditText) findViewById(com.hpplay.happycast.R.id.verify_et);
        this.verifyInput.addInputCompleteListener(input -> onInputComplete(input));
        findViewById(com.hpplay.dongle.R.id.close_iv).setOnClickListener(view -> onCloseClicked(view));
    }

    /**
     * The callback's argument is ignored. The code sent is whatever getContent() returns at that
     * moment.
     */
    private void onInputComplete(String content) {
        sendVerifyNum(this.verifyInput.getContent());
    }

    private void onCloseClicked(View v) {
        onCloseRequested();
    }

    private void sendVerifyNum(String verifyNum) {
        LelinkSourceSDK.getInstance().sendHarassVerifyNum(verifyNum);
    }

    /**
     * Empties the field so another code can be typed without recreating the dialog.
     */
    public void clearInput() {
        if (this.verifyInput != null) {
            this.verifyInput.clearContent();
        }
    }

    public void dismiss() {
        if (this.verifyInput != null) {
            this.verifyInput.hideSoftKeyBoard();
        }
        super.dismiss();
    }

    protected void onStart() {
        super.onStart();
        if (this.verifyInput != null) {
            this.verifyInput.requestFocus();
        }
    }
}
