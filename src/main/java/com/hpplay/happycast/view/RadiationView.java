/*
 * Draws a full-screen pulse effect: up to three translucent white discs grow outward from the
 * screen centre behind a centred bitmap and a text label. A release inside a fixed square area is
 * reported to an OnRadiationClickListener. Sizes come from the screen dimensions in onMeasure,
 * which also builds the repeating ValueAnimator once. Each animator frame advances the ring radii
 * and invalidates, and onDraw paints from those fields. Pausing works by flag: setPausedWithOffset
 * only records it, and the next frame clears the rings and cancels the animator, while resume and
 * onAttachedToWindow restart it.
 */
package com.hpplay.happycast.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.hpplay.happycast.R;
import com.hpplay.happycast.util.DensityUtil;

public class RadiationView extends View implements Animator.AnimatorListener {

    public interface OnRadiationClickListener {
        void onRadiationClicked(View view);
    }

    /**
     * Current radii of the three rings in pixels; -1 means the ring is not shown, and onDraw skips
     * any value that is not positive.
     */
    private int ringRadius1 = -1;
    private int ringRadius2 = -1;
    private int ringRadius3 = -1;

    /**
     * Half of the larger screen side, set in onMeasure; rings fade as they approach it and are
     * reset on reaching it. For a 1080x1920 screen it is 960.
     */
    private int maxRadius = 0;
    private int progressOffset = 0;
    private int measuredHeight = 0;
    private RadialGradient gradient = null;

    private Paint         paint    = null;
    private int           viewWidth = 0, viewHeight = 0;
    private Drawable      drawable = null;
    private int animState           =0; // 0: not measured yet, 1: measured, -1: animation stopped

    private ValueAnimator animator = null;
    /**
     * Set by setPausedWithOffset and cleared by resume; the frame listener checks it to stop, and
     * onAttachedToWindow does not restart while it is set.
     */
    private boolean paused = false;
    /**
     * Default label drawn below the bitmap; setContentText replaces it without invalidating, so
     * new text shows on the next frame.
     */
    private String contentText ="添加應用";
    private OnRadiationClickListener clickListener;

    public RadiationView (Context context) {
        super(context);
        initFromAttributes(null, 0);
    }

    public RadiationView (Context context, AttributeSet attrs){
        super(context, attrs);
        initFromAttributes(attrs, 0);
    }

    public RadiationView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(attrs, defStyle);
    }


    private  Bitmap bitmap=null;
    private Matrix bitmapMatrix=null;

    /**
     * Reads an optional drawable from the attribute at index 3 of the RadiationView styleable and
     * registers this view as its callback, decodes the fixed centre bitmap and creates the shared
     * Paint; recycle releases the TypedArray once its values are read.
     */
    private void initFromAttributes(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RadiationView, defStyle, 0);

        if (typedArray.hasValue(3)) {
            drawable = typedArray.getDrawable(3);
            drawable.setCallback(this);
        }

        bitmap   =  BitmapFactory.decodeResource(getContext().getResources(),R.drawable.guid_web_app_add);
        bitmapMatrix=new Matrix();

        typedArray.recycle();


        paint = new Paint();
    }


    /**
     * Does not stop the animator itself: the next frame callback sees the flag, clears the rings
     * and cancels. The offset is scaled by the view height, e.g. 0.25 on a 1920-pixel screen
     * stores 480 in progressOffset.
     */
    public void setPausedWithOffset(boolean pause, float offset) {
        paused = pause;
        animState = -1;
        progressOffset = (int)(viewHeight * offset);
    }

    public boolean isRunning(){
        return  !paused;
    }

    /**
     * Restarts only when paused; animator is created in the first onMeasure, so this must not run
     * before the view is measured.
     */
    public void resume() {
        if (paused) {
            paused = false;
            animState = 1;
            animator.start();
        }
    }

    /**
     * Cancelling fires onAnimationCancel, which clears the rings; like resume, it needs the
     * animator built in onMeasure.
     */
    public void stopAnimation() {
        animator.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts an animator cancelled on detach unless the view is paused; before the first
        // measure animator is null and onMeasure starts it instead.
        if (animator != null && !paused && !animator.isStarted()) {
            animState = 1;
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops frame callbacks once the view leaves the window and, through onAnimationCancel,
        // clears the ring radii.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override public void onAnimationStart(Animator animation) {

    }
    @Override public void onAnimationEnd(Animator animation) {

    }
    /**
     * Runs for every cancel, whether from stopAnimation, detach or the pause check, so a restarted
     * animation begins with ring 1 at -1 and the others hidden.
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
        // gradient is first assigned in onMeasure, so nothing is drawn before the view has been
        // measured.
        if(gradient== null) return;
        if(ringRadius1>0){
            // Alpha falls linearly from 0x33 at the centre to 0 at maxRadius; with maxRadius 960 a
            // ring of radius 480 gets (1 - 0.5) * 51 = 25. The paint keeps its default fill style,
            // so each ring is a filled disc.
            paint.setColor(Color.argb((int) ((1 - (float) ringRadius1 / (float) maxRadius) * 0x33), 255, 255, 255));
            canvas.drawCircle(viewWidth>>1,viewHeight>>1,ringRadius1,paint);

        }
        if(ringRadius2>0){
            paint.setColor(Color.argb((int) ((1 - (float) ringRadius2 / (float) maxRadius) * 0x33), 255, 255, 255));
            canvas.drawCircle(viewWidth>>1,viewHeight>>1,ringRadius2,paint);
        }
        if(ringRadius3>0){
            paint.setColor(Color.argb((int) ((1 - (float) ringRadius3 / (float) maxRadius) * 0x33), 255, 255, 255));
            canvas.drawCircle(viewWidth>>1,viewHeight>>1,ringRadius3,paint);
        }

        paint.setColor(Color.argb(0xff, 0xff, 0xff, 0xff));
        paint.setAntiAlias(true);
        // Drawn without a paint, positioned by bitmapMatrix so the bitmap's centre sits at the
        // screen centre.
        canvas.drawBitmap(bitmap,bitmapMatrix,null);

        paint.setColor(Color.argb(0xff, 0x00, 0x00, 0x00));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DensityUtil.toPixels(30));
        paint.setTypeface(Typeface.DEFAULT);
        // Text is centred horizontally, with its baseline 50dp below the vertical centre, under
        // the bitmap.
        canvas.drawText(contentText, viewWidth>>1, (viewHeight>>1) + DensityUtil.dp2px(getContext(),50), paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Drawing coordinates use the screen size, while the measured size set by super.onMeasure
        // comes from the specs.
        viewWidth =  DensityUtil.getScreenWidth(getContext());
        viewHeight =   DensityUtil.getScreenHeight(getContext());
        measuredHeight = viewHeight;

        float desiredWidth = viewWidth + getPaddingLeft() + getPaddingRight();
        float desiredHeight = viewHeight + getPaddingTop() + getPaddingBottom();

        // maxRadius is half the larger screen side: 1080x1920 gives 1920 >> 1 = 960.
        maxRadius = (viewWidth > viewHeight) ? viewWidth : viewHeight;
        maxRadius = maxRadius >> 1;

        animState = 1;

        // A 200-pixel-wide bitmap on a 1080-wide screen is moved to x = 540 - 100 = 440, centring
        // it.
        bitmapMatrix.setTranslate((viewWidth>>1)-(bitmap.getWidth()>>1),(viewHeight>>1)-(bitmap.getHeight()>>1));


        gradient = new RadialGradient(viewWidth>>1, viewHeight>>1, maxRadius, Color.argb(0x1a, 255, 255, 255), Color.argb(0x1a, 255, 255, 255), Shader.TileMode.CLAMP);


        // Built and started only on the first measure; later measures reuse it. The listener
        // ignores the animated value, so the animator acts as an endless 4-second frame clock and
        // rings advance 5 pixels per frame, at a speed set by the frame rate.
        if(animator == null) {
            animator = ValueAnimator.ofInt(maxRadius);
            animator.addListener(this);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(4000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Ring 2 starts at 60dp once ring 1 passes half of maxRadius, and ring 3
                    // likewise once ring 2 does; with maxRadius 960 each starts when the previous
                    // one reaches 480. The -1 checks keep a running ring from being restarted.
                    ringRadius1+=5;
                    if(ringRadius1>=(maxRadius>>1)&&ringRadius2<0){
                        ringRadius2 = DensityUtil.dp2px(getContext(),60);
                    }
                    if(ringRadius2>0){
                        ringRadius2+=5;
                    }
                    if(ringRadius2>=(maxRadius>>1)&&ringRadius3<0){
                        ringRadius3 = DensityUtil.dp2px(getContext(),60);
                    }
                    if(ringRadius3>0){
                        ringRadius3+=5;
                    }

                    bitmapMatrix.setTranslate((viewWidth>>1)-(bitmap.getWidth()>>1),(viewHeight>>1)-(bitmap.getHeight()>>1));


                    // Handles a pause from setPausedWithOffset inside the frame itself: rings are
                    // cleared and the animator cancelled, and invalidate below redraws with no
                    // rings.
                    if(paused) {
                        animState = -1;
                        ringRadius1 = -1;
                        ringRadius2 = -1;
                        ringRadius3 = -1;
                        stopAnimation();
                    }
                    // Ring 1 wraps back to 60dp and keeps cycling; rings 2 and 3 are hidden at
                    // maxRadius and start again only through the half-way checks above.
                    if(ringRadius1>=maxRadius){
                        ringRadius1 = DensityUtil.dp2px(getContext(),60);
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

        paint.setColor(Color.argb(0x33, 255, 255, 255));
    }

    /**
     * Because onTouchEvent never calls super, a standard View.OnClickListener is never invoked;
     * clicks reach only this listener.
     */
    public void setOnClickListener(OnRadiationClickListener clickListener){this.clickListener = clickListener;}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();

                // A release counts as a click within 60dp horizontally of the screen centre and
                // within 60dp vertically of a point a quarter of the screen height plus 120dp from
                // the top; on a 1920-pixel screen where 120dp is 360 pixels that point is 480 +
                // 360 = 840.
                if(Math.abs(x-(viewWidth>>1))<DensityUtil.dp2px(getContext(),60)){
                    if(Math.abs(y-(viewHeight>>2)-DensityUtil.dp2px(getContext(),120))<DensityUtil.dp2px(getContext(),60)){
                        if (clickListener != null){
                            clickListener.onRadiationClicked(this);
                        }
                    }
                }

            break;
        }
        // Returning true for every action, ACTION_DOWN included, keeps the gesture coming to this
        // view so ACTION_UP arrives.
        return true;

    }


    public void setContentText(String value){
        this.contentText = value;
    }
}
