/*
 * A bottom-anchored dialog hosting a KeyboardView driven by a KeyboardInputController. The
 * callback constructor builds the view, binds the controller, adds the optional change listener,
 * loads the English letter layout and sizes the window from the display width so that three rows
 * of square keys fit. The one-argument constructor delegates to it with no listener. The
 * three-argument constructor creates neither view nor controller, and showFocus and hide need
 * both.
 */
package com.controller.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.controller.keyboard.KeyboardInputController;
import com.controller.keyboard.engine.KeyBoardType;
import com.controller.keyboard.view.KeyboardView;
import com.controller.keyboard.view.OnKeyboardChangedListener;
import com.controller.manager.ResourceManager;
import com.hpplay.sdk.source.build.R;

import java.lang.ref.WeakReference;

public class LightPlayKeyboardDialog extends Dialog {
    private WeakReference<Context> mContext = new WeakReference<>(null);
    private KeyboardView mKeyboardView;
    private KeyboardInputController mController;

    public LightPlayKeyboardDialog(Context context) {
        this(context, null);
    }

    public LightPlayKeyboardDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, R.style.LPKeyboardStyle);
    }

    public LightPlayKeyboardDialog(Context context, OnKeyboardChangedListener callback) {

        super(context, R.style.LPKeyboardStyle);
        mContext = new WeakReference<>(context);

        mKeyboardView = new KeyboardView(context, null);
        if (mController == null) {
            mController = KeyboardInputController.with(mKeyboardView);
        }
        if (callback != null) {
            mKeyboardView.addKeyboardChangedListener(callback);
        }

        // Throws IllegalStateException if KeyboardInputController.with gave no controller.
        checkAttachedController();

        if (null != mKeyboardView) {
            mKeyboardView.update(KeyBoardType.EY_BOARD_LETTER_EN);
        }

        int space = ResourceManager.getDrawable("lp_space_horizontal_narrow").getIntrinsicWidth();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Thirteen keys across with twelve gaps of the drawable's intrinsic width, and three rows
        // with four gaps in height. E.g. display width 1920 and space 10: width 1800, key size
        // 138, height 3 * 138 + 40 = 454.
        int width = window.getWindowManager().getDefaultDisplay().getWidth() - space * 12;
        int size = width / 13;
        // 3 rows，plus margins
        int keyboardHeight = size * 3 + space * 4;

        params.height = keyboardHeight;

        setContentView(mKeyboardView, params);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth();
        // Repeats the same height formula so the window matches the content view, and widens the
        // window to the full display width.
        layoutParams.height = (window.getWindowManager().getDefaultDisplay().getWidth() - 12 * space) / 13 * 3 + space * 4;
        window.setAttributes(layoutParams);
    }


    private KeyboardInputController checkAttachedController() {
        if (mController == null) {
            throw new IllegalStateException("Try attach() first");
        }
        return mController;
    }

    @Override
    public void show() {
        super.show();
    }

    public void showEnStatus() {
        if (null != mKeyboardView) {
            mKeyboardView.refreshUi(false, false);
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Throws IllegalStateException after hiding when no controller was created.
        checkAttachedController();
    }

    public void showFocus() {
        mKeyboardView.showFirstFocus();
    }
}
