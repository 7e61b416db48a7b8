/*
 * Keeps a zoom and pan transform for a photo shown in a local view and keeps it in step with the
 * sink through the SDK. The gesture methods change mScale and the offsets (fractions of the base
 * size), clamp them, notify the listener and send the result to the sink at a limited rate using a
 * main-looper Handler. onSinkState records the sink's viewport and base sizes and its scale range,
 * then either takes over the sink's transform or clamps the local one to the new limits. Gestures
 * are refused until a usable sink state arrives; a timer first queries the sink and then, after a
 * second timeout, lets gestures apply locally only. The display mode decides whether geometry uses
 * the local image-fit sizes or the sizes the sink reports.
 */
package com.hpplay.sdk.source.api;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.hpplay.sdk.source.log.SourceLog;

public final class PhotoScaleController {
    /**
     * FIT_VIEW maps the image to the local view; MIRROR uses the sink's base and viewport sizes
     * once the sink is ready and falls back to local sizes before that.
     */
    public static final int DISPLAY_MODE_FIT_VIEW = 0;
    public static final int DISPLAY_MODE_MIRROR = 1;

    private static final String TAG = "PhotoScaleController";
    /**
     * Used until a sink state with a positive scaleStep replaces it.
     */
    private static final float DEFAULT_SCALE_STEP = 0.5f;
    private static final float BASIS_EPSILON = 1f;       // sink 基准尺寸变化超过 1px 才视为新一组
    /**
     * Pixel threshold, in base-size units, below which a pan or translation change counts as no
     * movement, both when accepting a pan and when deciding whether to resend.
     */
    private static final float MOVE_EPSILON = 0.5f;
    /**
     * Minimum milliseconds between two setPhotoTransform calls, measured with uptimeMillis.
     */
    private static final long SEND_INTERVAL = 100L;
    /**
     * In follow mode, a from=0 sink state is taken over only when the last local gesture is older
     * than this.
     */
    private static final long GESTURE_SETTLE = 300L;
    /**
     * Delay after the await starts before the first queryPhotoScale.
     */
    private static final long SINK_WAIT_TIMEOUT = 3000L;
    // 发出状态询问后仍无响应时，再等多久切换为本地兜底
    private static final long SINK_QUERY_TIMEOUT = 3000L;
    private static final float MAX_SCALE_LIMIT = 10f;  // app 端 setMaxScale 的安全上限，防止用户传超大值

    /**
     * Runs mFlushTask and mAwaitTask on the main thread; release removes both.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LelinkSourceSDK mSdk;
    /**
     * Scratch rect reused by getDisplayMatrix so it does not allocate on each call.
     */
    private final RectF mTmpRect = new RectF();

    /**
     * Image and view sizes stay 0 until set, and isReady needs all four to be positive.
     */
    private int mImageWidth;
    private int mImageHeight;
    private int mViewWidth;
    private int mViewHeight;

    /**
     * Defaults that a sink state with a valid range overwrites.
     */
    private float mMinScale = 1f;
    private float mMaxScale = 2f;
    private float mScaleStep = DEFAULT_SCALE_STEP;
    private int mDisplayMode = DISPLAY_MODE_FIT_VIEW;

    /**
     * Multiplier on the base size; at mMinScale the base-size image is shown unzoomed.
     */
    private float mScale = 1f;
    private float mOffsetX;            // 当前图像中心 = 视图中心 + offsetX * 基准宽 * viewFit
    /**
     * Vertical counterpart of mOffsetX, as a fraction of the base height.
     */
    private float mOffsetY;
    /**
     * 下一次双击是放大（true）还是缩小（false），默认 true
     */
    private boolean mZoomIn = true;

    // 上次实际发出去的 transform（scale + translation），用于减少重复发包
    private float mSentScale = Float.NaN;
    /**
     * NaN makes every Math.abs(x - NaN) < epsilon test false, so the next sendIfChanged always
     * sends.
     */
    private float mSentTranslationX = Float.NaN;
    private float mSentTranslationY = Float.NaN;
    private long mLastSendTime;

    // sink 端最近一次上报的状态
    private PhotoScaleState mSinkState;
    private float mAppMaxScale;  // app 端通过 setMaxScale 设定的上限；大于 0 时 onSinkState 优先使用它
    private float mSinkViewportWidth, mSinkViewportHeight;
    private float mSinkBaseWidth, mSinkBaseHeight;
    /**
     * When true, later from=0 sink states may override the local transform.
     */
    private boolean mFollowSinkChanges;

    // 换图后等待新图的 sink 状态；期间尚未询问过时，from 不为 0 的状态视为旧图状态丢弃
    private boolean mAwaitImageChange;
    // 等待超时后已发出过一次状态询问
    private boolean mAwaitQueried;
    // sink 持续不回状态时置位，本地手势照常生效
    private boolean mSinkUnavailable;

    // 节流发送
    private boolean mFlushScheduled;
    /**
     * Set by onTransformUpdated, so setMaxScale clamping also counts as a gesture for shouldAdopt.
     */
    private long mLastGestureTime;
    private Listener mListener;
    private boolean mReleased;

    /**
     * Starts the await with awaitImageChange false, so the first sink states are not dropped as
     * stale whatever their from value.
     */
    PhotoScaleController(LelinkSourceSDK sdk) {
        mSdk = sdk;
        // 进入等待 sink 状态，超时后主动询问
        startAwaitSink(false);
    }

    // ==================== 配置接口 ====================

    public void setMaxScale(float maxScale) {
        if (mReleased) {
            return;
        }
        // The raw value goes to the SDK before any local clamping, even when the local maximum
        // does not change.
        mSdk.setPhotoMaxScale(maxScale);
        // Example: min 1 and request 50 gives 10; request 0.5 gives 1.
        float clamped = PhotoScaleMath.clamp(maxScale, mMinScale, MAX_SCALE_LIMIT);
        // 记下 app 设定的上限，onSinkState 收到远端范围时优先使用
        mAppMaxScale = clamped;
        if (Math.abs(clamped - mMaxScale) < PhotoScaleMath.SCALE_EPSILON) {
            return;
        }
        mMaxScale = clamped;
        float newScale = PhotoScaleMath.clamp(mScale, mMinScale, mMaxScale);
        if (Math.abs(newScale - mScale) < PhotoScaleMath.SCALE_EPSILON) {
            return;
        }
        mScale = newScale;
        // 钳住当前 scale 后 maxScale 平移,意图重新推导
        mZoomIn = PhotoScaleMath.nextZoomIn(mScale, mScale, mMinScale, mMaxScale, mZoomIn);
        clampOffset();
        onTransformUpdated();
    }

    /**
     * Only clamps and notifies; nothing is sent to the sink until the next gesture.
     */
    public void setImageSize(int width, int height) {
        if (mImageWidth == width && mImageHeight == height) {
            return;
        }
        mImageWidth = width;
        mImageHeight = height;
        // The base size depends on the image size, so the old offset limits may no longer hold.
        clampOffset();
        notifyTransformChanged();
    }

    public void setViewSize(int width, int height) {
        if (mViewWidth == width && mViewHeight == height) {
            return;
        }
        mViewWidth = width;
        mViewHeight = height;
        clampOffset();
        notifyTransformChanged();
    }

    /**
     * 换图后调用：清空 sink 基准、偏移与发送缓存，重新等待接收端状态
     */
    public void onImageChanged() {
        if (mReleased) {
            return;
        }
        SourceLog.i(TAG, "onImageChanged, wait sink");
        // Zeroing the sink sizes makes isSinkReady false, which blocks gestures through
        // isAwaitingSinkImage and turns scheduleSend into a no-op.
        mSinkViewportWidth = 0f;
        mSinkViewportHeight = 0f;
        mSinkBaseWidth = 0f;
        mSinkBaseHeight = 0f;
        mScale = mMinScale;
        mOffsetX = 0f;
        mOffsetY = 0f;
        mZoomIn = true;  // 新图重置后下一次双击放大
        // Forces the first transform after the new sink state to be sent even if it equals the old
        // one.
        invalidateSent();
        // Drops a pending flush so a transform for the previous image is not sent.
        mHandler.removeCallbacks(mFlushTask);
        mFlushScheduled = false;
        // await=true：换图场景，等待期间丢弃旧图的状态
        startAwaitSink(true);
        notifyTransformChanged();
    }

    public void setFollowSinkChanges(boolean follow) {
        mFollowSinkChanges = follow;
    }

    public void setDisplayMode(int displayMode) {
        if (mReleased || displayMode == mDisplayMode) {
            return;
        }
        // Any value other than the two modes is logged and ignored.
        if (displayMode != DISPLAY_MODE_FIT_VIEW && displayMode != DISPLAY_MODE_MIRROR) {
            SourceLog.w(TAG, "setDisplayMode ignore, invalid mode:" + displayMode);
            return;
        }
        mDisplayMode = displayMode;
        clampOffset();
        notifyTransformChanged();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * After this, the methods that check mReleased return early, and no timer or listener call
     * remains pending.
     */
    public void release() {
        if (mReleased) {
            return;
        }
        mReleased = true;
        mHandler.removeCallbacks(mFlushTask);
        mHandler.removeCallbacks(mAwaitTask);
        mFlushScheduled = false;
        mListener = null;
        mSdk.detachPhotoScaleController(this);
    }

    // ==================== 查询接口 ====================

    public boolean isReady() {
        return !mReleased && mViewWidth > 0 && mViewHeight > 0 && mImageWidth > 0 && mImageHeight > 0;
    }

    /**
     * Only the widths are tested; onSinkState stores sizes only after hasBasis has checked that
     * all four are positive.
     */
    public boolean isSinkReady() {
        return mSinkViewportWidth > 0f && mSinkBaseWidth > 0f;
    }

    public boolean isGestureEnabled() {
        // 等待接收端状态期间不接受手势；sink 持续不回状态时 mSinkUnavailable=true 放行
        return isReady() && !isAwaitingSinkImage();
    }

    public boolean isFollowSinkChanges() {
        return mFollowSinkChanges;
    }

    public int getDisplayMode() {
        return mDisplayMode;
    }

    public float getScale() {
        return mScale;
    }

    public float getMinScale() {
        return mMinScale;
    }

    public float getMaxScale() {
        return mMaxScale;
    }

    public PhotoScaleState getSinkState() {
        return mSinkState;
    }

    /**
     * sink 视口在 view 坐标系中的区域
     */
    public boolean getViewportRect(RectF outRect) {
        // Returns the sink's visible area as a view-space rect, or false when sizes are not set
        // yet.
        if (outRect == null || !isReady()) {
            return false;
        }
        float viewFit = viewFitScale();
        if (viewFit <= 0f) {
            return false;
        }
        // 适应视图模式且 sink 就绪：按本地基准与 sink 基准的比例把 sink 视口映射到 view
        if (mDisplayMode == DISPLAY_MODE_FIT_VIEW && isSinkReady() && mSinkBaseHeight > 0f) {
            // sx and sy convert sink pixels to local base pixels. The image center sits
            // offsetX*sinkBaseW*sx from the view center, and the sink viewport sits -sinkTx*sx
            // from the image center. Example: sink base 1000, local base 500 gives sx 0.5; offset
            // 0.1 is 100 sink px; if the sink limit is 60, then cx = center + (100 - 60) * 0.5 =
            // center + 20.
            float sx = baseWidth() / mSinkBaseWidth;
            float sy = baseHeight() / mSinkBaseHeight;
            float cx = mViewWidth / 2f + (mOffsetX * mSinkBaseWidth - sinkTranslationX()) * sx;
            float cy = mViewHeight / 2f + (mOffsetY * mSinkBaseHeight - sinkTranslationY()) * sy;
            float dispW = mSinkViewportWidth * sx;
            float dispH = mSinkViewportHeight * sy;
            outRect.set(cx - dispW / 2f, cy - dispH / 2f,
                    cx + dispW / 2f, cy + dispH / 2f);
            return true;
        }
        // Otherwise the viewport is centered: the whole view in FIT_VIEW, or in mirror mode the
        // sink viewport fitted into the view.
        float dispW = viewportWidth() * viewFit;
        float dispH = viewportHeight() * viewFit;
        float left = (mViewWidth - dispW) / 2f;
        float top = (mViewHeight - dispH) / 2f;
        outRect.set(left, top, left + dispW, top + dispH);
        return true;
    }

    /**
     * 图像在 view 坐标系中的当前区域
     */
    public boolean getImageRect(RectF outRect) {
        // Example: view 1000x500 and image 2000x1000 in FIT_VIEW give base 1000x500 and viewFit 1;
        // scale 2 and offsetX 0.25 give centerX 750, width 2000 and left -250.
        if (outRect == null || !isReady()) {
            return false;
        }
        float viewFit = viewFitScale();
        if (viewFit <= 0f) {
            return false;
        }
        float baseW = baseWidth();
        float baseH = baseHeight();
        float scale = mScale;
        float centerX = mViewWidth / 2f + mOffsetX * baseW * viewFit;
        float centerY = mViewHeight / 2f + mOffsetY * baseH * viewFit;
        float w = baseW * scale * viewFit;
        float h = baseH * scale * viewFit;
        outRect.set(centerX - w / 2f, centerY - h / 2f, centerX + w / 2f, centerY + h / 2f);
        return true;
    }

    public boolean getDisplayMatrix(Matrix outMatrix) {
        if (outMatrix == null) {
            return false;
        }
        // The matrix maps image pixels onto the rect from getImageRect; in the example above the
        // scale is 2000 / 2000 = 1 with a translate of (-250, -250).
        if (!getImageRect(mTmpRect) || mImageWidth <= 0) {
            return false;
        }
        float scale = mTmpRect.width() / mImageWidth;
        outMatrix.setScale(scale, scale);
        outMatrix.postTranslate(mTmpRect.left, mTmpRect.top);
        return true;
    }

    // ==================== 手势接口（本地手势优先生效） ====================

    public boolean onPinch(float scaleDelta, float focusX, float focusY) {
        // scaleDelta multiplies the current scale; NaN, infinite and non-positive deltas are
        // rejected.
        if (!isGestureEnabled() || Float.isNaN(scaleDelta) || Float.isInfinite(scaleDelta) || scaleDelta <= 0f) {
            return false;
        }
        return applyScale(mScale * scaleDelta, focusX, focusY);
    }

    /**
     * 按 mScaleStep 放大或缩小一档，方向由 mZoomIn 决定，焦点下的内容保持不动
     */
    public boolean onDoubleTap(float focusX, float focusY) {
        if (!isGestureEnabled()) {
            return false;
        }
        // Example: scale 1.8, step 0.5 and max 2 give 2; nextZoomIn then turns false, so the next
        // tap goes to 1.5.
        float target = PhotoScaleMath.nextDoubleTapScale(mScale, mScaleStep,
                mMinScale, mMaxScale, mZoomIn);
        return applyScale(target, focusX, focusY);
    }

    public boolean onPan(float scaleDx, float scaleDy) {
        if (!isGestureEnabled()) {
            return false;
        }
        // View pixels become an offset fraction: divide by viewFit to get base pixels, then by the
        // base size. Example: viewFit 1, base 1000 and dx 50 add 0.05.
        float viewFit = viewFitScale();
        float baseW = baseWidth();
        float baseH = baseHeight();
        if (viewFit <= 0f || baseW <= 0f || baseH <= 0f) {
            return false;
        }
        float oldOffsetX = mOffsetX;
        float oldOffsetY = mOffsetY;
        mOffsetX += scaleDx / viewFit / baseW;
        mOffsetY += scaleDy / viewFit / baseH;
        clampOffset();
        // The change is measured after clamping, so a pan pushed against an edge moves less than
        // 0.5 px on both axes and returns false without notifying or sending.
        if (Math.abs(mOffsetX - oldOffsetX) * baseW < MOVE_EPSILON
                && Math.abs(mOffsetY - oldOffsetY) * baseH < MOVE_EPSILON) {
            return false;
        }
        onTransformUpdated();
        return true;
    }

    public boolean reset() {
        if (!isGestureEnabled()) {
            return false;
        }
        // Nothing to do when the scale is already at min and both offsets are within half a base
        // pixel of zero.
        if (Math.abs(mScale - mMinScale) < PhotoScaleMath.SCALE_EPSILON
                && Math.abs(mOffsetX * baseWidth()) < MOVE_EPSILON
                && Math.abs(mOffsetY * baseHeight()) < MOVE_EPSILON) {
            return false;
        }
        mScale = mMinScale;
        mOffsetX = 0f;
        mOffsetY = 0f;
        mZoomIn = true;  // 回到 min 后下一次双击放大
        clampOffset();
        onTransformUpdated();
        return true;
    }

    /** 缩放到 newScale（钳到 [min,max]），保持焦点下的内容不动 */
    private boolean applyScale(float newScale, float focusX, float focusY) {
        // The focus goes from view pixels to base pixels around the view center and is clamped
        // onto the current image. anchorTranslation then keeps that content point under the
        // finger: newT = c - (c - oldT) * new / old. Example: c 100, oldT 0, scale 1 to 2 gives
        // newT -100.
        float viewFit = viewFitScale();
        float baseW = baseWidth();
        float baseH = baseHeight();
        if (viewFit <= 0f || baseW <= 0f || baseH <= 0f) {
            return false;
        }
        newScale = PhotoScaleMath.clamp(newScale, mMinScale, mMaxScale);
        // Returns false when clamping leaves the scale unchanged, for example when pinching past
        // max.
        if (Math.abs(newScale - mScale) < PhotoScaleMath.SCALE_EPSILON) {
            return false;
        }

        float oldTx = mOffsetX * baseW;
        float oldTy = mOffsetY * baseH;
        float contentX = PhotoScaleMath.clampFocusToImage((focusX - mViewWidth / 2f) / viewFit, oldTx, baseW, mScale);
        float contentY = PhotoScaleMath.clampFocusToImage((focusY - mViewHeight / 2f) / viewFit, oldTy, baseH, mScale);
        float newTx = PhotoScaleMath.anchorTranslation(contentX, oldTx, mScale, newScale);
        float newTy = PhotoScaleMath.anchorTranslation(contentY, oldTy, mScale, newScale);

        mOffsetX = newTx / baseW;
        // The order matters: nextZoomIn must still see the old mScale, and clampOffset must run
        // after mScale is updated because the limits grow with scale.
        mOffsetY = newTy / baseH;
        // nextZoomIn 基于手势前的 mScale 与新 mScale 推导下一次双击方向
        mZoomIn = PhotoScaleMath.nextZoomIn(mScale, newScale, mMinScale, mMaxScale, mZoomIn);
        mScale = newScale;
        clampOffset();
        onTransformUpdated();
        return true;
    }

    /**
     * Every local transform change goes through here: stamp the time, notify the listener, then
     * queue a send.
     */
    private void onTransformUpdated() {
        mLastGestureTime = SystemClock.uptimeMillis();
        notifyTransformChanged();
        scheduleSend();
    }

    // ==================== sink 状态接管 ====================

    void onSinkState(PhotoScaleState state) {
        // The listener gets every non-null state below even when the state is not taken over.
        if (mReleased || state == null) {
            return;
        }
        mSinkState = state;
        // 缺基准的状态或换图前的旧状态不接管，只转发给监听方
        if (hasBasis(state) && !isStaleForNewImage(state)) {
            endAwaitSink();

            // Must be read before the sink fields are overwritten; it is true for the first usable
            // state and for the first one after onImageChanged.
            boolean sinkReadyChanged = !isSinkReady();
            boolean basisChanged = sinkReadyChanged || isBasisChanged(state);

            mSinkViewportWidth = state.getViewportWidth();
            mSinkViewportHeight = state.getViewportHeight();
            mSinkBaseWidth = state.getBaseWidth();
            mSinkBaseHeight = state.getBaseHeight();
            // The range is accepted only when min is positive and max is at least min; otherwise
            // the previous range stays.
            if (state.minScale > 0f && state.maxScale >= state.minScale) {
                mMinScale = state.minScale;
                // app 端设过上限时优先用 app 的值
                mMaxScale = mAppMaxScale > 0f ? mAppMaxScale : state.maxScale;
            }
            if (state.scaleStep > 0f) {
                mScaleStep = state.scaleStep;
            }

            if (shouldAdopt(state, sinkReadyChanged, basisChanged)) {
                adopt(state);
            } else {
                // 不接管：from=0 时清掉发送缓存，下次重新发包；按新的 min/max 钳住 scale 与偏移
                if (state.from == 0) {
                    invalidateSent();
                }
                // A narrowed range can leave the scale and offsets out of bounds, so they are
                // clamped again here.
                mScale = PhotoScaleMath.clamp(mScale, mMinScale, mMaxScale);
                clampOffset();
            }
            notifyTransformChanged();
        }

        if (mListener != null) {
            mListener.onSinkStateChanged(state);
        }
    }

    /**
     * 是否采纳这组 sink 状态：sink 刚就绪或基准变化时采纳；否则仅在跟随模式下、
     * from=0 且最近 GESTURE_SETTLE 内没有本地手势时采纳
     */
    private boolean shouldAdopt(PhotoScaleState state, boolean sinkReadyChanged, boolean basisChanged) {
        // Example: with sink already ready, same basis, from=1 gives false; from=0 in follow mode
        // 500 ms after the last gesture gives true.
        if (sinkReadyChanged || basisChanged) {
            return true;
        }
        if (state.from != 0) {
            return false;
        }
        if (mFollowSinkChanges) {
            return SystemClock.uptimeMillis() - mLastGestureTime > GESTURE_SETTLE;
        }
        return false;
    }

    /**
     * 按 state 的 currentScale / translation 反推 mOffsetX/mOffsetY 并当作本地状态接管，
     * 同步 mSentScale/mSentTranslationX/mSentTranslationY 当作已对齐基线
     */
    private void adopt(PhotoScaleState state) {
        // Dividing by the sink base turns sink pixels into the same fractional offset used
        // locally. Setting the sent baseline afterwards keeps sendIfChanged from echoing the
        // adopted transform back.
        float adoptedScale = PhotoScaleMath.clamp(state.currentScale, mMinScale, mMaxScale);
        mScale = adoptedScale;
        mOffsetX = mSinkBaseWidth > 0f ? state.translationX / mSinkBaseWidth : 0f;
        mOffsetY = mSinkBaseHeight > 0f ? state.translationY / mSinkBaseHeight : 0f;
        mZoomIn = PhotoScaleMath.nextZoomIn(adoptedScale, adoptedScale, mMinScale, mMaxScale, mZoomIn);
        clampOffset();
        mSentScale = mScale;
        mSentTranslationX = sinkTranslationX();
        mSentTranslationY = sinkTranslationY();
    }

    /**
     * 基准尺寸（viewport/base）变化超过 BASIS_EPSILON 才算新一组 sink 状态；scale/translation 波动不影响
     */
    private boolean isBasisChanged(PhotoScaleState state) {
        // Example: a width of 1080.6 against a stored 1080 is not a change.
        return Math.abs(state.getViewportWidth() - mSinkViewportWidth) > BASIS_EPSILON
                || Math.abs(state.getViewportHeight() - mSinkViewportHeight) > BASIS_EPSILON
                || Math.abs(state.getBaseWidth() - mSinkBaseWidth) > BASIS_EPSILON
                || Math.abs(state.getBaseHeight() - mSinkBaseHeight) > BASIS_EPSILON;
    }

    /**
     * 有状态且视口、基准的宽高都大于 0 才算包含基准——后面要用它们做除数
     */
    private static boolean hasBasis(PhotoScaleState state) {
        return state.hasState()
                && state.getViewportWidth() > 0f
                && state.getViewportHeight() > 0f
                && state.getBaseWidth() > 0f
                && state.getBaseHeight() > 0f;
    }

    // 把当前视口适配进 view 的缩放比
    private float viewFitScale() {
        // In FIT_VIEW, or before the sink is ready, the viewport is the view itself, so this is 1.
        // In mirror mode, view 540x960 and sink viewport 1920x1080 give min(0.28125, 0.889) =
        // 0.28125.
        return PhotoScaleMath.viewFitScale(mViewWidth, mViewHeight, viewportWidth(), viewportHeight());
    }

    // 镜像模式下 base/viewport 用 sink 报的；否则用本地图像适配 view 后的尺寸与 view 尺寸
    private float baseWidth() {
        return isMirroringSink() ? mSinkBaseWidth : mImageWidth * localFitScale();
    }

    private float baseHeight() {
        return isMirroringSink() ? mSinkBaseHeight : mImageHeight * localFitScale();
    }

    private float viewportWidth() {
        return isMirroringSink() ? mSinkViewportWidth : mViewWidth;
    }

    private float viewportHeight() {
        return isMirroringSink() ? mSinkViewportHeight : mViewHeight;
    }

    private boolean isMirroringSink() {
        return mDisplayMode == DISPLAY_MODE_MIRROR && isSinkReady();
    }

    /**
     * Example: view 1000x500 and image 4000x1000 give min(0.25, 0.5) = 0.25 and a base of
     * 1000x250. It is 0 when the image size is unset, which makes the gesture methods bail out.
     */
    private float localFitScale() {
        return mImageWidth > 0 && mImageHeight > 0
                ? Math.min((float) mViewWidth / mImageWidth, (float) mViewHeight / mImageHeight)
                : 0f;
    }

    /** 适应视图模式且 sink 就绪时取本地/sink 较大上限；否则只用本地 */
    private float maxOffset(float baseSize, float sinkBase, float sinkViewport, float view) {
        // Example: local base 1000 at scale 1 in a 1000 view allows 0; sink base 1000 in an 800
        // viewport allows (1000 - 800) / 2 / 1000 = 0.1, so the limit is 0.1 and the user can pan
        // as far as the sink allows.
        float local = PhotoScaleMath.maxOffset(baseSize, mScale, view);
        if (mDisplayMode != DISPLAY_MODE_FIT_VIEW || !isSinkReady()) {
            return local;
        }
        return Math.max(local, PhotoScaleMath.maxOffset(sinkBase, mScale, sinkViewport));
    }

    private float sinkTranslationX() {
        return sinkTranslation(mOffsetX, mSinkBaseWidth, mSinkViewportWidth);
    }

    private float sinkTranslationY() {
        return sinkTranslation(mOffsetY, mSinkBaseHeight, mSinkViewportHeight);
    }

    /**
     * Converts the offset to sink pixels and holds it within the sink's own limit. Example: base
     * 1000, scale 2 and view 1200 give max 400; offset 0.5 gives 500, clamped to 400.
     */
    private float sinkTranslation(float offset, float base, float view) {
        float max = PhotoScaleMath.maxTranslation(base, mScale, view);
        return PhotoScaleMath.clamp(offset * base, -max, max);
    }

    /**
     * The limits depend on mScale and the display mode, so this must run after either one changes.
     */
    private void clampOffset() {
        float maxX = maxOffset(baseWidth(), mSinkBaseWidth, mSinkViewportWidth, viewportWidth());
        float maxY = maxOffset(baseHeight(), mSinkBaseHeight, mSinkViewportHeight, viewportHeight());
        mOffsetX = PhotoScaleMath.clamp(mOffsetX, -maxX, maxX);
        mOffsetY = PhotoScaleMath.clamp(mOffsetY, -maxY, maxY);
    }

    private void invalidateSent() {
        mSentScale = Float.NaN;
        mSentTranslationX = Float.NaN;
        mSentTranslationY = Float.NaN;
    }

    // ==================== 发送节流 ====================

    private void scheduleSend() {
        // Sends at once when the interval has passed; otherwise one flush is posted for the
        // remaining time. Example: last send at 1000 and now 1040 gives a delay of 60. Changes
        // during the wait are picked up because the flush reads the current state.
        if (!isSinkReady() || mFlushScheduled) {
            return;
        }
        long delay = mLastSendTime + SEND_INTERVAL - SystemClock.uptimeMillis();
        if (delay <= 0) {
            sendIfChanged();
        } else {
            mFlushScheduled = true;
            mHandler.postDelayed(mFlushTask, delay);
        }
    }

    private void sendIfChanged() {
        if (mReleased || !isSinkReady()) {
            return;
        }
        float tx = sinkTranslationX();
        float ty = sinkTranslationY();
        // Skips the SDK call when neither scale nor translation moved beyond its epsilon.
        if (Math.abs(mScale - mSentScale) < PhotoScaleMath.SCALE_EPSILON
                && Math.abs(tx - mSentTranslationX) < MOVE_EPSILON
                && Math.abs(ty - mSentTranslationY) < MOVE_EPSILON) {
            return;
        }
        mSentScale = mScale;
        mSentTranslationX = tx;
        mSentTranslationY = ty;
        // Only real sends update the time the throttle measures from.
        mLastSendTime = SystemClock.uptimeMillis();
        SourceLog.i(TAG, "send scale:" + mScale + " translation:" + tx + "/" + ty);
        mSdk.setPhotoTransform(mScale, tx, ty);
    }

    private void notifyTransformChanged() {
        if (mListener != null) {
            mListener.onTransformChanged();
        }
    }

    private final Runnable mFlushTask = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared first so a later change can post a new flush.
            mFlushScheduled = false;
            sendIfChanged();
        }
    };

    // ==================== 等待接收端信息 ====================
    //
    // 超时后先发 queryPhotoScale 询问 sink 状态；再超时仍无响应则置 mSinkUnavailable，
    // 手势在本地生效。之后 sink 一旦回了带基准的状态，onSinkState 会结束等待并接管。
    // awaitImageChange=true 表示换图场景，等待期间丢弃旧图状态
    private void startAwaitSink(boolean awaitImageChange) {
        // Removing any pending run first keeps repeated calls from leaving two timers behind.
        mAwaitImageChange = awaitImageChange;
        mAwaitQueried = false;
        mSinkUnavailable = false;
        mHandler.removeCallbacks(mAwaitTask);
        mHandler.postDelayed(mAwaitTask, SINK_WAIT_TIMEOUT);
    }

    /**
     * Called once a usable sink state arrives; it also clears mSinkUnavailable, which no longer
     * matters because the sink is now ready.
     */
    private void endAwaitSink() {
        mAwaitImageChange = false;
        mAwaitQueried = false;
        mSinkUnavailable = false;
        mHandler.removeCallbacks(mAwaitTask);
    }

    /** 换图后的等图窗口内、且尚未询问过：from 不为 0 的状态当作旧图状态丢弃 */
    private boolean isStaleForNewImage(PhotoScaleState state) {
        // Once the query has been sent, states with any from value are accepted.
        return mAwaitImageChange && !mAwaitQueried
                && state.from != 0;
    }

    /**
     * True until the sink is ready or has been declared unavailable; this is what blocks gestures.
     */
    public boolean isAwaitingSinkImage() {
        return !mReleased && !isSinkReady() && !mSinkUnavailable;
    }

    /**
     * Runs in two phases: the first run sends the query and reposts itself; the second run, 6 s
     * after the await began, gives up on the sink.
     */
    private final Runnable mAwaitTask = new Runnable() {
        @Override
        public void run() {
            if (!mAwaitQueried) {
                mAwaitQueried = true;
                SourceLog.w(TAG, "wait sink image timeout, query sink state");
                mSdk.queryPhotoScale();
                mHandler.postDelayed(this, SINK_QUERY_TIMEOUT);
                return;
            }
            SourceLog.w(TAG, "sink state unavailable, gesture applies locally only");
            // 放行本地手势
            mSinkUnavailable = true;
        }
    };

    // ==================== 监听 ====================

    public interface Listener {
        void onTransformChanged();

        void onSinkStateChanged(PhotoScaleState state);
    }
}
