package com.hpplay.sdk.source.api;

/**
 * Answer to a photo scale request: code 0 with the receiver's state, 1 when the request was
 * dropped, 2 when it timed out.
 */
public interface IPhotoScaleCallback {
    void onResult(int code, PhotoScaleState state);
}
