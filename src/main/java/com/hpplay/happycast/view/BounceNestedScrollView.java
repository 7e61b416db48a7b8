/*
 * Adds a pull-down bounce to a NestedScrollView: while the content is scrolled to the top, a
 * downward drag shifts its drawing down by half the finger travel, capped at 350 pixels, and on
 * release or cancel a Scroller animates that shift back to zero. onTouchEvent passes events to
 * handleTouch, which sets bounceOffset; computeScroll steps the animation, and dispatchDraw
 * translates the canvas by the offset. A release with an offset of at least 250 notifies the
 * registered listener.
 */
package com.hpplay.happycast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView with bounce effect.
 */
public class BounceNestedScrollView extends NestedScrollView {
    /**
     * Multiplier from finger travel to offset, so a 600-pixel drag gives 300.
     */
    private static final float PULL_RESISTANCE = 0.5f; // 拉动阻力
    /**
     * Upper bound on bounceOffset in pixels; an 800-pixel drag would give 400 and is clamped to
     * 350.
     */
    private static final int MAX_PULL_DISTANCE = 350; // 回弹最大距离

    private final Scroller scroller; // 滚动控制器
    private int touchStartY; // 触摸起始位置

    /**
     * Set while dragging and by the return animation, and zero at rest; an upward drag makes it
     * negative, which dispatchDraw ignores.
     */
    private int bounceOffset; // 回弹偏移距离
    private boolean isPulling = false; // 是否正在拉动

    private View contentView; // 内容视图

    public BounceNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    public BounceNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BounceNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        scroller = new Scroller(getContext()); // 滚动控制器
        setNestedScrollingEnabled(true);
    }

    /**
     * When false, handleTouch ignores events and dispatchDraw draws without the offset.
     */
    private boolean canMove = true; // 是否允许移动

    /**
     * Handles touch events for bounce effect.
     */
    private void handleTouch(MotionEvent ev) {
        if (!canMove) return;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The first move at the top only records the anchor, so the offset is measured
                // from there; moving below the top ends the pull without resetting bounceOffset.
                if (getScrollY() <= 0) { // 已滚动到顶部，开始拉动
                    if (!isPulling) {
                        touchStartY = (int) ev.getY();
                        bounceOffset = 0;
                        isPulling = true;
                    } else {
                        float currentY = ev.getY();
                        int verticalDistance = (int) currentY - touchStartY; // 垂直拉动距离
                        bounceOffset = (int) (verticalDistance * PULL_RESISTANCE);
                        bounceOffset = Math.min(bounceOffset, MAX_PULL_DISTANCE); // 限制最大距离
                    }
                    invalidate();
                } else {
                    isPulling = false;
                }
                // Moves skip the return animation below; super.onTouchEvent still runs afterwards.
                return;

            case MotionEvent.ACTION_UP:
                // 拉动距离达到阈值时通知监听器
                if (bounceOffset >= 250 && upListener != null) {
                    upListener.onTakeUp();
                }
            // ACTION_UP falls through here, so both release and cancel animate the offset from its
            // current value to zero over the Scroller's default duration.
            case MotionEvent.ACTION_CANCEL:
                scroller.startScroll(0, bounceOffset, 0, -bounceOffset); // 启动回弹动画
                isPulling = false;
                invalidate();
                break;

            default:
                break;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame copies the animated position into bounceOffset and invalidates again until
        // the Scroller reports it is done.
        if (scroller.computeScrollOffset()) {  // 更新回弹偏移值
            bounceOffset = scroller.getCurrY();
            invalidate(); // 更新回弹
        }
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        if (bounceOffset > 0 && canMove) { // 绘制回弹效果
            canvas.save();
            canvas.translate(0f, bounceOffset); // 移动画布
            super.dispatchDraw(canvas);  // 绘制子View
            canvas.restore();
        } else {
            super.dispatchDraw(canvas); // 绘制子View
        }
    }

    /**
     * Initialize content view.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Without a child, contentView stays null and onTouchEvent skips the bounce handling.
            contentView = getChildAt(0); // 获取NestedScrollView的第一个子视图
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (contentView != null) {
            handleTouch(e);
        }
        return super.onTouchEvent(e);
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public interface TakeUpListener {
        void onTakeUp();
    }

    private TakeUpListener upListener;

    public void setUpListener(TakeUpListener l) {
        this.upListener = l;
    }
}
