/*
 * Shows a material bottom sheet that opens fully expanded and fills the screen height minus a
 * configurable top offset. onCreateDialog applies the UnFloatBottomSheetStyle theme. Once the
 * dialog exists, onStart hides the soft keyboard, sizes the sheet container and expands it through
 * its BottomSheetBehavior, which getBehavior exposes afterwards.
 */
package com.hpplay.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hpplay.common.R;

public class BaseFullBottomSheetFragment extends BottomSheetDialogFragment
{
    private BottomSheetBehavior<FrameLayout> behavior;

    private int topOffset = 0;

    /**
     * Returns the display height minus topOffset; for example, a 2340-pixel display with topOffset
     * 200 gives 2140. Without a context or a WindowManager it falls back to 1920.
     */
    private int getHeight() {
        int heightPixels = 1920;
        if (getContext() != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            if (wm != null) {
                wm.getDefaultDisplay().getSize(point);
                return point.y - getTopOffset();
            }
        }
        return heightPixels;
    }

    /**
     * Null until onStart has found the design_bottom_sheet view.
     */
    public BottomSheetBehavior<FrameLayout> getBehavior() {
        return behavior;
    }

    public int getTopOffset() {
        return topOffset;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a context the themed BottomSheetDialog cannot be built, so the default dialog is
        // used.
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.UnFloatBottomSheetStyle);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 默认隐藏软键盘
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // find the bottom sheet views
        FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // The height is fixed here from topOffset, so later changes to the offset have no
            // effect until the next onStart.
            layoutParams.height = getHeight();
            behavior = BottomSheetBehavior.from(bottomSheet);
            // The peek height equals the full system display height, so even a collapsed sheet
            // shows all of its content rather than a partial strip.
            behavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
            // auto fullscreen
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * @param top 设置显示时距顶部距离,TopOffset被修改，则必须在show之前设置
     */
    public void setTopOffset(int top) {
        topOffset = top;
    }
}
