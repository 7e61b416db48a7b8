/*
 * Root frame of the message screen; it infers the soft keyboard from its own size changes and
 * informs the MessageBottomContainer and EmoticonPickerView found beneath it. onMeasure compares
 * each measured height with the previous one to call onKeyboardShown or onKeyboardHidden. onLayout
 * compares the bottom edge with the largest one seen to set the keyboard visibility flag, which
 * onMeasure then consults. onGlobalLayout takes a large height change as the keyboard height and
 * passes it to InputPanelController.adjustBottomHeight. Changes no larger than the status bar plus
 * navigation bar heights are ignored.
 */
package com.qiyukf.nim.uikit.session.module.input;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.qiyukf.basesdk.util.ui.ScreenUtil;
import com.qiyukf.nim.uikit.session.emoji.EmoticonPickerView;

public class MessageRootLayout extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private boolean keyboardVisible = false;
    /**
     * This field holds the status bar height, the next one holds the navigation bar height, and
     * the threshold is their sum.
     */
    private int portraitKeyboardHeight;
    private int landscapeKeyboardHeight;
    private int keyboardHeightThreshold;
    private MessageBottomContainer bottomContainer;
    private EmoticonPickerView emoticonPicker;

    /**
     * -1 means no measured height yet; the two fields below use 0 for the same purpose.
     */
    private int lastMeasuredHeight = -1;
    private int maxLayoutBottom;
    private int lastGlobalHeight;

    public MessageRootLayout(Context context) {
        super(context);
        this.maxLayoutBottom = 0;
        this.lastGlobalHeight = 0;
        initKeyboardMetrics();
    }

    public MessageRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxLayoutBottom = 0;
        this.lastGlobalHeight = 0;
        initKeyboardMetrics();
    }

    public MessageRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.maxLayoutBottom = 0;
        this.lastGlobalHeight = 0;
        initKeyboardMetrics();
    }

    public MessageRootLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.maxLayoutBottom = 0;
        this.lastGlobalHeight = 0;
        initKeyboardMetrics();
    }

    /**
     * Depth-first pre-order search that returns the first view that is an instance of clazz, or
     * null if none is found.
     */
    private <T extends View> T findViewOfType(Class<T> clazz, View candidate) {
        if (clazz.isInstance(candidate)) {
            return (T) candidate;
        }
        if (candidate instanceof ViewGroup) {
            int index = 0;
            while (true) {
                ViewGroup group = (ViewGroup) candidate;
                if (index >= group.getChildCount()) {
                    break;
                }
                T found = findViewOfType(clazz, group.getChildAt(index));
                if (found != null) {
                    return found;
                }
                index++;
            }
        }
        return null;
    }

    private MessageBottomContainer getBottomContainer(View root) {
        // Only a found container is cached; until one exists, the tree is searched again on every
        // call.
        if (bottomContainer == null) {
            bottomContainer = findViewOfType(MessageBottomContainer.class, root);
        }
        return bottomContainer;
    }

    private void initKeyboardMetrics() {
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        portraitKeyboardHeight = ScreenUtil.getStatusBarHeight();
        landscapeKeyboardHeight = ScreenUtil.getNavigationBarHeight();
        keyboardHeightThreshold = portraitKeyboardHeight + landscapeKeyboardHeight;
    }

    private void updateKeyboardState(boolean visible) {
        keyboardVisible = visible;
        View container = getBottomContainer(this);
        // The instanceof test is also false for null, so a missing container is skipped.
        if (container instanceof MessageBottomContainer) {
            ((MessageBottomContainer) container).setKeyboardVisible(visible);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lastMeasuredHeight = -1;
        // The baselines are reset so the first measure, layout and global layout after rotation
        // record new ones instead of reading the orientation change as a keyboard. Bar heights are
        // re-read for the new configuration.
        maxLayoutBottom = 0;
        lastGlobalHeight = 0;
        portraitKeyboardHeight = ScreenUtil.getStatusBarHeight();
        landscapeKeyboardHeight = ScreenUtil.getNavigationBarHeight();
        keyboardHeightThreshold = portraitKeyboardHeight + landscapeKeyboardHeight;
    }

    @Override
    public void onGlobalLayout() {
        int height = getHeight();
        int last = lastGlobalHeight;
        // The first call only records the baseline height.
        if (last == 0) {
            lastGlobalHeight = height;
            return;
        }
        if (last == height) {
            return;
        }
        int delta = Math.abs(last - height);
        // Small changes return without moving the baseline, so later heights are still compared
        // against it. Example: with a 150px threshold, a change from 1800 to 1000 gives delta 800.
        // That value is clamped and stored as the panel height, and if it changed, the container
        // and picker are resized.
        if (delta <= keyboardHeightThreshold) {
            return;
        }
        lastGlobalHeight = height;
        // A large height change is taken as the keyboard height; refresh panels when it differs from the stored one
        boolean changed = InputPanelController.adjustBottomHeight(delta);
        if (changed) {
            MessageBottomContainer container = getBottomContainer(this);
            if (container != null) {
                container.updateHeight();
            }
            if (emoticonPicker == null) {
                // The picker is looked up lazily and cached once found.
                emoticonPicker = findViewOfType(EmoticonPickerView.class, this);
            }
            if (emoticonPicker != null) {
                emoticonPicker.updateHeight();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A baseline of 0 means none has been recorded yet. The keyboard counts as hidden when the
        // bottom matches the maximum or differs by exactly one bar height or their sum; otherwise
        // it counts as visible. For example, max 1800 and bottom 1000 give diff 800, which means
        // visible.
        if (maxLayoutBottom != 0) {
            boolean visible = true;
            int diff = Math.abs(maxLayoutBottom - bottom);
            if (diff == 0 || diff == portraitKeyboardHeight || diff == landscapeKeyboardHeight || diff == keyboardHeightThreshold) {
                visible = false;
            }
            updateKeyboardState(visible);
        }
        // The baseline only moves up, and only by more than the threshold, so the first layout
        // after a reset always sets it.
        if (maxLayoutBottom + keyboardHeightThreshold < bottom) {
            maxLayoutBottom = bottom;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (height >= 0) {
            int lastHeight = lastMeasuredHeight;
            if (lastHeight < 0) {
                lastMeasuredHeight = height;
            } else {
                // A positive diff means the view shrank. Shrinking by more than the threshold
                // means the keyboard was shown. Growing by more than it counts as hidden only when
                // onLayout last found the keyboard visible.
                int diff = lastHeight - height;
                lastMeasuredHeight = height;
                if (diff != 0) {
                    MessageBottomContainer container = getBottomContainer(this);
                    if (container != null) {
                        if (diff > keyboardHeightThreshold) {
                            container.onKeyboardShown();
                        } else if (diff < -keyboardHeightThreshold && keyboardVisible) {
                            container.onKeyboardHidden();
                        }
                    }
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
