/*
 * Hosts a render view, which the subclass builds through createRenderView and which fills this
 * FrameLayout, plus an optional cursor view added on top. While input handling is enabled, key,
 * generic motion and captured pointer events go to an InputDeviceEventHandler built from the
 * session instead of normal dispatch, and a PcTouchListener set as the touch listener is also
 * handed to that handler. handleMotion feeds the touch listener copies of events mapped back
 * through this view's transform, and layout size changes are written into the shared ViewPort.
 * Rendering, rotation, scaling and release are left to subclasses.
 */
package com.tencent.tcr.sdk.api.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.api.TcrSession;
import com.tencent.tcr.sdk.hide.ViewPort;

import java.util.Locale;
import java.util.Map;

/**
 * The view that renders video frames.
 */
public abstract class TcrRenderView extends FrameLayout {
    private static final String TAG = "TcrRenderView";
    /**
     * Created last in the constructor; all three dispatch overrides use it while
     * mEnableInputDeviceEventHandler is true, which is the default.
     */
    @NonNull
    private final InputDeviceEventHandler mInputDeviceEventHandler;
    public final TcrRenderViewType mTcrRenderViewType;
    public final View mRenderView;
    private View.OnTouchListener mOnTouchListener;
    public Observer mObserver;
    private boolean mEnableInputDeviceEventHandler = true;
    /**
     * True until the first captured pointer event copies the cursor view's position into the
     * running coordinates below.
     */
    private boolean isMouseInputFirst = true;
    private float mCursorCoordinateX = 0;
    private float mCursorCoordinateY = 0;
    private View mCursor;
    /**
     * Instantiates a new TCR render view.
     *
     * @param context the context
     */
    public TcrRenderView(@NonNull final Context context, final TcrRenderViewType tcrRenderViewType, @NonNull final TcrSession tcrSession) {
        // createRenderView runs inside this constructor, before a subclass's own field
        // initializers have run, so an override must not depend on subclass fields.
        super(context);
        mTcrRenderViewType = tcrRenderViewType;
        mRenderView = createRenderView(tcrRenderViewType);
        mRenderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRenderView.setFocusable(false);
        addView(mRenderView);
        setFocusable(true);
        mInputDeviceEventHandler = new InputDeviceEventHandler(tcrSession);
    }

    /**
     * Create render view.
     *
     * @param tcrRenderViewType the tcr render view type
     * @return the view
     */
    abstract public View createRenderView(final TcrRenderViewType tcrRenderViewType);

    /**
     * Release the view's resources.
     */
    abstract public void release();

    /**
     * Set enable frame callback.
     *
     * @param fps the fps(frame per second)
     */
    abstract public void setEnableFrameCallback(float fps);

    abstract public void setDisplayDebugView(boolean enable);
    @Override
    public boolean dispatchGenericMotionEvent(final MotionEvent motionEvent) {
        // While enabled, the handler's result is returned and the children never see the event.
        if (mEnableInputDeviceEventHandler)
            return mInputDeviceEventHandler.handleGenericMotionEvent(motionEvent);
        return super.dispatchGenericMotionEvent(motionEvent);
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        if (mEnableInputDeviceEventHandler)
            return mInputDeviceEventHandler.handleKeyEvent(keyEvent);
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * Set enable or disable super resolution.
     *
     * @param enable {@code true} if enable, otherwise disable.
     */
    abstract public void setEnableSuperResolution(boolean enable);

    /**
     * Returns the handler's static table for the given type; a null argument throws
     * NullPointerException from the switch.
     */
    public Map getKeyCodeMapping(final InputDeviceType inputDeviceType) {
        switch (inputDeviceType) {
            case MOUSE:
                return InputDeviceEventHandler.MOUSE_MAP;
            case KEYBOARD:
                return InputDeviceEventHandler.KEYBOARD_MAP;
            case GAMEPAD:
                return InputDeviceEventHandler.GAMEPAD_MAP;
            default:
                throw new RuntimeException("getKeyCodeMapping() error inputDeviceType");
        }
    }

    /**
     * Passes a copy of the event, transformed by the inverse of this view's matrix, to the touch listener.
     *
     * @param event event.
     */
    public void handleMotion(final MotionEvent event) {
        if (mOnTouchListener == null) {
            return;
        }
        // The caller's event keeps its coordinates; the copy is recycled once onTouch returns, so
        // the listener must not keep it.
        MotionEvent transformedEvent = MotionEvent.obtain(event);
        Matrix viewToVideoMatrix = new Matrix();
        // getMatrix holds this view's scale, pivot, rotation and translation, so its inverse maps
        // touches back to unscaled coordinates: at scale 2 about pivot (0,0), a touch at (200,100)
        // becomes (100,50).
        getMatrix().invert(viewToVideoMatrix);
        transformedEvent.transform(viewToVideoMatrix);
        mOnTouchListener.onTouch(this, transformedEvent);
        transformedEvent.recycle();
    }

    @Override
    public boolean onCapturedPointerEvent(final MotionEvent motionEvent) {
        // Without a cursor view the running position starts at (0,0).
        if (mCursor != null && isMouseInputFirst) {
            mCursorCoordinateX = mCursor.getX();
            mCursorCoordinateY = mCursor.getY();
            isMouseInputFirst = false;
        }
        if (mEnableInputDeviceEventHandler) {
            // captured pointer moves are relative, accumulate them into absolute cursor coordinates.
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                // Example: seeded at (100,50), a move of (3,-2) gives (103,48). The sum is not
                // clamped to the view, and other actions reach the handler with their raw values.
                mCursorCoordinateX += motionEvent.getX(0);
                mCursorCoordinateY += motionEvent.getY(0);
                motionEvent.setLocation(mCursorCoordinateX, mCursorCoordinateY);
            }
            return mInputDeviceEventHandler.handleMouseInputEvent(motionEvent);
        }
        return super.onCapturedPointerEvent(motionEvent);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            LogUtils.v(TAG, "onLayout");
            // The ViewPort instance is shared, so updateViewPort2() runs only when the size actually
            // differs.
            ViewPort viewPort = ViewPort.Holder.INSTANCE;
            int width = getWidth();
            int height = getHeight();
            if (viewPort.viewWidth != width || viewPort.viewHeight != height) {
                viewPort.viewWidth = width;
                viewPort.viewHeight = height;
                LogUtils.d("ViewPort",
                        String.format(Locale.ENGLISH, "setViewSize[%d,%d]", Integer.valueOf(width),
                        Integer.valueOf(height)));
                viewPort.updateViewPort2();
            }
        }
    }

    /**
     * Set the video rotation.
     *
     * @param videoRotation The angle value enumeration 0, 90, 180, 270。
     */
    abstract public void setVideoRotation(final VideoRotation videoRotation);

    /**
     * Set video scaling mode.
     *
     * @param scaleType {@link ScaleType}
     */
    abstract public void setVideoScaleType(@NonNull final ScaleType scaleType);

    /**
     * The cursor is a square, cursorHeight pixels per side, added on the first call after the
     * render view so it draws above it; later calls resize it and swap the image.
     */
    public void setCursorImage(Bitmap cursorImage, int cursorHeight) {
        if (mCursor == null) {
            LogUtils.d(TAG, "add Cursor to GameView[" + cursorHeight + "]");
            mCursor = new View(getContext());
            mCursor.setLayoutParams(new LayoutParams(cursorHeight, cursorHeight));
            addView(mCursor);
        } else {
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) mCursor.getLayoutParams();
            p.width = cursorHeight;
            p.height = cursorHeight;
            mCursor.setLayoutParams(p);
        }
        mCursor.setBackgroundDrawable(new BitmapDrawable(cursorImage));
    }

    public void setCursorPos(int x, int y) {
        // Clamped to the view before the margins place the cursor's top-left corner: with width
        // 1080, an x of -5 becomes 0 and an x of 2000 becomes 1080. Before setCursorImage nothing
        // is placed.
        x = Math.min(Math.max(0, x), getWidth());
        y = Math.min(Math.max(0, y), getHeight());
        if (mCursor != null) {
            ((LayoutParams) mCursor.getLayoutParams()).leftMargin = x;
            ((LayoutParams) mCursor.getLayoutParams()).topMargin = y;
            mCursor.setLayoutParams(mCursor.getLayoutParams());
        }
    }

    public void setCursorVisibility(boolean bShow) {
        // GONE also removes the cursor from layout; with no cursor yet, the call does nothing.
        if (mCursor != null)
            mCursor.setVisibility(bShow ? VISIBLE : GONE);
    }

    /**
     * Switches all three dispatch overrides between the input handler and the framework's default
     * handling.
     */
    public void setEnableInputDeviceHandle(boolean e) {
        mEnableInputDeviceEventHandler = e;
    }

    /**
     * Set callback observer.
     *
     * @param observer {@link Observer}
     */
    public void setObserver(Observer observer) {
        this.mObserver = observer;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        super.setOnTouchListener(onTouchListener);
        mOnTouchListener = onTouchListener;
        if (mOnTouchListener instanceof PcTouchListener) {
            mInputDeviceEventHandler.setPcTouchListener((PcTouchListener) mOnTouchListener);
        }
    }

    public enum TcrRenderViewType {
        SURFACE,
        TEXTURE,
    }

    public enum ScaleType {
        /**
         * SCALE ASPECT FIT
         */
        SCALE_ASPECT_FIT,
        /**
         * SCALE ASPECT CROP
         */
        SCALE_ASPECT_CROP,
        /**
         * SCALE ASPECT FILL
         */
        SCALE_ASPECT_FILL
    }

    /**
     * The enum Video rotation.
     */
    public enum VideoRotation {
        /**
         * Rotation 0 video rotation.
         */
        ROTATION_0(0),
        /**
         * Rotation 90 video rotation.
         */
        ROTATION_90(90),
        /**
         * Rotation 180 video rotation.
         */
        ROTATION_180(180),
        /**
         * Rotation 270 video rotation.
         */
        ROTATION_270(270);

        private final int value;

        VideoRotation(final int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Prints the degree value, so ROTATION_270 shows as "270", not its constant name.
         */
        @NonNull
        @Override
        public String toString() {
            return Integer.toString(value);
        }
    }

    /**
     * Observer callback.
     */
    public interface Observer {
        /**
         * On frame, delivered as a bitmap.
         *
         * @param bmp the bmp
         */
        void onFrame(final Bitmap bmp);

        /**
         * On first frame rendered.
         */
        void onFirstFrameRendered();
    }

    /**
     * Selects the table that getKeyCodeMapping returns.
     */
    public enum InputDeviceType {
        MOUSE,
        KEYBOARD,
        GAMEPAD;
    }
}
