/*
 * Draws two slanted, semi-transparent white bands that sweep from left to right across the view.
 * Height is fixed to a drawable's height, and width starts as the screen width until onSizeChanged
 * replaces it. startAnimation drives a repeating ValueAnimator whose value becomes mOffset. Each
 * update invalidates the view, and onDraw rebuilds both band paths shifted right by mOffset.
 */
package com.jaltalor.platform.dynamicpage.view.voice;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.jaltalor.platform.R;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.Log2;

public class FloatingAlphaView extends View {

    private LinearGradient mLinearGradient;
    private Paint mPaint;

    /**
     * 偏移量，使用这个偏移量不断绘制矩形，有渐变效果
     */
    private int mOffset;
    /**
     * Slant 偏移量
     */
    private int mSlantOffset;
    /**
     * View宽度
     */
    private int mWidth;
    /**
     * End value of the sweep, large enough to carry both bands past the right edge.
     */
    private int mMaxOffset;
    /**
     * View高度,为图片原始高度
     */
    private int mHeight;
    private Path mSlantPath;
    /**
     * 两道特效之间的间隙
     */
    private int mGapSize;
    private ValueAnimator mAnimator;

    public FloatingAlphaView(Context context) {
        super(context);
        initialize();
    }

    public FloatingAlphaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * 初始化
     */
    private void initialize() {
        mSlantOffset = CommonUtils.dp2px(12);
        mWidth = CommonUtils.getScreenWidth(getContext());
        mGapSize = CommonUtils.dp2px(70);
        mSlantPath = new Path();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so the bitmap's pixels are never allocated; outHeight and
        // the density fields are still filled in.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.jaltalor_voice_view_bg, options);
        Log2.debug("FloatingAlphaView", options.inDensity, " options.inTargetDensity：", options.inTargetDensity,
                "options.outHeight:" + options.outHeight);

        // A zero target density would divide by zero, so the raw height is used instead. Example:
        // inDensity 320, target 480, outHeight 100 gives inScale 0.667 and mHeight (int)(150 +
        // 0.5) = 150.
        if (options.inTargetDensity != 0) {
            float inScale = (float) options.inDensity / options.inTargetDensity;
            mHeight = (int) (options.outHeight / inScale + 0.5);
        } else {
            mHeight = options.outHeight;
        }
        mPaint = new Paint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mWidth = w;
        Log2.debug("FloatingAlphaView","onSizeChanged :"+h,"w:",w);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        Log2.debug("FloatingAlphaView", "onMeasure:",mHeight);
        setMeasuredDimension(widthMeasureSpec, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        mSlantPath.reset();
        //第一道渐变
        mSlantPath.moveTo(-mSlantOffset + mOffset, 0);
        mSlantPath.lineTo(-mSlantOffset - mHeight + mOffset, mHeight);
        mSlantPath.lineTo(-mHeight + mOffset, mHeight);
        mSlantPath.lineTo(0 + mOffset, 0);
        canvas.clipPath(mSlantPath);
        // The gradient spans from the second band's left edge to the first band's right edge.
        // Alpha therefore rises from 0 to 0x3F across both bands, and the trailing band stays
        // fainter.
        setupGradient(-2 * mSlantOffset - mHeight - mGapSize + mOffset, 0 + mOffset);
        canvas.drawPath(mSlantPath, mPaint);
        mSlantPath.reset();


        //第二道渐变
        mSlantPath.moveTo(-2 * mSlantOffset - mHeight - mGapSize + mOffset, 0);
        mSlantPath.lineTo(-2 * mSlantOffset - mHeight - mGapSize + mOffset, mHeight);
        mSlantPath.lineTo(-2 * mSlantOffset - mHeight + mOffset, mHeight);
        mSlantPath.lineTo(-2 * mSlantOffset + mOffset, 0);
        // The first clip is dropped before the second is set; the two bands do not overlap, so an
        // intersected clip would draw nothing.
        canvas.restore();
        canvas.save();
        canvas.clipPath(mSlantPath);
        canvas.drawPath(mSlantPath, mPaint);
        canvas.restore();
    }

    private void setupGradient(int left, int right) {
        mLinearGradient = new LinearGradient(left, 0, right, 0, new int[]{0x00FFFFFF, 0X3FFFFFFF}, new float[]{0f, 1f}, Shader.TileMode.CLAMP);
        mPaint.setShader(mLinearGradient);
    }

    /**
     * 开始动画,不断改变偏移量
     */
    public void startAnimation() {
        //在view的宽度上加上两条特效的宽度
        mMaxOffset = mWidth - (-2 * mSlantOffset - mHeight - mGapSize) + 10;
        Log2.debug("FloatingAlphaView", mHeight,"mMaxOffset", mMaxOffset,"mWidth", mWidth);
        // An animator that already exists is restarted as it was built rather than rebuilt.
        if (mAnimator != null) {
            mAnimator.start();
            return;
        }
        mAnimator = ValueAnimator.ofInt(0, mMaxOffset);
        mAnimator.setDuration(2000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // The bands start slowly and speed up on each sweep.
        mAnimator.setInterpolator(new AccelerateInterpolator());

        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (int) animation.getAnimatedValue();
                // postInvalidate requests a redraw from any thread, and onDraw picks up the new
                // mOffset.
                postInvalidate();
            }
        });
        mAnimator.start();
    }

    public void stopAnimation() {
        if (mAnimator != null) {
            // end() stops the infinite repeat; before the first startAnimation this does nothing.
            mAnimator.end();
        }
    }
}
