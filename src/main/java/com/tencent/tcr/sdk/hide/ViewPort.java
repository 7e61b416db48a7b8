/*
 * Computes where the remote video is drawn inside the render view and publishes that rectangle to
 * java.util.Observer listeners. One process-wide instance holds the video size, view size,
 * rotation and scale type. Whenever code changes these fields and calls updateViewPort2,
 * viewPortRect is recomputed and observers receive the new rectangle. Adding an observer also
 * triggers a recomputation, so it gets the current rectangle as soon as enough state is known. The
 * class is annotated for use on the UI thread.
 */
package com.tencent.tcr.sdk.hide;

import android.graphics.Rect;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.api.view.TcrRenderView;

import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

@UiThread
public class ViewPort extends Observable {

    public final static int DEFAULT_VALUE = 0;
    public int videoWidth;
    public int videoHeight;
    public int viewWidth;
    public int viewHeight;
    /**
     * Null until the first complete updateViewPort2 run.
     */
    @Nullable
    public Rect viewPortRect;
    public TcrRenderView.VideoRotation videoRotation = TcrRenderView.VideoRotation.ROTATION_0;
    public TcrRenderView.ScaleType scaleType = TcrRenderView.ScaleType.SCALE_ASPECT_FIT;

    public static class Holder {
        public static final ViewPort INSTANCE = new ViewPort();
    }

    public static ViewPort getInstance() {
        return ViewPort.Holder.INSTANCE;
    }

    @Override
    public synchronized void addObserver(Observer observer) {
        super.addObserver(observer);
        // The recomputation notifies every registered observer, not only the one just added.
        updateViewPort2();
    }

    public TcrRenderView.ScaleType getScaleType() {
        return scaleType;
    }

    public TcrRenderView.VideoRotation getVideoRotation() {
        return videoRotation;
    }

    /**
     * Returns without notifying when rotation or scale type is null or either size is below 1,
     * leaving the previous viewPortRect in place.
     */
    public final void updateViewPort2() {
        if (videoRotation == null) {
            LogUtils.v("ViewPort", "updateViewPort() mVideoRotation=null");
            return;
        }
        // When getValue() / 90 is odd, as for a value of 90 or 270, the video is sideways, so its
        // width and height swap before any ratio is taken.
        int w = videoRotation.getValue() / 90 % 2 == 0 ? videoWidth : videoHeight;
        int h = videoRotation.getValue() / 90 % 2 == 0 ? videoHeight : videoWidth;
        if (w < 1 || h < 1) {
            LogUtils.v("ViewPort", "updateViewPort() video size < 1 [" + w + "," + h + "]");
            return;
        }
        int ww = viewWidth;
        int wh = viewHeight;
        if (ww < 1 || wh < 1) {
            LogUtils.v("ViewPort", "updateViewPort() view size < 1 [" + ww + "," + wh + "]");
            return;
        }
        if (scaleType == null) {
            LogUtils.v("ViewPort", "updateViewPort() mScaleType=null");
            return;
        }
        Rect viewport = null;
        double videoAspectRatio = w * 1.0 / h;
        double viewAspectRatio = ww * 1.0 / wh;
        LogUtils.d("ViewPort", String.format(Locale.ENGLISH, "scaleType:%s video[%d,%d]:%3f view[%d,%d]:%3f", scaleType, w, h, videoAspectRatio, ww, wh, viewAspectRatio));
        switch (scaleType) {
            default:
                // Any ScaleType other than the three cases below throws.
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "unexpected ScaleType:%s", scaleType));
            case SCALE_ASPECT_FILL:
                // FILL passes the whole view, so the video is stretched to it regardless of ratio.
                viewport = new Rect(0, 0, ww, wh);
                break;
            // The video keeps its ratio and fits inside the view. Example: a 1280x720 video (ratio
            // about 1.778) in a 1000x1000 view takes the else branch, height = (int) (1000 /
            // 1.778) = 562, and the Rect gets 0, (1000 - 562) / 2 = 219, 1000 and 562.
            case SCALE_ASPECT_FIT: {
                if (viewAspectRatio > videoAspectRatio) {// 适配高度
                    int width = (int) (wh * videoAspectRatio);
                    viewport = new Rect((ww - width) / 2, 0, width, wh);
                } else {
                    int height = (int) (ww / videoAspectRatio);
                    viewport = new Rect(0, (wh - height) / 2, ww, height);
                }
                break;
            }
            // The branch choice is the reverse of FIT, so the video covers the view and overflows
            // on one axis. With the same video and view the else branch gives width = (int) (1000
            // * 1.778) = 1777, and the Rect gets (1000 - 1777) / 2 = -388, 0, 1777 and 1000.
            case SCALE_ASPECT_CROP:
                if (viewAspectRatio > videoAspectRatio) {// 适配宽度
                    int height = (int) (ww / videoAspectRatio);
                    viewport = new Rect(0, (wh - height) / 2, ww, height);
                } else {
                    int width = (int) (wh * videoAspectRatio);
                    viewport = new Rect((ww - width) / 2, 0, width, wh);
                }
                break;
        }
        viewPortRect = viewport;
        LogUtils.v("ViewPort", "updateViewPort() new ViewPort:" + viewPortRect);
        // Observable notifies only while its changed flag is set, so setChanged must come before
        // notifyObservers.
        setChanged();
        notifyObservers(viewPortRect);
        clearChanged();
    }

}
