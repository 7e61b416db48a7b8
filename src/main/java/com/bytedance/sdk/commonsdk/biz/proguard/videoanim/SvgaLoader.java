/*
 * A thin wrapper over SvgaParser that relays its result to LoadCallback, once per load and on the
 * main thread.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.videoanim;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Loads an SVGA animation by asset name or address (through {@link SvgaParser}).
 */
public class SvgaLoader {
    public interface LoadCallback {
        void onComplete(@NonNull VideoItem videoItem);

        void onError();
    }

    private final SvgaParser loader;

    public SvgaLoader(Context context) {
        // Each loader owns its own parser, but every parser queues its loads on the same shared
        // background thread.
        loader = new SvgaParser(context);
    }

    public void load(String name, LoadCallback callback) {
        loader.parse(name, new SvgaParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull VideoItem videoItem) {
                callback.onComplete(videoItem);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }
}
