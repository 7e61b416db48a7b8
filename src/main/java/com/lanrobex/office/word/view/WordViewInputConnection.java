/*
 * Connects an input method to a word view by routing key events, composing and committed text,
 * surrounding-text queries and deletions to the view returned by activeWordView(), or to the
 * constructor's view when that is null. Composing text is applied incrementally. The last
 * composing string is remembered, and a new string that merely extends it inserts only the added
 * tail. Any other new string deletes the old string's length before the cursor and inserts the new
 * string whole. commitText goes through the same path and then forgets the composing string, so
 * the following text starts fresh.
 */
package com.lanrobex.office.word.view;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

public class WordViewInputConnection extends BaseInputConnection {

    private static final boolean DEBUG = false;

    private WordViewImplBase mView;

    private WordViewImplBase mActiveView;

    private String mLastComposingText;

    public WordViewInputConnection(WordViewImplBase wordViewImplBase, EditorInfo editorInfo) {
        // The second argument declares a full editor to BaseInputConnection.
        super(wordViewImplBase, true);
        mView = wordViewImplBase;

        // initialCapsMode 0 requests no automatic capitalization.
        editorInfo.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        // No enter action keeps Enter from being turned into an editor action, and no extract UI
        // keeps the input method from opening its fullscreen editing box.
        editorInfo.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        editorInfo.initialCapsMode = 0;

    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        // Routing through setComposingText lets a commit replace the pending composing text;
        // clearing it afterwards keeps that text from being replaced again.
        setComposingText(text, newCursorPosition);
        mLastComposingText = null;
        return true;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // The target view is resolved again on every call. ACTION_UP and any other unlisted action
        // go to onKeyUp, and the event is always reported as handled.
        mActiveView = mView.activeWordView();
        WordViewImplBase v = mActiveView != null ? mActiveView : mView;
        switch (event.getAction()) {
            case KeyEvent.ACTION_MULTIPLE:
                v.onKeyMultiple(event.getKeyCode(), event.getRepeatCount(), event);
                break;
            case KeyEvent.ACTION_DOWN:
                v.onKeyDown(event.getKeyCode(), event);
                break;
            default:
                v.onKeyUp(event.getKeyCode(), event);
                break;
        }
        return true;
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        mActiveView = mView.activeWordView();
        WordViewImplBase v = mActiveView != null ? mActiveView : mView;
        int newLength = text.length();
        // Example: old "hel" and new "hello" share the prefix, so only "lo" is inserted; old
        // "hello" and new "help" is shorter, so five characters before the cursor are deleted and
        // "help" is inserted.
        if (mLastComposingText == null) {
            if (newLength > 0)
                v.insertPlainText(text.toString());
        } else {
            int oldLength = mLastComposingText.length();
            boolean replace = false;
            if (newLength < oldLength)
                replace = true;
            else {
                // newLength is at least oldLength here, so the prefix subSequence stays in range.
                replace = !mLastComposingText.contentEquals(text.subSequence(0, oldLength));
            }
            if (!replace) {
                if (oldLength < newLength) {
                    v.insertPlainText(text.subSequence(oldLength, newLength).toString());
                }
            } else {
                int cursor = v.getSelectionStart();
                // This treats the cursor as sitting just after the previous composing text.
                v.delete(cursor - oldLength, cursor);
                if (newLength > 0)
                    v.insertPlainText(text.toString());
            }
        }
        mLastComposingText = text.toString();
        return true;
    }

    @Override
    public boolean finishComposingText() {
        // Only the remembered string is dropped; the text already inserted stays in the view.
        if (mLastComposingText != null)
            mLastComposingText = null;
        return true;
    }

    @Override
    public CharSequence getTextBeforeCursor(int n, int flags) {
        mActiveView = mView.activeWordView();
        WordViewImplBase v = mActiveView != null ? mActiveView : mView;
        int cursor = v.getSelectionStart();
        int startPos = 0;
        // Clamping example: with n 10 and cursor 4, startPos stays 0 and n becomes 4, giving
        // characters 0..4; with cursor 0, null is returned.
        if (cursor >= n) {
            startPos = cursor - n;
        } else {
            n = cursor;
        }
        if (n <= 0)
            return null;
        CharSequence r = v.getPlainText(startPos, startPos + n);
        return r;
    }

    @Override
    public CharSequence getTextAfterCursor(int n, int flags) {
        mActiveView = mView.activeWordView();
        WordViewImplBase v = mActiveView != null ? mActiveView : mView;
        // The text after the cursor is measured from the selection end, so a selected span is
        // skipped.
        int cursor = v.getSelectionEnd();
        CharSequence r = v.getPlainText(cursor, cursor + n);
        return r;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        mActiveView = mView.activeWordView();
        WordViewImplBase v = mActiveView != null ? mActiveView : mView;
        if (beforeLength > 0) {
            int cursor = v.getSelectionStart();
            v.delete(cursor - beforeLength, cursor);
        }
        if (afterLength > 0) {
            // Selection start is read again after the first deletion rather than reused.
            int cursor = v.getSelectionStart();
            v.delete(cursor, cursor + afterLength);
        }
        return false;
    }

    @Override
    public int getCursorCapsMode(int reqModes) {
        mActiveView = mView.activeWordView();
        WordViewImplBase v = mActiveView != null ? mActiveView : mView;
        int r = v.getCursorCapsMode(reqModes);

        return r;
    }

}
