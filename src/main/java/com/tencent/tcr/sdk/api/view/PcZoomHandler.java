/*
 * Turns gestures with two or more pointers into zoom and pan of a view by changing that view's
 * scale and pivot. onTouch hands each multi-pointer event to doScalingView, which records finger
 * positions and spacing when the second finger goes down. Each later move either rescales the
 * view, once the spread has changed by more than 100 pixels, or slides the pivot to pan a view
 * that is already enlarged. Lifting a finger clears the press state. Pivot and scale changes go to
 * the optional ZoomListener, and mPinchOffset limits how far panning can move the pivot.
 */
package com.tencent.tcr.sdk.api.view;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.component.utils.LogUtils;

import java.util.Locale;

public class PcZoomHandler implements View.OnTouchListener {
    private static final String TAG = "PcZoomHandler";

    /**
     * Set only at second-finger-down, so each move measures the spread change from the start of
     * the gesture, not from the previous event.
     */
    private float mSpacing;
    private float mMinScale = 1.0f, mMaxScale = 5.0f;
    private boolean mPressSecondFinger = false;
    //双指点击开始位置记录坐标
    private float downX1 = 0, downX2 = 0, downY1 = 0, downY2 = 0;
    private final PcTouchListener mTouchHandler;
    private ZoomListener mZoomListener;
    //双指初次点击是否是未标定标记
    private boolean mNeedPivoted = false;
    //双指点击后是否开始了标定，防止拉伸导致的频繁设置中心点
    private boolean mStartScaled = false;
    //防止界面超出画面
    private Rect mPinchOffset = new Rect();

    /**
     * Last view handled by onTouch; resetZoom scales it, and it is null until a multi-pointer
     * event arrives.
     */
    private View mView;

    public PcZoomHandler(final PcTouchListener touchHandler) {
        mTouchHandler = touchHandler;
    }

    private void doScalingView(@NonNull View view, @NonNull MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                mPressSecondFinger = true;
                mSpacing = getSpacing(event);
                downX1 = event.getX(0);
                downX2 = event.getX(1);
                downY1 = event.getY(0);
                downY2 = event.getY(1);
                //如果缩放是原始的没有缩小过，就可以开始重新设置中心点
                boolean canPivot = Math.abs(view.getScaleX() - 1f) < 0.0001;
                // Only a gesture that starts at scale 1 (within 0.0001) may move the pivot; the
                // flag is not cleared when a finger lifts, only once doingPivot has set a pivot.
                if (canPivot) {
                    mNeedPivoted = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                //防止误发其他鼠标事件，比如抬起或者按下。模拟过程中绝对不能模拟抬起或者按下，也就是说整个过程中鼠标一直按着
                if (mPressSecondFinger) {
                    mTouchHandler.resetTouch();
                    doingPivot(view, event);
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // 这个抬起动作不会引起一次ACTION_UP动作，所以必须在这里调用释放方法
                resetPressState();
                break;

            case MotionEvent.ACTION_UP:
                downX1 = downY1 = downX2 = downY2 = 0;
                resetPressState();
                break;

            default:
                LogUtils.d(TAG, String.format(Locale.ENGLISH,"do not handle doScalingView for event:%s", event));
                break;
        }
    }

    private void doingPivot(@NonNull View view, MotionEvent event) {
        // Example with a 1000 px wide view: a spread 200 px wider gives moreD 0.2, so scale 1.0
        // becomes 1.2, while a spread 200 px narrower gives -0.2, which is boosted to -0.3.
        // Because mSpacing stays fixed, this step is added again on every move.
        float distance = getSpacing(event) - mSpacing;
        float moreD = distance / view.getWidth();
        //双指缩小时候，放缩速率加快。
        if (distance < 0 && Math.abs(moreD) > 0.01f) {
            moreD *= 1.5f;
        }
        float scale = view.getScaleX() + moreD;

        // Zoom-out also needs the current scale above 1.1 on both axes. Once set, mStartScaled
        // holds until resetPressState, so later small moves keep scaling instead of panning.
        boolean zoomIn = distance > 100;
        boolean zoomOut = (distance < -100 && view.getScaleX() > 1.1 && view.getScaleY() > 1.1);
        if (zoomIn || zoomOut) {
            mStartScaled = true;
        }
        if (mStartScaled) {
            if (mNeedPivoted && distance > 100) {
                //以双指中点为缩放中心，方便后续的双指拉伸偏移计算
                setPivot(view, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                mNeedPivoted = false;
            }
            // With the default bounds 1 and 5, a computed 0.7 becomes 1 and 5.4 becomes 5.
            float scaleSize = Math.min(Math.max(scale, mMinScale), mMaxScale);
            setScale(view, scaleSize);
        } else {
            //放大了才能拖动画面
            if (view.getScaleX() > 1) {
                // This is the midpoint shift since the last event. The pivot moves the opposite way,
                // so the zoomed picture follows the fingers. Example: both fingers 30px to the
                // right gives dX = 30 and moves the pivot 30px left.
                float dX = (event.getX(0) + event.getX(1) - downX1 - downX2) / 2f;
                float dY = (event.getY(0) + event.getY(1) - downY1 - downY2) / 2f;
                setSelfPivot(view, -dX, -dY);
                downX1 = event.getX(0);
                downX2 = event.getX(1);
                downY1 = event.getY(0);
                downY2 = event.getY(1);
            }
        }
    }

    private float getSpacing(float x1, float x2, float y1, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 抬起重置状态
     */
    private void resetPressState() {
        if (mPressSecondFinger) {
            mTouchHandler.resetTouch();
            mStartScaled = false;
        }
        mPressSecondFinger = false;
    }

    /**
     * 设置放大缩小的中心点
     */
    private void setPivot(@NonNull View view, float x, float y) {
        view.setPivotX(x);
        view.setPivotY(y);
        if (mZoomListener != null) {
            mZoomListener.onPivot(x, y);
        }
    }

    /**
     * 设置放大缩小倍数
     *
     * @param scale 倍数
     */
    private void setScale(@Nullable View view, float scale) {
        if (view != null) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
        if (mZoomListener != null) {
            mZoomListener.onZoom(scale);
        }
    }

    /**
     * Clamps the shifted pivot by sign: a negative coordinate may go down to minus the left or top
     * inset, and a positive one up to the width or height plus the right or bottom inset. Example
     * with left inset 50: pivot x 10 and dx -80 give -70, which is clamped to -50. A zero
     * coordinate takes the last branch, which caps only the high side.
     */
    private void setSelfPivot(@NonNull View view, float dx, float dy) {
        float nowX = view.getPivotX() + dx;
        float nowY = view.getPivotY() + dy;

        //获取大小的时候，要加上裁切信息
        int maxX = view.getWidth() + mPinchOffset.right;
        int maxY = view.getHeight() + mPinchOffset.bottom;

        if (nowX < 0 && nowY < 0) {
            //左上角的裁切有一半出到屏幕外。
            nowX = Math.max(-mPinchOffset.left, nowX);
            nowY = Math.max(-mPinchOffset.top, nowY);
        } else if (nowX > 0 && nowY < 0) {
            //右上角的裁切有一半出到屏幕外了
            nowY = Math.max(-mPinchOffset.top, nowY);
            nowX = (nowX > maxX) ? maxX : nowX;
        } else if (nowX < 0 && nowY > 0) {
            //左下角的裁切有一半出到屏幕外，
            nowX = Math.max(-mPinchOffset.left, nowX);
            nowX = Math.min(nowX, 0);
            nowY = (nowY > maxY) ? maxY : nowY;
        } else {
            nowX = (nowX > maxX) ? maxX : nowX;
            nowY = (nowY > maxY) ? maxY : nowY;
        }
        if (nowX != view.getPivotX() || nowY != view.getPivotY()) {
            setPivot(view, nowX, nowY);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Single-pointer events return false, so the view's own touch handling still gets them;
        // every multi-pointer event is consumed.
        if (event.getPointerCount() > 1) {
            //双指以上放大缩小
            doScalingView(v, event);
            mView = v;
            return true;
        }
        return false;
    }

    public void resetZoom() {
        // The configured offset is put back after the reset so later pans still use it; the pivot
        // is left where it was.
        Rect tempRect = mPinchOffset;
        setZoomOffset(new Rect());
        setScale(mView, 1.0f);
        mPinchOffset = tempRect;
    }

    public void setZoomListener(ZoomListener listener) {
        this.mZoomListener = listener;
    }

    public void setZoomOffset(Rect rect) {
        this.mPinchOffset = rect;
    }

    public void setZoomRatio(float minScale, float maxScale) {
        // Out-of-range values are ignored and the old bounds are kept, though the requested pair
        // is still logged.
        if (minScale > 0 && maxScale > 1) {
            this.mMinScale = minScale;
            this.mMaxScale = maxScale;
        }
        LogUtils.i(TAG, "scaling range[" + minScale + "," + maxScale + "]");
    }

    private float getSpacing(@NonNull MotionEvent event) {
        return getSpacing(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
    }

    public interface ZoomListener {
        void onPivot(float x, float y);

        void onZoom(float scale);
    }
}
