/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): the container below the input bar that holds the emoticon and action panels. */
package com.qiyukf.nim.uikit.session.module.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qiyukf.unicorn.storage.UnicornPreferences;

public class MessageBottomContainer extends FrameLayout {
    private boolean keyboardVisible;

    public MessageBottomContainer(Context context) {
        super(context);
    }

    public MessageBottomContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardVisible(boolean visible) {
        keyboardVisible = visible;
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    /** The keyboard took the space: the panel gives way. */
    public void onKeyboardShown() {
        keyboardVisible = true;
        setVisibility(GONE);
    }

    public void onKeyboardHidden() {
        keyboardVisible = false;
    }

    /** Takes the saved keyboard height, so switching between keyboard and panel keeps the layout. */
    public void updateHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = UnicornPreferences.getBottomHeight(params.height);
            setLayoutParams(params);
        }
    }
}
