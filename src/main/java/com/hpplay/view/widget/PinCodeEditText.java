/*
 * Makes a field accept numbers only and hold at most PIN_LENGTH characters.
 */
package com.hpplay.view.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The field of a room's PIN code: digits only, at most 6.
 */
public class PinCodeEditText extends AppCompatEditText {
    public static final int PIN_LENGTH = 6;

    public PinCodeEditText(Context context) {
        this(context, null);
    }

    public PinCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Replaces any filters from the layout, such as a maxLength; ObserverButton caps its
        // required count at this filter's maximum.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
    }
}
