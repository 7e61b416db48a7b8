/*
 * Builds full-screen confirmation popups in four variants: plain title and text, the same with
 * custom button labels, a text-entry form, and a message with a checkbox. Each constructor
 * inflates its own layout over a translucent background, wires the buttons to the given listener
 * and sets the content view last. Every button click calls the listener first and then dismisses
 * the popup. The setters act on views that constructors store in fields, so they only take effect
 * for the variants that filled those fields.
 */
package com.hpplay.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.fx.NeverNull;
import com.hpplay.common.R;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.KeyboardUtil;

public class ConfirmPopupWindow extends PopupWindow {
    private static final String TAG = "ConfirmPopupWindow";
    /**
     * Filled by every constructor except the text-entry one, which keeps its buttons in locals.
     * The button-text setters skip the update when these are null, as in that variant.
     */
    private TextView okButton;
    private TextView cancelButton;
    /**
     * Set only by the text-entry constructor and null otherwise, in which case setText stores the
     * number without showing it.
     */
    private EditText editText;
    /**
     * Holds the last value passed to setText.
     */
    private String phoneNumber;

    /**
     * Plain variant: the buttons keep whatever labels the layout gives them.
     */
    public ConfirmPopupWindow(Context context, String title,
                              String content, final ButtonOnclickListener buttonOnclickListener) {
        super(context);
        // Matching the parent in both directions lets the translucent background fill the whole
        // screen around the dialog content.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        // With clipping off, the window may extend past the screen bounds, such as under the
        // status bar.
        setClippingEnabled(false);
        // Not focusable, so the popup does not take input focus from the window beneath it.
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; setContentView at the end of the constructor attaches it.
        View contentView = inflater.inflate(R.layout.confirm_window, null, false);
        TextView mTitle = contentView.findViewById(R.id.confirm_window_title_tv);
        TextView mContent = contentView.findViewById(R.id.confirm_window_content_tv);
        mTitle.setText(title);
        mContent.setText(content);
        okButton = contentView.findViewById(R.id.confirm_window_ok);
        cancelButton = contentView.findViewById(R.id.confirm_window_cancel);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so if the callback throws, the popup stays
                // open.
                buttonOnclickListener.onOk();
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonOnclickListener.onCancel();
                dismiss();
            }
        });
        setContentView(contentView);
    }

    /**
     * 取消按钮文案
     *
     * @param content 提示文案
     */
    public void setCancelButtonText(@NeverNull String content) {
        // The field is null only in the text-entry variant, and the label is then ignored.
        if (null != cancelButton) {
            cancelButton.setText(content);
        }
    }

    /**
     * 确定按钮文案
     *
     * @param content 提示文案
     */
    public void setOkButtonText(@NeverNull String content) {
        if (null != okButton) {
            okButton.setText(content);
        }
    }

    /**
     * Custom-label variant. An empty or null okBtnText hides the OK button entirely, leaving only
     * cancel, while an empty cancelBtnText keeps the layout's default label. For example,
     * okBtnText "" and cancelBtnText "Close" yields a single Close button.
     */
    public ConfirmPopupWindow(Context context, String title,
                              String content, String okBtnText, String cancelBtnText,
                              final ButtonOnclickListener buttonOnclickListener) {
        super(context);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.confirm_window, null, false);
        TextView mTitle = contentView.findViewById(R.id.confirm_window_title_tv);
        TextView mContent = contentView.findViewById(R.id.confirm_window_content_tv);
        mTitle.setText(title);
        mContent.setText(content);
        okButton = contentView.findViewById(R.id.confirm_window_ok);
        cancelButton = contentView.findViewById(R.id.confirm_window_cancel);
        if (!TextUtils.isEmpty(okBtnText)) {
            okButton.setText(okBtnText);
        } else {
            okButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancelBtnText)) {
            cancelButton.setText(cancelBtnText);
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonOnclickListener.onOk();
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonOnclickListener.onCancel();
                dismiss();
            }
        });
        setContentView(contentView);
    }

    /**
     * Text-entry variant, made focusable so the EditText can take keyboard input. A true
     * limitNumber restricts input to numbers, defaultEdit becomes a hint rather than prefilled
     * text, and empty button labels keep the layout defaults. Its buttons are locals, so okButton
     * and cancelButton stay null.
     */
    public ConfirmPopupWindow(Context context, String title, String defaultEdit, boolean limitNumber,
                              String okBtnText, String cancelBtnText,
                              final ButtonEditOnclickListener buttonOnclickListener) {
        super(context);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置可以获得焦点
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.confirm_edit_window, null, false);
        TextView mTitle = contentView.findViewById(R.id.confirm_window_title_tv);
        editText = contentView.findViewById(R.id.confirm_window_content_et);
        if (limitNumber) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (!TextUtils.isEmpty(defaultEdit)) {
            editText.setHint(defaultEdit);
        }
        mTitle.setText(title);
        TextView ok = contentView.findViewById(R.id.confirm_window_ok);
        TextView cancel = contentView.findViewById(R.id.confirm_window_cancel);
        if (!TextUtils.isEmpty(okBtnText)) {
            ok.setText(okBtnText);
        }
        if (!TextUtils.isEmpty(cancelBtnText)) {
            cancel.setText(cancelBtnText);
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            editText.setText(phoneNumber);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text at click time, so onConfirm receives whatever the user typed or
                // setText put there. The keyboard is hidden before the popup is dismissed.
                buttonOnclickListener.onConfirm(editText.getText().toString());
                // 隐藏键盘
                KeyboardUtil.hideKeyboard(editText);
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonOnclickListener.onCancel();
                dismiss();
            }
        });
        setContentView(contentView);
    }

    /**
     * Stores the number and, in the text-entry variant, also shows it with the cursor after the
     * last character. For example, "12345" puts the selection at index 5. Null or empty input only
     * updates the field, and any exception is logged, not thrown.
     */
    public void setText(String number) {
        try {
            phoneNumber = number;
            if (!TextUtils.isEmpty(phoneNumber) && null != editText) {
                editText.setText(phoneNumber);
                editText.setSelection(phoneNumber.length());
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Callbacks for the plain and custom-label variants.
     */
    public interface ButtonOnclickListener {
        void onOk();

        void onCancel();
    }

    /**
     * Callbacks for the text-entry variant; onConfirm gets the EditText contents.
     */
    public interface ButtonEditOnclickListener {
        void onConfirm(String s);

        void onCancel();
    }

    /**
     * Callbacks for the checkbox variant.
     */
    public interface ButtonCheckBoxOnclickListener {
        void onOk();

        void onCancel();

        /**
         * Fires on every toggle of the checkbox, independently of the buttons.
         */
        void onCheckedChanged(boolean isChecked);
    }


    /**
     * Checkbox variant: bottomText labels the checkbox and every toggle is forwarded at once.
     * Empty button labels keep the layout defaults rather than hiding either button.
     */
    public ConfirmPopupWindow(Context context, String title, String content,
                              String bottomText, String okBtnText, String cancelBtnText, final ButtonCheckBoxOnclickListener buttonOnclickListener) {
        super(context);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置可以获得焦点
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.confirm_window_bottomcheckbox, null, false);
        TextView mTitle = contentView.findViewById(R.id.confirm_window_title_tv);
        TextView mContent = contentView.findViewById(R.id.confirm_window_content_tv);
        mTitle.setText(title);
        mContent.setText(content);
        CheckBox notTipsCb = contentView.findViewById(R.id.not_tip_cb);
        notTipsCb.setText(bottomText);
        notTipsCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                buttonOnclickListener.onCheckedChanged(isChecked);
            }
        });
        okButton = contentView.findViewById(R.id.confirm_window_ok);
        cancelButton = contentView.findViewById(R.id.confirm_window_cancel);
        if (!TextUtils.isEmpty(okBtnText)) {
            okButton.setText(okBtnText);
        }
        if (!TextUtils.isEmpty(cancelBtnText)) {
            cancelButton.setText(cancelBtnText);
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonOnclickListener.onOk();
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonOnclickListener.onCancel();
                dismiss();
            }
        });
        setContentView(contentView);
    }

}
