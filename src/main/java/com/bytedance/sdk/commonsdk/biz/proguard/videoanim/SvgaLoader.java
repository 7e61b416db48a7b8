package com.bytedance.sdk.commonsdk.biz.proguard.videoanim;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Loads an SVGA animation by asset name or address (through {@link g}).
 */
public class SvgaLoader {
    public interface LoadCallback {
        void onComplete(@NonNull VideoItem videoItem);

        void onError();
    }

    private final g loader;

    public SvgaLoader(Context context) {
        loader = new g(context);
    }

    public void load(String name, LoadCallback callback) {
        loader.t(name, new g.d() {
            @Override
            public void onComplete(@NonNull i videoItem) {
                callback.onComplete(videoItem);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }
}
