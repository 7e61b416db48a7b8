package com.bytedance.sdk.commonsdk.biz.proguard.videoanim;

import android.content.Context;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Loads the SVGA animations of the cast cards by asset name or address (through {@link g}).
 */
public class CardConfig {
    public interface ParseCompletion {
        void onComplete(@NonNull SVGAVideoEntity videoItem);

        void onError();
    }

    public interface Callback {
        void onComplete(@NonNull VideoItem videoItem);

        void onError();
    }

    private final g loader;

    public CardConfig(Context context) {
        loader = new g(context);
    }

    public void parseAsset(String name, ParseCompletion callback) {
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

    public void play(String name, Callback callback) {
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
