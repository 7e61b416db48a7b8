/*
 * An EditText that groups typed characters as 3-4-4 with spaces and shows a clear icon on the
 * right while it has focus and holds text. onTextChanged drives both jobs: formatPhoneText
 * rewrites the text and cursor, and the icon follows the text length. The setText inside
 * formatPhoneText calls onTextChanged again, and that pass stops because the text is already
 * formatted. onFocusChanged records focus in a field that onTextChanged checks. onTouchEvent
 * clears the text when a tap lands on the icon.
 */
package com.hpplay.happycast.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;

public class PhoneEditText extends AppCompatEditText {

    private Drawable clearIcon;  // 清除按钮的图标
    private int boundsLeft; // 清除按钮的边界左坐标
    private int boundsRight; // 清除按钮的边界右坐标
    private int boundsTop; // 清除按钮的边界上坐标
    private int boundsBottom; // 清除按钮的边界下坐标
    private boolean focused; // 当前View是否获得了焦点
    private int clearIconResId; // 清除按钮的图标资源ID

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    // 初始化类的成员属性
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhoneEditText);
        // Index 4 holds the icon resource, with R.mipmap.icon_delete used when it is not set.
        clearIconResId = typedArray.getResourceId(4, R.mipmap.icon_delete);
        clearIcon = getResources().getDrawable(clearIconResId);

        boundsLeft = typedArray.getInteger(2, 0);
        boundsTop = typedArray.getInteger(3, 0);
        boundsRight = typedArray.getInteger(1, 60);
        boundsBottom = typedArray.getInteger(0, 60);
        typedArray.recycle();
        // setCompoundDrawables uses each drawable's existing bounds, so the bounds must be set
        // here. The defaults 0, 0, 60, 60 give a 60 px square.
        clearIcon.setBounds(boundsLeft, boundsTop, boundsRight, boundsBottom);
    }

    // 格式化文本
    private void formatPhoneText(CharSequence s, int start, int lengthBefore) {
        // The guard also ends the recursive call that follows setText("").
        if (s == null || s.length() == 0) return;
        try {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {

                // A space is kept only at index 3 or 8, and every other space is dropped. A
                // separator is inserted whenever the builder reaches length 4 or 9 with a
                // non-space last character. For example, "13812345678" becomes "138 1234 5678".
                if(i==3||i==8||s.charAt(i) != ' '){
                    sb.append(s.charAt(i));


                    if ((sb.length() == 4 || sb.length() == 9 ) && sb.charAt(sb.length() - 1) != ' '){
                        sb.insert(sb.length() - 1, ' ');
                    }

                }



            }

            if (!sb.toString().equals(s.toString())) {
                // The cursor goes after the edited character and skips a new separator. For
                // example, typing the fourth digit into "138" (start 3, lengthBefore 0) gives "138
                // 1", where index 3 is a space, so index becomes 5, after the "1". A deletion
                // instead steps back by one.
                int index = start + 1;
                if (start < sb.length() && sb.charAt(start) == ' ') {
                    if (lengthBefore == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    if (lengthBefore == 1) {
                        index--;
                    }
                }
                setText(sb.toString());
                setSelection(Math.min(index, sb.length()));
            }
        } catch (Exception e) {
            LePlayLog.w("PhoneEditText", e);
        }
    }

    /**
     * Indices 0, 1 and 3 are the left, top and bottom drawables, which are passed through
     * unchanged, so only the right drawable toggles.
     */
    private void setClearIconVisible(boolean visible) {
        Drawable rightDrawable = visible ? clearIcon : null;
        setCompoundDrawables(
                getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                rightDrawable,
                getCompoundDrawables()[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        this.focused = focused;
        if(focused){
            setClearIconVisible(getText().length() > 0);
        }else{
            setClearIconVisible(false);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        formatPhoneText(text, start, lengthBefore);
        // The icon only follows text changes while focused, so text set while unfocused leaves the
        // icon hidden.
        if(this.focused){
            setClearIconVisible(text.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // While the icon is shown, a tap releases as a clear when x falls within the icon's
            // width, measured left from the right padding. The event still passes to super.
            if (clearIcon != null && getCompoundDrawables()[2] == clearIcon && event.getX() <= (getWidth() - getPaddingRight()) && event.getX() >= (getWidth() - getPaddingRight() - clearIcon.getBounds().width())) {
                setText("");
            }

        }
        return super.onTouchEvent(event);
    }



}
