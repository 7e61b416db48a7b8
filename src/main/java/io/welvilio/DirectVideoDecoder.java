/*
 * Decodes incoming encoded video frames with an Android MediaCodec and draws them straight onto a
 * surface taken from VRtcContext, reporting receive, decode and render events along the way.
 * initDecode must run first: it fixes the decoder thread, and initDecodeInternal creates,
 * configures and starts the codec and then launches an output thread. decode() copies each frame
 * into a codec input buffer on the decoder thread, while the output thread loops on
 * deliverDecodedFrame, handles format changes and decides whether each output buffer is rendered
 * or dropped. The two threads share the running flag, shutdownException and the dimensions guarded
 * by dimensionLock. releaseInternal clears running and joins the output thread, which stops and
 * releases the codec itself; going to the background tears the codec down, and coming back
 * rebuilds it at the last known size.
 */
package io.welvilio;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import io.welvilio.vr.DecoderMonitor;
import io.welvilio.vr.RenderFpsDetector;
import io.welvilio.vr.VideoDump;
import io.welvilio.vr.VideoFrameReleaseHelper;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

class DirectVideoDecoder implements VideoDecoder {
    private static final String TAG = "DirectVideoDecoder";
    private final MediaCodecWrapperFactory mediaCodecWrapperFactory;
    private MediaCodecWrapper codec;
    private Thread outputThread;
    private ThreadUtils.ThreadChecker outputThreadChecker;
    private ThreadUtils.ThreadChecker decoderThreadChecker;
    /**
     * Set true just before the output thread starts and cleared by releaseInternal or by the
     * output thread in stopOnOutputThread; the output loop ends at its next check.
     */
    private volatile boolean running;
    /**
     * Written by the output thread (unexpected size change or failed codec release) and read by
     * releaseInternal after the join, which turns it into an ERROR status and clears it.
     */
    private volatile Exception shutdownException;
    private int width;
    private int height;
    /**
     * stride and sliceHeight start equal to width and height and are later taken from the codec
     * output format, never below the frame size.
     */
    private int stride;
    private int sliceHeight;
    private boolean hasDecodedFirstFrame;
    /**
     * Set again on every init, so decode drops delta frames with NO_OUTPUT until one key frame has
     * been queued.
     */
    private boolean keyFrameRequired;
    private Surface surface;
    private VideoDecoder.Callback callback;
    private final String codecName;
    private final VideoCodecMimeType codecType;
    private boolean mIsReceiveFirstFrame;
    /**
     * Last foreground state seen; decode compares it with VRtcContext on every call to detect a
     * transition.
     */
    private volatile boolean mIsForeground;
    /**
     * Count of frames released for rendering, incremented on the output thread and passed to the
     * fps detector when each input is queued.
     */
    private int mFrameIndex;
    private final Object dimensionLock = new Object();
    private final Object renderedTextureMetadataLock = new Object();
    private DecodedTextureMetadata renderedTextureMetadata;
    private static final int MEDIA_CODEC_RELEASE_TIMEOUT_MS = 5000;
    private static final int DEQUEUE_OUTPUT_BUFFER_TIMEOUT_US = 100000;
    private static final int DEQUEUE_INPUT_TIMEOUT_US = 500000;
    /**
     * Keys read in reformat; the four crop keys describe an inclusive rectangle.
     */
    private static final String MEDIA_FORMAT_KEY_STRIDE = "stride";
    private static final String MEDIA_FORMAT_KEY_SLICE_HEIGHT = "slice-height";
    private static final String MEDIA_FORMAT_KEY_CROP_LEFT = "crop-left";
    private static final String MEDIA_FORMAT_KEY_CROP_RIGHT = "crop-right";
    private static final String MEDIA_FORMAT_KEY_CROP_BOTTOM = "crop-bottom";
    private static final String MEDIA_FORMAT_KEY_CROP_TOP = "crop-top";
    /**
     * Reset when the app goes to the background, so the first-frame render event fires again after
     * returning.
     */
    private boolean mFirstFrameRendered;
    private VideoDump mVideoDump;

    private String seiHeaderType = "000165";
    private boolean mSmoothRender = true;
    /**
     * One object reused for every EVENT_RECEIVE_FRAME report; its keys are overwritten with each
     * frame.
     */
    JSONObject mJSONObject = new JSONObject();
    private VideoFrameReleaseHelper videoFrameReleaseHelper;
    private DecoderMonitor mDecoderMonitor;
    private RenderFpsDetector mRenderFpsDetector;

    DirectVideoDecoder(MediaCodecWrapperFactory mediaCodecWrapperFactory, String codecName, VideoCodecMimeType codecType) {
        VRtcContext.logWrite(TAG, 9, "ctor " + "name: " + codecName + " type: " + codecType);
        this.mediaCodecWrapperFactory = mediaCodecWrapperFactory;
        this.codecName = codecName;
        this.codecType = codecType;
        mIsReceiveFirstFrame = false;
        mRenderFpsDetector = new RenderFpsDetector();
        mDecoderMonitor = new DecoderMonitor();
        // mSmoothRender starts true and nothing here changes it, so the helper exists whenever the
        // later mSmoothRender branches run.
        if (mSmoothRender) {
            videoFrameReleaseHelper = new VideoFrameReleaseHelper(VRtcContext.getContext());
        }
    }

    public VideoCodecStatus initDecode(VideoDecoder.Settings settings, VideoDecoder.Callback callback) {
        // The checker binds to the calling thread here, so initDecode must come first; decode,
        // release and reinitDecode all check against this thread.
        this.decoderThreadChecker = new ThreadUtils.ThreadChecker();
        this.callback = callback;
        return this.initDecodeInternal(settings.width, settings.height);
    }

    private VideoCodecStatus initDecodeInternal(int width, int height) {
        this.decoderThreadChecker.checkIsOnValidThread();
        VRtcContext.logWrite(TAG, 8, "initDecodeInternal " + "name: " + this.codecName + " type: " + this.codecType + " width: " + width + " height: " + height);
        // A remaining output thread means the codec was never torn down; reinitDecode calls
        // releaseInternal first so it does not land here.
        if (this.outputThread != null) {
            VRtcContext.logWrite(TAG, Log.ERROR, "initDecodeInternal called while the codec is already running");
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        } else {
            // A new dump replaces any open one, so each init writes its own dump.
            if (VRtcContext.getDumpVideo()) {
                if (mVideoDump != null) {
                    mVideoDump.close();
                }
                mVideoDump = new VideoDump(VRtcContext.getContext(), codecType.name());
                mVideoDump.start();
            }
            this.width = width;
            this.height = height;
            this.stride = width;
            this.sliceHeight = height;
            this.hasDecodedFirstFrame = false;
            this.keyFrameRequired = true;
            mIsForeground = VRtcContext.isForeground();
            // In the background no codec is created, yet OK is returned; decode keeps returning OK
            // until a foreground transition rebuilds the decoder.
            if (!mIsForeground) {
                return VideoCodecStatus.OK;
            }
            surface = VRtcContext.getTargetSurface();
            // Without a target surface the codec is also left null, so decode reports
            // UNINITIALIZED until startRender or a foreground change retries.
            if (surface == null) {
                Log.e(TAG, "initDecodeInternal:surface null");
                return VideoCodecStatus.OK;
            }
            mDecoderMonitor.initDecoder(width, height);
            if (mSmoothRender) {
                videoFrameReleaseHelper.onStarted();
            }

            try {
                this.codec = this.mediaCodecWrapperFactory.createByCodecName(this.codecName);
            } catch (IOException | IllegalArgumentException e) {
                VRtcContext.logWrite(TAG, Log.ERROR, "Cannot create media decoder " + this.codecName);
                return VideoCodecStatus.FALLBACK_SOFTWARE;
            }

            try {
                VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_CODEC_CREATE, new JSONObject().put("codecName", codecName).put("mimeType", codecType.mimeType()).put("width", width).put("height", height));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                MediaFormat format = MediaFormat.createVideoFormat(this.codecType.mimeType(), width, height);
                // The max-width and max-height keys are only set from API 19 on.
                if (Build.VERSION.SDK_INT >= 19) {
                    format.setInteger("max-width", width);
                    format.setInteger("max-height", height);
                }

                VRtcContext.logWrite(TAG, Log.DEBUG, "codec.configure surface = " + surface);
                // Configuring with the surface sends decoded frames straight to it; no output
                // ByteBuffer is read, which is why the callback later gets a null frame.
                this.codec.configure(format, this.surface, null, 0);
                this.codec.start();
            } catch (Exception e) {
                VRtcContext.logWrite(TAG, Log.ERROR, "initDecode failed, exception:" + e.getMessage());
                // The half-built codec is released and dropped before release(), so
                // releaseInternal sees no running decoder and returns OK; release() also clears
                // the callback.
                try {
                    this.codec.release();
                } catch (Exception releaseError) {
                    VRtcContext.logWrite(TAG, Log.ERROR, "Media decoder release failed" + Log.getStackTraceString(releaseError));
                }
                this.codec = null;
                this.release();
                return VideoCodecStatus.FALLBACK_SOFTWARE;
            }

            // running must be true before start, or the output loop would exit at once and release
            // the codec.
            this.running = true;
            this.outputThread = this.createOutputThread();
            this.outputThread.start();
            VRtcContext.logWrite(TAG, 8, "initDecodeInternal done");
            return VideoCodecStatus.OK;
        }
    }

    @Override
    public VideoCodecStatus decode(EncodedImage frame, DecodeInfo info) {
        long revNs = System.nanoTime();
        this.decoderThreadChecker.checkIsOnValidThread();
        if (!mIsReceiveFirstFrame) {
            VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_RECEIVE_FIRST_FRAME, null);
            mIsReceiveFirstFrame = true;
        }
        // Only a change of foreground state acts here, so each transition is handled once.
        if (mIsForeground != VRtcContext.isForeground()) {
            mIsForeground = VRtcContext.isForeground();
            if (mIsForeground) {
                VRtcContext.logWrite(TAG, Log.DEBUG, "Foreground: " + mIsForeground);
                // Coming back rebuilds the codec at the last known size through releaseInternal
                // and initDecodeInternal.
                reinitDecode(width, height);
            } else {
                VRtcContext.logWrite(TAG, Log.DEBUG, "Foreground: " + mIsForeground);
                mFirstFrameRendered = false;
                // Going to the background clears running, joins the output thread and lets it stop
                // and release the codec.
                releaseInternal();
            }
        }

        if (!VRtcContext.isForeground()) {
            return VideoCodecStatus.OK;
        }
        // running off while a thread is still set means the output thread stopped itself through
        // stopOnOutputThread; releaseInternal joins it and reports its exception as ERROR.
        if (!this.running && this.outputThread != null) {
            return releaseInternal();
        }
        if (this.codec == null) {
            //noinspection ConstantConditions
            Log.d(TAG, "decode uninitalized, codec: " + (this.codec != null) + ", callback: " + this.callback);
            return VideoCodecStatus.UNINITIALIZED;
        } else if (frame.buffer == null) {
            VRtcContext.logWrite(TAG, Log.ERROR, "decode() - no input data");
            return VideoCodecStatus.ERR_PARAMETER;
        } else {
            int size = frame.buffer.remaining();
            if (size == 0) {
                VRtcContext.logWrite(TAG, Log.ERROR, "decode() - input buffer empty");
                return VideoCodecStatus.ERR_PARAMETER;
            } else {
                try {
                    mJSONObject.put("size", size);
                    mJSONObject.put("actualWidth", frame.encodedWidth);
                    mJSONObject.put("actualHeight", frame.encodedHeight);
                    mJSONObject.put("revNs", revNs);
                    VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_RECEIVE_FRAME, mJSONObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!mIsReceiveFirstFrame) {
                    VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_RECEIVE_FIRST_FRAME, null);
                    mIsReceiveFirstFrame = true;
                }
                int width;
                int height;
                // Read under the lock because reformat on the output thread may write the size.
                synchronized (dimensionLock) {
                    width = this.width;
                    height = this.height;
                }

                VideoCodecStatus status;
                // A positive encoded size that differs rebuilds the codec: current 1280x720 and a
                // frame of 1920x1080 calls reinitDecode(1920, 1080), which also sets
                // keyFrameRequired again. A zero in either dimension makes the product 0 and keeps
                // the current codec.
                if (frame.encodedWidth * frame.encodedHeight > 0 && (frame.encodedWidth != width || frame.encodedHeight != height)) {
                    status = reinitDecode(frame.encodedWidth, frame.encodedHeight);
                    if (status != VideoCodecStatus.OK) {
                        return status;
                    }
                }

                if (this.keyFrameRequired && frame.frameType != EncodedImage.FrameType.VideoFrameKey) {
                    VRtcContext.logWrite(TAG, Log.ERROR, "decode() - key frame required first");
                    return VideoCodecStatus.NO_OUTPUT;
                } else {
                    mDecoderMonitor.decodeInput(frame.frameType == EncodedImage.FrameType.VideoFrameKey);

                    int index;
                    try {
                        // Waits up to 500 ms for a free input buffer.
                        index = this.codec.dequeueInputBuffer(500000L);
                    } catch (Exception e) {
                        VRtcContext.logWrite(TAG, Log.ERROR, "dequeueInputBuffer failed" + Log.getStackTraceString(e));
                        mDecoderMonitor.dequeueInputError(1);
                        return VideoCodecStatus.ERROR;
                    }

                    // A negative index means no buffer freed up within the wait, so the frame is
                    // dropped with ERROR.
                    if (index < 0) {
                        VRtcContext.logWrite(TAG, Log.ERROR, "decode() - no HW buffers available; decoder falling behind");
                        mDecoderMonitor.dequeueInputError(2);
                        return VideoCodecStatus.ERROR;
                    } else {
                        ByteBuffer buffer;
                        try {
                            buffer = this.codec.getInputBuffers()[index];
                        } catch (IllegalStateException e) {
                            VRtcContext.logWrite(TAG, Log.ERROR, "getInputBuffers failed" + Log.getStackTraceString(e));
                            mDecoderMonitor.dequeueInputError(3);
                            return VideoCodecStatus.ERROR;
                        }

                        // The whole frame must fit in one input buffer; it is never split.
                        if (buffer.capacity() < size) {
                            VRtcContext.logWrite(TAG, Log.ERROR, "decode() - HW buffer too small");
                            mDecoderMonitor.dequeueInputError(4);
                            return VideoCodecStatus.ERROR;
                        } else {
                            // With dumping on, the remaining bytes are copied out and
                            // frame.buffer's position restored, so the same bytes go both to the
                            // dump and to the codec; the SEI check runs only in the other branch.
                            if (VRtcContext.getDumpVideo()) {
                                int position = frame.buffer.position();
                                byte[] originalData = new byte[frame.buffer.remaining()];
                                frame.buffer.get(originalData);
                                ((Buffer) frame.buffer).position(position);
                                mVideoDump.write(originalData);
                                buffer.put(originalData);
                            } else {
                                // After this put the frame occupies indices 0 to size-1 of the
                                // input buffer when it started at position 0, and handleSeiData
                                // reads its trailer back by absolute index.
                                buffer.put(frame.buffer);
                                handleSeiData(buffer, size);
                            }
                            try {
                                // The presentation time is the local monotonic clock in µs, not
                                // the stream timestamp; deliverDecodedFrame subtracts it from the
                                // clock at output time to get the decode time.
                                long presentationTimeUs = TimeUnit.NANOSECONDS.toMicros(System.nanoTime());
                                this.codec.queueInputBuffer(index, 0, size, presentationTimeUs, 0);
                                mRenderFpsDetector.queueInputBuffer(presentationTimeUs, mFrameIndex);
                            } catch (IllegalStateException e) {
                                VRtcContext.logWrite(TAG, Log.ERROR, "queueInputBuffer failed" + Log.getStackTraceString(e));
                                mDecoderMonitor.dequeueInputError(5);
                                return VideoCodecStatus.ERROR;
                            }

                            // Cleared only after a key frame is queued without error, so a failed
                            // queue keeps requiring one.
                            if (this.keyFrameRequired) {
                                this.keyFrameRequired = false;
                            }

                            return VideoCodecStatus.OK;
                        }
                    }
                }
            }
        }
    }

    public String log(ByteBuffer buffer) {
        return "position:" + buffer.position() + ",limit:" + buffer.limit() + ",capacity" + buffer.capacity();
    }

    // The last 32 bytes of a frame may hold an SEI unit whose third long is a sender timestamp in ms.
    private boolean handleSeiData(ByteBuffer buffer, int size) {
        // Only reads: the position is restored on every path after the size check. Layout from
        // size-32 is six marker bytes, one skipped byte, two skipped longs and the timestamp; for
        // size 1000 the marker sits at 968 to 973 and the timestamp at 991 to 998.
        int position = buffer.position();
        if (size < 32) {
            return false;
        } else {
            ((Buffer) buffer).position(size - 32);
            boolean match = true;
            // All six bytes are compared even after a mismatch, so the position always advances by
            // six before being restored.
            for (int i = 0; i < 6; i++) {
                if (!isSeiData(i, buffer.get())) {
                    match = false;
                }
            }
            if (!match) {
                ((Buffer) buffer).position(position);
                return false;
            }
            buffer.get();
            buffer.getLong();
            buffer.getLong();
            long op = buffer.getLong();
            // Positive when the embedded time is earlier than this device's wall clock; any offset
            // between the two clocks is part of the result.
            long videoDelayOp = System.currentTimeMillis() - op;
            VRtcContext.logWrite(TAG, Log.INFO, "video_delay_op:" + videoDelayOp + "ms");
            VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_RECEIVE_VIDEO_OP_DELAY, videoDelayOp);
            ((Buffer) buffer).position(position);
            return true;
        }
    }

    public static String toHexStringForLog(byte[] buffer) {
        StringBuilder builder = new StringBuilder();
        if (buffer != null) {
            for (int i = 0; i < buffer.length; i++) {
                String hexString = Integer.toHexString(buffer[i] & 0xff) + " ";
                // Single-digit values get a leading zero: byte 0x0a gives "a ", length 2, which
                // becomes "0a ".
                if (hexString.length() == 2) {
                    hexString = "0" + hexString;
                }
                builder.append(hexString);
            }
        }
        return builder.toString();
    }

    public boolean isSeiData(int index, byte value) {
        byte[] sei = new byte[]{0, 0, 0, 1, 6, 5};
        // Any index outside 0 to 5 returns false.
        if (index >= 0 && index <= 5 && value == sei[index]) {
            return true;
        }
        return false;
    }

    public String getImplementationName() {
        return this.codecName;
    }

    @Override
    public void startRender() {
        // Rebuilds only when a size is known from an earlier init or frame.
        if (width != 0 && height != 0) {
            reinitDecode(width, height);
        } else {
            Log.e(TAG, "startRender: width height null");
        }
    }

    public VideoCodecStatus release() {
        decoderThreadChecker.checkIsOnValidThread();
        VRtcContext.logWrite(TAG, Log.DEBUG, "release");
        VideoCodecStatus status = releaseInternal();
        // Cleared under its lock since the metadata is shared with the output thread.
        synchronized (renderedTextureMetadataLock) {
            renderedTextureMetadata = null;
        }
        callback = null;
        // The dump is closed here only, so it stays open across background and size-change
        // rebuilds.
        if (VRtcContext.getDumpVideo() && mVideoDump != null) {
            mVideoDump.close();
            mVideoDump = null;
        }
        mDecoderMonitor.release();
        if (mSmoothRender) {
            videoFrameReleaseHelper.onStopped();
        }
        return status;
    }

    private VideoCodecStatus releaseInternal() {
        // When not running and no output thread is left, codec and outputThread are left
        // untouched and OK is returned.
        if (!this.running && this.outputThread == null) {
            Log.d(TAG, "release: Decoder is not running.");
            return VideoCodecStatus.OK;
        }
        // running is cleared first so the output loop ends; the join then waits up to 5 s for the
        // thread to stop and release the codec.
        try {
            this.running = false;
            if (this.outputThread != null) {
                // On timeout TIMEOUT is returned, and the finally block still clears codec and
                // outputThread.
                if (!ThreadUtils.joinUninterruptibly(this.outputThread, 5000L)) {
                    VRtcContext.logWrite(TAG, Log.ERROR, "Media decoder release timeout" + Log.getStackTraceString(new RuntimeException()));
                    VideoCodecStatus timeoutStatus = VideoCodecStatus.TIMEOUT;
                    return timeoutStatus;
                }

                if (this.shutdownException != null) {
                    RuntimeException releaseError = new RuntimeException(this.shutdownException);
                    VRtcContext.logWrite(TAG, Log.ERROR, "Media decoder release error"  + Log.getStackTraceString(releaseError));
                    this.shutdownException = null;
                    VideoCodecStatus errorStatus = VideoCodecStatus.ERROR;
                    return errorStatus;
                }
            }
        } finally {
            // Reached on every path past the first check, including the TIMEOUT and ERROR returns,
            // so the next init always starts from an empty codec and thread.
            this.codec = null;
            this.outputThread = null;
        }

        return VideoCodecStatus.OK;
    }

    private VideoCodecStatus reinitDecode(int newWidth, int newHeight) {
        this.decoderThreadChecker.checkIsOnValidThread();
        VideoCodecStatus status = this.releaseInternal();
        // A failed teardown is returned as is and no new codec is built.
        return status != VideoCodecStatus.OK ? status : this.initDecodeInternal(newWidth, newHeight);
    }

    private Thread createOutputThread() {
        return new Thread("AndroidVideoDecoder.outputThread") {
            public void run() {
                // The checker binds to this new thread, so deliverDecodedFrame, reformat and the
                // release helpers must run only here.
                outputThreadChecker = new ThreadUtils.ThreadChecker();

                while (running) {
                    deliverDecodedFrame();
                }
                // The codec is stopped and released on this thread after the loop, never while a
                // dequeueOutputBuffer call is still in progress here.
                releaseCodecOnOutputThread();
            }
        };
    }

    protected void deliverDecodedFrame() {
        this.outputThreadChecker.checkIsOnValidThread();

        try {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // The 100 ms wait bounds how long the loop takes to notice running going false.
            int index = this.codec.dequeueOutputBuffer(info, 100000L);
            // -2 is MediaCodec.INFO_OUTPUT_FORMAT_CHANGED; the new format updates the size, stride
            // and slice height.
            if (index == -2) {
                this.reformat(this.codec.getOutputFormat());
            } else if (index < 0) {
                Log.v(TAG, "dequeueOutputBuffer returned " + index);
            } else {
                VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_DECODED_FRAME, System.nanoTime());
                mDecoderMonitor.outputRender();
                // Outputs the detector does not match are released without rendering and give no
                // callback.
                boolean isImmediatelyRender = mRenderFpsDetector.isInQueue(info.presentationTimeUs);
                if (isImmediatelyRender) {
                    // Clock now minus the queue time in ms: queued at 1,000,000 µs and dequeued at
                    // 1,035,000 µs gives 35000 / 1000 = 35 ms.
                    int decodeTimeMs = (int) (System.nanoTime() / 1000 - info.presentationTimeUs) / 1000;
                    this.hasDecodedFirstFrame = true;
                    this.deliverTextureFrame(index, info, 0, Integer.valueOf(decodeTimeMs));
                } else {
                    this.codec.releaseOutputBuffer(index, false);
                }
            }
        } catch (IllegalStateException e) {
            VRtcContext.logWrite(TAG, Log.ERROR, "deliverDecodedFrame failed" + Log.getStackTraceString(e));
        }

    }

    private void deliverTextureFrame(int index, MediaCodec.BufferInfo info, int rotation, Integer decodeTimeMs) {
        // A frame renders only in the foreground and when the fps detector accepts its decode
        // time; otherwise the buffer is freed without drawing.
        boolean isRender = VRtcContext.isForeground() && mRenderFpsDetector.renderRelease(decodeTimeMs.intValue());
        if (!isRender) {
            this.codec.releaseOutputBuffer(index, false);
        } else if (mSmoothRender) {
            long releaseTimeNs = System.nanoTime();
            releaseTimeNs = videoFrameReleaseHelper.adjustReleaseTime(releaseTimeNs);
            this.codec.releaseOutputBuffer(index, releaseTimeNs);
        } else {
            this.codec.releaseOutputBuffer(index, true);
        }
        if (isRender) {
            mFrameIndex++;
            Bundle bundle = new Bundle();
            bundle.putInt("frameIndex", mFrameIndex);
            bundle.putLong("renderMs", System.currentTimeMillis());
            VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_RENDER_D_FRAME, bundle);
        }
        if (isRender && !mFirstFrameRendered) {
            VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_RENDER_FIRST_FRAME, null);
            mFirstFrameRendered = true;
        }
        // Copied to a local because release() on the decoder thread may clear the field meanwhile.
        VideoDecoder.Callback callback = this.callback;
        if (callback != null) {
            // The callback fires for rendered and dropped frames alike, always with a null frame,
            // since output went straight to the surface.
            callback.onDecodedFrame(null, decodeTimeMs, null);
        }
    }

    private void reformat(MediaFormat format) {
        this.outputThreadChecker.checkIsOnValidThread();
        Log.d(TAG, "Decoder format changed: " + format.toString());
        int newWidth;
        int newHeight;

        // The crop rectangle is inclusive, hence the +1: crop-left 0 and crop-right 1919 give
        // width 1920.
        if (format.containsKey(MEDIA_FORMAT_KEY_CROP_LEFT) && format.containsKey(MEDIA_FORMAT_KEY_CROP_RIGHT) && format.containsKey(MEDIA_FORMAT_KEY_CROP_BOTTOM) && format.containsKey(MEDIA_FORMAT_KEY_CROP_TOP)) {
            newWidth = 1 + format.getInteger(MEDIA_FORMAT_KEY_CROP_RIGHT) - format.getInteger(MEDIA_FORMAT_KEY_CROP_LEFT);
            newHeight = 1 + format.getInteger(MEDIA_FORMAT_KEY_CROP_BOTTOM) - format.getInteger(MEDIA_FORMAT_KEY_CROP_TOP);
        } else {
            newWidth = format.getInteger(MediaFormat.KEY_WIDTH);
            newHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
        }

        synchronized (this.dimensionLock) {
            // Once a frame has been decoded, a new size stops the output thread with an exception
            // that releaseInternal later returns as ERROR.
            if (this.hasDecodedFirstFrame && (this.width != newWidth || this.height != newHeight)) {
                this.stopOnOutputThread(new RuntimeException("Unexpected size change. Configured " + this.width + "*" + this.height + ". New " + newWidth + "*" + newHeight));
                return;
            }

            this.width = newWidth;
            this.height = newHeight;
        }

        synchronized (this.dimensionLock) {
            if (format.containsKey(MEDIA_FORMAT_KEY_STRIDE)) {
                this.stride = format.getInteger(MEDIA_FORMAT_KEY_STRIDE);
            }

            if (format.containsKey(MEDIA_FORMAT_KEY_SLICE_HEIGHT)) {
                this.sliceHeight = format.getInteger(MEDIA_FORMAT_KEY_SLICE_HEIGHT);
            }

            Log.d(TAG, "Frame stride and slice height: " + this.stride + " x " + this.sliceHeight);
            // The codec's stride and slice height are never allowed below the frame size: stride
            // 1280 with width 1920 becomes 1920.
            this.stride = Math.max(this.width, this.stride);
            this.sliceHeight = Math.max(this.height, this.sliceHeight);
        }
    }

    private void releaseCodecOnOutputThread() {
        this.outputThreadChecker.checkIsOnValidThread();
        Log.d(TAG, "Releasing MediaCodec on output thread");

        try {
            // Stop and release are each tried even if the other fails; only a release failure is
            // kept in shutdownException.
            this.codec.stop();
        } catch (Exception e) {
            VRtcContext.logWrite(TAG, Log.ERROR, "Media decoder stop failed" + Log.getStackTraceString(e));
        }

        try {
            this.codec.release();
        } catch (Exception e) {
            VRtcContext.logWrite(TAG, Log.ERROR, "Media decoder release failed" + Log.getStackTraceString(e));
            this.shutdownException = e;
        }

        Log.d(TAG, "Release on output thread done");
    }

    private void stopOnOutputThread(Exception exception) {
        this.outputThreadChecker.checkIsOnValidThread();
        // Clearing running ends the loop after this iteration, and the stored exception marks the
        // shutdown as failed for releaseInternal.
        this.running = false;
        this.shutdownException = exception;
    }

    private boolean isSupportedColorFormat(int colorFormat) {
        // Linear scan, so any value not in the list, including 0, returns false.
        for (int supported : MediaCodecUtils.DECODER_COLOR_FORMATS) {
            if (supported == colorFormat) {
                return true;
            }
        }
        return false;
    }

    /**
     * Immutable pair of a presentation time in µs and a decode time in ms.
     */
    private static class DecodedTextureMetadata {
        final long presentationTimestampUs;
        final Integer decodeTimeMs;

        DecodedTextureMetadata(long presentationTimestampUs, Integer decodeTimeMs) {
            this.presentationTimestampUs = presentationTimestampUs;
            this.decodeTimeMs = decodeTimeMs;
        }
    }

    private static class FrameInfo {
        final long decodeStartTimeMs;
        final int rotation;

        FrameInfo(long decodeStartTimeMs, int rotation) {
            this.decodeStartTimeMs = decodeStartTimeMs;
            this.rotation = rotation;
        }
    }

}
