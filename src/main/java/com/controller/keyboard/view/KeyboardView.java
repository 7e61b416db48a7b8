/*
 * Builds a vertical stack of horizontal button rows from the KeyboardEntry that KeyboardEngine
 * returns for a type, and rebuilds every button on each update. Clicks go to the one
 * OnKeyPressListener. The OnKeyboardChangedListener instances are only collected here; whoever
 * reads getKeyboardChangedListeners notifies them. refreshUi picks one of four letter layouts from
 * the capital and chinese flags, and showFirstFocus relies on update having recorded the first
 * clickable button.
 */
package com.controller.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.controller.keyboard.engine.KeyBoardType;
import com.controller.keyboard.engine.KeyEntity;
import com.controller.keyboard.engine.KeyType;
import com.controller.keyboard.engine.KeyboardEngine;
import com.controller.keyboard.engine.KeyboardEntry;
import com.controller.keyboard.engine.RowEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV keyboard: shows the rows of the engine's layout of a keyboard type as buttons and hands
 * each press to its key handler (the {@link com.controller.keyboard.KeyboardInputController}).
 */
public class KeyboardView extends LinearLayout {

    public interface OnKeyPressListener {
        void onKeyPressed(KeyEntity key);
    }

    private final KeyboardEngine engine = new KeyboardEngine();
    private final List<OnKeyboardChangedListener> listeners = new ArrayList<>();
    private OnKeyPressListener keyPressListener;
    private KeyboardEntry current;
    private View firstKey;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFF202428);
    }

    public void addKeyboardChangedListener(OnKeyboardChangedListener listener) {
        // Null and duplicate listeners, judged by equals, are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public List<OnKeyboardChangedListener> getKeyboardChangedListeners() {
        // Returns the live list, so registrations made later show up when a caller iterates it.
        return listeners;
    }

    public void setOnKeyPressListener(OnKeyPressListener listener) {
        keyPressListener = listener;
    }

    public KeyBoardType getKeyBoardType() {
        // Null until update has run once.
        return current == null ? null : current.currentKeyboardType;
    }

    /** Shows the layout of that keyboard type. */
    public void update(KeyBoardType type) {
        current = engine.update(type);
        // Drops the old buttons and clears firstKey, so that it never points at a removed view.
        removeAllViews();
        firstKey = null;
        for (RowEntity row : current.layout) {
            LinearLayout rowView = new LinearLayout(getContext());
            rowView.setOrientation(HORIZONTAL);
            rowView.setGravity(Gravity.CENTER);
            for (final KeyEntity key : row) {
                Button button = new Button(getContext());
                button.setAllCaps(false);
                button.setText(label(key));
                button.setTextColor(Color.WHITE);
                button.setFocusable(true);
                if (key.keyType == KeyType.FUNC_NULL_KEY) {
                    // INVISIBLE rather than GONE keeps the key's share of the row. The key gets no
                    // click handler and never becomes firstKey.
                    button.setVisibility(INVISIBLE);
                } else {
                    button.setBackgroundColor(key.isFunctionKey() ? 0xFF3A4A5C : 0xFF4A5058);
                    button.setOnClickListener(v -> {
                        if (keyPressListener != null) {
                            keyPressListener.onKeyPressed(key);
                        }
                    });
                    if (firstKey == null) {
                        firstKey = button;
                    }
                }
                // A width of 0 lets the weights split the row: in a row holding a space key and
                // three other keys, the space key gets 3/6, half the width.
                LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, key.keyType == KeyType.FUNC_SPACE ? 3 : 1);
                params.setMargins(2, 2, 2, 2);
                rowView.addView(button, params);
            }
            // Each row gets an equal share of the height.
            addView(rowView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    static String label(KeyEntity key) {
        switch (key.keyType) {
            case FUNC_LEFT_ARROW:
                // Arrow keys show Unicode arrows; every other key shows its cmd.
                return "\u2190";
            case FUNC_RIGHT_ARROW:
                return "\u2192";
            default:
                return key.cmd;
        }
    }

    /**
     * Shows the letter layout: capital or small, Chinese or English input.
     */
    public void refreshUi(boolean capital, boolean chinese) {
        if (chinese) {
            update(capital ? KeyBoardType.EY_BOARD_CAP_CN : KeyBoardType.EY_BOARD_LETTER_CN);
        } else {
            update(capital ? KeyBoardType.EY_BOARD_CAP_EN : KeyBoardType.EY_BOARD_LETTER_EN);
        }
    }

    /** Puts the focus on the first key, for a remote's D-pad. */
    public void showFirstFocus() {
        // Does nothing before the first update, or when every key is a FUNC_NULL_KEY.
        if (firstKey != null) {
            firstKey.requestFocus();
        }
    }
}
