/*
 * Builds in code a horizontal, centered row of three image buttons for hide, delete and cast, in
 * that order from left to right. Each constructor stores the context and calls initView, so the
 * buttons exist whichever constructor is used. The buttons are public fields, so code outside this
 * class reaches them directly.
 */
package com.hpplay.happycast.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hpplay.happycast.R;
import com.hpplay.happycast.util.DisplayUtils;

public class VideoPlayNavRightView extends LinearLayout {

    public ImageView mHiddenBtn;
    public ImageView mDeleteBtn;
    public ImageView mCastBtn;
    private Context mContext;

    public VideoPlayNavRightView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public VideoPlayNavRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public VideoPlayNavRightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // One params object, wrap-content with an 8dp left margin, is given to all three children,
        // so each button has the same spacing before it.
        LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tempParams.leftMargin = DisplayUtils.dip2px(mContext, 8.0f);
        mHiddenBtn = new ImageView(mContext);
        mHiddenBtn.setImageResource(R.drawable.photo_hide_button);
        mHiddenBtn.setBackgroundColor(Color.TRANSPARENT);
        mDeleteBtn = new ImageView(mContext);
        mDeleteBtn.setImageResource(R.drawable.photo_delete_button);
        mDeleteBtn.setBackgroundColor(Color.TRANSPARENT);
        mCastBtn = new ImageView(mContext);
        mCastBtn.setImageResource(R.drawable.playpage_mirro_button);
        mCastBtn.setBackgroundColor(Color.TRANSPARENT);
        // The order of these addView calls sets the order of the buttons on screen.
        addView(mHiddenBtn, tempParams);
        addView(mDeleteBtn, tempParams);
        addView(mCastBtn, tempParams);
    }


}
