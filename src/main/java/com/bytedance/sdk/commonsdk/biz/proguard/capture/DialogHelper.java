/*
 * Builds two dialogs from inflated layouts: a centred confirm dialog that reports the user's
 * choice through ConfirmCallback, and a full-screen remark editor that renames a saved device.
 * Each method inflates its layout and puts it in an AlertDialog with zero view spacing. It then
 * strips the decor padding, gives the window a transparent background, and calls show() only while
 * Utils.isLiving returns true for the Activity. Both methods cast the Context to Activity, so
 * callers must pass an Activity. The dialog is returned whether or not it was shown.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.capture;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.sdk.commonsdk.biz.proguard.recast.HistoryDeviceHelper;
import com.hpplay.common.MyLelinkServiceInfo;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;

public class DialogHelper {
    /**
     * Puts content in the tv_name view and wires btn_ok and btn_cancel to callback.ok() and
     * callback.cancel(). Each handler calls the callback first and then dismisses the dialog if it
     * is still showing. The window wraps its content and is centred.
     */
    public static AlertDialog showConfirmDialog(Context context, String content, ConfirmCallback callback) {

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_confirm, null);
        AlertDialog alertDialog;

        alertDialog = new AlertDialog.Builder(context).create();
        // Zero spacing on all four sides lets the inflated layout fill the dialog without the
        // builder's default insets.
        alertDialog.setView(rootView, 0, 0, 0, 0);
        Window mWindow = alertDialog.getWindow();
        // Removes the window decor's own padding so the layout reaches the window edges.
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        // 设置window背景
        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A ColorDrawable of 0 is fully transparent, so the default dialog background does not
        // show behind the layout.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 设置窗口高宽
        mWindow.setAttributes(attributes);
        // show() runs before the views are looked up and listeners attached. This still works
        // because rootView is already inflated and set on the dialog, and clicks arrive later on
        // the main thread.
        if (Utils.isLiving((Activity) context)) {
            alertDialog.show();
        }
        TextView tvName = rootView.findViewById(cn.smssdk.gui.R.id.tv_name);
        tvName.setText(content);

        rootView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.ok();
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            }
        });

        rootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.cancel();
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            }
        });

        return alertDialog;
    }

    /**
     * Edits serviceInfo.historyAlias in a full-screen, bottom-gravity dialog whose field is
     * prefilled with the current alias. OK sends the new text and the stored mobile value to
     * HistoryDeviceHelper.renameDevice. On show, the cursor moves to the end and the soft keyboard
     * is requested.
     */
    public static AlertDialog showRemarkDialog(Context context, MyLelinkServiceInfo serviceInfo
    ) {

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_input_remark, null);

        EditText remarkInput = rootView.findViewById(R.id.et_remark);
        remarkInput.setText(serviceInfo.historyAlias);
        AlertDialog alertDialog;

        alertDialog = new AlertDialog.Builder(context).create();

        // A tap on root_container that no child handles closes the dialog without renaming.
        rootView.findViewById(R.id.root_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        // Limits the remark to 10 characters.
        remarkInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        rootView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryDeviceHelper deviceHelper = new HistoryDeviceHelper();
                // Renaming is skipped when no mobile value is stored (the default empty string),
                // but the dialog is still dismissed below.
                String mobile = SpUtils.getString("mobile", "");
                if (!TextUtils.isEmpty(mobile)) {
                    deviceHelper.renameDevice(serviceInfo, remarkInput.getText().toString(), mobile);
                }
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });

        alertDialog.setView(rootView, 0, 0, 0, 0);
        Window mWindow = alertDialog.getWindow();
        alertDialog.setCanceledOnTouchOutside(true);
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        // 设置window背景
        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Both the attributes and the setLayout call below ask for MATCH_PARENT, so the window
        // covers the screen and its transparent background shows what lies behind.
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 设置窗口高宽
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mWindow.setAttributes(attributes);

        // Focus and keyboard work waits until the dialog is shown, since before that the EditText
        // has no window to take focus in.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // A selection at the text length puts the cursor after the prefilled alias; an
                // alias of 4 characters gives a cursor at index 4.
                int length = remarkInput.getText().toString().length();
                Selection.setSelection(remarkInput.getText(), length);
                remarkInput.requestFocus();

                // 弹出键盘
                remarkInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 200 ms after onShow, once focus was requested; SHOW_IMPLICIT asks
                        // for the keyboard without forcing it.
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(remarkInput, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 200);
            }
        });

        if (Utils.isLiving((Activity) context)) {
            alertDialog.show();
        }
        return alertDialog;
    }


    /**
     * Receives the confirm dialog's result: ok() for btn_ok, cancel() for btn_cancel.
     */
    public interface ConfirmCallback {
        void ok();

        void cancel();
    }
}
