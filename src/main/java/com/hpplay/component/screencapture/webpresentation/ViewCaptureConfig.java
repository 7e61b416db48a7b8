/*
 * Holds an immutable set of view-capture and encoding settings that can only be made through the
 * nested Builder. The Builder starts from defaults of 1280x720, 20 fps and 4,194,304 bps, checks
 * its values in build(), then passes itself to the private constructor, which copies every field
 * and caps the bitrate.
 */
package com.hpplay.component.screencapture.webpresentation;

import android.content.Context;
import android.view.View;

import com.hpplay.component.common.screencupture.IScreenCaptureCallbackListener;

/**
 * View 捕获与编码配置（Builder 创建）
 */
public final class ViewCaptureConfig {

    public final Context context;
    public final View view;

    public final int width;
    public final int height;
    public final int frameRate;
    public final int bitrate;

    public final int keyFrameInterval;
    public final String mimeType;

    public final IScreenCaptureCallbackListener callbackListener;

    /**
     * When non-null, ViewCaptureSource opens this path as an output stream and hands it to the
     * encoder; when null, no file is written.
     */
    public final String dumpPath;

    private ViewCaptureConfig(Builder builder) {
        this.context = builder.context;
        this.view = builder.view;

        this.width = builder.width;
        this.height = builder.height;
        this.frameRate = builder.frameRate;
        // Bitrate is capped at 15*1024*1024 = 15,728,640; a request of 20,000,000 becomes
        // 15,728,640, while smaller values, including zero or negative ones that build() does not
        // reject, pass through unchanged.
        this.bitrate = Math.min(builder.bitrate, 15 * 1024 * 1024);
        this.keyFrameInterval = builder.keyFrameInterval;
        this.mimeType = builder.mimeType;

        this.callbackListener = builder.callbackListener;
        this.dumpPath = builder.dumpPath;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Context context;
        private View view;

        /**
         * Defaults used when the matching setter is never called; 1280 and 720 are both even, so
         * they pass the checks in build().
         */
        private int width = 1280;
        private int height = 720;
        private int frameRate = 20;
        private int bitrate = 4 * 1024 * 1024;

        private int keyFrameInterval = 2;
        private String mimeType = "video/avc";

        private IScreenCaptureCallbackListener callbackListener;

        /** 编码数据写入文件（可选） */
        private String dumpPath;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder setKeyFrameInterval(int keyFrameInterval) {
            this.keyFrameInterval = keyFrameInterval;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setResolution(int widthPx, int heightPx) {
            this.width = widthPx;
            this.height = heightPx;
            return this;
        }

        public Builder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setCallbackListener(IScreenCaptureCallbackListener listener) {
            this.callbackListener = listener;
            return this;
        }

        /**
         * Checks run in order and the first failure throws IllegalArgumentException. Odd sizes are
         * rejected, so 1281x720 fails. Bitrate, key-frame interval and MIME type are not checked
         * here.
         */
        public ViewCaptureConfig build() {
            if (context == null) {
                throw new IllegalArgumentException("context is required");
            }
            if (view == null) {
                throw new IllegalArgumentException("targetView is required");
            }
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("invalid resolution");
            }
            if (width % 2 != 0 || height % 2 != 0) {
                throw new IllegalArgumentException("width/height must be even");
            }
            if (frameRate <= 0) {
                throw new IllegalArgumentException("frameRate must be positive");
            }
            return new ViewCaptureConfig(this);
        }

    }
}
