/*
 * Makes a field numeric and at most CODE_LENGTH characters long. It watches the text so that each
 * time the text reaches exactly that length, the registered listeners get it.
 */
package com.hpplay.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * A field for a short numeric code (4 digits): once the last digit is typed, every listener is
 * told the whole code.
 */
public class VerifyEditText extends AppCompatEditText {
    public static final int CODE_LENGTH = 4;

    public interface InputCompleteListener {
        void complete(String content);
    }

    private final List<InputCompleteListener> listeners = new ArrayList<>();

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Replaces any filters from the layout, so the cap holds even if the layout sets another
        // maxLength.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires for typed and set text alike, and again whenever the text returns to 4
                // characters, for example after deleting and retyping the last digit.
                if (s.length() == CODE_LENGTH) {
                    String content = s.toString();
                    // Iterates a copy, so a listener may add listeners during the call.
                    for (InputCompleteListener listener : new ArrayList<>(listeners)) {
                        listener.complete(content);
                    }
                }
            }
        });
    }

    public void addInputCompleteListener(InputCompleteListener listener) {
        // Null is ignored; the same listener added twice is called twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public String getContent() {
        return getText() == null ? "" : getText().toString();
    }

    public void clearContent() {
        // Empty text does not pass the length check, so no listener is told.
        setText("");
    }

    public void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
