/*
 * Dialog pinned to the bottom of the screen that collects a line of text for a game and sends it
 * through a GamePadInput when the confirm button is pressed. The field always begins with an
 * invisible marker character. Because of it, a delete pressed on a field that looks empty still
 * shortens the text, and the TextWatcher turns that into a delete key sent at once. preLength and
 * editText's text are the state the watcher and the other methods share.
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
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.controller.manager.ResourceManager;
import com.controller.utils.PacketCreatorUtils;
import com.hpplay.sdk.source.build.R;
import com.draletro.core.api.APIFactory;
import com.draletro.play.gamepadcontroller.GamePadInput;

public class InputTextDialog extends Dialog {

    public static final  int   TYPE_PC_WIN_GAME               = 1;
    public static final  int   TYPE_ANDROID_GAME              = 2;
    private static final String ZERO_WIDTH_SPACE              = "\uFEFF";
    private static final String TAG                           = "InputTextDialog";
    /**
     * Length of the field text at the previous afterTextChanged call. A drop to exactly zero means
     * the marker itself was deleted.
     */
    int preLength = 0;
    final EditText editText;
    private Context        mContext;
    private GamePadInput   mGamePadInput;

    public InputTextDialog(@NonNull Context context) {
        super(context, R.style.LPKeyboardStyle);
        mContext = context;
        mGamePadInput = new GamePadInput();
        Window window = getWindow();
        LayoutInflater from = LayoutInflater.from(ResourceManager.getContext());
        View layout = from.inflate(ResourceManager.getLayout("vrviu_input"), null);
        editText = (EditText) layout.findViewById(R.id.et_input);
        editText.setFocusable(true);
        // The watcher is added only later, so this setText goes unobserved and preLength is raised
        // by hand to match the one-character marker.
        editText.setText(ZERO_WIDTH_SPACE);
        preLength++;
        // The marker counts toward this limit, leaving 127 characters for typed text.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(128)});
        editText.setFocusableInTouchMode(true);
        editText.setSingleLine();
        editText.requestFocus();
        Button btn_send = (Button) layout.findViewById(R.id.btn_input_ensure);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleInputData();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String  input  = editable.toString();
                int nowLength = input.length();
                // Only a delete that empties the field sends a key. Going from marker plus "ab"
                // (3) to marker plus "a" (2) sends nothing, since typed text reaches the game only
                // through handleInputData.
                if (nowLength < preLength) {
                    if (nowLength == 0){
                        sendDeleteValue();
                    }
                }
                preLength = nowLength;
                // Keep the zero-width marker at the start so a delete on empty input can be detected
                if (!input.startsWith(ZERO_WIDTH_SPACE)) {
                    // Trace for a delete on the bare marker: length falls from 1 to 0, the delete
                    // key is sent and preLength becomes 0. This setText then restores the marker
                    // and re-enters the watcher once with length 1. That text starts with the
                    // marker, so the recursion stops there.
                    input = ZERO_WIDTH_SPACE + input.replace(ZERO_WIDTH_SPACE, "");
                    editText.setText(input);
                    moveSelectionToLast(editText);
                }
                // Keeps the cursor behind the marker so new characters land after it.
                if (input.equals(ZERO_WIDTH_SPACE)) {
                    moveSelectionToLast(editText);
                }
            }
        });
        window.setGravity(Gravity.BOTTOM);
        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The MATCH_PARENT width is replaced by the display width in pixels, and the height is a
        // fixed 200 pixels.
        vlp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        vlp.height = 200;
        setContentView(layout, vlp);


    }

    /**
     * Strips every marker, encodes the rest with the platform default charset, wraps it with
     * PacketCreatorUtils and sends it. The dialog is dismissed even when the field held nothing.
     */
    public void handleInputData() {
        String input = editText.getText().toString();
        input = input.replace(ZERO_WIDTH_SPACE, "");
        if (!TextUtils.isEmpty(input)) {
            byte[] data = PacketCreatorUtils.createByteData(input.getBytes());
            if (mGamePadInput != null) {
                mGamePadInput.sendControlPacket(data);
            }
        }
        dismiss();
    }

    private void sendDeleteValue() {

        // Type 1 switches to code 8; every other game type keeps Android's KEYCODE_DEL.
        final int gameType = APIFactory.getIGamePadBridgeService().getGameType();
        byte keyCode = KeyEvent.KEYCODE_DEL;

        if (gameType == TYPE_PC_WIN_GAME) {
            // backspace key code for PC games
            keyCode = 8;
        }

        if (mGamePadInput != null) {
            // The same code is sent twice, with second argument 3 and then 4, 50 ms apart. If the
            // sleep is interrupted, the trace is printed and the second send still happens.
            mGamePadInput.sendKeyboardInput((short) keyCode, (byte) 3, (byte) 0);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mGamePadInput.sendKeyboardInput((short) keyCode, (byte) 4, (byte) 0);
        }
    }

    /**
     * Puts the cursor at the end of the text, after the marker and anything already typed.
     */
    private void moveSelectionToLast(EditText view) {
        Editable text = view.getText();
        int length = text.length();
        view.setSelection(length);
    }
}
