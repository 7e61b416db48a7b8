/*
 * Builds a vertical panel with one row of buttons per key row of a NewKeyboardEntry, then a
 * right-aligned bar with Cancel and Save. Tapping a key calls toggle, which updates the shared
 * selected map and returns the state the button paints: green when chosen, grey otherwise. Save
 * gives the listener a copy of that map; Cancel empties the map first and then tells the listener.
 */
package com.controller.newkeyboard;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.controller.input.virtualController.entity.LineNumberBean;
import com.controller.input.virtualController.entity.NewKeyboardEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The PC keyboard of the pad editor: shows the keys of a {@link NewKeyboardEntry} row by row; a tap
 * selects or unselects a key. Save hands the selection (key id to its view type and command) to
 * the listener; Cancel drops it.
 */
public class NewKeyboardView extends LinearLayout {

    public interface UserSaveEditListener {
        void saveEdit(HashMap<Integer, Map<Integer, Integer>> map);

        void cancelEdit();
    }

    static final int COLOR_KEY = 0xFF4A5058;
    static final int COLOR_SELECTED = 0xFF2E7D32;

    /**
     * Maps each key id to a one-entry map of that key's view type to its first command.
     */
    private final HashMap<Integer, Map<Integer, Integer>> selected = new HashMap<>();
    private UserSaveEditListener listener;

    public NewKeyboardView(Context context, NewKeyboardEntry entry) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFF202428);
        // A null entry or a null key list leaves only the action bar.
        if (entry != null && entry.keys != null) {
            for (List<LineNumberBean> row : entry.keys) {
                LinearLayout rowView = new LinearLayout(context);
                rowView.setOrientation(HORIZONTAL);
                rowView.setGravity(Gravity.CENTER);
                for (LineNumberBean key : row) {
                    // Each key gets a zero base width and its layout width as weight, so keys
                    // share the row in proportion. A missing or non-positive width counts as 1, so
                    // a key of width 2 is twice as wide as a plain key in the same row.
                    rowView.addView(keyButton(context, key), new LayoutParams(0, LayoutParams.WRAP_CONTENT,
                            key.keyLayout != null && key.keyLayout.width > 0 ? key.keyLayout.width : 1));
                }
                addView(rowView);
            }
        }
        LinearLayout actions = new LinearLayout(context);
        actions.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            selected.clear();
            if (listener != null) {
                listener.cancelEdit();
            }
        });
        Button save = new Button(context);
        save.setText("保存");
        save.setOnClickListener(v -> {
            if (listener != null) {
                // The listener gets a new outer map, so later taps don't change what was handed
                // over, but the inner one-entry maps are shared.
                listener.saveEdit(new HashMap<>(selected));
            }
        });
        actions.addView(cancel);
        actions.addView(save);
        addView(actions);
    }

    private Button keyButton(Context context, final LineNumberBean key) {
        final Button button = new Button(context);
        button.setAllCaps(false);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(COLOR_KEY);
        button.setText(key.keyData == null ? "" : key.keyData.name);
        button.setOnClickListener(v -> {
            boolean nowSelected = toggle(key);
            button.setBackgroundColor(nowSelected ? COLOR_SELECTED : COLOR_KEY);
        });
        return button;
    }

    /** Selects or unselects the key; true when it is selected now. */
    boolean toggle(LineNumberBean key) {
        // A key that is already chosen is removed first, so a second tap unselects it whatever its
        // data.
        if (selected.remove(key.id) != null) {
            return false;
        }
        // A key with no command can't be selected: the tap returns false and the button stays
        // grey.
        if (key.keyData == null || key.keyData.cmd == null || key.keyData.cmd.isEmpty()) {
            return false;
        }
        Map<Integer, Integer> command = new HashMap<>();
        command.put(key.keyData.viewType, key.keyData.cmd.get(0));
        selected.put(key.id, command);
        return true;
    }

    public void setUserSaveEditListener(UserSaveEditListener listener) {
        this.listener = listener;
    }
}
