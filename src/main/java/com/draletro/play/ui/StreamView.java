/*
 * Shows the video stream in a SurfaceView sized to one aspect ratio. desiredAspectRatio is the
 * shared state: setDesiredAspectRatio, resize(int, int), updateScaleType and updateWHVideoSize
 * change it. onMeasure fits the largest rectangle of that ratio into the parent's size and passes
 * it to the TouchDispatcher, so touch coordinates scale to the visible picture. The orientation in
 * DataCenter's play settings decides whether a ratio is built as width over height or height over
 * width.
 */
package com.draletro.play.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.draletro.adapter.contract.RenderViewContract;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter;
import com.draletro.core.input.TouchDispatcher;
import com.draletro.core.utils.ScreenUtils2;
import com.draletro.play.api.PlayOrientation;
import com.draletro.play.utils.AppExecutors;

public class StreamView extends SurfaceView implements RenderViewContract {
    private static final String TAG = "StreamView";

    /**
     * Stays 0.0 until set, and 0.0 makes onMeasure fall back to the default measurement; otherwise
     * it is width over height, so 1920x1080 gives about 1.78.
     */
    private double desiredAspectRatio;
    private InputCallbacks inputCallbacks;
    private TouchDispatcher touchDispatcher;

    /**
     * Size from the last ratio-based onMeasure, read by updateWHVideoSize; both are zero until
     * that measure has run.
     */
    private int mMeasuredW;
    private int mMeasuredH;

    public StreamView(Context context) {
        super(context);
    }

    public StreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StreamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StreamView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Uses a tolerance of 0.01, so 1.777 and 1.78 compare equal while 1.76 and 1.78 do not.
     */
    private static boolean equalOfDouble(double a, double b) {
        double threshold = 0.01;
        return Math.abs(a - b) < threshold;
    }

    /**
     * Landscape uses resolutionWidth / resolutionHeight and portrait uses the inverse, so 1280x720
     * gives about 1.78 or 0.5625.
     */
    private double getDefaultRatio() {
        double ratio;
        if (isLandscape()) {
            ratio = (double) DataCenter.getInstance().getPlaySettings().resolutionWidth / DataCenter.getInstance().getPlaySettings().resolutionHeight;
        } else {
            ratio = (double) DataCenter.getInstance().getPlaySettings().resolutionHeight / DataCenter.getInstance().getPlaySettings().resolutionWidth;
        }
        return ratio;
    }

    /**
     * If the view is wider than its height allows at this ratio, the height is the limit and is
     * kept; otherwise the height is derived from the width. For 1000x400 at ratio 2, 1000 > 800,
     * so 400 is returned.
     */
    private int getTargetViewHeight(StreamView view, double aspectRatio) {
        if (view == null) return -1;

        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        double calculatedViewHeight = viewWidth / aspectRatio;

        if (viewWidth > (viewHeight * aspectRatio)) {
            return viewHeight;
        } else {
            return (int) calculatedViewHeight;
        }
    }

    /**
     * Counterpart of getTargetViewHeight: 1000x400 at ratio 2 gives 800, so the pair fits an
     * 800x400 rectangle inside the view.
     */
    private int getTargetViewWidth(StreamView view, double aspectRatio) {
        if (view == null) return -1;

        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        double calculatedViewWidth = viewHeight * aspectRatio;

        if (viewWidth > calculatedViewWidth) {
            return (int) calculatedViewWidth;
        } else {
            return viewWidth;
        }
    }

    private static boolean isLandscape() {
        return DataCenter.getInstance().getPlaySettings().orientation==PlayOrientation.LANDSCAPE;
    }

    public View getDecorView() {
        return this;
    }

    /**
     * Taking focus in touch mode lets onKeyPreIme receive keys, and the surface is placed as a
     * media overlay. The default focus highlight exists only from API 26, hence the version check.
     */
    @Override
    public void init() {
        setFocusableInTouchMode(true);
        setZOrderMediaOverlay(true);
        setFocusable(true);
        requestFocus();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setFocusable(true);

            setDefaultFocusHighlightEnabled(false);
        }
    }

    /**
     * Key downs and ups that the callbacks handle stop here as consumed; unhandled ones and other
     * actions continue to the normal pre-IME handling.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (inputCallbacks != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (inputCallbacks.handleKeyDown(event)) {
                    return true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                if (inputCallbacks.handleKeyUp(event)) {
                    return true;
                }
            }
        }

        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Uses only the spec sizes, not their modes. At 16:9 (about 1.78), 2400x1080 is too wide, so
     * the width becomes 1920 and the result is 1920x1080; 1080x1000 is too tall, so the height
     * becomes 1080 / 1.78 = 607 and the result is 1080x607.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (desiredAspectRatio == 0.0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int initialWidth = MeasureSpec.getSize(widthMeasureSpec);
        int initialHeight = MeasureSpec.getSize(heightMeasureSpec);


        int width = initialWidth;
        int height = initialHeight;
        if (width > (height * desiredAspectRatio)) {
            width = (int) (height * desiredAspectRatio);
        } else {
            height = (int) (width / desiredAspectRatio);
        }
        // Zero sizes are not passed on, because the dispatcher divides by them when it scales
        // coordinates.
        if (height != 0 && width != 0 && touchDispatcher != null) {
            touchDispatcher.setScreenSize(width, height);
        }
        VIULogger.water(Log.DEBUG, TAG, "onMeasure: w:" + width + ", h: " + height);
        mMeasuredW = width;
        mMeasuredH = height;
        setMeasuredDimension(width, height);
    }

    /**
     * Applies the same fit as onMeasure to the given parent size using desiredAspectRatio, and
     * sets the measured size without updating the TouchDispatcher.
     */
    public void resize(double aspectRatio, int parentW, int parentH) {
        int width = parentW;
        int height = parentH;
        if (width > (height * desiredAspectRatio)) {
            width = (int) (height * desiredAspectRatio);
        } else {
            height = (int) (width / desiredAspectRatio);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 根据码流分辨率重新调整View大小
     */
    public void resize(int videoWidth, int videoHeight) {
        VIULogger.water(Log.DEBUG, TAG, "resize: w: " + videoWidth + ", h: " + videoHeight);
        double aspectRatio;
        if (isLandscape()) {
            aspectRatio = videoWidth / (double) videoHeight;
        } else {
            aspectRatio = videoHeight / (double) videoWidth;
        }

        // Returns early when the new ratio is within 0.01 of the current one, so repeated frames
        // of the same size change nothing.
        if (equalOfDouble(aspectRatio, desiredAspectRatio)) {
            return;
        }

        desiredAspectRatio = aspectRatio;

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();


        // Landscape keeps the measured height and derives the width, and portrait keeps the width
        // and derives the height; in landscape, a measured height of 1080 with 1280x720 video
        // gives a width of 1920.
        if (isLandscape()) {
            double measureWidth = height * desiredAspectRatio;
            width = (int) measureWidth;
        } else {
            double measureHeight = width / desiredAspectRatio;
            height = (int) measureHeight;
        }
        if (height != 0 && width != 0 && touchDispatcher != null) {
            touchDispatcher.setScreenSize(width, height);
        }
        VIULogger.water(Log.DEBUG, TAG, "resize measure: w: " + width + ", h: " + height);
        setMeasuredDimension(width, height);
    }

    /**
     * Sets the surface buffer to the default ratio fitted inside the current view size. In
     * portrait the two helpers are swapped, so the width comes from getTargetViewHeight and the
     * height from getTargetViewWidth.
     */
    public void setDefaultSurfaceViewSize() {
        setDesiredAspectRatio(getDefaultRatio());
        int targetWidth;
        int targetHeight;

        if (getHolder() != null) {
            if (isLandscape()) {
                targetWidth = getTargetViewWidth(this, desiredAspectRatio);
                targetHeight = getTargetViewHeight(this, desiredAspectRatio);

                getHolder().setFixedSize(targetWidth, targetHeight);
            } else {
                targetWidth = getTargetViewHeight(this, desiredAspectRatio);
                targetHeight = getTargetViewWidth(this, desiredAspectRatio);

                getHolder().setFixedSize(targetWidth, targetHeight);
            }

        }

    }

    @Override
    public void setDesiredAspectRatio(double aspectRatio) {
        VIULogger.water(Log.DEBUG, TAG, "setDesiredAspectRatio: " + aspectRatio);
        desiredAspectRatio = aspectRatio;
    }

    @Override
    public void setInputCallbacks(InputCallbacks inputCallbacks) {
        this.inputCallbacks = inputCallbacks;
    }

    @Override
    public void setTouchEventDispatcher(TouchDispatcher dispatcher) {
        this.touchDispatcher = dispatcher;
    }

    /**
     * In full screen, the video sides are ordered by orientation: larger over smaller in landscape
     * and smaller over larger in portrait, so 720x1280 gives about 1.78 or 0.5625. The buffer is
     * then sized to the display's pixels; when not full screen, the default size is restored.
     */
    @Override
    public void updateScaleType(boolean isFullScreen, int width, int height) {
        double imageRatio;
        if (isFullScreen) {
            DisplayMetrics displayMetrics = ScreenUtils2.getDisplayMetrics();
            if (isLandscape()) {
                if (width > height) {
                    imageRatio = width / (double) height;
                } else {
                    imageRatio = height / (double) width;
                }
                setDesiredAspectRatio(imageRatio);

                VIULogger.water(Log.DEBUG, TAG, "Full setFixedSize, W: " + displayMetrics.widthPixels + ", H:" + displayMetrics.heightPixels);
                if (getHolder() != null) {
                    getHolder().setFixedSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
                }
            } else {
                if (width > height) {
                    imageRatio = height / (double) width;
                } else {
                    imageRatio = width / (double) height;
                }
                setDesiredAspectRatio(imageRatio);

                VIULogger.water(Log.DEBUG, TAG, "Full setFixedSize, W: " + displayMetrics.widthPixels + ", H:" + displayMetrics.heightPixels);
                if (getHolder() != null) {
                    getHolder().setFixedSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
                }

            }
        } else {
            setDefaultSurfaceViewSize();
        }
    }

    /**
     * Only a difference above 10% of the view ratio triggers a new layout. For a 1920x1080 view
     * (1.78) and 1280x1024 video (1.25), 0.53 / 1.78 = 0.30, so the ratio becomes 1.25. The change
     * is posted to the main thread, where requestLayout must run.
     */
    @Override
    public void updateWHVideoSize(int videoWidth, int videoHeight) {
        final float videoRatio = (float) videoWidth / videoHeight;
        float viewRatio = (float) mMeasuredW / mMeasuredH;

        float deltaRatio = Math.abs(viewRatio - videoRatio) / viewRatio;
        if (deltaRatio > 0.1F) {
            AppExecutors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    desiredAspectRatio = videoRatio;
                    requestLayout();
                }
            });

        }
    }
}
