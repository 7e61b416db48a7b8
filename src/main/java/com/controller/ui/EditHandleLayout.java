/*
 * Provides an editing toolbar with four buttons (add, cancel, apply and recover) inflated from the
 * lp_edithandle layout into this LinearLayout. Each button click is forwarded to a single
 * onActionClickListener if one is set; with no listener the clicks do nothing.
 */
package com.controller.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.controller.manager.ResourceManager;
import com.hpplay.sdk.source.build.R;

/**
 * 编辑按钮界面集合
 */
public class EditHandleLayout extends LinearLayout {
    private Context mContext;
    private Button mImgaeView_add;
    private Button mImageView_cancel;
    private Button mImageView_aply;
    private Button mImageView_recover;
    private onActionClickListener mOnActionClickListener;

    public interface onActionClickListener {
        void onAdd(Button imgaeView_add);

        void onCancel();

        void onApply();

        void onRecover();
    }

    public void setOnActionClickListener(onActionClickListener onActionClickListener) {
        mOnActionClickListener = onActionClickListener;
    }

    /**
     * Instances created in code go through the two-argument constructor with no attributes, so
     * both construction paths run initView.
     */
    public EditHandleLayout(Context context) {
        this(context, null);
    }

    public EditHandleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's views as children of this layout,
        // and the returned view is this layout itself, so the findViewById calls search those
        // children.
        View view = LayoutInflater.from(ResourceManager.getContext()).inflate(ResourceManager.getLayout("lp_edithandle"), this);
        mImageView_recover = view.findViewById(R.id.img_recover);
        mImageView_recover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.onRecover();
                }
            }
        });
        mImageView_aply = view.findViewById(R.id.img_aply);
        mImageView_aply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.onApply();
                }
            }
        });
        mImageView_cancel = view.findViewById(R.id.img_cancel);
        mImageView_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.onCancel();
                }
            }
        });
        // The add callback receives the add button itself, while the other three callbacks take no
        // arguments.
        mImgaeView_add = view.findViewById(R.id.img_add);
        mImgaeView_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.onAdd(mImgaeView_add);
                }
            }
        });
    }
}
