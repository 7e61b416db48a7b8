/*
 * Draws up to three translucent blue discs that grow outward from a centre point, fade as they
 * expand and restart in a staggered cycle. onMeasure takes the size from the measure specs, fixes
 * the maximum radius at 300 pixels and, on the first call, builds and starts an endless
 * ValueAnimator whose frame callbacks advance the radii and invalidate. onDraw paints from those
 * radii around the middle of the view unless setCenterPoint supplies another centre. stopAnimation
 * sets a flag and cancels the animator, whose cancel callback clears the rings.
 */
package com.hpplay.happycast.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.hpplay.happycast.R;
import com.hpplay.happycast.util.DensityUtil;

public class RadiationViewExtends extends View implements Animator.AnimatorListener {

    /**
     * Ring radii in pixels; -1 hides a ring, and onDraw draws only positive values.
     */
    private int ringRadius1 = -1;
    private int ringRadius2 = -1;
    private int ringRadius3 = -1;

    private int maxRadius = 0;
    private int progressOffset = 0;
    private int measuredHeight = 0;
    private RadialGradient gradient = null;

    /**
     * Optional draw centre stored as given by setCenterPoint; when null, the middle of the
     * measured view is used.
     */
    private Point         centerPoint;
    private Paint         paint    = null;
    private int           viewWidth = 0, viewHeight = 0;
    private Drawable      drawable = null;
    private int animState           =0; // 0: not measured yet, 1: measured, -1: animation stopped

    private ValueAnimator animator = null;
    /**
     * Set only by stopAnimation; while it is set, each frame keeps the rings cleared.
     */
    private boolean stopped = false;


    public RadiationViewExtends (Context context) {
        super(context);
        initFromAttributes(null, 0);
    }

    public RadiationViewExtends (Context context, AttributeSet attrs){
        super(context, attrs);
        initFromAttributes(attrs, 0);
    }

    public RadiationViewExtends (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(attrs, defStyle);
    }


    /**
     * Reads an optional drawable from the attribute at index 3 of the RadiationView styleable and
     * makes this view its callback, then recycles the TypedArray and creates the shared Paint.
     */
    private void initFromAttributes(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RadiationView, defStyle, 0);

        if (typedArray.hasValue(3)) {
            drawable = typedArray.getDrawable(3);
            drawable.setCallback(this);
        }


        typedArray.recycle();


        paint = new Paint();
    }


    @Override public void onAnimationStart(Animator animation) {

    }
    @Override public void onAnimationEnd(Animator animation) {

    }
    /**
     * Runs on every cancel, including the one from stopAnimation, so any later draw shows no
     * rings.
     */
    @Override public void onAnimationCancel(Animator animation) {
        animState = -1;
        ringRadius1 = -1;
        ringRadius2 = -1;
        ringRadius3 = -1;
    }
    @Override public void onAnimationRepeat(Animator animation) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(gradient== null) return;
        if(ringRadius1>0){
            // Alpha starts at 100 at the centre and falls linearly to 0 at maxRadius; with
            // maxRadius 300 a ring of radius 150 gets (1 - 0.5) * 100 = 50.
            paint.setColor(Color.argb((int) ((1 - (float) ringRadius1 / (float) maxRadius) * 100), 7, 144, 255));
            // A null centerPoint means the view centre; otherwise the given point, in view
            // coordinates, is used for each ring.
            if(centerPoint== null) {
                canvas.drawCircle(viewWidth >> 1, viewHeight >> 1, ringRadius1, paint);
            }else {
                canvas.drawCircle(centerPoint.x, centerPoint.y, ringRadius1, paint);
            }
        }


        if(ringRadius2>0){
            paint.setColor(Color.argb((int) ((1 - (float) ringRadius2 / (float) maxRadius) * 100), 7, 144, 255));
            if(centerPoint== null) {
                canvas.drawCircle(viewWidth >> 1, viewHeight >> 1, ringRadius2, paint);
            }else {
                canvas.drawCircle(centerPoint.x, centerPoint.y, ringRadius2, paint);
            }
        }
        if(ringRadius3>0){
            paint.setColor(Color.argb((int) ((1 - (float) ringRadius3 / (float) maxRadius) * 100), 7, 144, 255));
            if(centerPoint== null) {
                canvas.drawCircle(viewWidth >> 1, viewHeight >> 1, ringRadius3, paint);
            }else {
                canvas.drawCircle(centerPoint.x, centerPoint.y, ringRadius3, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size comes from the measure spec sizes, so the rings centre on this view's own area.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        measuredHeight = viewHeight;

        float desiredWidth = viewWidth + getPaddingLeft() + getPaddingRight();
        float desiredHeight = viewHeight + getPaddingTop() + getPaddingBottom();

        maxRadius = (viewWidth > viewHeight) ? viewWidth : viewHeight;
        // Replaces the larger side just computed with a fixed 300 pixels, so ring size does not
        // follow the view size.
        maxRadius = 300;

        animState = 1;


        gradient = new RadialGradient(viewWidth>>1, viewHeight>>1, maxRadius, Color.argb(0x41, 7, 144, 255), Color.argb(0x41, 7, 144, 255), Shader.TileMode.CLAMP);


        // Built and started only on the first measure. The animated value is not read; each
        // 1-second repeat of the endless animator just supplies frame callbacks, and rings grow 2
        // pixels per frame.
        if(animator == null) {
            animator = ValueAnimator.ofInt(maxRadius);
            animator.addListener(this);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // From -1, ring 1 is 1 pixel after the first frame. Ring 2 starts at 10dp once
                    // ring 1 reaches 150, half of 300, and ring 3 likewise once ring 2 does; the
                    // -1 checks stop a running ring from being reset.
                    ringRadius1+=2;
                    if(ringRadius1>=(maxRadius>>1)&&ringRadius2<0){
                        ringRadius2 = DensityUtil.dp2px(getContext(),10);
                    }
                    if(ringRadius2>0){
                        ringRadius2+=2;
                    }
                    if(ringRadius2>=(maxRadius>>1)&&ringRadius3<0){
                        ringRadius3 = DensityUtil.dp2px(getContext(),10);
                    }
                    if(ringRadius3>0){
                        ringRadius3+=2;
                    }

                    // Once stopAnimation has set the flag, any frame still delivered leaves all
                    // rings at -1, so nothing is drawn.
                    if(stopped) {
                        animState = -1;
                        ringRadius1 = -1;
                        ringRadius2 = -1;
                        ringRadius3 = -1;
                    }
                    // Ring 1 wraps back to 10dp at maxRadius and keeps cycling; rings 2 and 3 are
                    // hidden and restart only through the half-way checks above.
                    if(ringRadius1>=maxRadius){
                        ringRadius1 = DensityUtil.dp2px(getContext(),10);
                    }
                    if(ringRadius2>=maxRadius){
                        ringRadius2 = -1;
                    }
                    if(ringRadius3>=maxRadius){
                        ringRadius3 = -1;
                    }
                    invalidate();
                }
            });
            animator.start();
        }

        paint.setColor(Color.argb(0x41, 7, 144, 255));
    }



    /**
     * The animator exists only after the first onMeasure, so this must follow measurement; cancel
     * then fires onAnimationCancel, which clears the rings.
     */
    public void stopAnimation() {
        stopped = true;
        animator.cancel();
    }

    /**
     * Takes effect on the next draw, since the method does not invalidate.
     */
    public void setCenterPoint(Point point) {
        this.centerPoint = point;
    }
}
