/*
 * Draws frames from a SurfaceTexture into an encoder's input surface, pacing them to a target
 * frame rate. onStart builds the texture, its producer Surface and the encoder WindowSurface,
 * passes the producer Surface to IEglPrepareListener, then queues a first frame. Each new source
 * frame posts to EncoderCheckHandler on the main looper, which queues a full frame, or a drop
 * frame while paused. The EglTask base then runs renderTexture to latch the image and renderFrame
 * to draw it. In "text" mirror mode EncoderLoopHandler re-queues the cached frame when drawing
 * stalls, using the mEncodeStart time that renderFrame also paces by.
 */
package com.hpplay.component.screencapture.encode;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import com.hpplay.component.common.screencupture.IScreenCaptureCallbackListener;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.screencapture.glutils.EglTask;
import com.hpplay.component.screencapture.glutils.FullFrameRect;
import com.hpplay.component.screencapture.glutils.Texture2dProgram;
import com.hpplay.component.screencapture.glutils.WindowSurface;

import java.io.File;

public class FrameDrawTask extends EglTask {
    public static final int MSG_ENCODER_BLOCK_CHECK = 100;
    public static final int MSG_ENCODER_LOOP_CHECK = 100;
    private static final String TAG = "FrameDrawTask";
    /**
     * Filled by renderTexture for the latched image and passed to drawFrame in renderFrame, so
     * each draw uses the transform of the last latched buffer.
     */
    private final float[] texMatrix = new float[16];
    protected boolean isCapturing;
    /**
     * Lock used only so renderFrame can wait out the rest of a frame interval.
     */
    protected Object mframeIntaervalBlock = new Object();
    boolean isScreenshot;
    private long fps = 0;
    private int fcount = 0;
    private long mEncodeTime = 0;
    /**
     * Wall-clock ms when the last frame was drawn; starts at zero, so the first frame never waits.
     */
    private long mEncodeStart = 0;
    private int texId;
    private Surface sourceSurface;
    private int width;
    private int height;
    private Surface mCodecSourface;
    private String mPath;
    private int mScaleFactor;
    private WindowSurface mEncoderSurface;
    private FullFrameRect drawer;
    private SurfaceTexture mSourceTexture;
    private IScreenCaptureCallbackListener mCallbackListener;
    private IEglPrepareListener mEglPrepareListener;
    private boolean isPauseEncoder;
    private EncoderCheckHandler mEncoderCheckHandler;
    private EncoderLoopHandler mEncoderLoopHandler;
    private int mFrameRate;
    private int mIntervalms;
    private String mMirrorType = "game";
    /**
     * Sub-millisecond remainder of the frame interval in ns, always 0 to 999999 as Object.wait
     * requires.
     */
    private int mIntervalns;
    SurfaceTexture.OnFrameAvailableListener mOnFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // Forwards to a handler on the main looper, which decides between a full and a drop
            // frame.
            mEncoderCheckHandler.sendEmptyMessage(MSG_ENCODER_BLOCK_CHECK);
        }
    };
    private long currentTime = 0;

    public FrameDrawTask(int width, int height, Surface codecSource, int frameRate) {
        this.width = width;
        this.height = height;
        this.mCodecSourface = codecSource;
        // Created here, before onStart attaches the frame listener, so every frame callback has a
        // handler to post to.
        mEncoderCheckHandler = new EncoderCheckHandler();
        mFrameRate = frameRate == 60 ? 59 : frameRate;
        mFrameRate = frameRate;
        CLog.i(TAG, "frame rate == > " + mFrameRate);
    }

    public void setIEglPrepareListener(IEglPrepareListener eglPrepareListener) {
        mEglPrepareListener = eglPrepareListener;
    }

    @Override
    protected void onStart() {
        CLog.d(TAG, "FrameDrawTask#onStart");
        //创建用于编码的（将离屏纹理数据绘制到该surface上得到GPU处理后的数据）
        drawer = new FullFrameRect(new Texture2dProgram(2));
        texId = drawer.createTextureObject();
        mSourceTexture = new SurfaceTexture(texId);
        // Producer frames written to sourceSurface get this width x height size.
        mSourceTexture.setDefaultBufferSize(width, height);
        mSourceTexture.setOnFrameAvailableListener(mOnFrameAvailableListener);
        sourceSurface = new Surface(mSourceTexture);
        // Wraps the codec input surface in the task's EGL context; renderFrame draws to it after
        // makeCurrent.
        mEncoderSurface = new WindowSurface(getEglCore(), mCodecSourface);
        mEncoderSurface.setCallbackListener(mCallbackListener);
        CLog.i(TAG, "FrameDrawTask#onStart setup virtualDisplay");
        // Intervals must exist before the first frame is queued, since renderFrame reads them.
        cucalFrameInterval();
        if (mEglPrepareListener != null) {
            // From here on the listener's side writes source frames into sourceSurface.
            mEglPrepareListener.onStart(sourceSurface);
        }
        // Set before queueing so the first renderFrame is not rejected by the isCapturing check.
        isCapturing = true;
        queueFullFrame(this);
    }

    private void cucalFrameInterval() {
        // Example: 30 fps gives 1000 / 30 = 33 ms.
        mIntervalms = 1000 / mFrameRate;
        String data = String.valueOf(1000f / mFrameRate);
        // Takes the digits after the decimal point: 1000f / 30 is 33.333332, so "0.333332" times
        // 1000000 gives 333332 ns; 25 fps gives "40.0" and 0 ns.
        mIntervalns = (int) (Float.valueOf("0." + data.split("\\.")[1]) * 1000000);
    }

    /**
     * frameRate must be positive, as 1000 / 0 throws ArithmeticException.
     */
    public void setFrameRate(int frameRate) {
        mFrameRate = frameRate;
        cucalFrameInterval();
    }

    public int getFrameRate() {
        return mFrameRate;
    }

    @Override
    protected void onStop() {
        // Only flags the loop handler; its next message clears its queue and stops rescheduling.
        // The listener is told last, after all GL objects are released.
        if (mEncoderLoopHandler != null) {
            mEncoderLoopHandler.release();
            mEncoderLoopHandler = null;
        }
        if (drawer != null) {
            drawer.release();
            drawer = null;
        }
        if (sourceSurface != null) {
            sourceSurface.release();
            sourceSurface = null;
        }
        if (mSourceTexture != null) {
            mSourceTexture.release();
            mSourceTexture = null;
        }
        if (mEncoderSurface != null) {
            mEncoderSurface.release();
            mEncoderSurface = null;
        }
        if (mEglPrepareListener != null) {
            mEglPrepareListener.onStop();
        }
    }

    @Override
    protected boolean onError(Exception e) {
        CLog.w(TAG, e);
        return false;
    }

    public void setCallbackListener(IScreenCaptureCallbackListener callbackListener) {
        mCallbackListener = callbackListener;
    }

    public void setMirrorType(String type) {
        mMirrorType = type;
        // Only "text" starts a loop. Switching to another type leaves a running loop alive, but
        // each check then does nothing because it re-reads mMirrorType.
        if (TextUtils.equals("text", mMirrorType)) {
            if (mEncoderLoopHandler != null) {
                mEncoderLoopHandler.release();
            }
            mEncoderLoopHandler = new EncoderLoopHandler();
            // First check after 1 s, then every 100 ms from handleMessage.
            mEncoderLoopHandler.sendEmptyMessageDelayed(MSG_ENCODER_LOOP_CHECK, 1000);
        }
    }

    @Override
    protected void renderTexture() {
        // Latches the newest producer buffer into texId; the matrix read next belongs to that
        // buffer.
        mSourceTexture.updateTexImage();
        mSourceTexture.getTransformMatrix(texMatrix);
    }

    @Override
    protected void renderFrame() {
        boolean timeout = false;
        synchronized (mframeIntaervalBlock) {
            // Example at 30 fps: a frame 20 ms after the last one waits 13 ms plus mIntervalns,
            // then is dropped.
            long diff = System.currentTimeMillis() - mEncodeStart;
            if (diff < mIntervalms) {
                // too early for the next frame: wait out the rest of the interval and skip this one
                try {
                    mframeIntaervalBlock.wait(mIntervalms - diff, mIntervalns);
                    // Set even if woken early by notify, so the frame is skipped either way.
                    timeout = true;
                } catch (Exception e) {
                    return;
                }
            }
        }

        // isCapturing is false after release, so late queued frames draw nothing.
        if (!isCapturing || timeout) {
            return;
        }
        mEncodeStart = System.currentTimeMillis();
        fcount++;
        mEncoderSurface.makeCurrent();
        // Stamps the frame with the monotonic clock for the encoder.
        mEncoderSurface.setPresentationTime(System.nanoTime());
        drawer.drawFrame(texId, texMatrix);
        if (isScreenshot) {
            // Cleared before saving so one request makes one save attempt; a failure is reported
            // as onScreenshot(0).
            isScreenshot = false;
            File file = new File(mPath);
            try {
                mEncoderSurface.saveFrame(file, mScaleFactor);
            } catch (Exception e) {
                CLog.w(TAG, e);
                if (mCallbackListener != null) {
                    mCallbackListener.onScreenshot(0);
                }
            }
        }
        // Swap comes after saveFrame so the screenshot reads the frame just drawn.
        mEncoderSurface.swapBuffers();
        mEncodeTime = System.currentTimeMillis() - mEncodeStart;
        // fps starts at 0, so the first drawn frame logs at once; later logs give fcount / 10,
        // e.g. 300 frames in 10 s logs 30.
        if (System.currentTimeMillis() - fps >= 10 * 1000) {
            fps = System.currentTimeMillis();
            int dd = fcount / 10;
            CLog.i(TAG, " draw task fps == > " + dd + "  mEncodeTime " + mEncodeTime + "   mIntervalms " + mIntervalms);
            fcount = 0;
        }

    }

    /**
     * Queues a full frame so the next drawn frame is saved; if pacing skips it, the flag stays set
     * until a later frame is drawn.
     */
    public void screenshot(String pngPath, int scaleFactor) {
        mPath = pngPath;
        mScaleFactor = scaleFactor;
        isScreenshot = true;
        queueFullFrame(this);
    }

    public boolean isPauseEncoder() {
        boolean isPause = isPauseEncoder;
        return isPause;
    }

    public synchronized void pauseEncoder(boolean pause) {
        isPauseEncoder = pause;
        CLog.i(TAG, "pauseEncoder ---- > " + pause);
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    @Override
    public void release() {
        super.release();
        CLog.i(TAG, "  ---- >  release");
        isCapturing = false;
        mIsRunning = false;
    }

    public interface IEglPrepareListener {
        void onStart(Surface sourceSurface);

        void onStop();
    }

    /**
     * Main-looper poll for "text" mode that re-queues the cached frame when nothing has been drawn
     * for a while.
     */
    class EncoderLoopHandler extends Handler {
        private boolean isRelease = false;

        public EncoderLoopHandler() {
            super(Looper.getMainLooper());
        }

        public void release() {
            isRelease = true;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stops the loop: this returns without rescheduling, so no later message arrives.
            if (isRelease) {
                removeCallbacksAndMessages(null);
                return;
            }
            try {
                // The finally block still reschedules, so checks resume after unpausing.
                if (isPauseEncoder) {
                    return;
                }
                CLog.i(TAG, "EncoderLoopHandler::MSG_ENCODER_LOOP_CHECK");
                if (TextUtils.equals("text", mMirrorType)) {
                    // Example at 30 fps: 33 * 5 = 165 ms without a drawn frame triggers
                    // queueLoopFrame.
                    long differ = System.currentTimeMillis() - mEncodeStart;
                    CLog.i(TAG, "EncoderLoopHandler::MIRROR_TYPE_DOCUMENT");
                    //超过5倍限制的画面则每100ms将当前的缓存帧，丢一帧进行编码帧循环，帧数已经不保证了。
                    if (differ > mIntervalms * 5) {
                        queueLoopFrame(FrameDrawTask.this);
                        CLog.i(TAG, "EncoderLoopHandler::queueLoopFrame");
                    }
                }
            } catch (Exception e) {

            } finally {
                //队列检索，避免重复的loop动作
                removeCallbacksAndMessages(null);
                sendEmptyMessageDelayed(MSG_ENCODER_LOOP_CHECK, 100);
            }
        }
    }

    /**
     * Receives one message per source frame and queues a frame draw for it, or a drop while the
     * encoder is paused.
     */
    class EncoderCheckHandler extends Handler {
        public EncoderCheckHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isPauseEncoder) {
                CLog.i(TAG, "EncoderCheckHandler::pauseEncoder");
                queueDropFrame(FrameDrawTask.this);
                return;
            }
            // Limits the log to at most once per second; the frame is queued regardless.
            if (System.currentTimeMillis() - currentTime > 1000) {
                CLog.i(TAG, "EncoderCheckHandler::queueFullFrame");
                currentTime = System.currentTimeMillis();
            }
            queueFullFrame(FrameDrawTask.this);
        }
    }
}
