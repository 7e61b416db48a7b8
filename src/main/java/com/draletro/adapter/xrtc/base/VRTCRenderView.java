/*
 * Video surface view that sizes itself to a target aspect ratio and passes key presses and its
 * measured size on to input handlers. The aspectRatio field links the parts: applyFixedSize,
 * updateScaleType, setDesiredAspectRatio and updateWHVideoSize set it, and onMeasure reads it to
 * shrink one side, subtract twice the configured renderPadding, store the result and report it to
 * the touch dispatcher. Default ratios come from the DataCenter play config's orientation and
 * video size. init makes the view focusable, so onKeyPreIme can offer each key to the input
 * callbacks before the input method sees it.
 */
package com.draletro.adapter.xrtc.base;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.draletro.adapter.contract.RenderViewContract;
import com.draletro.adapter.xrtc.base.util.RtcLogger;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter;
import com.draletro.core.input.TouchDispatcher;
import com.draletro.core.utils.ScreenUtils2;
import com.draletro.play.api.PlayOrientation;
import com.draletro.play.ui.InputCallbacks;
import com.draletro.play.utils.AppExecutors;

import io.welvilio.SurfaceViewRenderer;

public class VRTCRenderView extends SurfaceViewRenderer implements RenderViewContract {

    /**
     * Size chosen by the last onMeasure, after padding. Both are zero before the first measure,
     * and updateWHVideoSize reads them.
     */
    private int width;
    private int height;

    /**
     * Target width divided by height. Zero means unset, and onMeasure then falls back to the
     * superclass.
     */
    private double aspectRatio;

    private InputCallbacks inputCallbacks;
    private TouchDispatcher touchEventDispatcher;

    public VRTCRenderView(Context context) {
        super(context);
    }

    public VRTCRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Height of the largest box of this ratio that fits the view. For a 1080x1920 view at 16/9,
     * 1080 is not above 1920*1.778, so it returns 1080/1.778 = 607. A null view gives -1.
     */
    private int fitHeight(View view, double aspectRatio) {
        if (view == null) return -1;
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        return ((double) viewWidth) > ((double) viewHeight) * aspectRatio ? viewHeight : (int) (((double) viewWidth) / aspectRatio);
    }

    /**
     * Width counterpart of fitHeight. For a 2400x1080 view at 16/9, 1080*1.778 = 1920 is narrower
     * than 2400, so it returns 1920. Otherwise it returns the view width.
     */
    private int fitWidth(View view, double aspectRatio) {
        if (view == null) return -1;
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        double ratio = (double) viewHeight * aspectRatio;
        return ((double) viewWidth) > ratio ? (int) ratio : viewWidth;
    }

    /**
     * Reads the config on every call, so a changed orientation applies on the next call.
     */
    private boolean isLandscape() {
        return DataCenter.getInstance().getPlayConfig().orientation == PlayOrientation.LANDSCAPE;
    }

    /**
     * A 1920x1080 video gives 1.778 in landscape and 0.5625 in portrait. Both divisions are done
     * in double, so a zero size gives infinity or NaN rather than an exception.
     */
    private double getDefaultRatio() {
        return isLandscape() ?
                (double) DataCenter.getInstance().getPlayConfig().videoWidth / (double) DataCenter.getInstance().getPlayConfig().videoHeight :
                (double) DataCenter.getInstance().getPlayConfig().videoHeight / (double) DataCenter.getInstance().getPlayConfig().videoWidth;
    }

    public void applyFixedSize() {
        double ratio = getDefaultRatio();
        setDesiredAspectRatio(ratio);
        // The ratio is stored before this check, so the next measure still uses it when there is
        // no holder.
        if (getHolder() == null) return;
        if (isLandscape()) {
            getHolder().setFixedSize(fitWidth(this, aspectRatio), fitHeight(this, aspectRatio));
        } else {
            // In portrait the fitHeight result is passed as the buffer width and fitWidth as the
            // height.
            getHolder().setFixedSize(fitHeight(this, aspectRatio), fitWidth(this, aspectRatio));
        }
    }

    /**
     * 将键盘事件分发下去
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Logs every key event, then uses the normal dispatch.
        RtcLogger.debug("RTCRenderView", "dispatchKeyEvent: KeyEvent: " + event.toString());
        return super.dispatchKeyEvent(event);
    }

    public View getDecorView() {
        return this;
    }

    @Override
    public void init() {
        setFocusableInTouchMode(true);
        setZOrderMediaOverlay(true);
        setFocusable(true);
        requestFocus();// 需要画面获得焦点，否则不能键盘输入
        // setDefaultFocusHighlightEnabled exists only from API 26, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setFocusable(true);
            setDefaultFocusHighlightEnabled(false);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Key down and key up events go to inputCallbacks first and are consumed when the handler
        // returns true. Other actions and unhandled keys fall through to the superclass.
        if (inputCallbacks != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (inputCallbacks.handleKeyDown(event)) {
                    return true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP){
                if (inputCallbacks.handleKeyUp(event)) {
                    return true;
                }
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Uses the spec sizes whatever the measure mode is.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int m = DataCenter.getInstance().getPlayConfig().renderPadding;
        // Only the side that is too long for the ratio is cut, and the padding comes off that side
        // only. Specs 2400x1080 at 16/9 with padding 10 give w = 1920 - 20 = 1900 and h = 1080.
        if (w > (double) h * aspectRatio) {
            w = (int) ((double) h * aspectRatio) - m * 2;
        } else {
            h = (int) ((double) w / aspectRatio) - m * 2;
        }

        // The dispatcher is told only about sizes that are not zero.
        if (h != 0 && w != 0 && touchEventDispatcher != null) {
            touchEventDispatcher.updateViewSize(w, h);
        }
        width = w;
        height = h;
        VIULogger.water(Log.DEBUG, "StreamView", "onMeasure: w:" + w + ", h: " + h);
        setMeasuredDimension(w, h);
    }

    @Override
    public void setDesiredAspectRatio(double ratio) {
        this.aspectRatio = ratio;
    }

    @Override
    public void setInputCallbacks(InputCallbacks callbacks) {
        this.inputCallbacks = callbacks;
    }

    @Override
    public void setTouchEventDispatcher(TouchDispatcher touchEventDispatcher) {
        this.touchEventDispatcher = touchEventDispatcher;
    }

    @Override
    public void updateScaleType(boolean isFullScreen, int w, int h) {
        // The ratio is normalized by orientation. w=1080, h=2400 gives 2.222 in landscape and 0.45
        // in portrait, and the buffer is fixed to the display's pixel size.
        if (isFullScreen) {
            double ratio;
            DisplayMetrics metrics = ScreenUtils2.getDisplayMetrics();
            if (isLandscape()) {
                ratio = w > h ? (double) w / h : (double) h / w;
            } else {
                ratio = w > h ? (double) h / w : (double) w / h;
            }
            setDesiredAspectRatio(ratio);
            VIULogger.water(Log.DEBUG, "RTCRenderView", "Full setFixedSize, W: " + metrics.widthPixels + ", H:" + metrics.heightPixels);
            if (getHolder() != null) {
                getHolder().setFixedSize(metrics.widthPixels, metrics.heightPixels);
            }
        } else {
            applyFixedSize();
        }
    }

    @Override
    public void updateWHVideoSize(int videoWidth, int videoHeight) {
        // Before the first measure, 0/0 gives NaN, the comparison below is false, and nothing
        // changes.
        final float viewAspectRatio = (float) width / height;
        final float videoAspectRatio = (float) videoWidth / videoHeight;
        // Relayout happens only when the ratios differ by more than 10% of the view ratio. A
        // 1900x1080 view (1.759) with 1280x720 video (1.778) differs by 1% and is left alone.
        // 1080x1080 video (1.0) differs by 43% and triggers an update.
        if (Math.abs(viewAspectRatio - videoAspectRatio) / viewAspectRatio > 0.1f) {
            // requestLayout must run on the UI thread, which is also where onMeasure reads
            // aspectRatio.
            AppExecutors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    aspectRatio = videoAspectRatio;
                    requestLayout();
                }
            });
        }
    }
}
