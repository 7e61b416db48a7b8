/*
 * Shows one slide from a SlideView at a zoom level and scroll position, and draws license and
 * trademark text on top. The scale sent to the graphics context is the user scale times a
 * fit-to-screen factor. Whenever either one changes, the code calls setScaleToGraphicsContext,
 * updateContentSize, computeSlideScroll and invalidate in that order, because the scroll limits
 * are read from the slide size at the new scale. During quick pinch scaling, a bitmap snapshot
 * from getCapture is stretched instead of redrawing the slide, and it is released when the pointer
 * count changes or the quick gesture ends. Page turns and scale checks go to listeners when they
 * are set, and to the superclass otherwise.
 */
package com.lanrobex.office.powerpoint.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.CustomWatermarkHelper;
import com.lanrobex.office.license.LicenseHelper;
import com.lanrobex.office.license.WatermarkHelper;
import com.lanrobex.office.powerpoint.MultiTouchScaleListener;
import com.lanrobex.office.powerpoint.SlideRequestListener;
import com.lanrobex.office.powerpoint.util.PointF;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.context.ViewGraphicsContext;

import java.util.Map;

import com.google.common.base.Preconditions;

import olivejavax.oliveannotation.CheckForNull;
import olivejavax.oliveannotation.Nullable;

/**
 * 如果控件检测到幻灯片播发器类型的碰撞，则会视情况调用以下函数：
 * <ol>
 * <li>{@link SlideRequestListener#nextSlide()}<br>
 * 内容框右边缺碰撞，并且{@link PresentationView#requestNextPage()}被调用</li>
 * <li>{@link SlideRequestListener#prevSlide()}<br>
 * 内容框左边缺碰撞，并且{@link PresentationView#requestPrevPage()}被调用</li>
 * </ol>
 */
public class PresentationView extends MotionDetectorView {

    /**
     * Null until setContentView is called; while null, only the license text is drawn.
     */
    private SlideView contentView;
    private GraphicsContext gc;
    /**
     * Rebuilt on every draw from the scroll position or a centering offset; the inverse maps
     * screen points back to slide coordinates.
     */
    private Matrix scrollMatrix;
    private Matrix scrollInverseMatrix;
    /**
     * Slide size minus view size, floored at 0; a value of 0 also makes setScrollTranslate center
     * the slide on that axis.
     */
    private int slideMaxScrollX;
    private int slideMaxScrollY;

    /**
     * When enabled, computeAutoFixScreenScaleFactor sets autoFixScreenScaleFactor so the actual
     * slide fits the view; otherwise that factor stays 1.0.
     */
    private boolean autoFixScreenEnabled;
    private float autoFixScreenScaleFactor;
    /**
     * User zoom, kept apart from the fit factor; the graphics context gets the product of the two.
     */
    private float currentScale;
    private boolean touchEnabled;
    private LicenseHelper license;
    private Paint licensePaint;

    private SlideRequestListener slideRequestListener;
    /**
     * Snapshot drawn during quick scaling; scaleCacheFactor holds currentScale at capture time, so
     * onDraw can stretch it by the ratio of the two.
     */
    private Bitmap scaleCache;
    private float scaleCacheFactor;

    /**
     * Set together with multiTouchScaleListener by the enable and disable methods; scaleTo does
     * nothing while the listener is null.
     */
    private boolean multiTouchEnabled;
    @CheckForNull
    private MultiTouchScaleListener multiTouchScaleListener;

    /**
     * An optional control map can give a starting user scale under the key OP_SCALE.
     */
    public PresentationView(Context context, AttributeSet attrs, Map<String,String>  control) {
        super(context, attrs);
        init(context);
            if(control != null){
                try {
                    String suggestScale = control.get("OP_SCALE");
                    if(suggestScale != null){
                        // The suggested scale is clamped to the range 0.1 to 2.0. An unparsable
                        // value leaves the field at the 1.0 that init set.
                        float s= Float.parseFloat(suggestScale);
                        // For example, "3.5" becomes 2.0 and "0.05" becomes 0.1.
                        if(s > 2.0f){
                        	s = 2.0f;
                        }else if(s < 0.1){
                        	s= 0.1f;
                        }
                        currentScale = s;
                    }
                } catch (NumberFormatException e) {
                    // ignore if scale submitted wrong.
                }
            }
    }

    /**
     * Sets the defaults that the constructor's OP_SCALE handling may then override.
     */
    private void init(Context context) {
        gc = new ViewGraphicsContext(this);
        scrollMatrix = new Matrix();
        scrollInverseMatrix = new Matrix();
        slideMaxScrollX = 0;
        slideMaxScrollY = 0;
        currentScale = 1.0f;
        autoFixScreenScaleFactor = 1.0f;
        touchEnabled = true;
        license = LicenseHelper.INSTANCE;
        license.applyTo(context);
        licensePaint = new Paint();
        // A software layer means this view's canvas drawing is done on the CPU rather than by
        // hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 设置将要显示幻灯片的内容视图
     */
    public void setContentView(SlideView contentView) {
        this.contentView = contentView;

        // The scale is reapplied only if the fit factor changed, but the scroll limits are always
        // recomputed because the new slide may differ in size.
        if (computeAutoFixScreenScaleFactor()) {
            setScaleToGraphicsContext();
            updateContentSize();
        }

        computeSlideScroll();

        invalidate();
    }

    /**
     * 获取当前p幻灯片显示视图
     */
    @Nullable
    public SlideView getContentView() {
        return contentView;
    }

    /**
     * 获取当前的请求图像环境
     */
    public GraphicsContext getGraphicsContext() {
        return gc;
    }

    /**
     * Example: a slide 1200 wide in an 800-wide view gives a limit of 400; a 600-wide slide gives
     * -200, which is floored to 0. validateScroll is called on both paths.
     */
    private void computeSlideScroll() {
        if (contentView == null) {
            slideMaxScrollX = 0;
            slideMaxScrollY = 0;
            validateScroll();
            return;
        }

        slideMaxScrollX = contentView.getSlideWidth() - getWidth();
        slideMaxScrollY = contentView.getSlideHeight() - getHeight();

        if (slideMaxScrollX < 0) {
            // Choose middle. :-)
            slideMaxScrollX = 0;
        }
        if (slideMaxScrollY < 0) {
            // Choose middle. :-)
            slideMaxScrollY = 0;
        }

        validateScroll();
    }

    public void notifyScale(float newScale) {
        // An exact float comparison, so an equal scale skips the whole rescale chain.
        if (newScale != currentScale) {
            currentScale = newScale;
            setScaleToGraphicsContext();
            updateContentSize();
            computeSlideScroll();
            invalidate();
        }
    }

    private void setScaleToGraphicsContext() {
        gc.setScale(currentScale * autoFixScreenScaleFactor);
    }

    private void updateContentSize() {
        // On each scale change, the slide context's image loader is cleaned and the slide view is
        // told its status changed; this is skipped when no slide is set.
        if (contentView != null) {
            contentView.getContext().getImageLoader().clean();
            contentView.notifyStatusChange();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Snapshot path: with scaleCacheFactor 1.0 and currentScale 1.5, the bitmap is drawn at
        // 1.5 times its size after the scroll translate.
        if (scaleCache != null) {
            setScrollTranslate();
            canvas.save();
            try {
                canvas.concat(scrollMatrix);
                float scale = currentScale / scaleCacheFactor;
                canvas.scale(scale, scale);
                canvas.drawBitmap(scaleCache, 0, 0, null);
            } finally {
                canvas.restore();
            }
        } else {
            if (contentView != null) {
                setScrollTranslate();
                canvas.save();
                try {
                    canvas.concat(scrollMatrix);
                    contentView.onDraw(canvas);
                } finally {
                    canvas.restore();
                }
            }
        }

        // Drawn last and outside any save/restore, so the license text sits over the slide in both
        // paths, even when no slide is set.
        drawLicense(canvas);
    }

    private void setScrollTranslate() {
        scrollMatrix.reset();
        // When the slide is larger than the view, it is shifted left and up by the current scroll.
        int gappedX = -scrollX;
        int gappedY = -scrollY;
        // Example: an 800-wide view and a 600-wide slide give an offset of (800 - 600) / 2 = 100.
        if (slideMaxScrollX == 0) {
            // Auto center.
            int leftSpace = getWidth() - contentView.getSlideWidth();
            gappedX = leftSpace / 2;
        }
        if (slideMaxScrollY == 0) {
            // Auto center.
            int topSpace = getHeight() - contentView.getSlideHeight();
            gappedY = topSpace / 2;
        }
        scrollMatrix.preTranslate(gappedX, gappedY);
        // The inverse is refreshed here as well, so it always matches the translate just built.
        scrollMatrix.invert(scrollInverseMatrix);
    }

    @Override
    public int getMaxScrollX() {
        return slideMaxScrollX;
    }

    @Override
    public int getMaxScrollY() {
        return slideMaxScrollY;
    }

    public int getCurrentScrollX() {
        return scrollX;
    }

    public int getCurrentScrollY() {
        return scrollY;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The returned change flag is ignored, and the rescale chain runs on every size change.
        computeAutoFixScreenScaleFactor(w, h);

        setScaleToGraphicsContext();
        updateContentSize();
        computeSlideScroll();
        invalidate();
    }

    /**
     * 取得制定缩放比例的内容视图的快照，如果不能捕获，返回null
     */
    @CheckForNull
    public Bitmap getCapture(float scale) {
        // Temporarily switches to the requested scale, renders the slide into an RGB_565 bitmap at
        // the slide's size at that scale, and restores the scale in the finally block.
        if (contentView != null) {
            Bitmap captureBitmap = null;
            float orgScale = currentScale;
            boolean sameScale = (currentScale == scale);
            try {
                try {
                    if (!sameScale) {
                        currentScale = scale;
                        setScaleToGraphicsContext();
                        updateContentSize();
                    }
                    int w = contentView.getSlideWidth();
                    int h = contentView.getSlideHeight();
                    // RGB_565 has no alpha and uses 2 bytes per pixel, which halves the memory of
                    // a full-color bitmap.
                    captureBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                    if (captureBitmap == null) {
                        return null;
                    }
                    Canvas c = new Canvas(captureBitmap);
                    contentView.onDraw(c);
                    return captureBitmap;
                } catch (OutOfMemoryError e) {
                    // On out of memory, the error is logged and the method falls through to return
                    // null once the finally block has run.
                    DebugConfig.w("Unable allocate memory to create bitmap!");
                }
            } finally {
                // The restore runs on every exit, including both returns. For example, a capture
                // at 0.5 while at 1.0 renders at 0.5 and then sets 1.0 again, which cleans the
                // image loader a second time.
                if (!sameScale) {
                    currentScale = orgScale;
                    setScaleToGraphicsContext();
                    updateContentSize();
                }
            }

        }
        return null;
    }

    @SuppressWarnings("unused")
    private void drawCustomWaterMark1(Canvas canvas) {
        CustomWatermarkHelper instance = CustomWatermarkHelper.INSTANCE;
        String text = instance.getWatermarkText();
        final Paint textPaint = licensePaint;
        textPaint.reset();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        final int color = instance.getTextColor();

        textPaint.setColor(color);
        textPaint.setAlpha(127);
        textPaint.setTextSize(instance.getTextSize());

        canvas.drawText(text, getLeft() + getWidth() / 2, getTop() + getHeight() / 2 + 50,
                textPaint);
    }

    private void drawCustomWaterMark(Canvas canvas) {
        CustomWatermarkHelper instance = CustomWatermarkHelper.INSTANCE;
        String watermarkText = instance.getWatermarkText();
        int lineSpace = instance.getLineSpace();
        final Paint textPaint = new Paint();
        final int color = instance.getTextColor();
        textPaint.setColor(color);
        textPaint.setAlpha(80);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(instance.getTextSize());
        canvas.save();
        canvas.rotate(-30f);
        float defalutTextWidth = textPaint.measureText(watermarkText);
        if (watermarkText == null || watermarkText.equals("")) {
            defalutTextWidth = 80;
        }

        boolean everyLineOne = true;
        int scrWidth = getWidth();
        int scrHeight = getHeight();
        float startX = -0.58f * scrHeight;
        float rowHeight = 0;
        for (; rowHeight <= scrHeight; rowHeight += lineSpace) {
            float offsetY = 0;
            if (!everyLineOne) {
                offsetY = defalutTextWidth;
            }
            for (float x = startX + offsetY; x < scrWidth; x += 2 * defalutTextWidth) {
                canvas.drawText(watermarkText, x, rowHeight, textPaint);
            }
            everyLineOne = !everyLineOne;
        }
        canvas.restore();
    }

    /**
     * The shared licensePaint is reset first, so settings from a previous draw do not carry over.
     */
    private void drawLicense(Canvas canvas) {
        boolean validLicense = license.isValidateLicense();
        WatermarkHelper instance = WatermarkHelper.INSTANCE;
        final Paint textPaint = licensePaint;
        textPaint.reset();
        textPaint.setAntiAlias(true);

        // Without a valid license, three red lines are drawn at the top left, at y = 22, 44 and 66
        // (text size 22), followed by a centered line at half alpha.
        if (!validLicense) {
            textPaint.setColor(Color.RED);
            textPaint.setTextSize(22);
            int y = (int) textPaint.getTextSize();
            canvas.drawText(instance.getTop1(), 0, y, textPaint);
            canvas.drawText(instance.getTop2(), 0, y + textPaint.getTextSize(), textPaint);
            canvas.drawText(instance.getTop3(), 0, y + textPaint.getTextSize() * 2, textPaint);

            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(Color.RED);
            textPaint.setAlpha(127);
            textPaint.setTextSize(26);
            int measureWidth = getLeft() + getWidth() / 2;

            int measureHeight = getTop() + getHeight() / 2;

            String middle = instance.getMiddle();

            canvas.drawText(middle, measureWidth, measureHeight, textPaint);

        }
        // A nonzero trademark style adds one right-aligned line whose baseline is 22 pixels above
        // getBottom().
        if (LicenseHelper.INSTANCE.getTradeMarkStyle() != 0) {
            textPaint.setAlpha(127);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(22);
            int h = (int) textPaint.getTextSize();
            String bottom = instance.getBottom();
            canvas.drawText(bottom, getRight(), getBottom() - h, textPaint);

        }
    }

    @Override
    protected void onPointerCountChanged() {
        super.onPointerCountChanged();
        // The snapshot is dropped when fingers are added or lifted, so the next draw renders the
        // slide directly.
        resetCache();

        invalidate();
    }

    @Override
    protected void onScaleView(float scale, boolean quickScaling) {
        super.onScaleView(scale, quickScaling);
        // A quick gesture builds the snapshot once and reuses it for later steps; a normal step
        // releases it.
        if (quickScaling) {
            if (scaleCache == null) {
                buildCache();
            }
        } else {
            resetCache();
        }

        // The scale argument is a factor on the current zoom: 1.2 times 1.1 gives 1.32.
        scaleTo(currentScale * scale);
    }

    @Override
    protected void onQuickScale() {
        super.onQuickScale();
        long licensePpt = LicenseHelper.INSTANCE.getPPTFeature();
        // When the license feature value has any bit set in this mask, a quick scale drops the
        // snapshot and returns to scale 1.0.
        if ((licensePpt & 0xFFFFFFFF80000000L) != 0) {
            resetCache();
            scaleTo(1.0f);
        }
    }

    private void buildCache() {
        resetCache();
        // getCapture may return null, and onDraw then falls back to drawing the slide directly.
        scaleCache = getCapture(currentScale);
        scaleCacheFactor = currentScale;
    }

    private void resetCache() {
        if (scaleCache != null) {
            scaleCache.recycle();
            scaleCache = null;
        }
    }

    /**
     * The view rescales first and then reports the new absolute scale to the listener; without a
     * listener, nothing changes.
     */
    private void scaleTo(float scale) {
        if (multiTouchScaleListener != null) {
            notifyScale(scale);
            multiTouchScaleListener.onMultiTouchScaling(scale);
        }
    }

    public void enableTouchEvent(boolean flag) {
        touchEnabled = flag;
    }

    public void disableMultiTouchScale() {
        multiTouchEnabled = false;
        multiTouchScaleListener = null;
    }

    public void enableMultiTouchScale(MultiTouchScaleListener scaleListener) {
        // A null listener makes checkNotNull throw a NullPointerException before any state is
        // changed.
        this.multiTouchScaleListener = Preconditions.checkNotNull(scaleListener);
        multiTouchEnabled = true;
    }

    @Override
    public boolean isMultiTouchEnabled() {
        return multiTouchEnabled;
    }

    /**
     * 禁用SlideView大小适应屏幕尺寸
     */
    public void disableAutoFixScreen() {
        // With the flag off, the fit factor becomes 1.0, so only the user scale applies.
        autoFixScreenEnabled = false;
        computeAutoFixScreenScaleFactor();
        setScaleToGraphicsContext();
        updateContentSize();
        computeSlideScroll();
        invalidate();
    }

    /**
     * 启用SlideView大小适应屏幕尺寸
     */
    public void enableAutoFixScreen() {
        // The same rescale chain as onSizeChanged, run after the flag is set so the fit factor is
        // recomputed.
        autoFixScreenEnabled = true;
        computeAutoFixScreenScaleFactor();
        setScaleToGraphicsContext();
        updateContentSize();
        computeSlideScroll();
        invalidate();
    }

    public boolean isAutoFixScreenEnabled() {
        return autoFixScreenEnabled;
    }

    // @formatter:off
    /**
     * 计算自动窗口放大比例，有一下变肌会触发检测：
     * <ul>
     * <li>{@link #setContentView(SlideView)}</li>
     * <li>{@link #onSizeChanged(int, int, int, int)}</li>
     * <li>{@link #enableAutoFixScreen()}</li>
     * </ul>
     *
     * @return
     *      true if changed.
     */
    // @formatter:on
    private boolean computeAutoFixScreenScaleFactor() {
        // Uses the current view size; onSizeChanged passes the new size instead.
        return computeAutoFixScreenScaleFactor(getWidth(), getHeight());
    }

    // @formatter:off
    /**
     * 计算自动窗口放大比例，有一下变肌会触发检测：
     * <ul>
     * <li>{@link #setContentView(SlideView)}</li>
     * <li>{@link #onSizeChanged(int, int, int, int)}</li>
     * <li>{@link #enableAutoFixScreen()}</li>
     * </ul>
     *
     * @return
     *      true if changed.
     */
    // @formatter:on
    private boolean computeAutoFixScreenScaleFactor(int width, int height) {
        // Example: a 1080x1920 view and a 960x540 actual slide give wp 1.125 and hp about 3.56, so
        // the factor is 1.125. The actual slide size is used, not the scaled one.
        if (autoFixScreenEnabled && contentView != null) {
            float oldSize = autoFixScreenScaleFactor;
            int slideWidth = contentView.getActualSlideWidth();
            int slideHeight = contentView.getActualSlideHeight();
            float wp = (float) width / slideWidth;
            float hp = (float) height / slideHeight;
            autoFixScreenScaleFactor = wp;
            autoFixScreenScaleFactor = Math.min(wp, hp);
            return autoFixScreenScaleFactor != oldSize;
        } else {
            // This path always returns false, even if the factor was something other than 1.0
            // before.
            autoFixScreenScaleFactor = 1.0f;
            return false;
        }
    }

    /**
     * 设置丛檬片播放器类型回调，如果不设置的话会使用默认的实现
     */
    public void setSlideRequestListener(SlideRequestListener l) {
        slideRequestListener = l;
    }

    @Override
    protected boolean isScaleValidate(float newFactor) {
        MultiTouchScaleListener scaleListener = multiTouchScaleListener;
        if (scaleListener != null) {
            // The check is made on the resulting absolute scale; without a listener, every scaling
            // step is rejected.
            return scaleListener.isValidateScaling(currentScale * newFactor);
        } else {
            return false;
        }
    }

    @Override
    protected boolean requestNextPage() {
        // When a listener is set, its answer replaces the superclass behavior completely.
        SlideRequestListener l = slideRequestListener;
        if (l != null) {
            return l.nextSlide();
        } else {
            return super.requestNextPage();
        }
    }

    @Override
    protected boolean requestPrevPage() {
        SlideRequestListener l = slideRequestListener;
        if (l != null) {
            return l.prevSlide();
        } else {
            return super.requestPrevPage();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            return super.onTouchEvent(event);
        } else {
            // Returning false leaves the event unconsumed, so no gesture handling happens while
            // touch is disabled.
            return false;
        }
    }

    @SuppressWarnings("unused")
    private boolean detectHit(MotionEvent event) {
        if (contentView == null) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            float x = event.getX();
            float y = event.getY();
            // Transform screen coordinates to slide coordinates.
            setScrollTranslate();
            PointF p = PointF.of(x, y);
            scrollInverseMatrix.mapPoints(p.point);
            contentView.inBound(p);

            invalidate();
            break;
        }
        default:
            break;
        }
        return false;
    }
}
