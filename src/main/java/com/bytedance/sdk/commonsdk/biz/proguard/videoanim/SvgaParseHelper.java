/*
 * Two entry points over one SvgaParser: parseAsset hands back the result typed as the SVGA
 * library's SVGAVideoEntity, and play hands back the VideoItem itself. Both load from an address
 * or an asset name and answer on the main thread.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.videoanim;

import android.content.Context;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Loads the SVGA animations of the cast cards by asset name or address (through {@link SvgaParser}).
 */
public class SvgaParseHelper {
    public interface ParseCompletion {
        void onComplete(@NonNull SVGAVideoEntity videoItem);

        void onError();
    }

    public interface Callback {
        void onComplete(@NonNull VideoItem videoItem);

        void onError();
    }

    private final SvgaParser loader;

    public SvgaParseHelper(Context context) {
        loader = new SvgaParser(context);
    }

    /**
     * The parsed VideoItem extends SVGAVideoEntity, so it passes to this callback as it is.
     */
    public void parseAsset(String name, ParseCompletion callback) {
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

    /**
     * This only loads: the callback gets the parsed item, and playing it is left to the caller.
     */
    public void play(String name, Callback callback) {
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
