package com.hpplay.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A button whose screen switches it on once what it waits for is there (a phone number, a code),
 * and off again while it is not: off it is dimmed and takes no clicks.
 */
public class ObserverButton extends AppCompatButton {
    private static final float DISABLED_ALPHA = 0.4f;

    /** The watched fields and the count of characters each must hold. */
    private final Map<EditText, Integer> watched = new LinkedHashMap<>();

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            update();
        }
    };

    public ObserverButton(Context context) {
        super(context);
    }

    public ObserverButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserverButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initBtn(boolean enable) {
        setEnabled(enable);
        setClickable(enable);
        setAlpha(enable ? 1f : DISABLED_ALPHA);
    }

    /**
     * Watches {@code field}: the button is on while every watched field holds enough text. The
     * first length is how many characters (spaces not counted) are enough, capped at what the
     * field's maxLength lets it hold; without one any text is enough. Watching a field again
     * replaces its rule; a screen passes further values (such as the code channel) that do not
     * change it.
     */
    public void observer(EditText field, int... lengths) {
        int needed = lengths.length > 0 ? lengths[0] : 1;
        for (InputFilter filter : field.getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                needed = Math.min(needed, ((InputFilter.LengthFilter) filter).getMax());
            }
        }
        if (!watched.containsKey(field)) {
            field.addTextChangedListener(watcher);
        }
        watched.put(field, Math.max(needed, 1));
        update();
    }

    private void update() {
        boolean enough = true;
        for (Map.Entry<EditText, Integer> entry : watched.entrySet()) {
            CharSequence text = entry.getKey().getText();
            int count = text == null ? 0 : text.toString().replace(" ", "").length();
            if (count < entry.getValue()) {
                enough = false;
                break;
            }
        }
        initBtn(enough);
    }
}
