/*
 * Shows a bottom-anchored input bar dialog whose text is sent as one packet through GamePadInput
 * when the user confirms. The field always starts with the ZERO_WIDTH_SPACE sentinel, and the text
 * watcher puts it back at the front whenever it is removed, so backspace on a field that looks
 * empty still changes the text. preLength lets the watcher spot the sentinel being deleted and
 * send a delete key at once. Typed characters are only sent when the button or the SEND action
 * calls handleInputData, which strips the sentinel and dismisses the dialog.
 */
package com.controller.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.controller.manager.ResourceManager;
import com.controller.utils.PacketCreatorUtils;
import com.controller.utils.ScreenUtils;
import com.hpplay.sdk.source.build.R;
import com.draletro.play.gamepadcontroller.GamePadInput;

/**
 * 软键盘输入框
 */
public class InputTextPcDialog extends Dialog {

    public static final int TYPE_PC_WIN_GAME = 1;
    public static final int TYPE_ANDROID_GAME = 2;

    private static final String TAG = "InputTextDialog";

    final EditText editText;
    private Context mContext;
    private GamePadInput mGamePadInput;
    private static final String ZERO_WIDTH_SPACE = "\uFEFF";
    /**
     * Length seen at the last watcher call, compared with the new length to detect a deletion.
     */
    int preLength = 0;

    public InputTextPcDialog(Context context) {
        super(context, R.style.LPKeyboardStyle);
        this.mContext = context;
        mGamePadInput = new GamePadInput();

        Window window = getWindow();
        View contentView = LayoutInflater.from(ResourceManager.getContext()).inflate(ResourceManager.getLayout("vrviu_input"), null);
        editText = contentView.findViewById(R.id.et_input);
        editText.setFocusable(true);
        editText.setText(ZERO_WIDTH_SPACE);
        // Counted by hand because the watcher is attached later and never sees this setText.
        preLength++;
        // The limit counts the sentinel, so at most 127 visible characters fit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(128)});
        editText.setFocusableInTouchMode(true);
        editText.setSingleLine();
        editText.requestFocus();
        Button button = contentView.findViewById(R.id.btn_input_ensure);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleInputData();
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEND) {
                    return false;
                }
                handleInputData();
                dismiss();
                return true;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int curLength = text.length();
                // Only a drop to length zero sends a delete, which happens when backspace removes
                // the sentinel from an empty-looking field; removing typed characters sends
                // nothing because they were never sent.
                if (curLength < preLength) {
                    if (curLength == 0) {
                        sendDeleteValue();
                    }
                }
                preLength = curLength;
                // Puts one sentinel back at the front and drops any other copies. setText
                // re-enters this watcher with text that starts with the sentinel, so the nesting
                // stops after one level and preLength ends at the fixed length.
                if (!text.startsWith(ZERO_WIDTH_SPACE)) {
                    text = ZERO_WIDTH_SPACE + text.replace(ZERO_WIDTH_SPACE, "");
                    editText.setText(text);
                    moveSelectionToLast(editText);
                }
                if (text.equals(ZERO_WIDTH_SPACE)) {
                    moveSelectionToLast(editText);
                    return;
                }
            }
        });

        window.setGravity(Gravity.BOTTOM);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = window.getWindowManager().getDefaultDisplay().getWidth();
        params.width = width;
        // The bar is 40 dp tall, converted to pixels for this screen.
        params.height = ScreenUtils.dp2px(40, getContext());
        setContentView(contentView, params);
    }


    public void handleInputData() {
        // Every sentinel is stripped; an empty result sends nothing, but the dialog is still
        // dismissed.
        String inputData = editText.getText().toString().replace(ZERO_WIDTH_SPACE, "");
        if (!TextUtils.isEmpty(inputData)) {
            byte[] byteData = PacketCreatorUtils.createByteData(inputData.getBytes());
            if (mGamePadInput != null) {
                mGamePadInput.sendControlPacket(byteData);
            }
        }
        dismiss();
    }

    /**
     * 发送删除数据
     */
    private void sendDeleteValue() {
        if (mGamePadInput != null) {
            // Sends two keyboard input calls for the same key code that differ only in the second
            // argument, with a 50 ms sleep between them on the calling thread, which for the text
            // watcher is the UI thread.
            mGamePadInput.sendKeyboardInput((short) 8, (byte) 3, (byte) 00);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mGamePadInput.sendKeyboardInput((short) 8, (byte) 4, (byte) 00);
        }

    }

    private void moveSelectionToLast(EditText editText) {
        editText.setSelection(editText.getText().length());
    }


}
