/*
 * Shows a NewKeyboardView as a full-width dialog pinned to the bottom of the screen. The view's
 * Save and Cancel buttons are passed on to an optional outer listener, and then the dialog closes.
 */
package com.controller.newkeyboard;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.controller.input.virtualController.entity.NewKeyboardEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * The pad editor's dialog for adding keyboard keys: a {@link NewKeyboardView} at the bottom of the
 * screen; saving or cancelling closes it.
 */
public class KeyBoardDialog extends Dialog {
    private final NewKeyboardView keyboardView;
    /**
     * This field is read when a button is pressed, not when the dialog is built, so it may be set
     * after construction. A null value just skips the relay.
     */
    private NewKeyboardView.UserSaveEditListener userListener;

    public KeyBoardDialog(Context context, NewKeyboardEntry entry) {
        super(context);
        keyboardView = new NewKeyboardView(context, entry);
        keyboardView.setUserSaveEditListener(new NewKeyboardView.UserSaveEditListener() {
            @Override
            public void saveEdit(HashMap<Integer, Map<Integer, Integer>> map) {
                if (userListener != null) {
                    userListener.saveEdit(map);
                }
                // The dialog closes whether or not an outer listener is set.
                dismiss();
            }

            @Override
            public void cancelEdit() {
                if (userListener != null) {
                    userListener.cancelEdit();
                }
                dismiss();
            }
        });
        setContentView(keyboardView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The window can be null, hence the check. Setting the layout again makes the keyboard
        // span the screen width at the bottom instead of taking the window's default size.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setUserSaveEditListener(NewKeyboardView.UserSaveEditListener listener) {
        userListener = listener;
    }
}
