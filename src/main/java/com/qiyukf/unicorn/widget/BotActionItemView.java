/*
 * Shows one quick-entry item, an optional icon above a line of text, and can play an entrance
 * animation each time the item becomes visible. setAnimEnabled(true) builds a ValueAnimator once,
 * and onVisibilityChanged later uses it: it starts the animator when the item turns visible and
 * ends it when the item is hidden. The delay is copied into the animator only when it is built, so
 * setAnimDelay has to be called before setAnimEnabled.
 */
package com.qiyukf.unicorn.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.basesdk.util.screen.ScreenUtil;
import com.qiyukf.nim.uikit.ImageLoader;
import com.qiyukf.unicorn.R;

/**
 * 智能机器人快捷入口视图
 */

public class BotActionItemView extends LinearLayout {

    private Context context;

    private View rootView;

    TextView textView;
    ImageView iconView;

    /**
     * Start values for the entrance animation: the item fades up from 10% opacity and slides left
     * from 350dp, converted to pixels once per instance, back to its laid-out position.
     */
    float hiddenAlpha = 0.1f;
    float slideDistance = ScreenUtil.dpToPx(350.0F);
    private ValueAnimator alphaAnimator;
    /**
     * These values are read only inside setAnimEnabled, so changing them afterwards does not
     * affect an animator that already exists.
     */
    private Long animDuration = 1000L;
    private Long animDelay = 100L;
    private Boolean animEnabled = false;

    public BotActionItemView(Context context) {
        this(context, null);
    }

    public BotActionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this view as the root attaches the layout's children to this LinearLayout
        // and returns this, so rootView is the item itself.
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.ysf_message_quick_entry_item, this);
        this.textView = (TextView) rootView.findViewById(R.id.ysf_quick_entry_text);
        iconView = (ImageView) rootView.findViewById(R.id.ysf_quick_entry_icon);
    }

    /**
     * 获取文本控件
     */
    public final TextView getTextView() {
        return this.textView;
    }

    /**
     * 设置快捷入口字体大小
     * @param size 字体大小
     */
    public final void setTextSize(float size) {
        // The size is taken in raw pixels, not sp, so callers must pass a value that is already
        // scaled.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 是否启用动画
     * @param animEnabled 是否启用
     */
    public final void setAnimEnabled(Boolean animEnabled) {
        this.animEnabled = animEnabled;
        // The animator is created only when the animation is enabled; with it disabled,
        // animEnabled stays false and onVisibilityChanged never touches the animator.
        if (animEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.alphaAnimator = ValueAnimator.ofFloat(0, 1);
            this.alphaAnimator.setDuration(this.animDuration);
            this.alphaAnimator.setStartDelay(this.animDelay);
            this.alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            this.alphaAnimator.setTarget(this);
            this.alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (Float) animation.getAnimatedValue();
                    // Maps the fraction from 0 to 1 onto both properties; at 0.5 the alpha is 0.1
                    // + 0.9 * 0.5 = 0.55 and the offset is half of slideDistance.
                    BotActionItemView.this.setAlpha(BotActionItemView.this.hiddenAlpha + (1 - BotActionItemView.this.hiddenAlpha) * alpha);
                    BotActionItemView.this.setTranslationX(BotActionItemView.this.slideDistance - BotActionItemView.this.slideDistance * alpha);
                }
            });
        }
    }

    /**
     * 设置动画延时
     * @param animDelay 延时时间 ms
     */
    public final void setAnimDelay(Long animDelay) {
        this.animDelay = animDelay;
    }

    /**
     * 设置图标和热区文本
     */
    public final void setIconAndText(String icon,String text) {
        // An empty icon leaves the icon view's visibility as it was, so a reused item that once
        // showed an icon keeps showing that view.
        if (!TextUtils.isEmpty(icon)){
            iconView.setVisibility(VISIBLE);
            ImageLoader.loadImage(icon,iconView);
        }
        this.textView.setText(text);
    }

    /**
     * 获取根视图
     *
     * @return rootView
     */
    @Override
    public View getRootView() {
        // Returns the inflated root, which is this item, not the top of the window hierarchy that
        // View.getRootView normally walks up to.
        return this.rootView;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (this.animEnabled) {
            if (visibility == VISIBLE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // 显示动画开始执行时设置view为初始状态并执行动画
                    this.setAlpha(this.hiddenAlpha);
                    this.setTranslationX(this.slideDistance);
                    this.alphaAnimator.start();
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // end() jumps the animator to its final value and runs the update listener, so
                    // a hidden item is left fully opaque at its resting position.
                    this.alphaAnimator.end();
                }
            }
        }
    }
}
