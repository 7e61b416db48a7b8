package com.hpplay.sdk.source.api;

/**
 * The mirror stream changed its state (what) with a detail (extra).
 */
public interface IMirrorChangeListener {
    void onMirrorChange(int what, int extra);
}
