/*
 * Builds two dialogs on an Activity. The first is a centred confirmation that shows a device name
 * and sends OK and Cancel to a ConfirmBtnListener; the second is a full-screen remark editor that
 * renames a history device. Both cast the Context to Activity and call show only when
 * Utils.isLiving returns true for it. Both return the AlertDialog whether or not it was shown, so
 * the caller can keep it and dismiss it later.
 */
package com.hpplay.happycast.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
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

import com.hpplay.common.MyLelinkServiceInfo;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.bytedance.sdk.commonsdk.biz.proguard.recast.HistoryDeviceHelper;

/**
 * 说明：展示连接确定弹框
 * 输入备注
 */

public class DeviceListDialogUtil {

    /**
     * The name and button handlers are set after show; this works because the inflated views
     * already exist and only their content is filled in.
     */
    public static AlertDialog showConnectConfirmDialog(Context context, String name, ConfirmBtnListener onClickListener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_layout_confirm, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Zero view spacing, zero decor padding and a transparent background let the inflated
        // layout supply the dialog's whole visible frame, sized to wrap its content.
        dialog.setView(layout, 0, 0, 0, 0);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setAttributes(layoutParams);
        // The cast means context must be an Activity, otherwise a ClassCastException is thrown.
        if (Utils.isLiving((Activity) context)) {
            dialog.show();
        }
        TextView deviceName = layout.findViewById(R.id.tv_name);
        deviceName.setText(name);
        //确定按钮
        layout.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener neither button does anything, not even dismiss; with a
                // listener, the callback runs first and the dialog closes after it.
                if (onClickListener != null) {
                    onClickListener.ok();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        //取消按钮
        layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.cancel();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        return dialog;
    }

    /**
     * 历史记录录入备注弹框
     */
    public static AlertDialog showInputDialog(Context context, MyLelinkServiceInfo myLelinkServiceInfo) {
        View inputView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_input_remark, null);
        EditText etRemark = inputView.findViewById(R.id.et_remark);
        // Prefills the field with the device's current history alias.
        etRemark.setText(myLelinkServiceInfo.historyAlias);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The root container fills the whole window, so a tap on any part of it not handled by a
        // child view closes the dialog without saving.
        inputView.findViewById(R.id.root_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // Caps the remark at 10 characters while typing.
        etRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        inputView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored "mobile" value is read with an empty default, and the rename runs
                // only when it is non-empty. The dialog closes either way, so without a stored
                // value the edited text is dropped.
                HistoryDeviceHelper helper = new HistoryDeviceHelper();
                String mobile = SpUtils.getString("mobile", "");
                if (!TextUtils.isEmpty(mobile)) {
                    helper.renameDevice(myLelinkServiceInfo, etRemark.getText().toString(), mobile);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setView(inputView, 0, 0, 0, 0);
        Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // A full-width, full-height, transparent window lets the layout cover the screen, which is
        // what makes the root-container tap area work.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setAttributes(layoutParams);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Places the cursor after the existing text, so typing appends to the alias.
                int pos = etRemark.getText().toString().length();
                Editable etext = etRemark.getText();
                Selection.setSelection(etext, pos);
                etRemark.requestFocus();
                // The 200 ms delay gives the dialog window time to take focus, since asking for
                // the keyboard on a view in an unfocused window may have no effect.
                etRemark.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etRemark, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 200);
            }
        });
        if (Utils.isLiving((Activity) context)) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Receives the confirm dialog's button clicks; each callback runs before the dialog is
     * dismissed.
     */
    public interface ConfirmBtnListener {

        /**
         * 确定按钮
         */
        void ok();

        /**
         * 关闭按钮
         */
        void cancel();
    }
}
