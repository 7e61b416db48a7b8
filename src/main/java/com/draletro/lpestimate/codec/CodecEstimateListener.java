/*
 * Callbacks for codec test progress, the final converted result, and errors.
 */
package com.draletro.lpestimate.codec;

public interface CodecEstimateListener {

    void onProgress(int fps, int pixFmt, int bitrate, int Width, int height);

    void onResult(VideoEstimateResult videoEstimateResult);

    void onError(final int code, final String reason);

}
