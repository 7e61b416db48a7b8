/*
 * An EditText that reports input-method key events and text deletions to a KeyEventCallback.
 * onCreateInputConnection wraps the framework's connection in BackspaceInputConnection, which
 * calls the callback first and then forwards the call unchanged. The callback therefore sees the
 * field's text as it was before the key or the deletion applies. With no callback set, the wrapper
 * just forwards.
 */
package com.controller.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 监听键盘按钮
 */
public class KeyCodeListenEditText extends EditText {

    private KeyEventCallback keyEventCallback;

    public KeyCodeListenEditText(Context context) {
        this(context, null);
    }

    public KeyCodeListenEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public KeyCodeListenEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        BackspaceInputConnection inputConnection = new BackspaceInputConnection(super.onCreateInputConnection(outAttrs), true);
        return inputConnection;
    }

    private class BackspaceInputConnection extends InputConnectionWrapper {

        public BackspaceInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (keyEventCallback != null) {
                keyEventCallback.onKeyCode(event);
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            if (keyEventCallback != null) {
                keyEventCallback.onDelete();
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

    }

    public void setKeyEventCallback(KeyEventCallback keyEventCallback) {
        this.keyEventCallback = keyEventCallback;
    }

    /**
     * Package-private; InputText supplies an implementation of it.
     */
    interface KeyEventCallback {
        void onKeyCode(KeyEvent keyCode);

        void onDelete();
    }

}
