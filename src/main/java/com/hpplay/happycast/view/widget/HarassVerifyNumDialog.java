/*
 * Shows a centered, content-sized dialog where the user types a numeric verification code. When
 * the code field reports that input is complete, its content goes to the SDK singleton's
 * sendHarassVerifyNum. The close icon hands dismissal to DialogUtils instead of calling dismiss
 * directly. onStart focuses the field each time the dialog starts, dismiss hides the soft keyboard
 * before closing, and clearContent lets callers wipe an earlier entry.
 */
package com.hpplay.happycast.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.hpplay.happycast.R;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.view.widget.VerifyEditText;

/**
 *   Description：数字验证码输入框
 */
public class HarassVerifyNumDialog extends Dialog {

    private VerifyEditText mEditText;

    public HarassVerifyNumDialog(Context context) {
        super(context, R.style.Dialog_Common);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        setContentView(R.layout.dialog_harass_verify_num);
        // initView must run after setContentView, because findViewById only finds views in the
        // layout that has already been inflated.
        initView();
    }

    private void initView() {
        mEditText = findViewById(R.id.verify_et);
        mEditText.addInputCompleteListener((s) -> {
            // 输入验证码后数据回传给云端
            sendVerifyNum(mEditText.getContent());
        });
        findViewById(R.id.close_iv).setOnClickListener((v) -> {
            dismissSelf();
        });
    }

    /**
     * 清空已存在的内容
     */
    public void clearContent() {
        // The check guards against calls made before initView has assigned the field.
        if (mEditText != null) {
            mEditText.clearContent();
        }
    }

    /**
     * 将验证码的数据回传给云端
     *
     * @param num 验证码的数据
     */
    private void sendVerifyNum(String num) {
        LelinkSourceSDK.getInstance().sendHarassVerifyNum(num);
    }

    /**
     * 关闭弹窗
     */
    private void dismissSelf() {
        DialogUtils.dismissHarassVerifyNumDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mEditText != null) {
            mEditText.requestFocus();
        }
    }

    @Override
    public void dismiss() {
        if (mEditText != null) {
            // The keyboard is hidden before super.dismiss, while the field is still attached to a
            // showing window.
            mEditText.hideSoftKeyBoard();
        }
        super.dismiss();
    }
}
