/*
 * Shows one settings-style row with text and an icon on each side and divider lines above and
 * below, inflated from R.layout.multiple_item. The constructor reads the styled attributes into
 * the fields, which keep their declared values as defaults, and then calls initView. initView
 * inflates the layout, finds the children and pushes each value through the same public setters
 * callers use. The setters change only the views and return this so calls can be chained, which
 * means the fields hold just the initial values.
 */
package com.hpplay.happycast.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hpplay.happycast.R;

public class MultipleItemView extends LinearLayout {

    private int leftTextColor = Color.BLACK;
    private int rightTextColor = Color.GRAY;

    private TextView leftTextView;
    private TextView rightTextView;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private View lineTopView;
    private View lineBottomView;

    private int leftIconResId = R.mipmap.qq;
    private int rightIconResId = R.mipmap.wechat;

    private String leftText = "";
    private String rightText = "";

    private boolean lineTopVisible = true;
    private boolean lineBottomVisible = true;
    private boolean leftIconVisible = true;
    private boolean rightIconVisible = true;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public MultipleItemView(Context context, @Nullable AttributeSet attrs) {
        // Passes a defStyleAttr of 0, so only the XML attributes and the field defaults apply.
        this(context, attrs, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public MultipleItemView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // The numeric arguments below are positions in the R.styleable.MultipleItemView array.
        // Each value is looked up at the position shown.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MultipleItemView);

        leftTextColor = ta.getColor(2, leftTextColor);
        rightTextColor = ta.getColor(5, rightTextColor);

        leftIconResId = ta.getResourceId(0, leftIconResId);
        rightIconResId = ta.getResourceId(3, rightIconResId);

        // getString returns null when the attribute is absent, which replaces the "" default.
        // TextView.setText shows null as empty text.
        leftText = ta.getString(1);
        rightText = ta.getString(4);

        lineTopVisible = ta.getBoolean(9, lineTopVisible);
        lineBottomVisible = ta.getBoolean(6, lineBottomVisible);
        leftIconVisible = ta.getBoolean(7, leftIconVisible);
        rightIconVisible = ta.getBoolean(8, rightIconVisible);

        // All reads are done before recycle, because the TypedArray must not be used after it goes
        // back to the pool.
        ta.recycle();

        // initView applies the field values, so it must come after they are read.
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the inflated children join this LinearLayout, and the
        // returned view is this, so the lookups below search this row.
        View view = inflater.inflate(R.layout.multiple_item, this, true);

        lineTopView = view.findViewById(R.id.line_top);
        lineBottomView = view.findViewById(R.id.line_bottom);
        leftTextView = view.findViewById(R.id.tv_left);
        rightTextView = view.findViewById(R.id.tv_right);
        leftIcon = view.findViewById(R.id.iv_left);
        rightIcon = view.findViewById(R.id.iv_right);

        setLeftIconResource(leftIconResId);
        setRightIconResource(rightIconResId);

        setLeftText(leftText);
        setRightText(rightText);

        setLeftIconVisible(leftIconVisible);
        setRightIconVisible(rightIconVisible);

        setLineTopVisible(lineTopVisible);
        setLineBottomVisible(lineBottomVisible);

        leftTextView.setTextColor(leftTextColor);
        rightTextView.setTextColor(rightTextColor);
    }

    /**
     * The icon is set as the ImageView's background rather than its image source, so it is drawn
     * stretched to the view's bounds.
     */
    public MultipleItemView setLeftIconResource(int leftIconResId) {
        this.leftIcon.setBackgroundResource(leftIconResId);
        return this;
    }

    public MultipleItemView setRightIconResource(int rightIconResId) {
        this.rightIcon.setBackgroundResource(rightIconResId);
        return this;
    }

    public MultipleItemView setLeftText(String leftText) {
        this.leftTextView.setText(leftText);
        return this;
    }

    public MultipleItemView setRightText(String rightText) {
        this.rightTextView.setText(rightText);
        return this;
    }

    public MultipleItemView setLineTopVisible(boolean visible) {
        // GONE removes the line from layout entirely, so the row also loses the space the line
        // took.
        lineTopView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public MultipleItemView setLineBottomVisible(boolean visible) {
        lineBottomView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public MultipleItemView setLeftIconVisible(boolean visible) {
        leftIcon.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public MultipleItemView setRightIconVisible(boolean visible) {
        rightIcon.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    /**
     * The text is read back from the TextView rather than from the leftText field, so it reflects
     * any setLeftText call made after construction.
     */
    public String getLeftText() {
        return leftTextView.getText().toString();
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public String getRightText() {
        return rightTextView.getText().toString();
    }

    /**
     * Returns the right TextView itself, so callers can restyle it past what the setters cover.
     */
    public TextView getTvRight() {
        return rightTextView;
    }


}
