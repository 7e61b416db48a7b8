/*
 * Shows a full-screen dialog for editing one virtual control: its label text and a size chosen
 * from five scale steps. setOriginStatus records the control's current step in both index and
 * changeIndex; the shrink and grow buttons then move changeIndex and update which of five circle
 * views is highlighted. Apply hands the listener the edited text, mprogress, the ratio of the
 * chosen scale to the original one, and the chosen step, while delete and cancel only call the
 * listener. shown opens the dialog and fills the text field, so setOriginStatus and the listener
 * are expected to be set before it.
 */
package com.controller.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.controller.manager.ResourceManager;
import com.hpplay.sdk.source.build.R;

/**
 * 更改虚拟控件配置
 */
public class CustomDialog extends Dialog {

    private View             mDialogView;
    public  Button           mButton_apply;
    public  Button           mButton_cancel;
    public  Button           mButton_delete;
    public  EditText         et_key;


    private ImageView        mImageView_small;
    private ImageView        mImageView_big;

    private View             mView_1;
    private View             mView_2;
    private View             mView_3;
    private View             mView_4;
    private View             mView_5;

    /**
     * changeIndex is the step currently picked by the user and index the step the control had when
     * the dialog opened; both must stay within 0 to 4 to address scale.
     */
    private int           changeIndex;
    private int           index;

    /**
     * Five size steps; the highlight views mView_1 to mView_5 correspond to positions 0 to 4.
     */
    float[] scale = new float[]{0.6f, 1f, 1.4f, 1.8f, 2.2f};
    /**
     * Sent unchanged in every onApply call, since nothing in this class updates it.
     */
    private int mprogress = 50;

    public interface OnActionListener {
        void onDelete();

        void onCancel();

        void onApply(String desc, int progress, float scale,int index);
    }

    public OnActionListener mOnActionListener;

    public CustomDialog setOnActionListener(OnActionListener onActionListener) {
        mOnActionListener = onActionListener;
        return this;
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        int desiredWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int desiredHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = desiredHeight;
        layoutParams.width = desiredWidth;
        this.getWindow().setAttributes(layoutParams);
    }

    public static CustomDialog getInstance(Context mContext){
        CustomDialog mCustomDiaog = new CustomDialog(mContext,R.style.LPKeyboardStyle);
        return mCustomDiaog;
    }

    private void init(final Context context){
        mDialogView = View.inflate(ResourceManager.getContext(),ResourceManager.getLayoutId("delete_edit_key_layout"), null);
        et_key = mDialogView.findViewById(R.id.et_desc);
        mButton_apply = mDialogView.findViewById(R.id.btn_apply);
        mButton_cancel = mDialogView.findViewById(R.id.btn_cancel);

        mButton_delete = mDialogView.findViewById(R.id.btn_delete);
        // Delete and cancel dismiss only when a listener is set; with no listener these buttons do
        // nothing.
        mButton_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnActionListener != null){
                    mOnActionListener.onDelete();
                    dismiss();
                }
            }
        });
        mButton_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnActionListener != null){
                    mOnActionListener.onCancel();
                    dismiss();
                }
            }
        });
        mButton_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnActionListener != null){
                   // changeIndex is clamped here before it is used as an array index.
                   if( changeIndex > scale.length - 1){
                       changeIndex = scale.length - 1;
                   }
                   if( changeIndex < 0){
                       changeIndex = 0;
                   }
                    // The result is relative to the original step: going from index 1 (1f) to
                    // changeIndex 3 (1.8f) gives 1.8, and from index 2 (1.4f) to 0 (0.6f) gives
                    // about 0.43. index itself is not clamped, so it must already be a valid step.
                    float sc = scale[changeIndex] / scale[index];
                    mOnActionListener.onApply(et_key.getText().toString(),mprogress,sc,changeIndex);
                    dismiss();
                }
            }
        });

        mImageView_small = mDialogView.findViewById(R.id.img_small);
        mImageView_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is held at 0 when already at the smallest step, so the highlight
                // stays on the last valid step.
                changeIndex -= 1;
                if(changeIndex < 0){
                    changeIndex = 0;
                    return;
                }
                showSelectBackgroud(changeIndex);
            }
        });

        mImageView_big = mDialogView.findViewById(R.id.img_big);
        mImageView_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the shrink button: at the largest step the index is held at 4 and the
                // highlight is left as it is.
                changeIndex += 1;
                if(changeIndex > scale.length - 1){
                    changeIndex = scale.length - 1;
                    return;
                }
                showSelectBackgroud(changeIndex);
            }
        });


        mView_1 = mDialogView.findViewById(R.id.view_first);
        mView_2 = mDialogView.findViewById(R.id.view_second);
        mView_3 = mDialogView.findViewById(R.id.view_three);
        mView_4 = mDialogView.findViewById(R.id.view_four);
        mView_5 = mDialogView.findViewById(R.id.view_five);
        setContentView(mDialogView);
    }

    /**
     * Fetches both circle drawables on each call and gives the selected one to the view whose
     * position equals index, and the plain one to the other four.
     */
    private void showSelectBackgroud(int index) {
        Resources resources = ResourceManager.getContext().getResources();
        Drawable dra_circle_select = resources.getDrawable(R.drawable.lp_circle_select);
        Drawable dra_circle = resources.getDrawable(R.drawable.lp_circle);
        mView_1.setBackground(index == 0 ? dra_circle_select : dra_circle);
        mView_2.setBackground(index == 1 ? dra_circle_select : dra_circle);
        mView_3.setBackground(index == 2 ? dra_circle_select : dra_circle);
        mView_4.setBackground(index == 3 ? dra_circle_select : dra_circle);
        mView_5.setBackground(index == 4 ? dra_circle_select : dra_circle);
    }

    /**
     * Must be called with a step from 0 to 4; it discards any unapplied change by setting both
     * indices to that step and updating the highlight.
     */
    public CustomDialog setOriginStatus(int index) {
        changeIndex = index;
        this.index = index;
        showSelectBackgroud(changeIndex);
        return this;
    }

    /**
     * The text is set after show(); a non-null text moves the cursor to its end, while null skips
     * the selection step.
     */
    public void shown(String text){
        show();
        et_key.setText(text);
        if(text != null){
            et_key.setSelection(text.length());
        }
    }

}
