/*
 * Holds the typed digits in a StringBuilder capped at passwordLength. All typing goes through add,
 * delete and enter. Soft-keyboard commits and deletions arrive through the InputConnection;
 * hardware digit, Del and Enter keys arrive through onKeyDown. add and delete redraw and report
 * the new code, and add also reports codeComplete on reaching the length. A tap focuses the view
 * and asks for the soft keyboard. onCheckIsTextEditor and onCreateInputConnection let the keyboard
 * connect to a plain View.
 */
package com.hpplay.happycast.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * A row of boxes for a numeric code typed on the soft keyboard, one digit a box. It tells its listener each
 * change, when the last box is filled, and the Enter key (with the code and whether it is complete). With the
 * cipher on, digits show as dots.
 */
public class InputCodeView extends View {

    public interface PasswordListener {
        void codeChange(String code);

        void codeComplete();

        void keyEnterPress(String code, boolean isComplete);
    }

    private final StringBuilder code = new StringBuilder();
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    /**
     * Four boxes unless setPasswordLength changes it.
     */
    private int passwordLength = 4;
    private boolean cipherEnable = true;
    private PasswordListener listener;

    public InputCodeView(Context context) {
        this(context, null);
    }

    public InputCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Focusable in touch mode so that requestFocus on a tap succeeds and the keyboard has a
        // focused view to type into.
        setFocusable(true);
        setFocusableInTouchMode(true);
        float density = getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.parseColor("#999999"));
        textPaint.setColor(Color.parseColor("#222222"));
        textPaint.setTextSize(22 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPasswordListener(PasswordListener listener) {
        this.listener = listener;
    }

    public void setPasswordLength(int length) {
        // At least one box, which keeps onDraw from dividing by zero. Shortening drops the extra
        // digits without sending codeChange or codeComplete.
        passwordLength = Math.max(1, length);
        if (code.length() > passwordLength) {
            code.setLength(passwordLength);
        }
        invalidate();
    }

    public void setCipherEnable(boolean enable) {
        cipherEnable = enable;
        invalidate();
    }

    public String getCode() {
        return code.toString();
    }

    public void clear() {
        code.setLength(0);
        invalidate();
        if (listener != null) {
            // The empty code is reported even if nothing was typed.
            listener.codeChange("");
        }
    }

    /** Adds a digit; the box after the last one takes none. */
    public void add(char digit) {
        // Non-digits are dropped, so committing "1a2" adds 1 and 2; once every box is full,
        // further digits are ignored.
        if (code.length() >= passwordLength || !Character.isDigit(digit)) {
            return;
        }
        code.append(digit);
        invalidate();
        if (listener != null) {
            listener.codeChange(code.toString());
            // Fires only on the add that fills the last box.
            if (code.length() == passwordLength) {
                listener.codeComplete();
            }
        }
    }

    public void delete() {
        // Nothing is reported when the code is already empty.
        if (code.length() == 0) {
            return;
        }
        code.deleteCharAt(code.length() - 1);
        invalidate();
        if (listener != null) {
            listener.codeChange(code.toString());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Asks for a number keyboard with a Done action, which arrives in performEditorAction.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                // Each committed character goes through add on its own, so a pasted or
                // multi-character commit is filtered and capped there.
                for (int i = 0; i < text.length(); i++) {
                    add(text.charAt(i));
                }
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // At least one digit is removed even when the keyboard asks for 0; beforeLength 3
                // removes three.
                for (int i = 0; i < Math.max(1, beforeLength); i++) {
                    delete();
                }
                return true;
            }

            @Override
            public boolean performEditorAction(int actionCode) {
                // Every editor action counts as Enter, whatever its actionCode.
                enter();
                return true;
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // The key codes for 0 to 9 are consecutive, so KEYCODE_7 maps to '7'.
            add((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            delete();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            enter();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void enter() {
        if (listener != null) {
            // isComplete is true only when every box is filled.
            listener.keyEnterPress(code.toString(), code.length() == passwordLength);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gap = 8 * getResources().getDisplayMetrics().density;
        // Boxes are square, sized to the smaller of the height and an equal share of the width
        // after the gaps. With width 300, an 8 dp gap at density 2 (16 px) and 4 boxes, the share
        // is (300 - 48) / 4 = 63; a height of 80 leaves the size at 63.
        float size = Math.min(getHeight(), (getWidth() - gap * (passwordLength - 1)) / passwordLength);
        float half = boxPaint.getStrokeWidth();
        for (int i = 0; i < passwordLength; i++) {
            float left = i * (size + gap);
            // Boxes start at the left and top edges and are inset by one stroke width; any width
            // left over stays empty on the right.
            box.set(left + half, half, left + size - half, size - half);
            // The corner radius is 6 px and does not scale with density.
            canvas.drawRoundRect(box, 6, 6, boxPaint);
            if (i < code.length()) {
                String shown = cipherEnable ? "\u25CF" : String.valueOf(code.charAt(i));
                // ascent is negative, so subtracting half of descent plus ascent from the box's
                // centre puts the baseline where the text looks vertically centred.
                float y = box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(shown, box.centerX(), y, textPaint);
            }
        }
    }
}
